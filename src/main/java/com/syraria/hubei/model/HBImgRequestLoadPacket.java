/*
 * Builds the Hubei-protocol 0xB4 message body carrying a two-byte count split into low and high
 * bytes (frame type 0x05). The component ID and sample timestamp are refreshed each time the body
 * is built. The acquisition type and the two count bytes come from the caller's fields. The body
 * is 25 bytes: 17 + 4 + 2 + 1 + 1, and setPacketLength reads its size afterwards.
 */
package com.syraria.hubei.model;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.hubei.HuBeiGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

/**
 * @Description 宝数加载报文 这里发送的是 宝数高低
 */
public class HBImgRequestLoadPacket extends HuBeiGuoWangBase {

    //构件唯一编号
    public byte[] componentId = new byte[17];

    //样本时间戳
    public byte[] sampleTimeStamp = new byte[4];

    //数据采集类型
    public byte[] dataAcquisitionType = new byte[2];


    //宝数低
    public byte baoshuLaw;

    //宝数高
    public byte baoshuHigh;

    /**
     * Holds the ID string last read in getComponentId; it is overwritten on every build.
     */
    public String strComponentId = "";

    @Override
    protected void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    protected void setPacketType() {
        packetType = (byte) 0xB4;
    }


    @Override
    protected void setPacketContent() {
        // 25 bytes in total. The low count byte comes before the high one, at offsets 23 and 24.
        packetContent = new byte[17 + 4 + 2 + 2];

        int index = 0;

        // Must run before the copy so that componentId reflects the current stored ID.
        getComponentId();
        System.arraycopy(componentId, 0, packetContent, index, componentId.length);
        index += componentId.length;

        getSampleTimeStamp();
        System.arraycopy(sampleTimeStamp, 0, packetContent, index, sampleTimeStamp.length);
        index += sampleTimeStamp.length;

        // Copied as set by the caller; zero bytes if never assigned.
        System.arraycopy(dataAcquisitionType, 0, packetContent, index, dataAcquisitionType.length);
        index += dataAcquisitionType.length;


        packetContent[index] = baoshuLaw;
        index++;

        packetContent[index] = baoshuHigh;
        index++;

        LogUtils.e("ImgRequestLoadPacket index = " + index);


    }

    @Override
    protected void setPacketLength() {
        // Only two bytes of the helper's result are used, so the body length must fit its two-byte
        // encoding.
        byte[] data = DataCategoryTransformUtils.getSmallByteMessageLen(packetContent.length);
        packetLength[0] = data[0];
        packetLength[1] = data[1];
    }

    /**
     * 赋值构件唯一编号
     */
    private void getComponentId() {
        // Uses AppConfiguer.ComponentEquipmentId when "Component_ID" is not stored. Chars are
        // narrowed to bytes, and IDs over 17 chars overrun componentId.
        strComponentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", AppConfiguer.ComponentEquipmentId);
        // 对构件唯一编号赋值
        for (int i = 0; i < strComponentId.length(); i++) {
            char tmp = strComponentId.charAt(i);
            componentId[i] = (byte) tmp;
        }
    }

    /**
     * @Description 赋值时间戳
     */
    private void getSampleTimeStamp() {
        // Writes the low four bytes little-endian: 0x0A0B0C0D becomes 0D 0C 0B 0A.
        long timeStamp = TimeUtils.getCenturyTime();
        sampleTimeStamp[0] = (byte) (timeStamp & 0xff);
        sampleTimeStamp[1] = (byte) ((timeStamp >> 8) & 0xff);
        sampleTimeStamp[2] = (byte) ((timeStamp >> 16) & 0xff);
        sampleTimeStamp[3] = (byte) ((timeStamp >> 24) & 0xff);

    }
}
