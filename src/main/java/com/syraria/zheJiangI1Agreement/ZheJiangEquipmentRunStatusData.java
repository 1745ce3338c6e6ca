/*
 * Builds the 41-byte running-status payload: the status, two signal-strength bytes, remaining RAM
 * and ROM, the last start time and 30 reserved bytes. Each multi-byte field is written in reverse
 * of its array order, while the reserve is copied straight. Offsets are derived from the array
 * lengths, so the arrays must keep their declared sizes for the layout to fit 41 bytes.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 类    名：EquipmentRunStatusData
 * 说    明：设备运行状态数据
 */

public class ZheJiangEquipmentRunStatusData extends ZheJiangI1Base {

    /*比特 0：0-请求，1-响应*/
    public byte commandStatus=-1;

    /*信号强度*/
    public byte signalStrength4G;
    public byte signalStrength2G;
    /*RAM剩余大小 单位：kb 高字节在前 低字节在后*/
    public byte[] remainingRAM=new byte[2];
    /*ROM剩余大小 单位：kb 高字节在前 低字节在后*/
    public byte[] remainingROM=new byte[2];
    /*上次启动日期时间 高字节在前 低字节在后*/
    public byte[] lastStartTime=new byte[4];
    /*0*/
    public byte[] reserve=new byte[30];

    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[41];
        packetContent[0]=commandStatus;
        packetContent[1]=signalStrength4G;
        packetContent[2]=signalStrength2G;

        for (int i = 0; i < remainingRAM.length; i++) {
            // RAM goes at offsets 3-4, reversed, so remainingRAM[1] goes to 3 and remainingRAM[0]
            // to 4.
            packetContent[i+3]=remainingRAM[remainingRAM.length-1-i];
        }
        for (int i = 0; i < remainingROM.length; i++) {
            packetContent[i+3+remainingRAM.length]=remainingROM[remainingROM.length-1-i];
        }
        for (int i = 0; i < lastStartTime.length; i++) {
            // The start time goes at offsets 7-10, after 3+2+2 bytes.
            packetContent[i+3+remainingRAM.length+remainingROM.length]=lastStartTime[lastStartTime.length-1-i];
        }

        for (int i = 0; i < reserve.length; i++) {
            // The reserve fills 11-40, since 3+2+2+4+30 = 41.
            packetContent[3+remainingRAM.length+remainingROM.length+lastStartTime.length+i]=reserve[i];
        }

    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=7;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xEA;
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
