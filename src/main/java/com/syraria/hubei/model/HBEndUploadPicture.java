/*
 * Builds the body of the Hubei-protocol "picture upload finished" message (frame type 0x05, packet
 * type 0xB6). The component ID and sample timestamp are regenerated every time the body is built.
 * The acquisition type and reply timestamp are copied as the caller left them. The body is 27
 * bytes: 17 + 4 + 2 + 4, and setPacketLength derives the length field from it, so it needs
 * setPacketContent to have run first.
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
 * @Description 照片上传完毕 第三字节 = 0xB6
 */
public class HBEndUploadPicture extends HuBeiGuoWangBase {



    //构件唯一编号
    public byte[] componentId = new byte[17];

    //样本时间戳
    public byte[] sampleTimeStamp = new byte[4];

    //数据采集类型
    public byte[] dataAcquisitionType = new byte[2];

    //应答时间戳
    public byte[] time_Stamp = new byte[4];


    /**
     * Text form of the ID last read from SPUtils; getComponentId refreshes it on every build.
     */
    public String strComponentId = "";

    @Override
    protected void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    protected void setPacketType() {
        packetType = (byte) 0xB6;
    }


    @Override
    protected void setPacketContent() {
        // Fixed 27-byte body. Each copy below advances index by its field length, so index ends at
        // 27.
        packetContent = new byte[17 + 4 + 2 + 4];
        int index = 0;

        // Refreshes componentId from the stored setting before it is copied; the copy would
        // otherwise use the old bytes.
        getComponentId();
        System.arraycopy(componentId, 0, packetContent, index, componentId.length);
        index += componentId.length;

        getSampleTimeStamp();
        System.arraycopy(sampleTimeStamp, 0, packetContent, index, sampleTimeStamp.length);
        index += sampleTimeStamp.length;

        // dataAcquisitionType and time_Stamp are not filled here; they hold whatever the caller
        // wrote, or zeros.
        System.arraycopy(dataAcquisitionType, 0, packetContent, index, dataAcquisitionType.length);
        index += dataAcquisitionType.length;

        System.arraycopy(time_Stamp, 0, packetContent, index, time_Stamp.length);
        index += time_Stamp.length;

        LogUtils.e("HBEndUploadPicture index = " + index);

    }

    @Override
    protected void setPacketLength() {
        // Takes only the first two bytes of the helper's encoding of the body length;
        // packetContent must already exist.
        byte[] data = DataCategoryTransformUtils.getSmallByteMessageLen(packetContent.length);
        packetLength[0] = data[0];
        packetLength[1] = data[1];
    }


    /**
     * 赋值时间戳
     */
    private void getSampleTimeStamp() {
        // Keeps the low 32 bits, lowest byte first. For example, 0x12345678 is stored as 78 56 34
        // 12.
        long timeStamp = TimeUtils.getCenturyTime();
        sampleTimeStamp[0] = (byte) (timeStamp & 0xff);
        sampleTimeStamp[1] = (byte) ((timeStamp >> 8) & 0xff);
        sampleTimeStamp[2] = (byte) ((timeStamp >> 16) & 0xff);
        sampleTimeStamp[3] = (byte) ((timeStamp >> 24) & 0xff);
    }

    /**
     * 赋值构件唯一编号
     */
    private void getComponentId() {
        // Falls back to AppConfiguer.ComponentEquipmentId when no "Component_ID" is stored. Each
        // char is cut to its low 8 bits. An ID longer than 17 chars overruns the array. A shorter
        // one leaves the trailing bytes as they were before.
        strComponentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", AppConfiguer.ComponentEquipmentId);
        // 对构件唯一编号赋值
        for (int i = 0; i < strComponentId.length(); i++) {
            char tmp = strComponentId.charAt(i);
            componentId[i] = (byte) tmp;
        }
    }
}
