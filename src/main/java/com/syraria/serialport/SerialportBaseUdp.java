/*
 * Base for outgoing packets: a subclass supplies the control word, data area and length, inite
 * fills the start code and a one-byte sum, and getUdpBytes lays everything out in one array. inite
 * must run before getUdpBytes.
 */
package com.syraria.serialport;

import java.io.Serializable;

public abstract class SerialportBaseUdp implements Serializable{
    /**
     * 起始符（两个字节）
     */
    protected byte[] startCode = new byte[2];
    /**
     * 设备类型字
     */
    protected byte equipmentType = 2;
    /**
     * 设备地址
     */
    protected byte address = 1;
    /**
     *数据域长度
     */
    protected byte[] dataLength = new byte[2];
    /**
     * 数据区
     */
    protected byte[] dataArea;
    /**
     * 控制域
     */
    protected byte controlWord;
    /**
     *校验和
     */
    protected byte checkCode = 0;


    public SerialportBaseUdp() {
    }

    /**
     * 子类需要实现的方法
     */
    public abstract void setControlWord();
    /**
     * 数据区长度和长度的赋值
     */
    public abstract void setDataLength();
    /**
     * 数据区赋值
     */
    public abstract void setDataArea();

    /**
     * The data area is set before the length because the length is derived from it, and the
     * checksum comes last because it covers every other field.
     */
    public void inite(){
        startCode[0] = 'J';
        startCode[1] = 'Y';
        setControlWord();
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    /**
     * 校验和计算
     */
    private void getCheckCode(){
        // Adds all header and data bytes into a byte, so the sum wraps modulo 256; dataArea must
        // already be set.
        checkCode = 0;
        for (int i = 0; i < startCode.length; i++) {
            checkCode += startCode[i];
        }
        checkCode += equipmentType; checkCode += address; checkCode += controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            checkCode += dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            checkCode += dataArea[i];
        }
    }

    /**
     * 获取服务器udp包
     */
    public byte[] getUdpBytes(){
        // Two start bytes, two length bytes, then type, address and control, the data and the
        // checksum: 8 bytes plus the data, so a 12-byte data area gives 20.
        byte[] udpData = new byte[startCode.length + dataLength.length + 1 + 1 + 1 + dataArea.length + 1];
        udpData[0] = startCode[0]; udpData[1] = startCode[1];
        for (int i = 0; i < dataLength.length; i++) {
            udpData[i + 2] = dataLength[i];
        }

        // The length sits at indexes 2 and 3, ahead of the type, address and control bytes, which
        // is not the order used when summing.
        udpData[4] = equipmentType; udpData[5] = address; udpData[6] = controlWord;
        for (int i = 0; i < dataArea.length; i++) {
            udpData[i + 7] = dataArea[i];
        }

        udpData[udpData.length-1] = checkCode;
        return udpData;
    }
}
