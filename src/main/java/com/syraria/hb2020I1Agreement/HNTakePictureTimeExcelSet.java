/*
 * Encodes the command status, set flag, channel code, a group count and that many three-byte
 * groups as the body of a frame built on HuNanGuoWangBase. It sets constant frame and packet
 * types, a length from the body and a frame number, and defines two key strings.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.cangzhouI1Agreement.HuNanGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HNTakePictureTimeExcelSet extends HuNanGuoWangBase implements Serializable{
    public byte commandStatus= (byte) 0xFF;
    public byte requestSetFlag= 0x00;
    public byte ChanalCode =0x01;
    public byte groupNum;
    public byte[][] groupData;

    @Override
    protected void setPacketContent() {
        // Four header bytes come first. With groupNum 2 the body is 3*2+4 = 10 bytes, and group 1
        // occupies offsets 7 to 9. groupData needs groupCount rows of at least three bytes.
        int groupCount = DataCategoryTransformUtils.byteToInt(groupNum);
        packetContent = new byte[3 * groupCount + 4];
        packetContent[0]=commandStatus;
        packetContent[1]=requestSetFlag;
        packetContent[2]=ChanalCode;
        packetContent[3]=groupNum;
        for (int j = 0; j < groupCount; j++) {
            for(int k=0;k<3;k++){
                packetContent[4+j*3+k]=groupData[j][k];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCA;
    }

    @Override
    public void setPacketLength() {
        // The two length bytes from getByteMessageLen are stored in swapped order.
        byte[] bytes1 =  DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }


    public static final  String TakePictureTimeExcelSaveKey="TakePictureTimeExcelSaveKey";
    public static final String RealTakePictureTimeExcelSaveKey="RealTakePictureTimeExcelSaveKey";
}
