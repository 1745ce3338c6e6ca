/*
 * Packs three flag bytes followed by two 17-byte identifiers, componentID then originalID, into a
 * 37-byte content.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqQueryandSetIdAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    public byte commandStatus = -1;
    public byte requestFlag = 0;
    /**
     * Both arrays must hold at least 17 bytes; only the first 17 of each are sent.
     */
    public byte[] componentID = new byte[17];
    public byte[] originalID = new byte[17];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[34 + 3];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        // One loop covers both identifiers: i below 17 goes to offsets 3-19 and the rest to 20-36,
        // so i=17 writes originalID[0] at offset 20.
        for (int i = 0; i < 34; i++) {
            if (i < 17) {
                packetContent[3 + i] = componentID[i];
            } else if (i < 34) {
                packetContent[3 + i] = originalID[i - 17];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
