/*
 * Builds the reply that lists the upgrade data packets not received. The body is a 20-byte file
 * name, a 4-byte count and the packet numbers, joined in that order and then framed and
 * checksummed by the base class.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 接收数据包
 * <p>
 * 接收到软件升级数据包后需要向监控中心反馈是否正确接收到升级数据包
 * 监控中心接收到确认信息后再下发其他升级报文
 * <p>
 * 数据内容
 * 20  文件名称
 * 4   未收到数据包总数
 * Xbyte   数据包编号
 */
public class SoftwareUpgradeFillPacketUdp extends HuNanGuoWangBase {



    /**文件名称*/
    public byte[] fileName=new byte[20];

    /**未收到数据包总数*/
    public byte[] notReceiveTotal=new byte[4];

    /**数据包编号   长度notReceiveTotal*2*/
    public byte[] fillPacketNumXulie;


    @Override
    protected void setPacketContent() {
        // fillPacketNumXulie has no default, so it must be set before inite() runs or this throws.
        // For example, two missing packets at 2 bytes each give 20+4+4 = 28 body bytes.
        packetContent = new byte[fileName.length+notReceiveTotal.length+fillPacketNumXulie.length];

        for (int i = 0; i < fileName.length; i++) {
            packetContent[i] =fileName[i];
        }

        for (int i = 0; i < notReceiveTotal.length; i++) {
            packetContent[i+fileName.length] =notReceiveTotal[i];
        }

        for (int i = 0; i < fillPacketNumXulie.length; i++) {
            packetContent[i+fileName.length+notReceiveTotal.length] =fillPacketNumXulie[i];
        }

    }

    @Override
    public void setFrameType() {
        frameType =0x4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xAB;
    }

    @Override
    public void setPacketLength() {
        byte[] packetLengths = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // The length bytes are stored in reverse of the helper's order, the same as in the video
        // response frame.
        packetLength[0] = packetLengths[1];
        packetLength[1] = packetLengths[0];
    }

}
