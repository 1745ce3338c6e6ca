/*
 * Assembles outgoing binary frames: each subclass supplies a frame type, a packet type, its
 * content bytes and a length encoding, and inite calls these in a fixed order before computing a
 * CRC16 over the result. The 17-byte identifier comes from stored settings or, when that is empty,
 * from a synthesized pattern. getUdpBytes lays out the sync word, length, identifier, the type and
 * number bytes, content, checksum and end byte. The static HeartCmid is shared by all instances
 * and rewritten by every inite.
 */
package com.syraria.shangraoAgreement;

import android.text.TextUtils;

import com.syraria.BaseAgreementInfoVerify;
import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class CqI1Base extends ShangRaoI1BaseAgreement implements Serializable {
    protected byte[] sync = new byte[2];
    protected byte[] packetLength = new byte[2];
    public byte[] cmdId = new byte[17];
    protected byte frameType = 0;
    protected byte packetType = 0;
    public byte frameNo = 0;
    protected byte[] crc16 = new byte[2];
    protected byte end = (byte) 0x96;

    protected byte[] packetContent;
    public static  String HeartCmid="";

    @Override
    public void inite() {
        //同步字
        sync[0] = (byte) 0xA5;
        sync[1] = 0x5A;
        // This order is required because setPacketLength reads packetContent and getCheckCode
        // reads everything set before it. frameNo and subclass fields must be set before inite,
        // because later changes are not covered by the checksum.
        setFrameType();
        setPacketType();
        setCmid();
        setPacketContent();
        setPacketLength();
        getCheckCode();
    }

    protected abstract void setPacketContent();

    protected void setCmid() {
        //当前心跳的ID
        HeartCmid = "V020032HBTEST0002";
        // The built-in default is kept unless one of the two checks holds; the image branch falls
        // back to a fixed prefix plus the stored terminal code.
        if (BaseAgreementInfoVerify.isContainImage()) {
            String terminalCode = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "000000");
            HeartCmid = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M000000PV" + terminalCode);
        } else if (BaseAgreementInfoVerify.isContainIce()) {
            HeartCmid = (String) SPUtils.get(UdpApplication.getContext(), "ICEONLINE_ID", "V020032HBTEST0002");
        }

        // An empty or null result is synthesized instead: '1','1','M' at 0-2, '0' at 3-10, and six
        // more bytes at 11-16 from the loop below.
        if (TextUtils.isEmpty(HeartCmid)) {
            cmdId[0] = '1';
            cmdId[1] = '1';
            cmdId[2] = 'M';
            // cmdId.length - 9 is 8, so i runs from 0 to 7 and fills indices 3 to 10.
            for (int i = 0; i < cmdId.length - 9; i++) {
                cmdId[3 + i] = '0';
            }
            while (true) {
                String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // A value of "1" counts as not ready: the thread sleeps 20 ms and asks again,
                // blocking until a different value arrives.
                if (imie.equals("1")) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // On interrupt the flag is restored and the loop ends, leaving bytes 11-16
                        // unchanged.
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(imie)) {
                        cmdId[11] = 'T';
                        cmdId[12] = 'L';
                        cmdId[13] = 'K';
                        // Takes the value's last three characters, so a value ending in 789 puts
                        // '7','8','9' at 14-16.
                        cmdId[14] = (byte) imie.charAt(imie.length() - 3);
                        cmdId[15] = (byte) imie.charAt(imie.length() - 2);
                        cmdId[16] = (byte) imie.charAt(imie.length() - 1);
                    } else {
                        cmdId[11] = 'w';
                        cmdId[12] = 'z';
                        cmdId[13] = '1';
                        cmdId[14] = '2';
                        cmdId[15] = '3';
                        cmdId[16] = '4';
                    }
                    break;
                }
            }
        } else {
            // Positions past the string's length keep their earlier bytes, and the string must be
            // at most 17 characters.
            for (int i = 0; i < HeartCmid.length(); i++) {
                cmdId[i] = (byte) HeartCmid.charAt(i);
            }
        }


    }

    /**
     * Fills and returns this instance's cmdId using only the ONLINE_ID setting, never the
     * ICEONLINE_ID branch, and leaves HeartCmid untouched.
     */
    public byte[] getCmdId() {
        String terminalCode = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "000000");
        String zoneCode = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M000000PV" + terminalCode);

        if (TextUtils.isEmpty(zoneCode)) {
            cmdId[0] = '1';
            cmdId[1] = '1';
            cmdId[2] = 'M';
            for (int i = 0; i < cmdId.length - 9; i++) {
                cmdId[3 + i] = '0';
            }
            while (true) {
                String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (imie.equals("1")) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(imie)) {
                        cmdId[11] = 'T';
                        cmdId[12] = 'L';
                        cmdId[13] = 'K';
                        cmdId[14] = (byte) imie.charAt(imie.length() - 3);
                        cmdId[15] = (byte) imie.charAt(imie.length() - 2);
                        cmdId[16] = (byte) imie.charAt(imie.length() - 1);
                    } else {
                        cmdId[11] = 'w';
                        cmdId[12] = 'z';
                        cmdId[13] = '1';
                        cmdId[14] = '2';
                        cmdId[15] = '3';
                        cmdId[16] = '4';
                    }
                    break;
                }
            }
        } else {
            for (int j = 0; j < zoneCode.length(); j++) {
                cmdId[j] = (byte) zoneCode.charAt(j);
            }
        }
        return cmdId;
    }

    public abstract void setFrameType();


    public abstract void setPacketType();

    public void setFrameNo(byte s) {
        this.frameNo = s;
    }

    public abstract void setPacketLength();

    @Override
    public void getCheckCode() {
        // The CRC input is everything between the sync word and the checksum: length at 0-1,
        // identifier at 2-18, frame type, packet type and frame number at 19-21, and content from
        // 22. A 38-byte content gives 60 bytes.
        byte[] buf = new byte[22 + packetContent.length];
        buf[0] = packetLength[0];
        buf[1] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            buf[i + 2] = cmdId[i];
        }
        buf[19] = frameType;
        buf[20] = packetType;
        buf[21] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            buf[i + 22] = packetContent[i];
        }
        int checkCode = CRC16.calcCrc16(buf);
        // Unlike packetLength, these two bytes keep the order getByteMessageLen returns.
        crc16 = DataCategoryTransformUtils.getByteMessageLen(checkCode);
    }

    @Override
    public byte[] getUdpBytes() {
        // 24 header bytes precede the content and 3 follow it, so a 38-byte content yields 65
        // bytes. packetContent is null until inite runs.
        byte[] datas = new byte[27 + packetContent.length];
        datas[0] = sync[0];
        datas[1] = sync[1];
        datas[2] = packetLength[0];
        datas[3] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            datas[i + 4] = cmdId[i];
        }
        datas[21] = frameType;
        datas[22] = packetType;
        datas[23] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            datas[i + 24] = packetContent[i];
        }
        datas[datas.length - 3] = crc16[0];
        datas[datas.length - 2] = crc16[1];
        datas[datas.length - 1] = end;
        return datas;
    }
}
