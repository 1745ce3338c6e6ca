/*
 * Builds the 38-byte payload for querying or setting a device id. It holds the status, the request
 * flag, the 17-byte new channel id, the 17-byte component id and the 2-byte original id. All
 * arrays are copied in their stored order with no reversal, so callers fill them in the order they
 * should appear on the wire.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 类    名：EquipmentIDQueryAndSet
 * 说    明：设备ID查询与设置
 */

public class ZheJiangEquipmentIDQueryAndSet extends ZheJiangI1Base {

    /*比特 0：0-请求，1-响应*/
    public byte commandStatus=-1;
    /*对NEW_CMD_ID的请求作用标志：
      00：新业务产生的[NEW_CMD_ID]。
      01：已有业务的[NEW_CMD_ID]。*/
    public byte requestFlag;
    /*通道id*/
    public byte[] nEWCMDID=new byte[17];
    /*主板市里ID 只读*/
    public byte[] componentID=new byte[17];
    /*采集模块的ID 只读==主板ID 只读  只能进行软件升级操作 高字节在前*/
    public byte[] originalID=new byte[2];

    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[38];
        packetContent[0]=commandStatus;
        packetContent[1]=requestFlag;
        for (int i = 0; i < 17; i++) {
            // The new id occupies offsets 2-18.
            packetContent[i+2]=nEWCMDID[i];
        }

        for (int i = 0; i < 17; i++) {
            // The component id follows at 19-35, which leaves 36-37 for originalID.
            packetContent[i+19]=componentID[i];
        }

        packetContent[36]=originalID[0];
        packetContent[37]=originalID[1];
    }

    /**
     * 功能    设置FrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=4;
    }

    /**
     * 功能    设置PacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xAC;
    }

    /**
     * 功能    设置PacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
