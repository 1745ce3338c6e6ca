/*
 * Packs a query-or-set request for the device's command ID, component ID and two-byte manufacturer
 * code into a 38-byte body, after the command status and request flag. It uses frame type 0x04 and
 * packet type 0xAC. The same layout is sent whether requestFlag selects query or set; only the
 * flag byte differs. setPacketContent fills the body and setPacketLength sizes from it, so they
 * run in that order.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

//新的命令ID由数据通道设备管理系统分配，用于数据通道注册和断线重连申请，摄录设备应保证其唯一性
//设备代号用于摄录设备与智能设备
public class HNEquipmentIDQueryAndSet extends HuNanGuoWangBase {
    /**
     * 命令状态
     * 0x00：命令发送
     * 0x55：命令执行不成功
     * 0x99：命令执行成功，但是执行不了参数设置，只能读回
     * 0xA5：命令执行不成功（设备处于授权密钥更新状态）
     * 0xA9：命令执行成功 命令执行的实际反馈包
     */
    public byte commandStatus=(byte)0XFF;

    //请求标识：1-设置，0-查询
    public byte requestFlag;
    /**
     * 新的命令 ID，ASCII 字符串
     * 以 0x00 结尾
     */
    public byte[] nEWCMDID = new byte[17];
    /**
     * 设备代号，ASCII 字符串
     * 以 0x00 结尾
     * 既为智能设备编号
     */
    public byte[] componentID = new byte[17];
    /**
     * 生产厂家代码：字符串形式
     */
    public byte[] originalID = new byte[2];


    @Override
    protected void setPacketContent() {
        // Offsets are 0 status, 1 request flag, 2-18 new command ID, 19-35 component ID and 36-37
        // manufacturer code.
        this.packetContent = new byte[1 + 1 + 17 + 17 + 2];

        this.packetContent[0] = this.commandStatus;
        this.packetContent[1] = this.requestFlag;

        // The loops copy exactly 17 bytes. A shorter array assigned to nEWCMDID or componentID
        // throws, bytes past 17 are dropped, and the zero terminator must fit within those 17.
        for (int i = 0; i < 17; i++) {
            this.packetContent[i + 1 + 1] = this.nEWCMDID[i];
        }
        for (int i = 0; i < 17; i++) {
            this.packetContent[i + 1 + 1 + 17] = this.componentID[i];
        }
        this.packetContent[1 + 1 + 17 + 17] = this.originalID[0];
        this.packetContent[1 + 1 + 17 + 17 + 1] = this.originalID[1];


    }

    @Override
    public void setFrameType() {
        this.frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0Xac;
    }

    @Override
    public void setPacketLength() {
        // The helper's length bytes are stored swapped; the value here is 38.
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
