/*
 * Builds a set-flag, channel-code and group-count header followed by three bytes per group, as the
 * body of a frame on the HuNanGuoWangBase type from the tianjinAgreement package. Frame and packet
 * types are constants and the length is measured from the body, so setPacketContent must run
 * first. By default, three zero-filled groups give a 12-byte body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.tianjinAgreement.HuNanGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HNTakePictureTimeExcelSetForHand extends HuNanGuoWangBase implements Serializable {
    public byte requestSetFlag = 0x01;
    public byte ChanalCode = 0x01;
    public byte groupNum = 0x03;
    public byte[][] groupData;

    /**
     * The 3x3 array matches the default groupNum of 3. Raising groupNum without replacing
     * groupData makes setPacketContent index past the rows and throw.
     */
    public HNTakePictureTimeExcelSetForHand() {
        groupData = new byte[3][3];
    }

    @Override
    protected void setPacketContent() {
        int groupCount = DataCategoryTransformUtils.byteToInt(groupNum);
        packetContent = new byte[3 * groupCount + 3];
        packetContent[0] = requestSetFlag;
        packetContent[1] = ChanalCode;
        packetContent[2] = groupNum;
        for (int j = 0; j < groupCount; j++) {
            for (int k = 0; k < 3; k++) {
                packetContent[3 + j * 3 + k] = groupData[j][k];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 6;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCA;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }


    public static final String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";
    public static final String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";
}
