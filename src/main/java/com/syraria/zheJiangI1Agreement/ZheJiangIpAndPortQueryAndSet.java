/*
 * Builds the packet that queries or sets the local IP address and port. It has frame type 0x04 and
 * packet type 0xA7, and its fixed 83-byte content is status, IP, port, domain name and reserved
 * bytes.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:本地IP地址和端口查询和设置
 */
public class ZheJiangIpAndPortQueryAndSet extends ZheJiangI1Base {
    public byte commandStatus = (byte)0xFF;         //命令状态
    public byte[] ipAddress = new byte[4];                 //IP地址
    public byte[] port = new byte[2];                      //端口
    public byte[] domainName = new byte[64];               //域名
    public byte[] reserve=new byte[12];              //保留


    @Override
    protected void setPacketContent() {
        // 83 = 1 status + 4 IP + 2 port + 64 domain + 12 reserve, which puts the domain at offset
        // 7 and the reserve at offset 71.
        packetContent = new byte[83];
        int i=0;
        packetContent[0+i]=commandStatus;                   i+=1;
        packetContent[0+i]=ipAddress[0];                    i+=1;
        packetContent[0+i]=ipAddress[1];                    i+=1;
        packetContent[0+i]=ipAddress[2];                    i+=1;
        packetContent[0+i]=ipAddress[3];                    i+=1;
        packetContent[0+i]=port[0];                         i+=1;
        packetContent[0+i]=port[1];                         i+=1;
        for(int j = 0;j<domainName.length;j++){//域名
            packetContent[j+i]=domainName[j];
        }
        // The offset is advanced only after the domain loop, so the reserve loop starts right
        // after the 64 domain bytes.
        i+=64;
        for(int j = 0;j<reserve.length;j++){//保留
            packetContent[j+i]=reserve[j];
        }
    }




    @Override
    public  void setFrameType() {
        frameType = (byte)0x04;
    }

    @Override
    public  void setPacketType() {
        packetType = (byte)0xA7;
    }

    @Override
    public void setPacketLength() {
        // Stores the helper's second byte first and its first byte second. Every subclass here
        // uses the same swap, so all frames share one length byte order.
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
