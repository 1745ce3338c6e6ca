/*
 * Builds the frame shared by the Cq messages: sync A5 5A, a 2-byte length, a 17-byte command ID,
 * frame type, packet type, frame number, content, CRC16 and an end byte. The result is then padded
 * to a multiple of 16 and prefixed with a 4-byte header. inite() fixes the order: the type hooks,
 * the command ID, the subclass content, the length from that content, then the CRC over all of
 * these. getUdpBytes() only lays out the prepared fields, so the CRC covers the cmdId and frameNo
 * values present when getCheckCode() ran.
 */
package com.syraria.gansuIAgreement;

import android.text.TextUtils;

import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class CqI1Base extends ShangRaoI1BaseAgreement implements Serializable {
    protected byte[] sync = new byte[2]; //同步标志
    protected byte[] packetLength = new byte[2];//报文长度
    public byte[] cmdId = new byte[17];//命令标识
    protected byte frameType = 0x00;//帧类别
    protected byte packetType = 0x00;//报文类型
    public byte frameNo = 0x00;//帧序号
    protected byte[] crc16 = new byte[2];//crc16 校验码
    /**
     * -106 is the byte 0x96.
     */
    protected byte end = (byte) -106;//结束符
    protected byte[] packetContent;//指令帧内容


    @Override
    public void inite() {
        sync[0] = (byte) 0xA5;
        sync[1] = (byte) 0x5A;
        setFrameType();
        setPacketType();
        setCmid();
        setPacketContent();
        setPacketLength();
        getCheckCode();
    }

    protected void setCmid() {
        // A stored ONLINE_ID wins; the IMEI branch runs only when SPUtils returns an empty value.
        String phone = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "27M00000167822115");
        if (TextUtils.isEmpty(phone)) {
            //不固定的部分
            cmdId[0] = 0x31;
            cmdId[1] = 0x31;
            cmdId[2] = 0x4D;
            //固定为0的部分
            for (int i = 0; i < cmdId.length - 9; i++) {
                cmdId[i + 3] = 0x30;
            }

            // Polls every 20 ms while the IMEI is "1". A non-empty IMEI puts "TLK" plus its last
            // three chars at indexes 11–16, so an IMEI ending in "456" yields a suffix of TLK456.
            // A non-empty IMEI shorter than three chars throws. An interrupt returns with indexes
            // 11–16 untouched.
            while (true) {
                //当为1则重试
                final String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!phoneIMIE.equals("1")) {
                    if (!TextUtils.isEmpty(phoneIMIE)) {
                        cmdId[11] = 0x54; //T;
                        cmdId[12] = 0x4C; //L
                        cmdId[13] = 0x4B; //K;
                        cmdId[14] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 3);
                        cmdId[15] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 2);
                        cmdId[16] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 1);
                    } else {
                        cmdId[11] = 0x77; //w
                        cmdId[12] = 0x7A; //z
                        cmdId[13] = 0x31; //1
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
                        return;
                    }
                }//if

            }//while
        } else {
            // Copies from index 0. More than 17 chars throws ArrayIndexOutOfBoundsException; fewer
            // leaves the remaining bytes as they were.
            for (int i = 0; i < phone.length(); i++) {
                cmdId[i] = (byte) phone.charAt(i);
            }


        }
    }

    /**
     * 终端身份使用默认方式
     * @return cmdId
     */
    public byte[] getCmdId() {
        // Same scheme as setCmid() but keyed on SICHUAN_TERMINALCODE_KEY. It rewrites the shared
        // cmdId field, so calling it after inite() changes the ID that getUdpBytes() sends but not
        // the stored CRC.
        String terminalCodeDb = (String) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_TERMINALCODE_KEY, "");
        if (TextUtils.isEmpty(terminalCodeDb)) {
            //不固定的部分
            cmdId[0] = 0x31;
            cmdId[1] = 0x31;
            cmdId[2] = 0x4D;
            //固定为0的部分
            for (int i = 0; i < cmdId.length - 9; i++) {
                cmdId[i + 3] = 0x30;
            }
            while (true) {
                //当为1则重试
                final String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                if (!phoneIMIE.equals("1")) {
                    if (!TextUtils.isEmpty(phoneIMIE)) {
                        cmdId[11] = 0x54; //T;
                        cmdId[12] = 0x4C; //L
                        cmdId[13] = 0x4B; //K;
                        cmdId[14] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 3);
                        cmdId[15] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 2);
                        cmdId[16] = (byte) phoneIMIE.charAt(phoneIMIE.length() - 1);
                    } else {
                        cmdId[11] = 0x77; //w
                        cmdId[12] = 0x7A; //z
                        cmdId[13] = 0x31; //1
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
                        // Unlike setCmid(), an interrupt breaks out of the loop and still returns
                        // cmdId.
                        break;
                    }
                }//if

            }//while
        } else {
            for (int i = 0; i < terminalCodeDb.length(); i++) {
                cmdId[i] = (byte) terminalCodeDb.charAt(i);
            }

        }
        return this.cmdId;
    }

    public void setFrameNo(byte data){
        this.frameNo=data;
    }

    protected abstract void setPacketContent();

    /**
     * 设置包长度
     */
    public abstract void setPacketLength();

    /**
     * 设置帧类型
     */
    public abstract void setFrameType();

    /**
     * 设置报文类型
     */
    public abstract void setPacketType();

    /**
     * 生成crc16校验码
     */
    @Override
    public void getCheckCode() {
        // The CRC input is the length at 0–1, cmdId at 2–18, frameType at 19, packetType at 20,
        // frameNo at 21, and the content from 22. Sync and the end byte are excluded.
        byte[] crcTmpBytes = new byte[2 + cmdId.length + 1 + 1 + 1 + packetContent.length];
        byte[] tmpBytes2 = packetLength;
        crcTmpBytes[0] = tmpBytes2[0];
        crcTmpBytes[1] = tmpBytes2[1];
        for (int i = 0; i < cmdId.length; i++) {
            crcTmpBytes[i + 2] = cmdId[i];
        }
        crcTmpBytes[crcTmpBytes.length - packetContent.length - 3] = frameType;
        crcTmpBytes[crcTmpBytes.length - packetContent.length - 2] = packetType;
        crcTmpBytes[crcTmpBytes.length - packetContent.length - 1] = frameNo;

        for (int i = 0; i < packetContent.length; i++) {
            // The fixed offset 22 holds only while cmdId is 17 bytes.
            crcTmpBytes[i + 22] = packetContent[i];
        }
        int crcTmpBytesCRC16 = CRC16.calcCrc16(crcTmpBytes);
        // The CRC bytes are kept in getByteMessageLen's order, not swapped as subclasses swap the
        // length.
        crc16 = DataCategoryTransformUtils.getByteMessageLen(crcTmpBytesCRC16);
    }


    /**
     * 获取udp协议自己所需要的字节数组
     */
    @Override
    public byte[] getUdpBytes() {
        // For 1-byte content: 2 + 2 + 17 + 3 + 1 + 2 + 1 = 28.
        int itemCount = sync.length + packetLength.length + cmdId.length + 1 + 1 + 1 + packetContent.length + crc16.length + 1;
        byte[] tmpBytes = new byte[itemCount];
        tmpBytes[0] = sync[0];
        tmpBytes[1] = sync[1];
        tmpBytes[2] = packetLength[0];
        tmpBytes[3] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            tmpBytes[4 + i] = cmdId[i];
        }
        tmpBytes[tmpBytes.length - 1 - packetContent.length - crc16.length - 3] = frameType;
        tmpBytes[tmpBytes.length - 1 - packetContent.length - crc16.length - 2] = packetType;
        tmpBytes[tmpBytes.length - 1 - packetContent.length - crc16.length - 1] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            // The content starts at 24: 2 sync + 2 length + 17 cmdId + 3 type and number bytes.
            tmpBytes[24 + i] = packetContent[i];
        }
        tmpBytes[tmpBytes.length - 3] = crc16[0];
        tmpBytes[tmpBytes.length - 2] = crc16[1];
        tmpBytes[tmpBytes.length - 1] = end;

        byte fillByte[] = null;

        int size = 0;
        //填充位不足的情况
        if ((tmpBytes.length) % 16 != 0) {
            for (int i = 1; i < 17; i++) {
                if ((tmpBytes.length + i) % 16 == 0) {
                    size = i;
                    break;
                }
            }//for end
            fillByte = new byte[size];
            //第一个填充的位为 -128;后面为0
            for (int i = 0; i < fillByte.length; i++) {
                if (i == 0) {
                    fillByte[i] = -128;

                } else {
                    fillByte[i] = 0;
                }
            }
            tmpBytes = ArrayUtils.concat(tmpBytes, fillByte);
        } else {
            //刚好填满16的情况
            LogUtils.e("填充16位");
            fillByte = new byte[16];
            //第一个填充的位为 -128;后面为0
            for (int i = 0; i < fillByte.length; i++) {
                if (i == 0) {
                    fillByte[i] = -128;
                } else {
                    fillByte[i] = 0;
                }
            }
            tmpBytes = ArrayUtils.concat(tmpBytes, fillByte);
        }

        // The header is 3, 0, then the total of header plus padded frame as two bytes in
        // getByteMessageLen order. Example: a 32-byte frame gives a total of 36.
        byte[] infoBytes = new byte[4];
        infoBytes[0] = 3;
        infoBytes[1] = 0;
        byte[] packetLengthBytes = DataCategoryTransformUtils.getByteMessageLen(infoBytes.length + tmpBytes.length);
        infoBytes[2] = packetLengthBytes[0];
        infoBytes[3] = packetLengthBytes[1];
        return ArrayUtils.concat(infoBytes, tmpBytes);
    }

}
