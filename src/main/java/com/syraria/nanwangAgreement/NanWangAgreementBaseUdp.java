/*
 * Frames every message. inite() resolves the terminal code, calls the subclass hooks for control
 * word, data area and length in a fixed order, then computes the checksum. getUdpBytes() then lays
 * all fields out as one byte array. The terminal code text lives in a static field shared by all
 * instances and by getId(), which resolves it from a different preference key without building a
 * message.
 */
package com.syraria.nanwangAgreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

/**
 * 南网协议报文基类
 */
public abstract class NanWangAgreementBaseUdp implements Serializable {
    /**
     * Terminal code text shared across all instances; inite() and getId() set it when they resolve
     * a code.
     */
    public static String TerminalCodeString = "";

    protected byte startCode = 0x68;//起始码
    /**
     * Default 6-byte code, kept when the IMEI is shorter than 3 characters or the wait for it is
     * interrupted.
     */
    protected byte[] terminalCode = {0x77, 0x7A, 0x31, 0x32, 0x33, 0x34};//终端识别码
    protected byte controlWord = 0x00;
    protected byte[] dataLength = new byte[2];
    protected byte[] dataArea = new byte[0];
    protected byte checkCode = 0x00;
    protected byte endCode = 0x16;

    public void inite() {
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "NW0001");

        // Only an empty stored id makes the code come from the IMEI.
        if (TextUtils.isEmpty(onlineId)) {
            // 等待获取到有效的IMEI后，由其末三位生成终端识别码
            while (true) {
                String mac = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // A result of "1" counts as not yet available and is polled again every 20 ms. The
                // loop therefore blocks the calling thread until a real IMEI arrives or the thread
                // is interrupted.
                if (mac.equals("1")) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and stops waiting, leaving terminalCode as
                        // it was.
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else if (mac.length() < 3) {
                    // An IMEI shorter than 3 characters keeps the default terminal code.
                    TerminalCodeString = new String(this.terminalCode);
                    break;
                } else {
                    // "YTH" plus the last 3 IMEI characters is exactly 6 characters, for example
                    // "YTH789".
                    onlineId = "YTH" + mac.substring(mac.length() - 3, mac.length());
                    this.terminalCode = new byte[6];
                    for (int i = 0; i < this.terminalCode.length; i++) {
                        this.terminalCode[i] = (byte) onlineId.charAt(i);
                    }
                    TerminalCodeString = onlineId;
                    break;
                }
            }

        } else {
            // The stored id needs at least 6 characters, since six charAt calls follow. Each char
            // cast to byte keeps only its low 8 bits.
            this.terminalCode = new byte[6];
            for (int i = 0; i < this.terminalCode.length; i++) {
                this.terminalCode[i] = (byte) onlineId.charAt(i);
            }
            TerminalCodeString = onlineId;
        }
        // Order matters: setDataLength reads dataArea, and getCheckCode reads the control word,
        // length and data, so each step needs the ones before it.
        setControlWord();
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    /**
     * Adds the terminal code, control word, length and data bytes with byte wraparound, leaving
     * out the start and end codes. The XOR then inverts every bit, so a sum of 0x10 becomes 0xEF.
     */
    private void getCheckCode() {
        checkCode = 0;
        for (int index = 0; index < terminalCode.length; index++) {
            checkCode += this.terminalCode[index];
        }
        checkCode += this.controlWord;
        for (int index = 0; index < dataLength.length; index++) {
            checkCode += this.dataLength[index];
        }
        if (dataArea != null) {
            for (int index = 0; index < dataArea.length; index++) {
                checkCode += this.dataArea[index];
            }
        }
        checkCode = (byte) (checkCode ^ 0xFFFFFFFF);
    }

    public abstract void setControlWord();

    public abstract void setDataLength();

    public abstract void setDataArea();

    public abstract void setTerminalCode();

    /**
     * 获取UDP报文字节数据
     */
    public byte[] getUdpBytes() {
        // Frame size is start + terminal code + control word + length + data + checksum + end. A
        // 6-byte code, 2-byte length and 7-byte data give 1+6+1+2+7+1+1 = 19 bytes. Call inite()
        // first, or the checksum stays 0x00 and the data area stays empty.
        byte[] returnData = new byte[1 + terminalCode.length + 1 + dataLength.length + dataArea.length + 1 + 1];

        returnData[0] = startCode;
        for (int index = 0; index < terminalCode.length; index++) {//终端识别码
            returnData[index + 1] = terminalCode[index];
        }
        returnData[1 + terminalCode.length] = controlWord;
        for (int index = 0; index < dataLength.length; index++) {
            returnData[index + 1 + terminalCode.length + 1] = dataLength[index];
        }
        for (int index = 0; index < dataArea.length; index++) {
            returnData[index + 1 + terminalCode.length + 1 + dataLength.length] = dataArea[index];
        }
        // The checksum and end code are placed from the tail, so their positions move with the
        // data length.
        returnData[returnData.length - 2] = checkCode;
        returnData[returnData.length - 1] = endCode;
        return returnData;
    }


    /**
     * Resolves the terminal code text the same way inite() does, but from the NWTerminalCodeKey
     * preference with its own default. It updates only the static string and returns it.
     */
    public static String getId() {
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "NWTerminalCodeKey", "JR0004");
        byte[] terminalCode;
        if (TextUtils.isEmpty(onlineId)) {
            // 等待获取到有效的IMEI后，由其末三位生成终端识别码
            while (true) {
                String mac = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (mac.equals("1")) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // On interrupt it keeps the flag set and returns whatever code was last
                        // stored.
                        return TerminalCodeString;
                    }
                } else if (mac.length() < 3) {
                    // With a short IMEI this path stores a fixed text code rather than reading the
                    // instance default bytes.
                    TerminalCodeString = "wz1234";
                    break;
                } else {
                    onlineId = "YTH" + mac.substring(mac.length() - 3, mac.length());
                    terminalCode = new byte[6];
                    for (int i = 0; i < terminalCode.length; i++) {
                        terminalCode[i] = (byte) onlineId.charAt(i);
                    }
                    TerminalCodeString = onlineId;

                    break;
                }
            }
        } else {
            terminalCode = new byte[6];
            for (int i = 0; i < terminalCode.length; i++) {
                terminalCode[i] = (byte) onlineId.charAt(i);
            }
            TerminalCodeString = onlineId;
        }
        return TerminalCodeString;
    }
}
