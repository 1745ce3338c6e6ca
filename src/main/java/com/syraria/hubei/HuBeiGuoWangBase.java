/*
 * Assembles a complete frame: sync A5 5A, two length bytes, a 17-byte ID, frame type, packet type,
 * frame number, content, two CRC bytes and the end byte, which is 27 bytes plus the content.
 * inite() fills the header, asks the subclass for the type bytes and content, then for the length,
 * and computes the CRC last because the CRC covers the length bytes. getSendBytes() only lays out
 * what inite() stored, so it must be called after inite().
 */
package com.syraria.hubei;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

public abstract class HuBeiGuoWangBase {
    protected byte[] sync = new byte[2];//同步信息
    protected byte[] packetLength = new byte[2];//长度
    protected byte[] cmd_id = new byte[17];//字符串
    protected byte frameType = 0;
    protected byte packetType = 0;
    public byte frameNo = 0;
    protected byte[] crc16 = new byte[2];
    protected byte end = (byte) 0x96;//结束符
    protected byte[] packetContent;
    /**
     * Static, so every instance shares the ID last read by setCmdId.
     */
    public static  String OnlineEquipmentId ="";

    public void inite() {
        sync[0] = (byte) 0xA5;
        sync[1] = (byte) 0x5A;
        setFrameType();
        setPacketType();
        if(frameNo==0)
        setFrameNo((byte) 0);
        setCmdId();
        setPacketContent();
        setPacketLength();
        getCheckCode();
    }

    /**
     * crc16检验码
     */
    private void getCheckCode() {
        // The 27 fixed bytes are 2 sync, 2 length, 17 ID, 3 type and number bytes, 2 CRC and 1
        // end; a 96-byte heartbeat gives a 123-byte frame.
        byte[] bodyByte = new byte[27 + packetContent.length];
        bodyByte[0] = sync[0];
        bodyByte[1] = sync[1];
        bodyByte[2] = packetLength[0];
        bodyByte[3] = packetLength[1];

        for (int i = 0; i < cmd_id.length; i++) {
            bodyByte[i + 4] = cmd_id[i];
        }
        //帧类型编码
        bodyByte[21] = frameType;
        //包类型
        bodyByte[22] = packetType;
        //包序号
        bodyByte[23] = frameNo;
        //包内容
        for (int y = 0; y < packetContent.length; y++) {
            bodyByte[y + 24] = packetContent[y];
        }

        // The CRC covers 22 plus the content length in bytes, starting at offset 2: the length,
        // ID, the three type bytes and the content. It leaves out sync, CRC and end; for 96
        // content bytes it spans offsets 2 to 119.
        byte[] crcData = new byte[packetContent.length + 22];
        System.arraycopy(bodyByte, 2, crcData, 0, crcData.length);
        short crc = CRC16.calcCrc16(crcData);
        crc16 = DataCategoryTransformUtils.getByteMessageLen(crc);
    }

    //子类设置内容
    protected abstract void setFrameType();

    protected abstract void setPacketType();

    protected abstract void setPacketLength();

    protected abstract void setPacketContent();

    /**
     * inite() leaves a nonzero frame number as it is, so the number must be set before inite() to
     * enter both the CRC and the frame.
     */
    public void setFrameNo(byte type) {
        this.frameNo = type;
    }

    public void setCmdId() {
        // Falls back to AppConfiguer.OnlineEquipmentId and copies one byte per char like the
        // device ID. IDs over 17 characters throw, and shorter ones leave the trailing bytes
        // untouched.
        OnlineEquipmentId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", AppConfiguer.OnlineEquipmentId);
        for (int index = 0; index < OnlineEquipmentId.length(); index++) {
            cmd_id[index] = (byte) OnlineEquipmentId.charAt(index);
        }
    }
    /**
     * 发送数据
     */
    public byte[] getSendBytes() {
        byte[] bodyByte = new byte[27 + packetContent.length];
        bodyByte[0] = sync[0];
        bodyByte[1] = sync[1];
        bodyByte[2] = packetLength[0];
        bodyByte[3] = packetLength[1];

        for (int i = 0; i < cmd_id.length; i++) {
            bodyByte[i + 4] = cmd_id[i];
        }
        //帧类型编码
        bodyByte[21] = frameType;
        //包类型
        bodyByte[22] = packetType;
        //包序号
        bodyByte[23] = frameNo;
        //包内容
        for (int y = 0; y < packetContent.length; y++) {
            bodyByte[y + 24] = packetContent[y];
        }
        // The trailer fills the last three slots, right after the content, which ends at offset 23
        // plus the content length.
        bodyByte[bodyByte.length - 3] = crc16[0];
        bodyByte[bodyByte.length - 2] = crc16[1];
        bodyByte[bodyByte.length - 1] = end;
        return bodyByte;
    }
}
