/*
 * Builds the device's reply to a server address query or set command as a 72-byte body, under
 * frame type 0x04 and packet type 0xA7. Unlike the base class, setFrameNo here stores the given
 * value directly.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :中心查询或设置服务器地址/域名, 端口，设备指令回复
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangIpAndPortQueryAndSet extends XinJiangI1Base{
    //命令执行状态
    /*
     * 命令执行状态（1 字节）
     * 0x00：设置成功
     * 0x01：参数错误
     * 0x02：查询错误
     * 0xFF：未定义错误
     * */
    public byte commandStatus = (byte) 0xFF;
    //	请求标识
    /*
    请求标识（1 字节）：
    0x00：查询
    0x01：设置
    */
    public byte requestFlag = 0x00;
    //IP 地址 4 字节
    public byte[] ipAddress = new byte[4];
    //端口
    public byte[] port = new byte[2];
    //域名 ASCII字符，右补位0x00
    public byte[] domainName = new byte[64];


    @Override
    protected void setPacketContent() {
        // Offsets are status 0, request flag 1, IP 2-5, port 6-7 and domain 8-71.
        packetContent = new byte[1 + 1 + 4 + 2 + 64];
        packetContent[0] = commandStatus;
        packetContent[1] = requestFlag;
        // IP and port bytes are copied in stored order, with no reversal.
        packetContent[2] = ipAddress[0];
        packetContent[3] = ipAddress[1];
        packetContent[4] = ipAddress[2];
        packetContent[5] = ipAddress[3];
        packetContent[6] = port[0];
        packetContent[7] = port[1];
        // domainName must not exceed 64 bytes or the copy runs past the buffer; a shorter array
        // leaves trailing zeros.
        for (int i = 0; i < domainName.length; i++) {
            packetContent[8 + i] = domainName[i];
        }
    }

    /*
 * 设置帧类型
 * */
    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    /*
     * 设置包类型
     * */
    @Override
    public void setPacketType() {
        packetType = (byte) (0xa7);
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
    @Override
    public void setFrameNo(byte frameNo) {
        // Assigns directly, so inite keeps whatever frame number the caller set before it.
        this.frameNo = frameNo;
    }
}
