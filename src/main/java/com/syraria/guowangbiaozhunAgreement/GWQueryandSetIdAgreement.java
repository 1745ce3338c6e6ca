/*
 * Fills the 37-byte body of the ID query/set message (frame type 0x04, packet type 0xA5): three
 * flag bytes, then the 17-byte component ID and the 17-byte original ID. setPacketLength reads
 * packetContent, so setPacketContent must have run first.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.chengduI1Agreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询设置ID
 */
public class GWQueryandSetIdAgreement extends CqI1Base{
    public byte requestSetFlag=0;
    public byte commandStatus=(byte)0XFF;
    public byte requestFlag=0;//请求ID和原始ID标识

    /**
     *
     0-请求ID
     1-请求原始ID
     0xFF表示请求本节点ID，包含原始ID
     其他值（对原始ID的设置）无效
     * 0x000000000000000000都表示本节点
     */
    public byte[] componentID=new byte[17];
    public byte[] originalID=new byte[17];

    @Override
    protected void setPacketContent() {
        // 3 flags plus 17 plus 17 gives 37. Loop index i goes to offset i+3, and for i from 17 to
        // 33, i-17 selects originalID, filling offsets 20 to 36.
        packetContent=new byte[37];
        packetContent[0]=requestSetFlag;
        packetContent[1]=commandStatus;//命令状态
        packetContent[2]=requestFlag;
        for (int i = 0; i < 17+17; i++) {
            if(i<17){
                packetContent[i+3]=componentID[i];
            }else if(i< 34){
                packetContent[i+3]=originalID[i-17];
            }
        }
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XA5;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
