/*
 * Base for outgoing UDP frames built as start byte, six-byte terminal code, control word, length
 * bytes, data area, check byte and end byte. Subclasses fill in the control word, data area and
 * length through abstract hooks. inite must run before getUdpBytes: it settles the terminal code,
 * calls the hooks in a fixed order, and computes the check byte over the finished fields.
 */
package com.syraria.model;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class BaseUdp implements Serializable{
    protected byte startCode = 0x68;
    /**
     * Default six-byte terminal code, kept only until inite replaces it with a stored or derived
     * code.
     */
    protected byte[] terminalCode = {0x77,0x7a,0x31,0x32,0x33,0x34};
    protected byte controlWord = 0x00;
    protected byte[] dataLength = new byte[2];
    protected byte[] dataArea;
    protected byte checkCode = 0x00;
    protected byte endCode = 0x16;

    /**
     * Static, so every instance shares it and the most recent inite call decides its value.
     */
    public static String terminalCodeString="";
    public void inite(){
        String terminalCodeSp= (String) SPUtils.get(UdpApplication.getContext(),"TerminalCodeKey","");
        // When no code is stored yet, one is derived and saved. For an IMEI ending in 789 the code
        // becomes YTH789, and because it is saved under TerminalCodeKey, later calls take the else
        // branch.
        if (TextUtils.isEmpty(terminalCodeSp)){
            // Blocks the calling thread, polling every 20 ms until the IMEI lookup returns
            // something other than "1" or the thread is interrupted.
            while (true){
                String imie= PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!imie.equals("1")) {
                    // An IMEI shorter than three characters keeps the default terminal code.
                    if (imie.length() < 3) {
                        terminalCodeString = new String(terminalCode);
                        break;
                    }
                    String lastThreemie = imie.substring(imie.length() - 3, imie.length());
                    String s = "YTH" + lastThreemie;
                    terminalCode = new byte[6];
                    for (int y = 0; y < 6; y++) {
                        terminalCode[y] = (byte) s.charAt(y);
                    }
                    terminalCodeString = s;
                    SPUtils.put(UdpApplication.getContext(),"TerminalCodeKey",terminalCodeString);
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }else{
            terminalCode = new byte[6];
            for (int y = 0; y < 6; y++) {
                terminalCode[y] = (byte) terminalCodeSp.charAt(y);
            }
            terminalCodeString=terminalCodeSp;
        }


        setControlWord();

        // setDataArea must run before setDataLength, because a subclass may size the length bytes
        // from dataArea.length.
        setDataArea();
        setDataLength();
        // Runs last because the check byte covers the terminal code, control word, length bytes
        // and data area, which must all be final by then.
        getCheckCode();
    }


    //设置终端识别码
    public abstract void setTerminalCode();
    //设置控制字
    public abstract void setControlWord();
    //设置数据长度
    public abstract void setDataLength();

    //设置数据区
    public abstract void setDataArea();

    //获取校验码
    private void getCheckCode(){
        // Byte addition wraps modulo 256, and XOR with all ones then flips every bit. For example,
        // bytes summing to 0x1F3 leave 0xF3, which becomes 0x0C.
        checkCode=0x00;
        for (int i = 0; i <terminalCode.length ; i++) {
            checkCode+=terminalCode[i];
        }
        checkCode+=controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            checkCode+=dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            checkCode+=dataArea[i];
        }
        checkCode=(byte) (checkCode^0xffffffff);
    }

    //获取最后的udp字节数组
    public byte[] getUdpBytes() {

        // The 4 extra bytes are the start byte, control word, check byte and end byte. With a
        // 2-byte length and a 10-byte data area the frame is 6+2+10+4 = 22 bytes.
        int lenght=terminalCode.length+dataLength.length+dataArea.length+4;
        byte[] data =new byte[lenght];

        data[0]=startCode;

        for (int i = 0; i <terminalCode.length ; i++) {
            data[i+1]=terminalCode[i];
        }

        // With a six-byte terminal code the control word sits at offset 7, the length bytes at 8
        // and 9, and the data area from offset 10.
        data[terminalCode.length+1]=controlWord;

        for (int i = 0; i < dataLength.length; i++) {
            data[i+terminalCode.length+2]=dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            data[i+dataLength.length+terminalCode.length+2]=dataArea[i];
        }
        // Writes the check byte stored by inite without recomputing it, so fields changed after
        // inite leave it stale.
        data[data.length-2]=checkCode;

        data[data.length-1]=endCode;

        return data;

    }

}
