/*
 * Packs an upload destination into an 83-byte body after the command status: IPv4 address, port,
 * zero-terminated domain name and reserved bytes. It uses frame type 0x04 and packet type 0xA7,
 * with layout and type codes identical to HNDataTouChuanAgreement. setPacketContent builds the
 * body from the public arrays, then setPacketLength sizes from it, so that order is required.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

//智能设备的数据上传到具体的IP和端口

public class HNIpAndPortQueryAndSet extends HuNanGuoWangBase {
    /**
     * 命令状态
     * 0x00：命令发送
     * 0x55：命令执行不成功
     * 0x99：命令执行成功 命令执行的实际反馈包
     */
    public byte commandStatus =(byte)0XFF;
    /**
     * 默认值为 0xFF,无效
     */
    public byte[] ipAddress = new byte[4];
    /**
     * 默认值为 0xFFFF，无效
     */
    public byte[] port = new byte[2];
    /**
     * 字符串，如果是域名的方式上传数据，需要通过该字
     * 段获取解析后的 IP 地址。字段内容， 以 0x00 结尾
     */
    public byte[] domainName = new byte[64];
    /**
     * 保留， 0xFF 填充
     */
    public byte[] reserve = new byte[12];

    @Override
    protected void setPacketContent() {
        // 83 is 1 status + 4 IP + 2 port + 64 domain + 12 reserve, at offsets 0, 1-4, 5-6, 7-70
        // and 71-82.
        this.packetContent = new byte[83];

        this.packetContent[0] = this.commandStatus;

        // Address and port bytes are copied in array order without swapping, so they must already
        // be in network byte order.
        this.packetContent[0 + 1] = ipAddress[0];

        this.packetContent[1 + 1] = ipAddress[1];
        this.packetContent[2 + 1] = ipAddress[2];
        this.packetContent[3 + 1] = ipAddress[3];


        this.packetContent[4 + 1] = port[0];
        this.packetContent[5 + 1] = port[1];

        // The loops use the arrays' own lengths against a fixed 83-byte body, so a domainName
        // above 64 bytes or a reserve above 12 bytes overruns it.
        for (int i = 0; i < domainName.length; i++) {
            this.packetContent[i + 1 + 4 + 2] = domainName[i];
        }

        for (int i = 0; i < reserve.length; i++) {
            this.packetContent[i + 1 + 64 + 4 + 2] = reserve[i];
        }


    }

    @Override
    public void setFrameType() {
        this.frameType = (byte) 0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0XA7;
    }

    @Override
    public void setPacketLength() {
        // The length bytes are stored swapped relative to the helper's result.
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
