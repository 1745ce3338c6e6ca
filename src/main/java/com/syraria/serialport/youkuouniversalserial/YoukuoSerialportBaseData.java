package com.syraria.serialport.youkuouniversalserial;

import java.io.Serializable;

/**
 * Frame: 0x68, two length bytes, 0x68, address, control word, data, checksum, 0x16.
 */
public abstract class YoukuoSerialportBaseData implements Serializable {
    /*一字节 起始码 固定为0x68*/
    protected byte startCode = (byte) 0x68;
    /*两字节 数据长度*/
    protected byte[] dataLength = new byte[2];
    /*一字节 ,第二个固定字符为 0x68*/
    protected byte secondFixedCharacter = (byte) 0x68;
    /*一字节  测控模块地址*/
    protected byte address = 0x01;
    /*一个字节  控制字*/
    protected byte controlWord;
    /*变长度 缓冲区*/
    protected byte[] dataArea;
    /*一个字节 校验码 CS 是地址、控制字和数据区的加法求和*/
    protected byte checkCode = 0x00;
    /*一个字节 0x16 包尾*/
    protected byte endCode = 0x16;

    /**
     * 初始化数据
     */
    public void inite() {
        // setDataLength reads dataArea and the checksum sums it, so the data area must be built
        // before both.
        setControlWord();
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    public abstract void setControlWord();

    public abstract void setDataArea();

    public abstract void setDataLength();

    /**
     * 获取校验码
     */
    private void getCheckCode() {
        // Byte addition wraps at 8 bits. The length bytes are not summed. Example: address 0x01
        // plus control 0x06 with no data gives 0x07.
        checkCode = 0x00;
        checkCode += address;
        checkCode += controlWord;
        for (int i = 0; i < dataArea.length; i++) {
            checkCode += dataArea[i];
        }
    }

    //返回udp数据内容
    public byte[] getUdpBytes() {
        // The 6 covers start code, second 0x68, address, control word, checksum and end code. An
        // empty data area gives 8 bytes. inite() must have run first.
        int msgLenght = 6 + dataLength.length + dataArea.length;
        byte[] udpBytes = new byte[msgLenght];
        /*一字节 起始码 固定为0x68*/
        udpBytes[0] = startCode;
        /*两字节 数据长度*/
        for (int i = 0; i < 2; i++) {
            udpBytes[i + 1] = dataLength[i];
        }
        /*一字节 ,第二个固定字符为 0x68*/
        udpBytes[3] = secondFixedCharacter;
        /*一字节  测控模块地址*/
        udpBytes[4] = address;
        /*一个字节  控制字*/
        udpBytes[5] = controlWord;
        /*变长度 缓冲区*/
        for (int i = 0; i < dataArea.length; i++) {
            udpBytes[i + 6] = dataArea[i];
        }
        /*一个字节 校验码*/
        udpBytes[msgLenght - 2] = checkCode;
        /*一个字节 0x16 包尾*/
        udpBytes[msgLenght - 1] = endCode;
        return udpBytes;
    }
}
