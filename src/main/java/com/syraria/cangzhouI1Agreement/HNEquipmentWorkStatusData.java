/*
 * Builds a 56-byte working-status body under frame type 0x07 and packet type 0xE8. It holds the
 * current timestamp, battery voltage, temperature, battery charge, charging flag, total and
 * current working seconds, connection state and padding. setPacketContent refreshes the timestamp
 * from the clock, then writes every four-byte field reversed at a running offset. setPacketLength
 * derives the length bytes from the result, so the two must run in that order.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HNEquipmentWorkStatusData extends HuNanGuoWangBase {

    //时间戳（BCD 码）
    public byte[] timeStamp=new byte[4];
    //电池电压
    public byte[] batteryVoltage=new byte[4];
    //工作温度
    public byte[] operationTemperature = new byte[4];
    //电池电量
    public byte[] batteryCapacity = new byte[4];
    //充电状态
    public byte floatingCharge=(byte)0x01;
    //累计工作时间(秒) ，BigEndian
    public byte[] totalWorkingTime = new byte[4];
    //工作时间(秒) ，BigEndian
    public byte[] workingTime = new byte[4];

    //0:装置离线1:装置连接
    public byte connectionState =0;
    // 保留，0xFF 填充
    public byte[] reserve=new byte[30];

    @Override
    protected void setPacketContent() {
        // Offsets are 0-3 timestamp, 4-7 voltage, 8-11 temperature, 12-15 charge, 16 charging
        // flag, 17-20 total time, 21-24 working time, 25 connection state and 26-55 reserve.
        // Fields must keep their sizes, since the body is fixed but index follows the arrays.
        this.packetContent =new byte[ 4+4+ 4+4+1+ 4+4+1+30 ];
        // Any timeStamp set by the caller is overwritten each time the body is built.
        this.timeStamp = TimeUtils.getCurretTimeToBytes();
        int index=0;
        for (int i=0; i<timeStamp.length; i++){
            packetContent[i]= timeStamp[timeStamp.length-i-1];
        }
        index+= timeStamp.length;

        for (int i=0; i<batteryVoltage.length; i++){
            packetContent[i+index]= batteryVoltage[batteryVoltage.length-i-1];
        }
        index+= batteryVoltage.length;

        for (int i=0; i<operationTemperature.length; i++){
            packetContent[i+index]= operationTemperature[operationTemperature.length-i-1];
        }
        index+= operationTemperature.length;

        for (int i=0; i<batteryCapacity.length; i++){
            packetContent[i+index]= batteryCapacity[batteryCapacity.length-i-1];
        }
        index+= batteryCapacity.length;
        packetContent[index]=floatingCharge;
        index++;
        for (int i=0; i<totalWorkingTime.length; i++){
            // For example, totalWorkingTime {0x00, 0x00, 0x0E, 0x10} (3600 s, big-endian) is
            // written as 0x10 0x0E 0x00 0x00 at offsets 17 to 20.
            packetContent[i+index]= totalWorkingTime[totalWorkingTime.length-i-1];
        }
        index+= totalWorkingTime.length;
        for(int i=0; i<workingTime.length; i++){
            packetContent[i+index]= workingTime[workingTime.length-i-1];
        }
        index+= workingTime.length;
        packetContent[index]=connectionState;
        index++;
        for (int i=0; i<reserve.length; i++){
            packetContent[i+index]= reserve[i];
        }





    }

    @Override
    public void setFrameType() {
        this.frameType=0x07;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0xe8;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);
        this.packetLength[0] = len[1];
        this.packetLength[1] = len[0];
    }


    /**
     * This field is static, so a single value is shared by every instance.
     */
    public static long CurrentWorkTime = 0;
}
