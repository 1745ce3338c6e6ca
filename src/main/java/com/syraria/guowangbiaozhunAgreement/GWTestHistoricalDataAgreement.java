/*
 * Builds a 2-byte body for the 0x04/0xA2 message: command status, defaulting to 0xFF, then the
 * request type, defaulting to 1.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.chengduI1Agreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 被动查询历史数据的途中测试
 */
public class GWTestHistoricalDataAgreement extends CqI1Base{
    public byte commandStatus=(byte)0XFF;//命令状态
    /*0x00表示命令正确执行，
    0x01表示该设备不响应该命令，
    0x02表示传送的数据不是有效的值，
    0x03表示在当前状态无法执行该命令，
    0x04表示后续数据有错误*/
    public byte requestType=1;//请求运行暂停标识

    @Override
    protected void setPacketContent() {
        // Command status goes first here, unlike messages that lead with a set flag, so a receiver
        // reads status at offset 0 and the type at offset 1.
        packetContent=new byte[2];
        packetContent[0]=commandStatus;//命令状态
        packetContent[1]=requestType;//请求运行暂停标识

    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XA2;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
