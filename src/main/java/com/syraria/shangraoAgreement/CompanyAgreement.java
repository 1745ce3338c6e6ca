/*
 * Frames a UDP message as start byte 0x68, a six-byte terminal code, a control word, two length
 * bytes, the data area, a checksum and end byte 0x16. inite() first settles the terminal code,
 * using the saved "TerminalCodeKey" setting or, failing that, PhoneUtil's identifier. It then
 * calls the subclass hooks for control word, data area and length, and finally computes the
 * checksum, so getUdpBytes() is only complete after inite(). terminalCodeString is static, so the
 * latest inite() in the process sets it for every instance.
 */
package com.syraria.shangraoAgreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class CompanyAgreement extends ShangRaoI1BaseAgreement implements Serializable {
    /*起始码 ‘h’ (0x68)*/
    protected byte startCode = (byte)0x68;
    /*6 Byte 终端标识码*/
    protected byte[] terminalCode=new byte[]{(byte)0x77,0x7a,0x31,0x32,0x33,0x34};
    /*一字节 控制字*/
    protected byte controlWord = 0x00;
    /*二字节  数据长度*/
    protected byte[] dataLength = new byte[2];
    /*变长度 缓冲区*/
    protected byte[] dataArea;
    /*一个字节 校验码 CS 是起始码之后各字节的标准加法求和 取反*/
    protected byte checkCode = 0x00;
    /*一个字节 0x16 包尾*/
    protected byte endCode = 0x16;
    /*终端标识码字符串*/
    public static String terminalCodeString = "";

    /**
     * 初始化数据
     */
    @Override
    public void inite() {
        String code = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "");

        if (TextUtils.isEmpty(code)) {
            // Polls every 20 ms with no limit while PhoneUtil returns "1", so inite() blocks its
            // calling thread until another value arrives or it is interrupted.
            while (true) {
                String imei = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!imei.equals("1")) {
                    // An identifier shorter than three characters keeps the default terminal code.
                    if (imei.length() < 3) {
                        // Rebuilds terminalCodeString from the unchanged default bytes, so the
                        // string and the array stay in step.
                        terminalCodeString = new String(terminalCode);
                        break;
                    }
                    // "YTH" plus the identifier's last three characters gives six characters, for
                    // example "…789" becomes "YTH789".
                    terminalCodeString = "YTH" + imei.substring(imei.length() - 3, imei.length());
                    // A new six-byte array is made, and each character is narrowed to one byte,
                    // which keeps ASCII characters unchanged.
                    terminalCode = new byte[6];
                    for (int i = 0; i < terminalCode.length; i++) {
                        terminalCode[i] = (byte) terminalCodeString.charAt(i);
                    }
                    break;
                } else {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag that sleep cleared and stops waiting.
                        // terminalCode keeps its current bytes and terminalCodeString keeps its
                        // previous value.
                        Thread.currentThread().interrupt();
                        break;
                    }

                }
            }
        } else {
            // Exactly six characters of the stored code are copied, so it must be at least six
            // long. Extra characters are left out of the bytes but stay in terminalCodeString.
            terminalCode = new byte[6];
            for (int i = 0; i < terminalCode.length; i++) {
                terminalCode[i] = (byte) code.charAt(i);
            }
            terminalCodeString = code;
        }
        setControlWord();
        // The data area is built before the length and checksum because both of them read
        // dataArea.
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    /**
     * 设置终端标识码
     */
    public abstract void setTerminalCode();

    /**
     * 设置控制字
     */
    public abstract void setControlWord();

    /**
     * 设置数据长度
     */
    public abstract void setDataLength();

    /**
     * 设置数据内容
     */
    public abstract void setDataArea();

    /**
     * 计算校验码
     */
    @Override
    public void getCheckCode() {
        // Sums the terminal code, control word, both length bytes and the data area with byte
        // wraparound, then inverts every bit; the start byte is not included. For example, a sum
        // of 0x10 (mod 256) stores 0xEF.
        checkCode = 0x00;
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
        checkCode = (byte)~checkCode;
    }

    /**
     * udp发送的内容
     */
    @Override
    public byte[] getUdpBytes() {
        // 12 fixed bytes plus the data area: start, six terminal code bytes, control word, two
        // length bytes, checksum and end. With no data, the frame is 12 bytes.
        int msgLenght = (1 + terminalCode.length + 1 + dataLength.length + dataArea.length + 1 + 1);
        byte[] udpBytes = new byte[msgLenght];
        udpBytes[0] = startCode;
        for (int i = 0; i < terminalCode.length; i++) {
            udpBytes[i + 1] = terminalCode[i];
        }
        udpBytes[terminalCode.length + 1] = controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            udpBytes[i + terminalCode.length + 2] = dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            // With a six-byte terminal code, the control word sits at 7, the length at 8 and 9,
            // and the data starts at 10.
            udpBytes[i + dataLength.length + terminalCode.length + 2] = dataArea[i];
        }
        // The checksum and end byte always take the last two positions, whatever the data length.
        udpBytes[msgLenght - 2] = checkCode;
        udpBytes[msgLenght - 1] = endCode;
        return udpBytes;
    }
}
