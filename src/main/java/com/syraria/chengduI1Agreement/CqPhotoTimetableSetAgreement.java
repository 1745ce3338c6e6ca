/*
 * Builds a photo timetable setting frame (type 0x08/0xB2). The content is a request flag, a
 * channel number, a command status and a group count, followed by that many 3-byte timetable
 * entries from configParameter.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 拍照时间表设置
 */

public class CqPhotoTimetableSetAgreement extends CqI1Base {
    public static final String CqPhotoTimetableSetAgreementKey = "CqPhotoTimetableSetAgreementKey";
    public static final String CqPhotoMoNiTimetableSetAgreementKey = "CqPhotoMoNiTimetableSetAgreementKey";
    public byte requestSetFlag = 0x00;
    public byte channelNo = 0x01;
    public byte commandStatus = (byte) 0xFF;
    public byte group;
    public byte[][] configParameter;

    @Override
    public void setFrameType() {
        frameType = 0x08;
    }

    @Override
    public void setPacketType() {
        // setPacketType runs inside inite, after any setFrameNo call, so this frame is built with
        // frameNo 0xFF whatever the caller set.
        packetType = (byte) 0xB2;
        frameNo = (byte) 0xff;
    }

    @Override
    protected void setPacketContent() {
        // configParameter must hold at least as many rows of three bytes as the count byteToInt
        // gives for group.
        int length = DataCategoryTransformUtils.byteToInt(group);
        // A group value of 3 gives 3 * 3 + 4 = 13 bytes, with entries at 4-6, 7-9 and 10-12.
        packetContent = new byte[3 * length + 4];
        packetContent[0] = requestSetFlag;
        packetContent[1] = channelNo;
        packetContent[2] = commandStatus;
        packetContent[3] = group;
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < 3; j++) {
                packetContent[4 + i * 3 + j] = configParameter[i][j];
            }
        }
    }

    @Override
    public void setPacketLength() {
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
