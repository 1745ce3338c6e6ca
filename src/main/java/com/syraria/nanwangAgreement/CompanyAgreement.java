/*
 * Builds one outgoing UDP frame: start byte, terminal code, control word, length bytes, data area,
 * checksum, end byte. inite resolves the terminal code, lets the subclass fill control word, data
 * area and length, then computes the checksum. getUdpBytes lays the fields out in frame order.
 */
package com.syraria.nanwangAgreement;

import android.text.TextUtils;

import com.syraria.agreementService.BaseAgreement;
import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class CompanyAgreement extends BaseAgreement implements Serializable {
    protected  byte startCode = 0x68;
    protected  byte[] terminalCode = new byte[]{0x77,0x7A,0x31,0x32,0x33,0x34};
    /**
     * Static, so every instance shares the last resolved code; if inite is interrupted it keeps
     * its previous value.
     */
    public static String terminalCodeString = "";
    protected  byte controlWord = 0x00;

    protected  byte[] dataLength = new byte[2];

    protected byte[] dataArea;

    protected  byte checkCode = 0x00;

    protected  byte endCode = 0x16;

    @Override
    public  void inite(){
        String codeName = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey" , "");
        if (TextUtils.isEmpty(codeName)){
            //初始化设备ID
            while (true){
                String IMIEName = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!IMIEName.equals("1")){
                    // An IMIE shorter than three characters keeps the default terminal code.
                    if (IMIEName.length() < 3) {
                        terminalCodeString = new String(terminalCode);
                        break;
                    }
                    // Example: an IMIE ending in 789 gives YTH789, and each of the six chars is
                    // cast to one byte.
                    String phoneId = "YTH" + IMIEName.substring(IMIEName.length() - 3,IMIEName.length());
                    terminalCode = new byte[6];
                    for (int i = 0; i < 6; i++) {
                        terminalCode[i] = (byte) phoneId.charAt(i);
                    }
                    terminalCodeString = phoneId;
                    break;
                }else{
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag and stops polling, leaving the default
                        // terminal code in place.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }else{
            // Only the first six characters are used; a shorter stored code makes charAt throw.
            terminalCode = new byte[6];
            for (int i = 0; i < 6; i++) {
                terminalCode[i] = (byte) codeName.charAt(i);
            }
            terminalCodeString = codeName;
        }

        // Order matters: subclasses may derive the length from the data area, and the checksum
        // covers all three plus the terminal code.
        setControlWord();
        setDataArea();
        setDataLength();
        getCheckCode();
    }

    @Override
    public  void getCheckCode(){
        checkCode = 0x00;
        for (int i = 0; i < terminalCode.length; i++) {
            checkCode += terminalCode[i];
        }
        checkCode += controlWord ;
        for (int i = 0; i < dataLength.length; i++) {
            checkCode += dataLength[i] ;
        }
        for (int i = 0; i < dataArea.length; i++) {
            checkCode += dataArea[i] ;
        }
        // The sum wraps within a byte and is then inverted. For example, a total of 0x105 keeps
        // 0x05 and stores 0xFA. Start and end codes are not included.
        checkCode = (byte) ~checkCode;
    }

    @Override
    public  byte[] getUdpBytes(){
        // Example: a six-byte code, two length bytes and three data bytes give 1 + 6 + 1 + 2 + 3 +
        // 1 + 1 = 15 bytes.
        byte[] messages = new byte[1 + terminalCode.length + 1 + dataLength.length + dataArea.length  + 1 + 1];
        messages[0] = startCode;
        for (int i = 0; i < terminalCode.length; i++) {
            messages[i + 1] = terminalCode[i];
        }
        messages[terminalCode.length + 1] = controlWord;
        for (int i = 0; i < dataLength.length; i++) {
            messages[i + terminalCode.length + 1 + 1] = dataLength[i];
        }
        for (int i = 0; i < dataArea.length; i++) {
            messages[i + terminalCode.length + dataLength.length + 1 + 1] = dataArea[i];
        }
        // The checksum is not recomputed here, so fields changed after inite need the setters and
        // getCheckCode again.
        messages[messages.length - 2] = checkCode;
        messages[messages.length - 1] = endCode;
        return messages;
    }

    public abstract void setControlWord();
    public abstract void setDataArea();
    public abstract void setDataLength();
    public abstract void setTerminalCode();

}
