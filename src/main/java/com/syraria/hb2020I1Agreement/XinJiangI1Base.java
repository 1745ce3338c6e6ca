/*
 * Holds the frame layout shared by every packet class: sync header, length, 17-byte command ID,
 * frame type, packet type, frame number, body, CRC16 and end byte. inite fills these in a fixed
 * order, with subclasses supplying the type codes, body and length through the abstract setters.
 * getUdpBytes then lays them out for sending. It reads packetContent and crc16, so it must follow
 * inite; until then the body is null. OnlineEquipmentId is static and rewritten by setCmid, so
 * every instance sees the last loaded ID.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

/**
 * Description :基类 提供构成数据包体需要设置的数据
 * PackageName : com.syraria.hb2020I1Agreement
 */
public abstract class XinJiangI1Base {

    /**
     * Default value, overwritten by setCmid with the stored ID on every build.
     */
    public static String OnlineEquipmentId = "V020032WHWQX23666";

    /**********************帧头**********************/
    //同步头
    protected byte[] sync = new byte[2];
    //包长度
    protected byte[] packetLength = new byte[2];
    /**********************包头**********************/
    protected byte[] packetContent;//包体内容
    //命令ID
    public byte[] cmdId = new byte[17];
    //帧类型
    protected byte frameType = 0;
    //包类型
    protected byte packetType = 0;
    //包序列号
    public byte frameNo = 0;//初始化值，每次初始化包头包尾使用

    /**********************包尾**********************/
    //校验码 CRC16，校验范围为数据包头和数据包体
    protected byte[] crc16 = new byte[2];
    //包尾避免和同步头搞混
    protected byte end = (byte) 0x96;


    public XinJiangI1Base() {

    }

    /*
     * 初始化
     * */
    public void inite() {
        sync[0] = (byte) 0xa5;
        sync[1] = (byte) 0x5a;
        setFrameType();
        setPacketType();
        // A frame number set before inite is kept; only zero goes through setFrameNo, which leaves
        // it at zero.
        if (frameNo == 0x00) {
            //帧序号初始化
            setFrameNo((byte) 0x00);
        }

        // Runs before the body is built because getCheckCode below reads cmdId.
        setCmid();
        setPacketContent();
        // Must follow setPacketContent, since every subclass computes the length from
        // packetContent.length.
        setPacketLength();
        //必须得当以上设置完成之后最后才能设置CRC16
        getCheckCode();
    }

    /*
       设置命令ID
      */
    public byte[] setCmid() {
        // Reads the stored ONLINE_ID value, with AppConfiguer.OnlineEquipmentId passed to
        // SPUtils.get as the default.
        OnlineEquipmentId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", AppConfiguer.OnlineEquipmentId);
        for (int i = 0; i < 17; i++) {
            // Each char is cast to one byte, keeping only its low eight bits. A string shorter
            // than 17 characters throws StringIndexOutOfBoundsException, and characters past the
            // 17th are ignored.
            cmdId[i] = (byte) OnlineEquipmentId.charAt(i);
        }
        return cmdId;
    }

    /*
     * 获取应答id
     * */
    public byte[] getComponentID() {
        // Built like cmdId but from the stored Component_ID value, into a new array on each call
        // rather than a field.
        byte[] componentId = new byte[17];
        String component_id = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", AppConfiguer.ComponentEquipmentId);
        for (int i = 0; i < 17; i++) {
            componentId[i] = (byte) component_id.charAt(i);
        }
        return componentId;
    }

    /*
     * 帧序号设置
     * */
    public void setFrameNo(byte aByte) {
        if (frameNo == 0x7F) {
            frameNo = 0x00;
        }
        frameNo = aByte;
    }

    /*
     校验码 校验码CRC16以包头和包体为校验数据, 各设备根据需要应校验所有报文
      */
    private void getCheckCode() {
        // Covers the length (2), cmdId (17), the three type and sequence bytes and the body, but
        // not the sync header or the end byte; a 4-byte heartbeat body gives 26 bytes.
        byte[] content = new byte[2 + cmdId.length + 3 +packetContent.length];
        int count = 0;
        content[count++] = packetLength[0];
        content[count++] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            content[count + i] = cmdId[i];
        }
        count += cmdId.length;
        //帧类型
        content[count++] = frameType;
        //包类型
        content[count++] = packetType;
        //包序列号
        content[count++] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            //包体
            content[count + i] = packetContent[i];
        }

        // The CRC value is turned into two bytes by the same helper as the length, but kept in
        // returned order, unlike packetLength.
        crc16 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(content));
    }

    /**
     * 获取UDP发送所需要的字节流
     *
     * @return
     */
    public byte[] getUdpBytes() {
        //同步头（2）+包长度（2）+命令ID（17）+帧序号（1）+帧类型（1）+包类型（1）+CRC校验码（2）+包尾0x96
        byte[] bytes = new byte[ 21 + 1 + 1 + 1 + 2 + packetContent.length + 1];
        // The buffer size 21 covers sync (2), length (2) and cmdId (17). With the three type and
        // sequence bytes, the CRC (2) and the end byte, the frame is 27 bytes plus the body, e.g.
        // 31 for a heartbeat.
        int count = 0;
        bytes[count++] = sync[0];
        bytes[count++] = sync[1];
        bytes[count++] = packetLength[0];
        bytes[count++] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            bytes[count + i] = cmdId[i];
        }
        // After cmdId come frame type, packet type and frame number, in the same order as the CRC
        // input in getCheckCode.
        count += cmdId.length;
        //帧类型
        bytes[count++] = frameType;
        //包类型
        bytes[count++] = packetType;
        //包序列号
        bytes[count++] = frameNo;
        //包体
        for (int i = 0; i < packetContent.length; i++) {
            bytes[count + i] = packetContent[i ];
        }
        //crc16进行补全
        count += packetContent.length;
        // The CRC follows the body, and the fixed end byte 0x96 closes the frame.
        bytes[count++] = crc16[0];
        bytes[count++] = crc16[1];
        //包尾固定
        bytes[count++] = end;//0x96
        return bytes;
    }

    //设置帧类型
    public abstract void setFrameType();

    //设置包的类型
    public abstract void setPacketType();

    //设置包的包体
    protected abstract void setPacketContent();

    //设置包的长度
    public abstract void setPacketLength();
}
