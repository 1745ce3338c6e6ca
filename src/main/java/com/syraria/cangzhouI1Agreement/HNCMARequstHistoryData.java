/*
 * Builds a two-byte message body holding a command status and a query type, and supplies frame
 * type 0x04 and packet type 0xA3 through the HuNanGuoWangBase hooks. setPacketLength reads the
 * length of packetContent, so setPacketContent must run before it.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNCMARequstHistoryData extends HuNanGuoWangBase {


    /**
     * 命令状态0x00：命令发送0x55：命令执行不成功0x99：命令执行成功，但是在网络加密进行身份认证的时候 出现数据错误，认证不成功 命令执行的实际反馈包
     */
    public byte commandStatus=(byte)0XFF;
    /**
     * 查询类型 0x00：查询实时密钥 0x01：查询历史密钥
     */
    public  byte requestType;


    @Override
    protected void setPacketContent() {
        // Body layout: byte 0 is commandStatus, byte 1 is requestType.
        packetContent = new byte[2];
        packetContent[0]=commandStatus;
        packetContent[1]=requestType;


    }

    @Override
    public void setFrameType() {

        frameType=0x04;


    }

    @Override
    public void setPacketType() {

        packetType=(byte)0xA3;



    }

    @Override
    public void setPacketLength() {
        // The helper's two length bytes are stored in swapped order; for this fixed body the
        // length value is 2.
        byte packetlength[]= DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        this.packetLength[0]=packetlength[1];
        this.packetLength[1]=packetlength[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        super.setFrameNo(frameNo);
    }


}
