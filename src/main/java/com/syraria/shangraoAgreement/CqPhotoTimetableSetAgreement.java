/*
 * Packs a flag, channel number, command status and group count, followed by three bytes per group
 * from configParameter. The content is 4 + 3 × count bytes.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqPhotoTimetableSetAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    public byte channelNo = 1;
    public byte commandStatus = -1;
    public byte group;
    public byte[][] configParameter;
    public static final String CqPhotoTimetableSetAgreementKey = "CqPhotoTimetableSetAgreementKey";

    @Override
    protected void setPacketContent() {
        // group defaults to 0, which gives a 4-byte content that never touches configParameter. A
        // group of 2 needs two rows and yields 10 bytes, with row 1 at offsets 7-9.
        int nums = DataCategoryTransformUtils.byteToInt(group);
        packetContent = new byte[4 + 3 * nums];
        packetContent[0] = requestSetFlag;
        packetContent[1] = channelNo;
        packetContent[2] = commandStatus;
        packetContent[3] = group;
        for (int i = 0; i < nums; i++) {
            for (int j = 0; j < 3; j++) {
                packetContent[4 + 3 * i + j] = configParameter[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB2;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
