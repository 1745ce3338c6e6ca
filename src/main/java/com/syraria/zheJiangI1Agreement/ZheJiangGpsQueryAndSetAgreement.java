/*
 * Builds the 36-byte GPS query-and-set payload: the status, the coordinate type, the two-byte
 * interval, then 16 bytes each of latitude and longitude. Bytes are copied in array order with
 * none reversed. The loops are fixed at 16, so both coordinate arrays need at least 16 bytes.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 类    名：GpsQueryAndSetAgreement
 * 说    明：Gps上传查询与设置
 */

public class ZheJiangGpsQueryAndSetAgreement extends ZheJiangI1Base {
    /*比特 0：0-请求，1-响应*/
    public byte commandStatus=-1;
    /*1：85坐标系
      2：百度坐标系*/
    public byte coordinateType=1;
    /*自动上传间隔*/
    public byte[] radius=new byte[2];
    /*纬度*/
    public byte[] latitude=new byte[16];
    /*经度*/
    public byte[] longitude=new byte[16];

    /**
     * 功能        setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[36];
        packetContent[0]=commandStatus;
        packetContent[1]=coordinateType;
        // radius is copied as stored, with radius[0] at offset 2 and radius[1] at 3.
        packetContent[2]=radius[0];
        packetContent[3]=radius[1];
        for (int i = 0; i < 16; i++) {
            packetContent[i+4]=latitude[i];
        }

        for (int i = 0; i < 16; i++) {
            // Longitude follows latitude at offsets 20-35.
            packetContent[i+4+16]=longitude[i];
        }

    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=4;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte) 0xBA;
    }

    /**
     * 功能     setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
