/*
 * Base for the frames of this UDP protocol. Subclasses supply the frame type, packet type, body
 * and length, and inite() runs these steps in a fixed order and ends with a CRC16 over header and
 * body. getUdpBytes() then lays out the sync word, length, 17-byte device ID, frame type, packet
 * type, frame number, body, checksum and end byte. inite() has to run before getUdpBytes(),
 * because packetContent and crc16 are only filled there.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

public abstract class HuNanGuoWangBase {


    //设备在线id
    public static String OnlineEquipmentId="40004212100000001";

    //同步字
    protected byte[] sync=new byte[2];
    //报文长度
    protected byte[] packetLength=new byte[2];


    public byte[] cmdId = new byte[17]; //设备ID

    /**
     * 帧类型
     * <p>
     * 信息类型：0x01
     * 文件类型：0x02
     * 头感类型：0x03
     * 系统类型：0x04
     * 数据下行
     * 心跳类型：0x05
     */
    protected byte frameType = 0;

    /**
     * 报文类型
     * <p>
     * //主要是信息类型
     * <p>
     * 信息类报文
     * 0x80  图像上传
     * 0xA0  遥控信息
     * 0x02  遥控设备信息
     * 0x03  遥控设备信息响应
     * 0x04  遥控成像设备信息
     * 0x05  遥控成像设备信息响应
     * 0x06  遥控网络视频信息
     * 0x07  遥控网络视频信息应答
     * 0x08  遥控心率命令
     * 0x09  遥控心率命令响应
     * 0x0A  遥控系统时间命令
     * 0x1D  遥控系统远程控制
     * 0x80  图像上传确认
     */
    protected byte packetType = 0;


    //帧头计数0-127
    public byte frameNo = 0;


    //开户校验
    public void  inite(){
        sync[0] = (byte) 0xA5;
        sync[1] = (byte) 0x5A;
        setFrameType();
        setPacketType();
        // Only a zero frame number calls setFrameNo, which in the base version raises it to 1; a
        // nonzero number is left as is.
        if (frameNo==0){
            setFrameNo( (byte)0x00);
        }
        setCmid();
        // The body must exist before its length is derived, and both come before the checksum that
        // covers them.
        setPacketContent();
        setPacketLength();
        getCheckCode();

    }

    public void setCmid(){

        // The ID is read from the stored ONLINE_ID preference, falling back to the default
        // constant. It needs at least 17 characters or charAt throws, and each char is narrowed to
        // one byte.
        String  CmidIdStrr = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", HuNanGuoWangBase.OnlineEquipmentId);

        for (int i = 0; i < 17; i++) {
            cmdId[i] = (byte) CmidIdStrr.charAt(i);
        }
    }



    //设置内容
    protected abstract void setPacketContent();

    public abstract void setFrameType();
    public abstract void setPacketType();
    public abstract void setPacketLength();

    /**
     * The argument is ignored and the counter rises by one; at 0x7F (127) it is reset to 0 first,
     * so the next value is 1.
     */
    public void setFrameNo(byte frameNo ){
        if (this.frameNo== 0x7F){
            this.frameNo= 0x00;
        }
        this.frameNo+=1;
    }

    //检查字
    protected byte[] crc16=new byte[2];

    //数据内容包
    protected byte[] packetContent;

    //结束字
    protected byte end=(byte)0x96;


    private void getCheckCode() {
        //包含帧头  帧内容
        byte[] data = new byte[4 + 17 + 3 + packetContent.length];
        data[0] = sync[0];
        data[1] = sync[1];
        data[2] = packetLength[0];
        data[3] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            data[i + 4] = cmdId[i];
        }
        data[21] = frameType;
        data[22] = packetType;
        data[23] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            data[i + 24] = packetContent[i];
        }

        DataCategoryTransformUtils.toHexString(data);

        int checkCode =  CRC16.calcCrc16 (data);

        // The checksum is split into two bytes by the same helper used for lengths, but kept in
        // the order the helper returns them.
        crc16 =DataCategoryTransformUtils.getByteMessageLen(checkCode);
    }


    //总报文
    public byte[] getUdpBytes(){
        // Same layout as the checksum input plus 3 trailing bytes: the two CRC bytes and the end
        // byte 0x96.
        byte[] data = new byte[4 + 17 + 3 + packetContent.length+3];
        data[0] = sync[0];
        data[1] = sync[1];
        data[2] = packetLength[0];
        data[3] = packetLength[1];
        for (int i = 0; i < cmdId.length; i++) {
            data[i + 4] = cmdId[i];
        }
        data[21] = frameType;
        data[22] = packetType;
        data[23] = frameNo;
        for (int i = 0; i < packetContent.length; i++) {
            data[i + 24] = packetContent[i];
        }

        data[data.length-3] = crc16[0];
        data[data.length-2] = crc16[1];
        data[data.length-1] = end;

        return  data;
    }



}
