/*
 * Builds the content of a 0xCA packet with frame type 0x05: a command status byte, a request flag,
 * a channel number, a group count and three bytes per group. The hooks here fill fields of a base
 * frame class from another package.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HNTakePictureTimeExcelSet extends com.syraria.cangzhouI1Agreement.HuNanGuoWangBase
        implements Serializable {
    public byte  commandStatus= -1;// 命令状态 FF下发
    public byte  requestSetFlag = 0;//0 请求预览时间参数
    public byte  ChanalCode=1;//通道编号，表示选择那个通道的拍照预览时间
    public byte  groupNum;
    public byte[][] groupData;
    public int calculateNum;

    public static final String RealTakePictureTimeExcelSaveKey  = "RealTakePictureTimeExcelSaveKey";
    public static final String TakePictureTimeExcelSaveKey  = "TakePictureTimeExcelSaveKey";

    @Override
    protected void setPacketContent() {
        int groupNumValue = DataCategoryTransformUtils.byteToInt(groupNum);
        // Content is four header bytes plus three per group, so groupData must have at least
        // groupNum rows of three bytes each. For example, two groups give 4+6=10 bytes.
        packetContent = new byte[4 + 3*groupNumValue];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = ChanalCode;
        packetContent[3] = groupNum;
        for (int i = 0;i<groupNumValue;i++){
            for(int j = 0;j<3;j++){
                // Group i, byte j lands at offset 4+3i+j, so group 1, byte 2 goes to offset 9.
                packetContent[3*i+4+j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte)0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCA;
    }

    @Override
    public void setPacketLength() {
        byte content[] = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // The two bytes returned by getByteMessageLen are stored in reverse order.
        packetLength[0] = content[1];
        packetLength[1] = content[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
