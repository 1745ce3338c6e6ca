/*
 * Builds a photo timetable payload of four header bytes (set flag, channel number, command status,
 * group count), then three bytes for each group taken from configParameter. The frame type is 0x05
 * and the packet type is 0xB2. The two string keys are public constants for other code to use.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * @description 图片采集时间表设置
 */
public class GWPhotoTimetableSetAgreement extends GuoWangBiaoZhunBase {
    public static final String CqPhotoTimetableSetAgreementKey="CqPhotoTimetableSetAgreementKey";
    public static final String CqPhotoMoNiTimetableSetAgreementKey="CqPhotoMoNiTimetableSetAgreementKey";
    public byte requestSetFlag=0;
    public byte channelNo=1;
    public byte commandStatus=(byte)0xFF;
    public byte group;
    public byte [][] configParameter;

    @Override
    protected void setPacketContent() {
        // The group count comes from group through byteToInt, and the size is 4 + 3 per group,
        // e.g. 2 groups give 10 bytes; configParameter needs that many rows of at least three
        // bytes.
        int fenzu = DataCategoryTransformUtils.byteToInt(group);
        packetContent=new byte[1+1+1+1+fenzu*3];
        packetContent[0]=requestSetFlag;
        packetContent[1]=channelNo;
        packetContent[2]=commandStatus;
        packetContent[3]=group;
        for (int i=0;i<fenzu;i++){
            for (int j=0;j<3;j++){
                packetContent[1+1+1+1+i*3+j]=configParameter[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x05;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xB2;
        // frameNo is forced to 0xFF here, so any frame number assigned before setPacketType runs
        // is replaced.
        frameNo=(byte)0xFF;

    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }
}
