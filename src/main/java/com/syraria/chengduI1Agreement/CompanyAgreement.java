/*
 * Base for frames laid out as start code 0x68, six-byte terminal code, control word, two-byte data
 * length, data area, check byte and end code 0x16. inite first resolves the terminal code from
 * storage or from the device IMEI. It then calls the subclass hooks for control word, data area
 * and data length, and computes the check byte last because that byte covers all three.
 * getUdpBytes only copies the fields, so it must be called after inite.
 */
package com.syraria.chengduI1Agreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class CompanyAgreement extends ShangRaoI1BaseAgreement implements Serializable {
    /**
     * 起始符
     */
    protected byte startCode = 0x68;
    /**
     * 终端代码
     */
    protected byte[] terminalCode = {0x77, 0x7A, 0x31, 0x32, 0x33, 0x34};
    /**
     * 控制字
     */
    protected byte controlWord = 0x00;
    /**
     * 数据长度
     */
    protected byte[] dataLength = new byte[2];
    /**
     * 数据区
     */
    protected byte[] dataArea;
    /**
     * 检验码
     */
    protected byte checkCode = 0x00;
    /**
     * 结束符
     */
    protected byte endCode = 0x16;

    /**
     * A stored TerminalCodeKey value is copied one character per byte for exactly six characters,
     * so it must be at least six characters long. The IMEI path builds "KYN" plus the last three
     * IMEI characters; an IMEI ending in "789" gives "KYN789". If the wait is interrupted, the
     * default terminalCode stays and terminalCodeString keeps its earlier value.
     */
    @Override
    public void inite() {
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "");
        if (TextUtils.isEmpty(onlineId)) {
            // Blocks the calling thread, polling every 20 ms while the IMEI lookup returns "1". An
            // interrupt ends the wait and keeps the interrupt flag set.
            while (true) {
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!phoneIMIE.equals("1")) {
                    // An IMEI shorter than three characters keeps the default terminal code.
                    if (phoneIMIE.length() < 3) {
                        terminalCodeString = new String(terminalCode);
                        break;
                    }
                    String id = "KYN" + phoneIMIE.substring(phoneIMIE.length() - 3, phoneIMIE.length());

                    terminalCode = new byte[6];
                    for (int i = 0; i < 6; i++) {
                        terminalCode[i] = (byte) id.charAt(i);
                    }
                    terminalCodeString = id;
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
        } else {
            terminalCode = new byte[6];
            for (int i = 0; i < 6; i++) {
                terminalCode[i] = (byte) onlineId.charAt(i);
            }
            terminalCodeString = onlineId;
        }

        setControlWord();
        setDataArea();

        setDataLength();
        getCheckCode();
    }

    /**
     * Static, so the last resolved code is shared by every instance and subclass.
     */
    public static String terminalCodeString = "";

    public abstract void setTerminalCode();

    public abstract void setControlWord();

    public abstract void setDataArea();

    public abstract void setDataLength();

    /**
     * Adds the terminal code, control word, length and data bytes into one byte, letting it wrap,
     * and then takes the bitwise complement. The start and end codes are left out. For example, a
     * sum that wraps to 0x10 gives a check byte of 0xEF.
     */
    @Override
    public void getCheckCode() {
        checkCode = 0;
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
        checkCode = (byte) (~checkCode);
    }


    public CompanyAgreement() {
    }

    /**
     * The 4 extra bytes are the start code, control word, check byte and end code. With a 2-byte
     * length and a 3-byte data area, the frame has 4 + 6 + 2 + 3 = 15 bytes: data starts at index
     * 9, the check byte is at 13 and the end code at 14.
     */
    @Override
    public byte[] getUdpBytes() {
        int length = 4 + terminalCode.length + dataLength.length + dataArea.length;
        byte[] sendData = new byte[length];
        sendData[0] = startCode;
        for (int i = 0; i < terminalCode.length; i++) {
            sendData[1 + i] = terminalCode[i];
        }
        sendData[terminalCode.length + 1] = controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            sendData[terminalCode.length + 2 + i] = dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            sendData[terminalCode.length + 2 + dataLength.length + i] = dataArea[i];
        }

        // These are placed from the end, so the data area must have been set when the length was
        // counted.
        sendData[length - 2] = checkCode;
        sendData[length - 1] = endCode;
        return sendData;
    }

}
