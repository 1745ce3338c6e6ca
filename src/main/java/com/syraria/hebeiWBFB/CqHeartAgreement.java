/*
 * Builds the 38-byte heartbeat content from the current clock time and the public status fields,
 * which callers fill before inite runs setPacketContent. Each array field is read as exactly four
 * bytes at a fixed offset, so an array shorter than four throws and extra bytes are ignored.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqHeartAgreement extends CqI1Base{

    public byte[] clocktimeStamp = new byte[4]; //时钟时间戳
    public byte[] batteryVoltage = new byte[4]; //电池电压
    public byte[] operationTemperature = new byte[4]; //工作温度
    public byte[] batteryCapacity = new byte[4]; //电池电量
    public  byte floatingCharge = 1; //浮充
    public byte[] totalWorkingTime = new byte[4]; //操作总时长
    public byte[] workingTime = new byte[4];  //本次工作时长
    public byte connectionState = 0;  //连接后台状态标识
    public byte[] sendFlow = new byte[4];  //发送流量
    public byte[] receiveFlow = new byte[4];  //接受流量
    public byte[] protocolVersion = new byte[4];  //协议版本号
    public static long CurrentWorkTime = 0; //本次工作时长，秒为单位

    @Override
    protected void setPacketContent() {
        packetContent = new byte[38];
        // A fresh timestamp is taken on every build, replacing whatever a caller put in
        // clocktimeStamp.
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // Offsets: 0-3 timestamp, 4-7 voltage, 8-11 temperature, 12-15 capacity, 16 floating
        // charge, 17-20 total time, 21-24 working time, 25 connection state, 26-29 sent, 30-33
        // received, 34-37 protocol version.
        for (int i = 0 ; i < packetContent.length ;i ++ ){
            if (i < 4){
                // Bytes are written in the reverse of the order TimeUtils returns them: i=0 takes
                // the last byte and i=3 the first.
                packetContent[i] =  clocktimeStamp[clocktimeStamp.length - i - 1];
            }else if (i < 8){
                packetContent[i] = batteryVoltage[i - 4];
            } else if (i < 12){
                packetContent[i] = operationTemperature[i - 8];
            } else if (i < 16){
                packetContent[i] = batteryCapacity[i - 12];
            } else if (i < 17){
                packetContent[i] = floatingCharge;
            } else if (i < 21){
                packetContent[i] = totalWorkingTime[i - 17];
            }  else if (i < 25){
                packetContent[i] = workingTime[i - 21];
            } else if (i < 26){
                packetContent[i] = connectionState;
            } else if (i < 30){
                packetContent[i] = sendFlow[i - 26];
            } else if (i < 34){
                packetContent[i] = receiveFlow[i - 30];
            } else if (i < 38){
                packetContent[i] = protocolVersion[i - 34];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 9;
    }

    @Override
    public void setPacketType() {
        packetType = -63;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }

}
