/*
 * Abstract builder for the UDP frames. Each frame is sync bytes 0xa5 0x5a, a 2-byte length, a
 * 17-byte terminal ID, frame type, packet type, frame number, the body, a 2-byte CRC16 and the end
 * byte 0x96. inite() fills these in a fixed order: subclass type hooks, frame number, terminal ID
 * from stored preferences, body, length and, last, a CRC over the 24-byte header plus body.
 * getUdpBytes() then lays out the same fields with the CRC and end byte, so inite() must run first
 * or packetContent is still null. Subclasses supply the type codes, the body and the byte order of
 * the length.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

/**
 *  * 描述:湖南国网报文基类
 *
 */
public abstract class HuNanGuoWangBase {

    /**
     * * 包帧开始
     */

    protected byte[] sync = new byte[2];

    /**
     * * 包长度
     */
    protected byte[] packetLength = new byte[2];
    /**
     * * 终端ID  记录--17位   从本地配置读取
     */
    public byte[] cmdId = new byte[17];


    /**
     * Static, so it is shared by every instance and holds whichever ID the most recent setCmid
     * call read.
     */
    public static String OnlineEquipmentId = "";

    /**
     * * 帧类型
     */
    protected byte frameType = 0x00;


    /**
     * * 包类型
     */

    protected byte packetType = 0x00;


    /**
     * * 帧编号
     */

    public byte frameNo = 0x00;


    /**
     * * 包内容
     */
    protected byte[] packetContent;

    // 校验码
    protected byte[] crc16 = new byte[2];

    // 帧结尾
    protected byte end = (byte)0x96;


    public void inite(){
        sync[0] = (byte) 0xa5;
        sync[1] = (byte) 0x5a;

        setFrameType();

        setPacketType();

        // A fresh instance has frameNo 0, so the base counter moves it to 1. A later inite on the
        // same object keeps its nonzero number instead of advancing it.
        if (frameNo == 0x00){
            setFrameNo((byte) 0x00);
        }
        setCmid();



        // The body has to exist before setPacketLength and getCheckCode, because both read
        // packetContent.
        setPacketContent();

        setPacketLength();

        // The CRC is computed last because it covers the length bytes written just before it.
        getCheckCode();
    }

    protected abstract void setPacketContent();

    public abstract void setFrameType();

    public abstract void setPacketType();

    public abstract void setPacketLength();

    public void setCmid(){
        // Falls back to the built-in default ID when no ONLINE_ID is stored. The string must have
        // at least 17 characters or charAt throws, and each char is narrowed to its low 8 bits.
        String idStr = (String)SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "09510002210100150");
        OnlineEquipmentId = idStr;
        for (int i = 0; i < 17; i++) {
            cmdId[i] = (byte) idStr.charAt(i);
        }
    }
    /**
     * The argument is not read. The counter runs 1 to 0x7f, and at 0x7f it resets to 0 and then
     * increments, so the next value is 1 again.
     */
    public void setFrameNo(byte frameNumber) {
        if (frameNo == 0x7f){
            frameNo=0x00;
        }
        frameNo++;
    }


    // 获取校验码:
    private void getCheckCode() {

        // 报文头长度: 帧开始(2) + 包长度(2) + 终端ID(17) + 帧类型 + 包类型 + 帧编号
        int packLenConst = 4 + 17 + 1 + 1 + 1;
        // The checksummed span is the 24 header bytes plus the body, without CRC or end byte. For
        // the 9-byte power message that is 33 bytes.
        int packLen = packetContent.length + packLenConst;

        byte[] bPacket = new byte[packLen];

        // 帧开始 第1， 2字节
        bPacket[0] = sync[0];
        bPacket[1] = sync[1];

        // 包长度 第3， 4字节
        bPacket[2] = packetLength[0];
        bPacket[3] = packetLength[1];

        // 终端ID 第5~21字节
        for (int i = 0; i < cmdId.length; i++) {
            bPacket[i + 4] = cmdId[i];
        }

        // 帧类型 第22字节
        bPacket[packLenConst - 3] = frameType;

        // 包类型 第23字节
        bPacket[packLenConst - 2] = packetType;

        // 帧编号 第24字节
        bPacket[packLenConst - 1] = frameNo;

        // 包内容
        for (int i = 0; i < packetContent.length; i++) {
            bPacket[i + packLenConst] = packetContent[i];
        }

        DataCategoryTransformUtils.toHexString(bPacket);

        int nCrc16 = CRC16.calcCrc16(bPacket);

        // The CRC bytes are kept in the order getByteMessageLen returns them, whereas subclasses
        // store packetLength reversed.
        crc16 = DataCategoryTransformUtils.getByteMessageLen(nCrc16);
    }


    /**
     * * 组装报文
     *
     * @return
     */
    public byte[] getUdpBytes() {

        // 报文头长度: 帧开始(2) + 包长度(2) + 终端ID(17) + 帧类型 + 包类型 + 帧编号
        int packLenConst = 4 + 17 + 1 + 1 + 1;
        // 计算udp包长度: 报文头 + 包内容 + 校验码(2) + 帧结尾(1)
        int packLen = packetContent.length + packLenConst + 2 + 1;

        // The total is the body plus 27 bytes. For a 9-byte body that is 36 bytes, with the CRC at
        // indexes 33 and 34 and the end byte 0x96 at 35.
        byte[] bPacket = new byte[packLen];

        // 帧开始 第1， 2字节
        bPacket[0] = sync[0];
        bPacket[1] = sync[1];

        // 包长度 第3， 4字节
        bPacket[2] = packetLength[0];
        bPacket[3] = packetLength[1];

        // 终端ID 第5~21字节
        for (int i = 0; i < cmdId.length; i++) {
            bPacket[i + 4] = cmdId[i];
        }

        // 帧类型 第22字节
        bPacket[packLenConst - 3] = frameType;

        // 包类型 第23字节
        bPacket[packLenConst - 2] = packetType;

        // 帧编号 第24字节
        bPacket[packLenConst - 1] = frameNo;

        // 包内容
        for (int i = 0; i < packetContent.length; i++) {
            bPacket[i + packLenConst] = packetContent[i];
        }

        // 校验码
        bPacket[packLen - 3] = crc16[0];
        bPacket[packLen - 2] = crc16[1];
        // 帧结尾
        bPacket[packLen - 1] = end;

        return bPacket;
    }


}
