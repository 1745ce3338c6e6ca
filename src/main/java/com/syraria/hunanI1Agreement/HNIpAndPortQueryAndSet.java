/*
 * Builds the 83-byte body of the query/set packet for the dispatch IP, port and domain name (frame
 * type 0x04, packet type 0xA7). Every field is copied in array order to fixed offsets.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 *  调度的IP和端口(包括域名)查询设置
 */
public class HNIpAndPortQueryAndSet extends HuNanGuoWangBase {
    public byte commandStatus = (byte) 0xFF;       //命令执行状态 01表示请求信息查询 02表示请求信息设置
    public byte[] ipAddress = new byte[4];     //IP地址（高位在前）
    public byte[] port = new byte[2];          //端口号（高位在前）
    public byte[] domainName = new byte[64];   // 域名
    public byte[] reserve = new byte[12];      // 预留扩展字段

    @Override
    protected void setPacketContent() {
        // 1 command byte + 4 IP + 2 port + 64 domain name + 12 reserve = 83. The domain name
        // starts at offset 7 and the reserve at offset 71.
        packetContent = new byte[83];
        packetContent[0] = commandStatus;
        packetContent[1] = ipAddress[0];
        packetContent[2] = ipAddress[1];
        packetContent[3] = ipAddress[2];
        packetContent[4] = ipAddress[3];
        packetContent[5] = port[0];
        packetContent[6] = port[1];
        // Loop lengths follow the arrays, so a domainName replaced by a longer array would not fit
        // the fixed 83-byte body. Shorter arrays leave trailing zeros.
        for (int i = 0; i < domainName.length; i++) {
            packetContent[i + 7] = domainName[i];
        }
        for (int i = 0; i < reserve.length; i++) {
            packetContent[i + 7 + domainName.length] = reserve[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA7;
    }

    /**
     * Must run after setPacketContent. The two length bytes are stored in reverse of their order
     * in the returned array.
     */
    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
