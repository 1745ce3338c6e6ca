/*
 * Builds serial-port command frames. inite writes the header, has the subclass set the control
 * word, data area and length, then sums every byte into a one-byte check code. getUdpBytes places
 * header, length, device type, address, control word, data and check code at fixed offsets, so it
 * must follow inite.
 */
package com.syraria.webcamModel;

import java.io.Serializable;

public abstract class SerialportBaseUdp  implements Serializable {

    protected byte[] startCode = new byte[2];
    protected byte equipmentType = 0x02;
    protected byte address = 0x01;
    protected byte controlWord;
    protected byte[] dataLength = new byte[2];//2bytes  数据域长度
    protected byte[] dataArea;
    protected byte checkCode = 0x00;//1byte  数据每个字节累加值

    //初始化数据
    public void inite() {
        startCode[0] = (byte) 0x4A;
        startCode[1] = (byte) 0x59;
        this.setControlWord();
        this.setDataArea();
        this.setDataLength();
        this.getCheckCode();
    }

    /**
     * [// 0-1bytes   包头码(4A 59)]
     [// 2-3bytes   数据域长度]
     [// 4bytes   设备类型（由用途决定）]
     [// 5bytes   地址]
     [// 6bytes   控制字（由用途决定）]
     [// 7byte~N+6bytes   数据域（由控制字决定）]
     [// N+7bytes   数据每个字节累加值]
     */
    private void getCheckCode() {
        // The code is reset first so that a second inite does not add onto the previous sum. Byte
        // addition wraps modulo 256, so adding the bytes in a different order from the frame gives
        // the same result.
        this.checkCode = 0x00;
        for (int i = 0; i < startCode.length; i++) {
            this.checkCode +=startCode[i];
        }
        this.checkCode +=equipmentType;
        this.checkCode +=address;
        this.checkCode +=controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            this.checkCode +=dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            this.checkCode +=dataArea[i];
        }
    }

    public byte[] getUdpBytes(){
        //包头 数据域长度 设备类型 地址 控制字 数据域  校验字节
        byte[] udpArr=new byte[startCode.length+dataLength.length+3+dataArea.length+1];
        //包头
        udpArr[0]=startCode[0];
        udpArr[1]=startCode[1];
        //数据域长度
        for (int i = 0; i < 2; i++) {
            udpArr[i+2]=dataLength[i];
        }
        //设备类型
        udpArr[4]=equipmentType;
        //地址
        udpArr[5]=address;
        //控制字
        udpArr[6]=controlWord;
        //数据域
        for (int i = 0; i < dataArea.length; i++) {
            udpArr[i+7]=dataArea[i];
        }
        //校验和
        udpArr[udpArr.length-1]=checkCode;
        return udpArr;
    }

    public abstract void setControlWord();
    public abstract void setDataLength();
    public abstract void setDataArea();
}
