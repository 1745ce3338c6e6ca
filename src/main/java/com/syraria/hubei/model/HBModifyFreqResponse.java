/*
 * Builds the Hubei-protocol reply (frame type 0x04, packet type 0xA1) to a change in the
 * photo-taking frequency. The 22-byte body is the 17-byte component ID, a 4-byte reply timestamp
 * and a 1-byte result status. Unlike the upload packets, setPacketContent copies componentId as it
 * stands, so the caller must fill all three fields before the body is built. setPacketLength then
 * reads the finished body's size.
 */
package com.syraria.hubei.model;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.hubei.HuBeiGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;

/**
 * @Description 修改拍照作业频率
 */
public class HBModifyFreqResponse extends HuBeiGuoWangBase {

    // 设备唯一编号 (构件唯一编号)
    public byte[] componentId = new byte[17];
    //应答时间戳
    public byte[] response_time = new byte[4];
    //修改结果
    public byte data_status;


    private String strComponentId = "";


    @Override
    protected void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    protected void setPacketType() {
        packetType = (byte) 0xA1;
    }


    @Override
    protected void setPacketContent() {
        // 17 + 4 + 1 = 22 bytes; index ends at 22 after the status byte.
        packetContent = new byte[17 + 4 + 1];
        int index = 0;
        //---------------------------------------------------------------------
        System.arraycopy(componentId, 0, packetContent, index, componentId.length);
        index += componentId.length;
        //---------------------------------------------------------------------
        System.arraycopy(response_time, 0, packetContent, index, response_time.length);
        index += response_time.length;
        //---------------------------------------------------------------------
        packetContent[index] = data_status;
        index += 1;

        LogUtils.e("HBModifyFreqResponse index = " + index);

    }

    @Override
    protected void setPacketLength() {
        // Uses the first two bytes of the helper's length encoding; packetContent must be built
        // first.
        byte[] data = DataCategoryTransformUtils.getSmallByteMessageLen(packetContent.length);
        packetLength[0] = data[0];
        packetLength[1] = data[1];
    }

    /**
     * 赋值构件唯一编号
     */
    private void getComponentId() {
        // Reads the stored ID, or AppConfiguer.ComponentEquipmentId if none is stored. Each char
        // is cut to one byte, and at most 17 fit.
        strComponentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", AppConfiguer.ComponentEquipmentId);
        // 对构件唯一编号赋值
        for (int i = 0; i < strComponentId.length(); i++) {
            char tmp = strComponentId.charAt(i);
            componentId[i] = (byte) tmp;
        }
    }
}
