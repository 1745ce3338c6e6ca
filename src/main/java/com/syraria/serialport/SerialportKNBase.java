/*
 * Builds a serial command frame of start byte, two length bytes, two control-word bytes, a data
 * area, a two-byte CRC and an end byte. Subclasses fill in the control word, data area and length.
 * inite() runs those steps and then the CRC, and getBytes() assembles the array.
 */
package com.syraria.serialport;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public abstract class SerialportKNBase implements Serializable {
    public byte startCode = (byte) 0x7A;//报文头, 1byte
    protected byte[] dataLength = new byte[2];//数据长度, 2byte
    protected byte[] controlWord = new byte[2];//控制字, 2byte
    protected byte[] dataArea ;//数据区
    protected byte[] checkCode = new byte[2];//校验码, 2byte
    protected byte endCode = (byte) 0x69;//报文尾, 1byte

    /**
     * The data area comes before the length and the CRC because both are computed from it.
     */
    public void inite(){
        setControlWord();
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    /**
     * The CRC covers the start byte, length, control word and data, but not the trailer: with one
     * data byte, that is 6 of the 9 frame bytes.
     */
    private void getCheckCode(){
        byte[] crcDataTemp;
        int length = dataArea.length + 5;
        crcDataTemp = new byte[length];
        crcDataTemp[0] = startCode;
        crcDataTemp[1] = dataLength[0];
        crcDataTemp[2] = dataLength[1];
        crcDataTemp[3] = controlWord[0];
        crcDataTemp[4] = controlWord[1];
        for (int i= 0; i<dataArea.length; i++){
            crcDataTemp[i+5] = dataArea[i];
        }
        checkCode = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcDataTemp));
    }

    public byte[] getBytes(){
        // The frame is the data length plus 8 fixed bytes. dataArea is null until inite() has run.
        byte[] back = new byte[dataArea.length +8];
        back[0] = startCode;
        back[1] = dataLength[0];
        back[2] = dataLength[1];
        back[3] = controlWord[0];
        back[4] = controlWord[1];
        for (int i=0; i<dataArea.length; i++){
            back[i+5] = dataArea[i];
        }
        back[back.length - 3] = checkCode[0];
        back[back.length -2] = checkCode[1];
        back[back.length -1] = endCode;
        return back;
    }

    public abstract void setDataLength();
    public abstract void setControlWord();
    public abstract void setDataArea();

}
