/*
 * Builds an ID query/set frame (frame type 0x04, packet type 0xA5) of 37 content bytes: the
 * request flag, the status, the request flag, then the 17-byte componentID and the 17-byte
 * originalID.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询与设置ID
 */

public class CqQueryandSetIdAgreement extends CqI1Base {

    public byte requestSetFlag = (byte)0x00;
    public byte commandStatus = (byte)0xFF;
    public byte requestFlag= (byte)0x00;
    public byte[] componentID=new byte[17];
    public byte[] originalID=new byte[17];
    @Override
    protected void setPacketContent() {
        packetContent=new byte[3+17+17];
        packetContent[0]=requestSetFlag;
        packetContent[1]=commandStatus;
        packetContent[2]=requestFlag;
        // Indexes below 17 take componentID[i] and the rest take originalID[i − 17], so both
        // arrays need at least 17 bytes.
        for (int i = 0; i < 17+17; i++) {
            if (i<17){
                packetContent[3+i]=componentID[i];
            }else  if (i>=17&&i<34){
                packetContent[3+i]=originalID[i-17];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }


}
