/*
 * Builds a capture timetable frame: four header bytes followed by one three-byte entry per group,
 * taken from configParameter.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqPhotoTimetableSetAgreement extends CqI1Base{

    public static final String CqPhotoTimetableSetAgreementKey = "CqPhotoTimetableSetAgreementKey";
    public static final String CqPhotoMoNiTimetableSetAgreementKey = "CqPhotoMoNiTimetableSetAgreementKey";

    public byte requestSetFlag = 0; //请求标识
    public byte channelNo = 1; //通道号
    public byte commandStatus = -1; //用户操作命令状态
    public byte group;  //时间表组数
    public byte[][] configParameter;  //时间表参数，每组3字节

    @Override
    protected void setPacketContent() {
        // group becomes the entry count, so 2 groups yield 4 + 2*3 = 10 bytes, with entries at
        // offsets 4-6 and 7-9.
        int dataCategory = DataCategoryTransformUtils.byteToInt(group);
        packetContent = new byte[4 + dataCategory * 3];
        packetContent[0] = requestSetFlag;
        packetContent[1] = channelNo;
        packetContent[2] = commandStatus;
        packetContent[3] = group;
        // configParameter needs at least that many rows of three bytes each; with a count of 0 it
        // is never read and may be null.
        for (int i = 0 ; i < dataCategory ; i ++){
            for (int j = 0 ; j < 3 ; j ++){
                packetContent[4 + i * 3 + j] = configParameter[i][j];
            }
        }
    }



    @Override
    public void setFrameType() {
       this.frameType = 8;
    }

    @Override
    public void setPacketType() {
        this.packetType = -78;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
