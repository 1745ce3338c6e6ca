/*
 * Builds a parameter-configuration frame (frame type 0x04, packet type 0xA7): the request flag,
 * the command status, the count, then count groups of 3 bytes taken from configParameter.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqModeParameterSetAgreement extends CqI1Base {
    public byte requestSetFlag = 0x00;//请求设置标志
    public byte commandStatus = (byte)0xFF;//命令状态
    public byte configTotal= 0x01;//参数配置总数
    public byte[][] configParameter ;//参数配置
    @Override
    protected void setPacketContent() {
        int configTotal= DataCategoryTransformUtils.byteToInt(this.configTotal);
        // Example: a count of 2 gives 9 bytes, with group i at offset 3 + 3i. configParameter
        // needs at least count rows of 3 or more bytes; a count of 0 never reads it.
        packetContent = new byte[3+configTotal*3];
        packetContent[0]=requestSetFlag;
        packetContent[1]=commandStatus;
        packetContent[2]=this.configTotal;
        //设置参数配置信息，每组3字节
        for (int i = 0; i < configTotal; i++) {
            for (int j = 0; j <3; j++) {
                packetContent[3+i*3+j]=configParameter[i][j];
            }
        }


    }

    @Override
    public void setFrameType() {
        frameType=0x04;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xA7;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
