/*
 * Encodes a request flag, a channel code, a group count and that many three-byte groups into one
 * packet body. It then sets constant frame and packet types and a length measured from that body,
 * so the content must be built before the length.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 描述:新疆标准主动上传的定时器设置
 */

public class HB2020I1TakePictureTimeExcelSetForServer extends XinJiangI1Base implements Serializable{
    public byte requestSetFlag = 0x01;
    public byte ChanalCode = 0x01;
    public byte groupNum;
    public byte[][] groupData;


    @Override
    protected void setPacketContent() {
        int groupCount = DataCategoryTransformUtils.byteToInt(groupNum);
        // The body is three header bytes plus three per group. For groupNum 3 that is 3*3+3 = 12
        // bytes, and group j byte k lands at 3+3j+k, so group 1 byte 2 goes to offset 8. groupData
        // needs at least groupCount rows of three bytes.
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
        // The two bytes from getByteMessageLen are stored in swapped order in packetLength.
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
