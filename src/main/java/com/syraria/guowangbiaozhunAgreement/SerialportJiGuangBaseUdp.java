/*
 * Frames a 13-byte serial command. Subclasses set the control word, data area and length through
 * hooks, then inite adds start code 0xFF 0xFE, an XOR check byte and end code 0x0D 0x0A, and
 * getUdpBytes lays them out. inite must run before getUdpBytes, or the start and end codes are
 * zero.
 */
package com.syraria.guowangbiaozhunAgreement;

import java.io.Serializable;

/**
 * 串口数据-极光
 */
public abstract class SerialportJiGuangBaseUdp implements Serializable {
    protected byte[] startCode=new byte[2];//起始0xFF 0xFE
    protected byte equipmentType=(byte)0X02;//设备种类 01：红外热像仪4颗白光可见光激光补光 02：5颗白光可见光激光补光 03：5颗白光可见光无补光 04：4颗红外热像仪可见光激光补光
    protected byte controlWord=(byte)0X00;//控制字
    protected byte dataLength=(byte)0X08;//数据长度都固定为8
    protected byte address=(byte)0X01;//总是0x01不需要修改
    protected byte[] dataArea=new byte[3];//数据区
    protected byte BaoJing=(byte)0X00;//报警数据正常值固定为0
    protected byte checkCode=(byte)0X00;//校验码
    protected byte YuLiu=(byte)0X00;//预留固定为0
    protected byte[] endCode=new byte[2];//结束位

    public void inite(){
        startCode[0]=(byte) 0xFF;
        startCode[1]=(byte) 0xFE;
        setControlWord();
        setDataArea();
        setDataLength();
        // The check byte is computed after the hooks, so it covers the values they just set.
        getCheckCode();
        endCode[0]=(byte)0X0D;
        endCode[1]=(byte)0X0A;
    }
    private void getCheckCode(){
        // XOR of every byte between the start code and the check byte. With the defaults, 0x08 ^
        // 0x01 and the rest zero gives 0x09.
        checkCode=(byte)( dataLength ^ address ^ controlWord ^ dataArea[0] ^ dataArea[1] ^ dataArea[2] ^ BaoJing ^ YuLiu);
    }
    public byte[] getUdpBytes(){
        byte[] bytesMain=new byte[13];
        bytesMain[0]=startCode[0];
        bytesMain[1]= startCode[1];
        bytesMain[2]=dataLength;
        bytesMain[3]=address;
        bytesMain[4]=controlWord;
        bytesMain[5]= dataArea[0];
        bytesMain[6]= dataArea[1];
        bytesMain[7]= dataArea[2];
        // The alarm byte comes before the reserved byte, and the check byte follows at index 10.
        bytesMain[8]= BaoJing;
        bytesMain[9]= YuLiu;
        bytesMain[10]= checkCode;
        bytesMain[11]= endCode[0];
        bytesMain[12]= endCode[1];
        return bytesMain;
    }

    public abstract void setDataLength();

    public abstract void setControlWord();
    public abstract void setDataArea();
}
