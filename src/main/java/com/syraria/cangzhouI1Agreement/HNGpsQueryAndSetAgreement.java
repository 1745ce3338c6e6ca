/*
 * Packs a location query-or-set request into a 36-byte body with frame type 0x04 and packet type
 * 0xBA. The body holds the command status, coordinate type, a two-byte radius, and 16-byte
 * latitude and longitude fields. All fields are copied byte for byte in array order, so callers
 * must supply radius and coordinates already encoded as they should appear in the body.
 * setPacketContent must run before setPacketLength, which sizes from the body.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNGpsQueryAndSetAgreement extends HuNanGuoWangBase {
    /**
     * 命令状态
     * 0x00：命令发送
     * 0x55：命令执行不成功
     * 0x99：命令执行成功，但是执行不了参数设置，只能读回
     * 命令执行的实际反馈包
     */
    public byte commandStatus =(byte)0XFF;
    /**
     * 当发送方为智能设备时：
     * 0X00：查询当前数据采集装置的经纬度数据
     * 0X01：设置当前数据
     * 采集装置的经纬度数据当发送方为数据通道时，该字段无效
     */
    public byte coordinateType=(byte)0X01;
    /**
     * 2个字节,16位
     */

    public byte[] radius = new byte[2];
    /**
     * 纬度
     * 纬度正数表示北纬，负数表示南纬
     */
    public byte[] latitude = new byte[16];
    /**
     * 经度
     * 经度正数表示东经，负数表示西经
     */
    public byte[] longitude = new byte[16];

    @Override
    protected void setPacketContent() {
        // Offsets are 0 status, 1 coordinate type, 2-3 radius, 4-19 latitude and 20-35 longitude.
        this.packetContent = new byte[1 + 1 + 2 + 16 + 16];

        this.packetContent[0] = this.commandStatus;

        this.packetContent[0 + 1] = this.coordinateType;


        // radius goes in unswapped, unlike the reversed multi-byte fields in
        // HNEquipmentRunStatusData.
        this.packetContent[0 + 1 + 1] = this.radius[0];
        this.packetContent[1 + 1 + 1] = this.radius[1];



        // Exactly 16 bytes per coordinate are copied; shorter arrays throw and longer ones are
        // cut.
        for (int i = 0; i < 16; i++) {
            this.packetContent[i + 1 + 1 + 2] = latitude[i];
        }

        for (int i = 0; i < 16; i++) {
            this.packetContent[i + 1 + 1 + 2 + 16] = longitude[i];
        }


    }

    @Override
    public void setFrameType() {
        this.frameType= (byte) 0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType= (byte) 0XBA;
    }

    @Override
    public void setPacketLength() {
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
