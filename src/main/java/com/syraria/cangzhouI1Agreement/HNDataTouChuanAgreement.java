/*
 * Packs a remote data-link address into an 83-byte body: a leading command status, then IPv4
 * bytes, port, zero-terminated domain name and reserved padding, tagged with frame type 0x04 and
 * packet type 0xA7. The byte layout and both type codes match HNIpAndPortQueryAndSet.
 * setPacketContent fills packetContent from the public fields, and setPacketLength derives the
 * length bytes from that body, so they must be called in that order.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

// 设置数传IP和端口
public class HNDataTouChuanAgreement extends HuNanGuoWangBase {

    public byte commandStatus = (byte) 0XFF;

    /**
     * 远程IP地址：默认值为 0XFFFFFFFF，网络字节序
     */
    public byte[] ipAddress = new byte[4];
    /**
     * 远程 IP 端口：默认值为 0XFFFF，网络字节序
     */
    public byte[] port = new byte[2];
    /**
     * 字符串，以 0x00 结尾
     */
    public byte[] domainName = new byte[64];
    /**
     * 保留，0xFF 填充
     */
    public byte[] reserve = new byte[12];

    @Override
    protected void setPacketContent() {
        // Offsets are 0 status, 1-4 IP, 5-6 port, 7-70 domain name and 71-82 reserve. domainName
        // and reserve must keep their 64 and 12 byte lengths, or the loops overrun the fixed-size
        // body.
        this.packetContent = new byte[1 + 4 + 2 + 64 + 12];

        this.packetContent[0] = this.commandStatus;

        // IP and port bytes are copied in array order with no swapping, so callers must already
        // store them in network byte order.
        this.packetContent[0 + 1] = ipAddress[0];

        this.packetContent[1 + 1] = ipAddress[1];
        this.packetContent[2 + 1] = ipAddress[2];
        this.packetContent[3 + 1] = ipAddress[3];


        this.packetContent[4 + 1] = port[0];
        this.packetContent[5 + 1] = port[1];

        for (int i = 0; i < domainName.length; i++) {
            this.packetContent[i + 1 + 4 + 2] = domainName[i];
        }

        for (int i = 0; i < reserve.length; i++) {
            this.packetContent[i + 1 + 64 + 4 + 2] = reserve[i];
        }


    }

    @Override
    public void setFrameType() {
        this.frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0XA7;
    }

    @Override
    public void setPacketLength() {
        // The helper's two length bytes are written here in swapped order; the length value for
        // this body is 83.
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
