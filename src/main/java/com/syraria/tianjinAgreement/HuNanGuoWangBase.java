/*
 * Assembles one UDP frame: sync bytes A5 5A, a two-byte content length, a 17-byte device id, frame
 * type, packet type, frame number, the subclass content, a CRC16 and the end byte 0x96. Subclasses
 * supply the types, content and length through abstract hooks. inite calls these in a fixed order,
 * with content before length and the CRC last, because each step reads what the earlier ones
 * wrote. getUdpBytes only copies stored fields, so inite must run first or packetContent is still
 * null.
 */
package com.syraria.tianjinAgreement;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

public abstract class HuNanGuoWangBase {
    /**
     * Shared by all instances and overwritten by every setCmid call.
     */
    public static String OnlineEquipmentId = "V020032WHWQX23666";

    protected byte[] terminalCode = new byte[]{(byte) 0x77,(byte) 0x7A,(byte) 0x31,(byte) 0x32,(byte) 0x33,(byte) 0x34};
    protected byte[] sync = new byte[2];//sync
    protected byte[] packetLength = new byte[2];//length
    public byte[] cmdId =new byte[17];//mid
    protected byte frameType =0;//frameType
    protected byte packetType =0;//packetType
    public byte frameNo =0;//frameNo
    protected byte[] packetContent;
    protected byte[] crc16 = new byte[2];//crc16
    protected byte end = (byte) 0x96;//end

    public  void inite(){
        sync[0] = (byte)0xA5;
        sync[1] = (byte)0x5A;

        setFrameType();
        setPacketType();
        // Only an unset frame number is advanced: with the base setFrameNo, 0 becomes 1, and a
        // number set beforehand is kept.
        if(frameNo == 0){
            setFrameNo((byte)0);
        }
        setCmid();
        setPacketContent();
        setPacketLength();
        getCheckCode();

    }

    protected abstract void setPacketContent();

    public  abstract void setFrameType();

    public abstract void setPacketType();

    public abstract void setPacketLength();

    public void setCmid(){
        // The stored id must have at least 17 characters, each cast to one byte, or charAt throws.
        OnlineEquipmentId = (String)SPUtils.get(UdpApplication.getContext(),"ONLINE_ID",AppConfiguer.OnlineEquipmentId);
        for(int i =0;i < 17;i++){
            cmdId[i] = (byte) OnlineEquipmentId.charAt(i);
        }

    }

    public void setFrameNo(byte frameNo){
        // Wraps before the signed byte overflows: 0x7F resets to 0 and then increments to 1, so
        // numbers run from 1 to 0x7F.
        if(this.frameNo == 0x7F){
            this.frameNo = 0x00;
        }
        this.frameNo ++;
    }

    //校验码
    private void getCheckCode(){
        // The CRC covers the 24 header bytes and the content, but not the CRC itself or the end
        // byte.
        int len = 24+packetContent.length;
        byte content[] = new byte[len];
        content[0]=sync[0];
        content[1]=sync[1];

        content[2] = packetLength[0];
        content[3] = packetLength[1];

        for(int i = 0;i < cmdId.length;i++){
            content[4+i] = cmdId[i];
        }

        content[21]=frameType;
        content[22]=packetType;
        content[23]=frameNo;

        for(int i = 0;i <packetContent.length;i++){
            content[24+i] = packetContent[i];
        }
        DataCategoryTransformUtils.toHexString(content);
        crc16 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(content));
    }

    public byte[] getUdpBytes(){
        // Three extra bytes hold the CRC and the end byte, so 12 content bytes give a 39-byte
        // frame.
        int len = 3+24+packetContent.length;
        byte[] content = new byte[len];
        content[0]=sync[0];
        content[1]=sync[1];

        content[2] = packetLength[0];
        content[3] = packetLength[1];

        for(int i = 0;i < cmdId.length;i++){
            content[4+i] = cmdId[i];
        }

        content[21]=frameType;
        content[22]=packetType;
        content[23]=frameNo;

        for(int i = 0;i <packetContent.length;i++){
            content[24+i] = packetContent[i];
        }

        content[len-3] = crc16[0];
        content[len-2] = crc16[1];
        content[len-1] = end;
        return content;
    }
}
