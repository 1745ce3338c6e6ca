/*
 * Packs a request-set flag and a request flag, then ip, subnetMask, gateway and a 20-byte
 * phoneNumber into a 34-byte content that has no command-status byte.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqQueryandSetNetworkAdapterAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    public byte requestFlag = 1;
    public byte[] ip = new byte[4];
    public byte[]subnetMask = new byte[4];
    public byte[]gateway = new byte[4];
    /**
     * Must hold at least 20 bytes, since packing reads indices 0-19.
     */
    public byte[]phoneNumber = new byte[20];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[34];
        packetContent[0] = requestSetFlag;
        packetContent[1] = requestFlag;
        // Offsets after the two flags are ip 2-5, subnetMask 6-9, gateway 10-13 and phoneNumber
        // 14-33; for example, i=12 writes phoneNumber[0] to offset 14.
        for (int i = 0; i < 32; i++) {
            if (i < 4) {
                packetContent[2 + i] = ip[i];
            } else if (i < 8) {
                packetContent[2 + i] = subnetMask[i - 4];
            } else if (i < 12) {
                packetContent[2 + i] = gateway[i - 8];
            } else if (i < 32) {
                packetContent[2 + i] = phoneNumber[i - 12];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
