/*
 * Base for CQ device frames laid out as sync A5 5A, 2-byte content length, 17-byte device id,
 * frame type, packet type, frame number, content, 2-byte CRC and end byte 0x96. inite fixes the
 * order: the subclass sets the frame and packet types, then the id is resolved, then the subclass
 * builds the content and its length, and the CRC is computed last. getUdpBytes only assembles the
 * stored fields, so it gives a valid frame only after inite.
 */
package com.syraria.chengduI1Agreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

/**
 * CQ设备I1协议
 */
public abstract class CqI1Base extends ShangRaoI1BaseAgreement implements Serializable {
    /**
     * 同步字
     */
    protected byte[] sync = new byte[2];

    /**
     * 数据域长度
     */
    protected byte[] packetLength = new byte[2];
    /**
     * 设备十七位唯一标识
     */
    public byte[] cmdId = new byte[17];
    /**
     * 帧类型
     */
    protected byte frameType = 0x00;
    /**
     * 信息类型标识
     */
    public byte packetType = 0x00;
    /**
     * 帧次号
     */
    public byte frameNo = 0x00;
    /**
     * 数据域里的数据内容
     */
    protected byte[] packetContent;
    /**
     * 16位校验码
     */
    protected byte[] crc16 = new byte[2];
    /**
     * 帧结束字
     */
    protected byte end = (byte) 0x96;

    /**
     * Content must come before length because setPacketLength reads packetContent.length. The CRC
     * comes last because it covers both.
     */
    @Override
    public void inite() {
        sync[0] = (byte) 0xA5;
        sync[1] = (byte) 0x5A;
        setFrameType();//帧类型
        setPacketType();//帧类型的内容
        setCmid();//长度：17位

        setPacketContent();//内容
        setPacketLength();//长度：2

        getCheckCode();
    }

    protected abstract void setPacketContent();


    /**
     * A stored ONLINE_ID is copied one character per byte. More than 17 characters overruns cmdId,
     * and fewer leave the remaining bytes as they were. Without a stored value, this method blocks
     * until the IMEI lookup stops returning "1".
     */
    protected void setCmid() {
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
        if (TextUtils.isEmpty(onlineId)) {
            // 未保存标识时按 "11M" + "0" + "TLK" + IMEI后三位 拼出
            cmdId[0] = (byte) 49;
            cmdId[1] = (byte) 49;
            cmdId[2] = (byte) 77;
            // cmdId.length - 9 is 8, so indices 3 to 10 become '0'.
            for (int i = 0; i < cmdId.length - 9; i++) {
                cmdId[i + 3] = (byte) '0';
            }

            // Blocks the calling thread, polling every 20 ms while the IMEI lookup returns "1". An
            // interrupt ends the wait and keeps the interrupt flag set.
            while (true) {
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!phoneIMIE.equals("1")) {
                    if (!TextUtils.isEmpty(phoneIMIE)) {
                        // An IMEI ending in "456" gives "11M00000000TLK456", which is 17
                        // characters. A non-empty IMEI shorter than three characters makes charAt
                        // throw.
                        cmdId[11] = (byte) 'T';
                        cmdId[12] = (byte) 'L';
                        cmdId[13] = (byte) 'K';
                        cmdId[14] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 3);
                        cmdId[15] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 2);
                        cmdId[16] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 1);
                    } else {
                        // With an empty IMEI, the last six bytes are the same as
                        // CompanyAgreement's default terminal code.
                        cmdId[11] = 0x77;
                        cmdId[12] = 0x7A;
                        cmdId[13] = 0x31;
                        cmdId[14] = 0x32;
                        cmdId[15] = 0x33;
                        cmdId[16] = 0x34;
                    }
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
            for (int i = 0; i < onlineId.length(); i++) {
                cmdId[i] = (byte) onlineId.charAt(i);
            }
        }
    }

    /**
     * Applies the same rules as setCmid, waiting on the IMEI the same way, and returns the cmdId
     * field itself. Writes to the returned array change this frame's id.
     */
    public byte[] getCmdId() {
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
        if (TextUtils.isEmpty(onlineId)) {
            // 未保存标识时按 "11M" + "0" + "TLK" + IMEI后三位 拼出
            cmdId[0] = (byte) 49;
            cmdId[1] = (byte) 49;
            cmdId[2] = (byte) 77;
            for (int i = 0; i < cmdId.length - 9; i++) {
                cmdId[i + 3] = (byte) '0';
            }

            while (true) {
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!phoneIMIE.equals("1")) {
                    if (!TextUtils.isEmpty(phoneIMIE)) {
                        cmdId[11] = (byte) 'T';
                        cmdId[12] = (byte) 'L';
                        cmdId[13] = (byte) 'K';
                        cmdId[14] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 3);
                        cmdId[15] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 2);
                        cmdId[16] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 1);
                    } else {
                        cmdId[11] = 0x77;
                        cmdId[12] = 0x7A;
                        cmdId[13] = 0x31;
                        cmdId[14] = 0x32;
                        cmdId[15] = 0x33;
                        cmdId[16] = 0x34;
                    }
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
            for (int i = 0; i < onlineId.length(); i++) {
                cmdId[i] = (byte) onlineId.charAt(i);
            }
        }
        return cmdId;
    }

    /**
     * The CRC includes frameNo, so this must be called before inite. A later change is not
     * reflected in the stored crc16.
     */
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }

    //帧类型
    public abstract void setFrameType();

    //帧类型的内容
    public abstract void setPacketType();

    public abstract void setPacketLength();

    public CqI1Base() {
    }

    /**
     * The CRC covers everything from the length field through the content, which is 2 + 17 + 3 =
     * 22 fixed bytes plus the content. Sync, CRC and end byte are excluded.
     */
    @Override
    public void getCheckCode() {

        byte[] crcBytes = new byte[22 + packetContent.length];
        crcBytes[0] = packetLength[0];
        crcBytes[1] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            crcBytes[2 + i] = cmdId[i];
        }
        // Index 19 is 2 length bytes plus 17 id bytes.
        crcBytes[19] = frameType;
        crcBytes[20] = packetType;
        crcBytes[21] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            crcBytes[22 + i] = packetContent[i];
        }
        int crc = CRC16.calcCrc16(crcBytes);
        // The CRC bytes are stored in the order getByteMessageLen returns them. Subclasses reverse
        // that order for packetLength.
        crc16 = DataCategoryTransformUtils.getByteMessageLen(crc);
    }


    @Override
    public byte[] getUdpBytes() {
        // 27 fixed bytes: sync 2, length 2, id 17, three type and number bytes, CRC 2 and end 1. A
        // 1-byte content gives a 28-byte frame: content at 24, CRC at 25-26, end at 27.
        int length = 27 + packetContent.length;
        byte[] sendData = new byte[length];
        sendData[0] = sync[0];
        sendData[1] = sync[1];

        sendData[2] = packetLength[0];
        sendData[3] = packetLength[1];

        for (int i = 0; i < cmdId.length; i++) {
            sendData[4 + i] = cmdId[i];
        }

        sendData[21] = frameType;
        sendData[22] = packetType;
        sendData[23] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            sendData[24 + i] = packetContent[i];
        }

        sendData[length - 3] = crc16[0];
        sendData[length - 2] = crc16[1];

        sendData[length - 1] = end;

        return sendData;
    }

}
