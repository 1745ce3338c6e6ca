/*
 * Defines the frame shared by the message classes. Subclasses supply frame type, packet type and
 * body through abstract hooks, and inite runs them in a fixed order, then computes a CRC16.
 * getUdpBytes lays out sync, length, the 17-byte ID, types, frame number, body, CRC and end byte,
 * pads the result to a multiple of 16 and prepends a 4-byte header. inite must be called before
 * getUdpBytes, and again after any field changes.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;

/**
 *     成都预警所需数据
 * sync
 * packet length
 * cmid --------------包含在国标中设置
 * frame type
 * packet type
 * frame no
 * subpacket type
 * Packet Contetn
 * crc
 * end
 */
public abstract class GuoWangBiaoZhunBase {
    /**
     * A 17-character fallback ID, used when no ONLINE_ID is stored.
     */
    public static String OnlineEquipmentId="40004212100000001";

    protected byte[] sync=new byte[2];
    protected byte[] packetLength=new byte[2];
    public byte[] cmdId=new byte[17];
    protected byte frameType=0;
    protected byte packetType=0;
    public byte frameNo=0;
    public byte subPacketType=0;
    protected byte[] packetContent;
    protected byte[] crc16=new byte[2];
    protected byte end=(byte)0x96;

    /**
     * Order matters here. setPacketLength measures packetContent, and getCheckCode covers the
     * length bytes and the body, so both must follow setPacketContent.
     */
    public void inite(){
        sync[0]=(byte)0XA5;
        sync[1]=(byte)0X5A;
        setCmid();
        setFrameType();
        setPacketType();
        // Only a zero frame number is refreshed. The base setFrameNo turns 0 into 1, while
        // subclasses that override it keep the argument.
        if(frameNo==0){
            setFrameNo((byte)0);
        }
        setPacketContent();
        setPacketLength();
        getCheckCode();
    }

    public void setCmid() {
        // Uses the stored ID or the default. The first 17 characters become cmdId, so a stored
        // value shorter than 17 throws, and each char keeps only its low 8 bits.
        String OnlineId=(String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID",OnlineEquipmentId);
        for (int i = 0; i < 17; i++) {
            cmdId[i]=(byte)OnlineId.charAt(i);
        }
    }
    /**
     * Ignores the argument and keeps the number in 1 to 0x7F: 0x7F first wraps to 0, then the
     * increment gives 1.
     */
    public void setFrameNo(byte frameNumber) {
        if(frameNo==0X7F){
            frameNo= (byte)0x00;
        }
        frameNo=(byte)(frameNo+1);

    }
    protected abstract void setPacketContent();

    public  abstract void setFrameType();
    public abstract void setPacketType();
    public abstract void setPacketLength();
    private void getCheckCode(){
        // The CRC input is 22 bytes plus the body: 2 length bytes, 17 ID bytes, frame type, packet
        // type and frame number. The sync bytes and end byte are left out.
        byte[] crcAll=new byte[22+packetContent.length];
        crcAll[0]=packetLength[0];
        crcAll[1]=packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            crcAll[i+2]=cmdId[i];
        }
        crcAll[19]=frameType;
        crcAll[20]=packetType;
        crcAll[21]=frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            crcAll[i+22]=packetContent[i];
        }
        crc16 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcAll));
    }
    public byte[] getUdpBytes(){
        // There are 27 fixed bytes: 2 sync, 2 length, 17 ID and 3 type/number bytes before the
        // body, then 2 CRC bytes and 1 end byte after it.
        byte[] bytesCqI1=new byte[27+packetContent.length];
        bytesCqI1[0]=sync[0];
        bytesCqI1[1]=sync[1];
        bytesCqI1[2]=packetLength[0];
        bytesCqI1[3]=packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            bytesCqI1[i+4]=cmdId[i];
        }
        bytesCqI1[21]=frameType;
        bytesCqI1[22]=packetType;
        bytesCqI1[23]=frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            bytesCqI1[i+24]=packetContent[i];
        }
        bytesCqI1[bytesCqI1.length-3]=crc16[0];
        bytesCqI1[bytesCqI1.length-2]=crc16[1];
        bytesCqI1[bytesCqI1.length-1]=end;
        int dataLen = bytesCqI1.length;
        byte[] byteChangdu0603=new byte[4];
        byteChangdu0603[0]=0X03;
        byteChangdu0603[1]=0X00;
        byte[] fullFill=null;
        // Padding starts with 0x80 and fills with zeros up to the next multiple of 16. A 4-byte
        // body gives 31 bytes, so one 0x80 byte makes 32. An exact multiple still gets a full
        // 16-byte block, so a 5-byte body (32 bytes) grows to 48.
        if(dataLen % 16!=0){
            int needFillLen=0;
            for (int i = 1; i < 17; i++) {
                //需要填补的位置
                if( (dataLen+i) %16==0){
                    needFillLen=i;
                    break;
                }
            }
            fullFill=new byte[needFillLen];

            for (int j = 0; j < fullFill.length; j++) {
                if(j ==0){
                    fullFill[j]=(byte)0x80;
                }else{
                    fullFill[j]=0x00;
                }
            }
            bytesCqI1= ArrayUtils.concat(bytesCqI1, fullFill);
        }else {
            LogUtils.e("填充16位");
            fullFill=new byte[16];
            for (int j = 0; j < fullFill.length; j++) {
                if(j ==0){
                    fullFill[j]=(byte)0x80;
                }else{
                    fullFill[j]=0x00;
                }
            }
            bytesCqI1= ArrayUtils.concat(bytesCqI1, fullFill);
        }
        // The header length counts its own 4 bytes, so 32 padded bytes give 36.
        byte[] byteChangdu= DataCategoryTransformUtils.getByteMessageLen(bytesCqI1.length+4);
        byteChangdu0603[2]=byteChangdu[0];
        byteChangdu0603[3]=byteChangdu[1];
        return ArrayUtils.concat(byteChangdu0603, bytesCqI1);
    }

}
