/*
 * Builds a five-byte alarm picture upload request, packet type 0xB9 under frame type 0x05:
 * channel, the code field, alarm type, then the count high and low bytes. The layout matches the
 * alarm form of CqRequestUploadPictureAgreement. The constructor sets each field to zero.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Describe:设备申请上传报警图片
 */
public class DeviceRequestUploadAlarmImageAgreement extends CqI1Base {
    /***
     * 分站通道号
     */
    public byte channelcode;
    /***
     * 预警代码
     */
    public byte yuzhicode;
    /***
     * 图片报警类型
     */
    public byte AlarmType;
    /***
     * 包数量高字节
     */
    public byte packagenumHigth;
    /***
     * 包数量低字节
     */
    public byte packagenumLow;

    public DeviceRequestUploadAlarmImageAgreement(){
        packagenumHigth = 0x00;
        packagenumLow = 0x00;
        channelcode = 0x00;
        yuzhicode = 0x00;
        AlarmType=0x00;
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[5];

        packetContent[0] = this.channelcode;
        packetContent[1] = this.yuzhicode;
        packetContent[2] = this.AlarmType;
        // High byte goes before low byte, as the field comments describe.
        packetContent[3] = this.packagenumHigth;
        packetContent[4] = this.packagenumLow;
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xB9;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
