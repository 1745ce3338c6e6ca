/*
 * Builds a frame made of a start byte, a 6-byte terminal code, a control word, a 2-byte length, a
 * data area, a checksum and an end byte. inite() first resolves the terminal code, either from
 * stored preferences or from the device IMEI. It then calls the subclass hooks for the control
 * word, the data area and the length, and computes the checksum last, because the length and
 * checksum read the data area. getUdpBytes() only copies these prepared fields into one array, so
 * inite() must run first.
 */
package com.syraria.gansuIAgreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

/**
 * 甘肃i1协议
 *
 */
public abstract class CompanyAgreement extends ShangRaoI1BaseAgreement implements Serializable {
    protected byte startCode = (byte) 0x68;//起始帧
    protected byte[] terminalCode = {0x77,0x7A,0x31,0x32,0x33,0x34}; // 装置ID {0x77,0x7A,0x31,0x32,0x33,0x34}->wz1234
    protected byte controlWord = 0x00; //控制字
    protected byte dataLength[] = new byte[2]; // 数据长度
    protected byte dataArea[]; // 数据区
    protected byte checkCode = (byte) 0x00; //校验码
    protected byte endCode = 0x16; //结束帧
    /**
     * Static, so the most recent inite() on any instance sets the value seen by all of them.
     */
    public static String terminalCodeString="";

    @Override
    public void inite() {
        // A stored terminal code takes priority; the IMEI is consulted only when SPUtils returns
        // an empty value.
        String terminalCodeDb = (String) SPUtils.get(UdpApplication.getContext(),"TerminalCodeKey","");
        if (TextUtils.isEmpty(terminalCodeDb)){
            // Polls every 20 ms while PhoneUtil returns "1". An interrupt ends the wait with the
            // current terminalCode and terminalCodeString left unchanged.
            while (true) {
                final String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!phoneIMIE.equals("1")) {
                    // An IMEI shorter than 3 chars keeps the default terminal code.
                    if (phoneIMIE.length() < 3) {
                        terminalCodeString = new String(this.terminalCode);
                        break;
                    }
                    // "YTH" plus the last three IMEI chars gives exactly 6 chars for the 6-byte
                    // field.
                    String terminalCode = "YTH" + phoneIMIE.substring(phoneIMIE.length() - 3, phoneIMIE.length());
                    this.terminalCode = new byte[6];
                    for (int i = 0; i < this.terminalCode.length; i++) {
                        // The cast keeps only the low 8 bits of each char.
                        this.terminalCode[i] = (byte) terminalCode.charAt(i);
                    }
                    terminalCodeString = terminalCode;
                    break;
                } else {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }else {
            // Only the first six stored chars are copied; a stored value shorter than six throws
            // StringIndexOutOfBoundsException.
            this.terminalCode=new byte[6];
            for (int i = 0; i < this.terminalCode.length; i++) {
                this.terminalCode[i] = (byte) terminalCodeDb.charAt(i);
            }
            terminalCodeString = terminalCodeDb;

        }
        // The length and the checksum are derived from the data area, so these calls must stay
        // after setDataArea().
        setControlWord();
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    /**
     * 设置数据区
     */
    public abstract void setDataArea();

    /**
     * 设置控制字
     */
    public abstract void setControlWord();

    /**
     * 设置数据区长度
     */
    public abstract void setDataLength();

    /**
     * 设置装置id
     */
    public abstract void setTerminalCode();


    /**
     * 得到校验码
     */
    @Override
    public void getCheckCode() {
        // Sums the terminal code, control word, length and data bytes with byte wraparound (mod
        // 256), leaving out the start and end bytes, then inverts every bit. Example: a sum of
        // 0x12 yields 0xED.
        checkCode = (byte) 0x00;
        for (int i = 0; i < terminalCode.length; i++) {
            checkCode += terminalCode[i];
        }
        checkCode += controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            checkCode += dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            checkCode += dataArea[i];
        }
        checkCode = (byte) (0xFFFFFFFF ^ checkCode);
    }

    /**
     * 获取udp协议自己所需要的字节数组
     */
    @Override
    public byte[] getUdpBytes() {
        // 1 start + 6 code + 1 control + 2 length + data + 1 checksum + 1 end, so a 3-byte data
        // area gives 14 bytes.
        int returnByteCount = 1 + terminalCode.length + 1 + dataLength.length + dataArea.length + 1 + 1;
        byte[] returnArray = new byte[returnByteCount];
        returnArray[0] = startCode;
        for (int i = 0; i < terminalCode.length; i++) {
            returnArray[i + 1] = terminalCode[i];
        }
        returnArray[terminalCode.length + 1] = controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            returnArray[terminalCode.length + i + 2] = dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            // The data starts at offset 10: start at 0, code at 1–6, control word at 7, length at
            // 8–9.
            returnArray[terminalCode.length + dataLength.length + 2 + i] = dataArea[i];
        }
        returnArray[returnByteCount - 2] = checkCode;
        returnArray[returnByteCount - 1] = endCode;
        return returnArray;
    }
}
