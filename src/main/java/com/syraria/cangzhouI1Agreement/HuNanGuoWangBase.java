/*
 * Assembles a framed binary packet. inite() fills a 24-byte header, asks the subclass for its type
 * codes and body, derives the length and computes a CRC. getUdpBytes() then lays all of this out
 * with the CRC and a fixed end byte. inite() must run before getUdpBytes(), which reads
 * packetContent and crc16.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

public abstract class HuNanGuoWangBase {
    protected byte[] terminalCode = new byte[]{'w','z','1','2','3','4'};//系统固定标志
    protected byte[] sync=new byte[2];// 同步码
    protected byte[] packetLength=new byte[2];// 报文长度
    public static String OnlineEquipmentId="";
    public byte [] cmdId= new byte[17];//控制命令报文的命令id区"11M200305PVHN0000"
    protected byte frameType=0;// 国网协议帧类型
    protected byte packetType=0;// 报文类型
    public byte frameNo=0;// 帧序号
    protected byte[] crc16=new byte[2];// crc校验码
    protected byte end=(byte)0x96;//固定为16进制0x96
    protected byte[] packetContent;// 报文内容

    /**
     * 初始化数据
     */
    public void inite(){
        sync[0]=(byte)0xa5;
        sync[1]=0x5a;
        setFrameType();
        setPacketType();
        // The base setFrameNo advances the number, so a fresh instance gets 1; subclasses that
        // override it store the argument and keep 0.
        if (frameNo==0){
            setFrameNo((byte)0);
        }
        setCmid();
        // The body is built before the length and the CRC because both of them read packetContent.
        setPacketContent();
        setPacketLength();
        getCheckCode();
    }

    // 设置帧类型
    public abstract void setFrameType();
    // 设置数据类型
    public abstract void setPacketType();
    // 设置id
    public void setCmid() {
        // Reads the stored id, or the default when none is stored, and also updates the static
        // OnlineEquipmentId shared by all instances; the id must have at least 17 characters, and
        // each character is cast to one byte.
        OnlineEquipmentId= (String) SPUtils.get(UdpApplication.getContext(),"ONLINE_ID","11M200305PVHN0000");
        for (int i=0;i<cmdId.length;i++){
            cmdId[i]=(byte) OnlineEquipmentId.charAt(i);
        }
    }
    // 设置帧序号
    public  void setFrameNo(byte frameNo){
        // The argument is not read; the number runs 1 to 127, and 127 is reset to 0 and then
        // bumped to 1.
        if(this.frameNo==127){
            this.frameNo=0;
        }
        this.frameNo++;
    };
    // 设置报文长度
    public abstract void setPacketLength();
    // 设置报文内容
    protected abstract void setPacketContent();
    // 获取校验code
    private void getCheckCode() {
        // The checksum covers the 24-byte header (sync 0-1, length 2-3, cmdId 4-20, frame type 21,
        // packet type 22, frame number 23) plus the body; the end byte is not covered.
        byte[] crcBytes=new byte[packetContent.length+24];
        crcBytes[0]=sync[0];
        crcBytes[1]=sync[1];
        crcBytes[2]=packetLength[0];
        crcBytes[3]=packetLength[1];
        for (int i=0;i<cmdId.length;i++){
            crcBytes[4+i]=cmdId[i];
        }
        crcBytes[21]=frameType;
        crcBytes[22]=packetType;
        crcBytes[23]=frameNo;
        for (int i=0;i<packetContent.length;i++){
            crcBytes[24+i]=packetContent[i];
        }
        DataCategoryTransformUtils.toHexString(crcBytes);

        // The CRC bytes are kept in the helper's order, while the setPacketLength implementations
        // swap the length bytes.
        crc16= DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcBytes));
    };
    /**
     * 获取udp数据
     * @return
     */
    public byte[] getUdpBytes(){
        // The 27 extra bytes are 24 header bytes, 2 CRC bytes and 1 end byte, so a 1-byte body
        // gives a 28-byte datagram.
        byte []result=new byte[27+packetContent.length];
        result[0]=sync[0];
        result[1]=sync[1];
        result[2]=packetLength[0];
        result[3]=packetLength[1];
        for (int j=0;j<cmdId.length;j++){
            result[4+j]=cmdId[j];
        }
        result[21]=frameType;
        result[22]=packetType;
        result[23]=frameNo;
        for (int j=0;j<packetContent.length;j++){
            result[24+j]=packetContent[j];
        }
        result[result.length-3]=crc16[0];
        result[result.length-2]=crc16[1];
        result[result.length-1]=end;
        return result;
    };
}
