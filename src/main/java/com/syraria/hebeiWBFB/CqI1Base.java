/*
 * Holds the shared frame layout of the Ⅰ-type protocol and assembles a frame in two stages. inite
 * fills the header fields, lets the subclass build packetContent and its length, then computes the
 * CRC. getUdpBytes lays everything out as sync, length, 17-byte node ID, frame type, packet type,
 * frame number, content, CRC and end byte. Subclasses supply only the type codes, the content and
 * the length encoding, and the node ID comes from stored preferences or, failing that, fixed bytes
 * plus the last three IMEI characters.
 */
package com.syraria.hebeiWBFB;

import android.text.TextUtils;

import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

/**
 *  四川Ⅰ型协议
 */
public abstract class CqI1Base extends ShangRaoI1BaseAgreement implements Serializable{

    protected byte[] sync = new byte[2];  //同步头，A5 5A
    protected byte[] packetLength = new byte[2]; //包长度
    public byte[] cmdId = new byte[17]; //通信节点标识
    protected byte frameType = 0; //帧类型
    protected byte packetType = 0;
    public byte frameNo = 0;
    protected byte[] crc16 = new byte[2]; //验证和
    protected byte end = (byte) 0x96; //结束符，96
    /**
     * Null until setPacketContent runs, so getCheckCode and getUdpBytes need inite to have run
     * first.
     */
    protected  byte[] packetContent; //包内容

    public CqI1Base(){

    }

    /**
     * Order matters: content must exist before setPacketLength reads its length, and the CRC comes
     * last because it covers length, ID, types and content. frameNo is not set here, so setFrameNo
     * has to be called before inite for the CRC to include it.
     */
    public void inite(){
        sync[0] = -91;
        sync[1] = 90;
        setFrameType();
        setPacketType();
        setCmid();
        setPacketContent();
        setPacketLength();
        getCheckCode();
    }

    /**
     * 无设备id或设备id为空时，使用默认值
     */
    protected void setCmid(){
        String currentUserId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
        if (TextUtils.isEmpty(currentUserId)){
            cmdId[0] = 0x31;
            cmdId[1] = 0x31;
            cmdId[2] = 0x4D;
            // cmdId.length minus 9 is 8, so bytes 3 through 10 get the fixed fill and bytes 11 to
            // 16 are left for the IMEI suffix.
            for (int i = 0  ; i < cmdId.length - 9 ; i ++){
                cmdId[i + 3] = 0x30;
            }

            // Polls every 20 ms until the IMEI lookup returns something other than "1". An
            // interrupt restores the interrupt flag and stops polling.
            while (true){
                String imei = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!imei.equals("1")) {
                    // A non-empty IMEI needs at least three characters here; an empty one selects
                    // the fixed six-byte suffix instead.
                    if (!TextUtils.isEmpty(imei)) {
                        //取IMEI后三位
                        cmdId[11] = 0x54;
                        cmdId[12] = 0x4C;
                        cmdId[13] = 0x4B;
                        cmdId[14] = (byte) imei.charAt(imei.length() - 3);
                        cmdId[15] = (byte) imei.charAt(imei.length() - 2);
                        cmdId[16] = (byte) imei.charAt(imei.length() - 1);
                    } else {
                        cmdId[11] = 0x77;
                        cmdId[12] = 0x7A;
                        cmdId[13] = 0x31;
                        cmdId[14] = 0x32;
                        cmdId[15] = 0x33;
                        cmdId[16] = 0x34;
                    }
                    break;
                }else {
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
            // Each character is cast to a byte, keeping its low 8 bits; an ID longer than 17
            // characters throws, and a shorter one leaves the later bytes as they were.
            for (int i = 0 ; i < currentUserId.length() ; i ++){
                cmdId[i] = (byte) currentUserId.charAt(i);
            }
        }
    }

    /**
     * Same fill as setCmid, but reads a different preference key whose default is built from the
     * stored terminal code, so the IMEI branch runs only when an empty string was stored. It
     * overwrites and returns the cmdId field itself.
     */
    public byte[] getCmdId(){
        String TerminalCodeVlue = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "000000");

        //当前设备id
        String currentUserId = (String) SPUtils.get(UdpApplication.getContext(),  Constant.SICHUAN_TERMINALCODE_KEY, "11M" + "000000" +"PV"+ TerminalCodeVlue);
        if (TextUtils.isEmpty(currentUserId)){
            cmdId[0] = 0x31;
            cmdId[1] = 0x31;
            cmdId[2] = 0x4D;
            for (int i = 0  ; i < cmdId.length - 9 ; i ++){
                cmdId[i + 3] = 0x30;
            }

            while (true){
                String imei = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!imei.equals("1")) {
                    if (!TextUtils.isEmpty(imei)) {
                        //取IMEI后三位
                        cmdId[11] = 0x54;
                        cmdId[12] = 0x4C;
                        cmdId[13] = 0x4B;
                        cmdId[14] = (byte) imei.charAt(imei.length() - 3);
                        cmdId[15] = (byte) imei.charAt(imei.length() - 2);
                        cmdId[16] = (byte) imei.charAt(imei.length() - 1);
                    } else {
                        cmdId[11] = 0x77;
                        cmdId[12] = 0x7A;
                        cmdId[13] = 0x31;
                        cmdId[14] = 0x32;
                        cmdId[15] = 0x33;
                        cmdId[16] = 0x34;
                    }
                    break;
                }else {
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
            for (int i = 0 ; i < currentUserId.length() ; i ++){
                cmdId[i] = (byte) currentUserId.charAt(i);
            }
        }
        return cmdId;
    }

    public abstract void setFrameType();

    public abstract void setPacketType();

    public void setFrameNo(byte frameNo){
        this.frameNo = frameNo;
    }

    public abstract void setPacketLength();

    protected abstract void setPacketContent();

    public void getCheckCode(){
        // CRC input is the frame without sync, CRC and end byte: 2 length bytes, 17 ID bytes at
        // 2-18, the two types and frame number at 19-21, and content from 22. With 1 content byte
        // the array is 23 bytes.
        byte[] checkCodeInitContent = new byte[22 + packetContent.length];
        checkCodeInitContent[0] = packetLength[0];
        checkCodeInitContent[1] = packetLength[1];
        for (int i = 0 ; i < cmdId.length ; i ++ ){
            checkCodeInitContent[i + 2] = cmdId[i];
        }
        checkCodeInitContent[19] = frameType;
        checkCodeInitContent[20] = packetType;
        checkCodeInitContent[21] = frameNo;
        for (int i =0 ; i < packetContent.length ; i ++){
            checkCodeInitContent[i + 22] = packetContent[i];
        }
        // The CRC bytes are kept in the order returned, unlike the swapped packet length.
        crc16 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(checkCodeInitContent));
    }

    @Override
    public byte[] getUdpBytes(){
        // 27 fixed bytes are 2 sync, 2 length, 17 ID, 3 header, 2 CRC and 1 end, so a 38-byte
        // heartbeat gives a 65-byte frame.
        byte[] initbytes = new byte[27 + packetContent.length];
        initbytes[0] = sync[0];
        initbytes[1] = sync[1];
        initbytes[2] = packetLength[0];
        initbytes[3] = packetLength[1];
        for (int i = 0 ; i < cmdId.length ; i ++ ){
            initbytes[i + 4] = cmdId[i];
        }
        // Header bytes sit at 21-23, right after the ID at 4-20, so content starts at 24.
        initbytes[22 - 1] = frameType;
        initbytes[23 - 1] = packetType;
        initbytes[24 - 1] = frameNo;
        for (int i = 0 ; i < packetContent.length ; i ++){
            initbytes[i + 24] = packetContent[i];
        }
        initbytes[initbytes.length - 3] = crc16[0];
        initbytes[initbytes.length - 2] = crc16[1];
        initbytes[initbytes.length - 1] = end;
        return initbytes;
    }
}
