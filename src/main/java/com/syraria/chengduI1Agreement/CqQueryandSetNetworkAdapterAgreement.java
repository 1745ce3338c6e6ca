/*
 * Builds the body of a packet of type 0xA1 under frame type 0x04 that carries a network adapter
 * setting: two flag bytes, then IP address, subnet mask and gateway at four bytes each, then a
 * twenty-byte dial number, 34 bytes in all. setPacketContent lays the fields out and
 * setPacketLength reads the length of the resulting array, so the content must be built before the
 * length is taken.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Describe: 请求/设置网络适配器
 */
public class CqQueryandSetNetworkAdapterAgreement extends CqI1Base {
    /**
     * 设置请求标志
     */
    public byte requestSetFlag;
    /**
     * 读取请求标志
     */
    public byte requestFlag;
    /**
     * IP地址(无符号数，低字节在前)
     */
    public byte[] ip;
    /**
     * 子网掩码(无符号数，低字节在前)
     */
    public byte[] subnetMask;

    /**
     * 网关(无符号数，低字节在前)
     */
    public byte[] gateway;
    /**
     * GPRS拨号号码
     */
    public byte[] phoneNumber;

    public CqQueryandSetNetworkAdapterAgreement(){
        requestSetFlag = (byte) 0x00;
        requestFlag = (byte) 0x01;
        ip = new byte[4];
        subnetMask = new byte[4];
        gateway = new byte[4];
        phoneNumber = new byte[20];
    }

    @Override
    protected void setPacketContent() {
        // 34 is the 2 flag bytes plus 4 + 4 + 4 + 20; a field array shorter than its slot makes
        // the copy fail with an index error.
        packetContent = new byte[34];
        packetContent[0] = requestSetFlag;
        packetContent[1] = requestFlag;

        // 地址数据紧跟在两个标志字节之后
        for (int i = 0; i < 32; i++) {
            if (i < 4) {
                packetContent[i + 2] = ip[i];
            } else if (i < 8) {
                packetContent[i + 2] = subnetMask[i - 4];
            } else if (i < 12) {
                packetContent[i + 2] = gateway[i - 8];
            } else if (i < 32) {
                packetContent[i + 2] = phoneNumber[i - 12];
            }
        }
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        // -95 as a signed byte has the bit pattern 0xA1.
        this.packetType = -95;//0xA1
    }

    @Override
    public void setPacketLength() {
        // The two returned bytes are stored swapped, temp[1] first and temp[0] second.
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
