/*
 * Builds a schedule frame (frame type 0x08, packet type 0xB2): the request flag, the channel, the
 * status, the group count, then group entries of 3 bytes from configParameter. group has no
 * initializer, so by default the content is only the 4 header bytes and configParameter is not
 * read.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqPhotoTimetableSetAgreement extends CqI1Base {
    public static final String CqPhotoTimetableSetAgreementKey="CqPhotoTimetableSetAgreementKey";
    public static final String CqPhotoMoNiTimetableSetAgreementKey="CqPhotoMoNiTimetableSetAgreementKey";
    public byte requestSetFlag = (byte)0x00;
    public byte channelNo = 0x01  ;
    public byte commandStatus = (byte)0xFF;
    public byte group;
    public byte[][] configParameter;
    @Override
    protected void setPacketContent() {
        int group= DataCategoryTransformUtils.byteToInt(this.group);
        // Example: group 3 gives 13 bytes, with entry i at offset 4 + 3i. configParameter needs at
        // least group rows of 3 or more bytes.
        packetContent = new byte[4+group*3];
        packetContent[0]=requestSetFlag;
        packetContent[1]=channelNo;
        packetContent[2]=commandStatus;
        packetContent[3]=this.group;
        // 每组3字节
        for (int i = 0; i < group; i++) {
            for (int j = 0; j < 3; j++) {
                packetContent[4+i*3+j]=configParameter[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x08;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xB2;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
