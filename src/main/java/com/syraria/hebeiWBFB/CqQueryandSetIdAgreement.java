/*
 * Builds a 37-byte frame for querying or setting IDs: three flag bytes, then the 17-byte main
 * board ID at offsets 3-19 and the 17-byte node ID at 20-36.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqQueryandSetIdAgreement extends CqI1Base{

    public byte requestSetFlag = 0;
    public byte commandStatus = -1;
    public byte requestFlag = 0;
    public byte[] componentID = new byte[17]; //主控板ID
    public byte[] originalID = new byte[17]; //通信节点标识ID

    @Override
    protected void setPacketContent() {
        packetContent = new byte[37];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        // Both ID arrays must hold at least 17 bytes; i below 17 reads componentID, and the rest
        // read originalID shifted by 17.
        for (int i = 0 ; i < 34 ; i ++){
            if (i < 17){
                packetContent[3 + i]  = componentID[i];
            }else if (i < 34){
                packetContent[3 + i]  = originalID[i  - 17];
            }
        }
    }

    @Override
    public void setFrameType() {
       this.frameType = 4;
    }

    @Override
    public void setPacketType() {
        this.packetType = -91;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
