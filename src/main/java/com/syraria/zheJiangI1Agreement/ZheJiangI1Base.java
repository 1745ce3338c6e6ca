/*
 * Builds the outgoing UDP frames of the Zhejiang 1.0 protocol. Each frame is the 2-byte sync
 * header, a 2-byte length, a 17-byte device ID, a frame type byte, a packet type byte, the content
 * bytes and a 2-byte CRC16. inite() has each subclass fill the type bytes and the content. It then
 * derives the length from the content and computes the CRC over everything before it.
 * getUdpBytes() lays out the same bytes again and appends that CRC. It needs inite() to have run
 * first, because packetContent and crc16 are only filled there.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

/**
 * 浙江1.0协议,与服务器通讯基本包的建立
 */
public abstract class ZheJiangI1Base {
    protected byte[] sync = new byte[2];     //同步头   固定为A5 5A
    protected byte[] packetLength=new byte[2];//包长  包内容的长度
    /**
     * Static, so all packet instances share it, and every setCmid() call overwrites it with the
     * stored ID.
     */
    public static String OnlineEquipmentId="";//上线设备的ID
    public byte[] cmdId = new byte[17];      //设备编号
    protected byte frameType = 0x00;         //帧类型
    protected byte packetType = 0x00;        //包类型
    protected byte[] packetContent;          //包内容
    protected byte[] crc16=new byte[2];      //校验码


    public void inite(){
        sync[0]=(byte)0xa5;
        sync[1]=0x5a;
        setFrameType();
        setPacketType();
        setCmid();//设置设备编号
        // The order of these last three calls matters: the length is read from packetContent, and
        // the CRC reads both the length and the content.
        setPacketContent();//包内容
        setPacketLength();//设置包的长度
        getCheckCode();//计算校验码
    }
    //获取硬件编号
    public void setCmid(){
        // Reads the stored online ID, falling back to the given default. The loop needs at least
        // 17 characters, or charAt throws StringIndexOutOfBoundsException. Each char is cast to
        // byte, which keeps only its low 8 bits.
        OnlineEquipmentId =(String)SPUtils.get(UdpApplication.getContext(),"ONLINE_ID","11M200305PVHN0000");
        for(int i=0;i<17;i++){
            cmdId[i] =(byte)OnlineEquipmentId.charAt(i) ;
        }
    }

    //计算校验码
    private void getCheckCode(){
        // 23 = 2 sync + 2 length + 17 ID + frame type + packet type, so the CRC covers every byte
        // of the frame except the CRC itself.
        byte[] arrayUsedCalculateCRC16=new byte[23+packetContent.length];
        arrayUsedCalculateCRC16[0]=sync[0];
        arrayUsedCalculateCRC16[1]=sync[1];
        arrayUsedCalculateCRC16[2]=packetLength[0];
        arrayUsedCalculateCRC16[3]=packetLength[1];
        for(int i=0;i<cmdId.length;i++){
            arrayUsedCalculateCRC16[4+i]=cmdId[i];
        }
        arrayUsedCalculateCRC16[21]=frameType;
        arrayUsedCalculateCRC16[22]=packetType;

        for(int i=0;i<packetContent.length;i++){
            arrayUsedCalculateCRC16[23+i]=packetContent[i];
        }
        crc16 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(arrayUsedCalculateCRC16));
    }
    //生成发送的数据

    public  byte[] getUdpBytes(){
        // 25 is the 23-byte header plus the 2 CRC bytes. For example, a 1-byte content gives a
        // 26-byte frame with the content at index 23 and the CRC at 24 and 25.
        byte[] message=new byte[25+packetContent.length];
        message[0]=sync[0];
        message[1]=sync[1];
        message[2]=packetLength[0];
        message[3]=packetLength[1];
        for(int i=0;i<cmdId.length;i++){
            message[4+i]=cmdId[i];
        }
        message[21]=frameType;
        message[22]=packetType;

        for(int i=0;i<packetContent.length;i++){
            message[23+i]=packetContent[i];
        }
        message[25+packetContent.length-2]=crc16[0];
        message[25+packetContent.length-1]=crc16[1];
        return message;
    }
    protected abstract void setPacketContent();//包内容
    public abstract void setPacketLength();
    public abstract void setFrameType(); //帧类型
    public abstract void setPacketType();        //包类型
}
