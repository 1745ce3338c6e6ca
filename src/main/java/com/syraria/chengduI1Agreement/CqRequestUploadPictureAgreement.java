/*
 * Builds the body of a picture upload request: channel, preset number, an optional alarm type and
 * a two-byte count. setPacketContent picks the layout from alarmType and also writes packetType,
 * so the type left on the object depends on whether setPacketType or setPacketContent runs last.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Describe:申请上传图片
 * 该命令包可传输通道上的一张图片(计量单位byte)
 */
public class CqRequestUploadPictureAgreement extends CqI1Base {

    /**
     * 通道号码(无符号)
     */
    public byte chanalCode;
    /**
     * 预置位号码(无符号)
     */
    public byte yuzhiCode;

    /**
     * 报警类型(无符号,没有此字段，就不是报警图片)
     */
    public byte alarmType = 0x00;
    /**
     * 报数(无符号数,高字节在前,一个包数据的字节数,包含所有字节)
     */
    public byte baoshuHigh;

    /**
     * 报数(无符号数,高字节在前,一个包数据的字节数,包含所有字节)
     */
    public byte baoshuLaw;

    @Override
    protected void setPacketContent() {
        // A non-zero alarmType gives the five-byte alarm form with type 0xB9; zero leaves out the
        // alarm byte and gives four bytes with type 0xB4.
        if(alarmType!=(byte) 0x00){
            packetContent = new byte[5];
            packetContent[0] = this.chanalCode;
            packetContent[1] = this.yuzhiCode;
            packetContent[2] = this.alarmType;
            packetContent[3] = this.baoshuHigh;
            packetContent[4] = this.baoshuLaw;
            this.packetType = (byte) 0xB9;
        }else {
            packetContent = new byte[4];
            packetContent[0] = this.chanalCode;
            packetContent[1] = this.yuzhiCode;
            packetContent[2] = this.baoshuHigh;
            packetContent[3] = this.baoshuLaw;
            this.packetType = (byte) 0xB4;
        }

    }

    @Override
    public void setFrameType() {
        this.frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        // Same value that setPacketContent writes for the non-alarm form.
        this.packetType = (byte) 0xB4;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
