/*
 * Builds one chunk of a Hubei-protocol picture upload (frame type 0x05, packet type 0xB5). A
 * 29-byte header is followed by the chunk bytes. The header holds the component ID and sample
 * timestamp, both refreshed here. After them come the acquisition type, total chunk count, chunk
 * number and content size, all taken from the caller's fields. The body length grows with
 * packetDatas, and setPacketLength encodes the built body's size.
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
 * @Description 照片上传报文 标识 = 0xB5
 */
public class HBUploadPicture extends HuBeiGuoWangBase {

    // 设备唯一编号 (构件唯一编号)
    public byte[] componentId = new byte[17];
    //样本时间戳
    public byte[] sampleTimeStamp = new byte[4];
    //数据采集类型
    public byte[] dataAcquisitionType = new byte[2];
    //报文总包数
    public byte[] packetSumNo = new byte[2];
    //子报文
    public byte[] subPacketNo = new byte[2];
    //报文内容大小
    public byte[] packetSize = new byte[2];
    //报文内容
    public byte[] packetDatas;

    /**
     * Last ID string read from SPUtils; it starts null and is set on every build.
     */
    private String strComponentId;

    @Override
    protected void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    protected void setPacketType() {
        packetType = (byte) 0xB5;
    }


    @Override
    protected void setPacketContent() {

        int index = 0;

        // A null or empty chunk gives only the 29-byte header. A 1000-byte chunk gives 1029 bytes.
        if (packetDatas == null || packetDatas.length == 0) {
            packetContent = new byte[17 + 4 + 2 + 2 + 2 + 2];
        } else {
            packetContent = new byte[17 + 4 + 2 + 2 + 2 + 2 + packetDatas.length];
        }

        //---------------------------------------------------------------------
        getComponentId();
        System.arraycopy(componentId, 0, packetContent, index, componentId.length);
        index += componentId.length;
        //---------------------------------------------------------------------
        getSampleTimeStamp();
        System.arraycopy(sampleTimeStamp, 0, packetContent, index, sampleTimeStamp.length);
        index += sampleTimeStamp.length;
        //---------------------------------------------------------------------
        System.arraycopy(dataAcquisitionType, 0, packetContent, index, dataAcquisitionType.length);
        index += dataAcquisitionType.length;
        //---------------------------------------------------------------------
        System.arraycopy(packetSumNo, 0, packetContent, index, packetSumNo.length);
        index += packetSumNo.length;
        //---------------------------------------------------------------------
        System.arraycopy(subPacketNo, 0, packetContent, index, subPacketNo.length);
        index += subPacketNo.length;
        //---------------------------------------------------------------------
        System.arraycopy(packetSize, 0, packetContent, index, packetSize.length);
        index += packetSize.length;
        //---------------------------------------------------------------------
        if (packetDatas != null) {
            System.arraycopy(packetDatas, 0, packetContent, index, packetDatas.length);
            index += packetDatas.length;
        }

        LogUtils.e("HBUpLoadPicture index = " + index);
    }

    @Override
    protected void setPacketLength() {
        // Encodes the body length into two bytes. With a 1000-byte chunk, the helper encodes 1029.
        byte[] data = DataCategoryTransformUtils.getSmallByteMessageLen(packetContent.length);
        packetLength[0] = data[0];
        packetLength[1] = data[1];
    }

    /**
     * @Description 赋值时间戳
     */
    private void getSampleTimeStamp() {
        // Stores the low 32 bits least significant byte first. For example, 0x01020304 becomes 04
        // 03 02 01.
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
        // Stored "Component_ID" or the AppConfiguer default. Each char is truncated to a byte. An
        // ID over 17 chars overruns componentId, and a shorter one leaves the old trailing bytes.
        strComponentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", AppConfiguer.ComponentEquipmentId);
        // 对构件唯一编号赋值
        for (int i = 0; i < strComponentId.length(); i++) {
            char tmp = strComponentId.charAt(i);
            componentId[i] = (byte) tmp;
        }
    }
}
