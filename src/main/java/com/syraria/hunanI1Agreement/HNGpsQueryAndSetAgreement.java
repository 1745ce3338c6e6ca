/*
 * Builds the 36-byte body of a GPS query/set packet (frame type 0x04, packet type 0xBA). It copies
 * command status, coordinate type, a two-byte radius and two 16-byte coordinate fields to fixed
 * offsets. The length fields come from the finished body, so setPacketContent runs before
 * setPacketLength.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * GPS查询设置
 */
public class HNGpsQueryAndSetAgreement extends HuNanGuoWangBase {
    public byte commandStatus = (byte) 0xff;            //执行状态  01表示请求信息查询 02表示请求信息设置
    public byte coordinateType = 0x01;                //坐标类型  0表示百度坐标系  1表示GPS坐标系
    public byte[] radius = new byte[2];                 //回传阈值  单位0.1毫秒
    public byte[] latitude = new byte[16];            //纬度 （24.354546735） 24.354546735
    public byte[] longitude = new byte[16];           //经度 （108.355）

    @Override
    protected void setPacketContent() {
        // 1 + 1 + 2 + 16 + 16 = 36: radius sits at offsets 2–3, latitude at 4–19 and longitude at
        // 20–35. All are copied in array order, unlike the reversed copies in the status and
        // heartbeat packets.
        packetContent = new byte[36];
        packetContent[0] = commandStatus;
        packetContent[1] = coordinateType;
        packetContent[2] = radius[0];
        packetContent[3] = radius[1];
        // The loops use a fixed 16, so a latitude or longitude array replaced by the caller must
        // keep at least 16 bytes.
        for (int i = 0; i < 16; i++) {
            packetContent[i + 4] = latitude[i];
        }
        for (int i = 0; i < 16; i++) {
            packetContent[i + 20] = longitude[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xBA;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
