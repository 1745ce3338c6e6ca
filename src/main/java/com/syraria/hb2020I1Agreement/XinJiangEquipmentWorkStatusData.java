/*
 * Builds the 26-byte work status body: current time, battery voltage, temperature, capacity,
 * charge state, total and current working time, and network state, tagged frame type 0x09 and
 * packet type 0xE8. Each four-byte field is written with its bytes reversed, while the two
 * single-byte fields go in as stored. The timestamp is fetched anew on each setPacketContent call,
 * so every inite stamps the packet with the time of that call.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * Description :设备工作状态
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangEquipmentWorkStatusData extends XinJiangI1Base{

    public  static  long  CurrentWorkTime;
    //授时时间，
    //         32位无符号 授时时间，GB/T 33590.2-2017 中的 UTC 时间，自 1970年1月1日0时0分0秒起的累计秒数
    public byte[] timeStamp = new byte[4];
    //        电池电压，有符号，mV
    public byte[] batteryVoltage = new byte[4];
    //          工作状态的温度
    public byte[] operationTemperature = new byte[4];
    //        电池容量，有符号，mAh
    public byte[] batteryCapacity = new byte[4];
    //        充电状态，1-未充电，2-正在充电，3-充电完成
    public byte floatingCharge = 1;
    //        累计工作时间，-容量不一致--累计工作时间（4 个字节，可扩展至 8 个字节）
    public byte[] totalWorkingTime = new byte[4];
    //        本次工作时间（中心:用不用待确定）-容量不一致
    public byte[] workingTime = new byte[4];
    //        联网状态，2G，3G，4G，5G
    public byte connectionState = 0;//默认未联网状态


    /*
     * 设置包体参数
     * */
    @Override
    protected void setPacketContent() {
        // Built from 4+4+4+4+1+4+4+1 bytes, with offsets 0, 4, 8, 12, 16, 17, 21 and 25.
        packetContent = new byte[26];
        //1、授时时间
        //需要获取实时的时间数
        timeStamp = TimeUtils.getCurretTimeToBytes();
        //字节序应该反转过来
        for (int i = 0; i < timeStamp.length; i++) {
            // Byte i comes from index length-1-i, so {b0,b1,b2,b3} is written as b3,b2,b1,b0;
            // every four-byte field below follows the same pattern.
            packetContent[i] = timeStamp[timeStamp.length - i - 1];
        }
        //2、电池电压，有符号，mV
        int count = timeStamp.length;
        for (int i = 0; i < batteryVoltage.length; i++) {
            packetContent[count + i] = batteryVoltage[batteryVoltage.length - i - 1];
        }
        //3、设备温度
        count += batteryVoltage.length;
        for (int i = 0; i < operationTemperature.length; i++) {
            packetContent[count + i] = operationTemperature[operationTemperature.length - i - 1];
        }
        //4、电池容量/有符号
        count += operationTemperature.length;
        for (int i = 0; i < batteryCapacity.length; i++) {
            packetContent[count + i] = batteryCapacity[batteryCapacity.length - i - 1];
        }
        //5、充电状态,1-未充电，2-正在充电，3-充电完成
        count += batteryCapacity.length;
        // Single byte at offset 16, written without reversal; it defaults to 1.
        packetContent[count] = floatingCharge;
        //6、累计工作时间
        count += 1;
        for (int i = 0; i < totalWorkingTime.length; i++) {
            packetContent[count + i] = totalWorkingTime[totalWorkingTime.length - i - 1];
        }
        //7、本次工作时间
        count += totalWorkingTime.length;
        for (int i = 0; i < workingTime.length; i++) {
            packetContent[count + i] = workingTime[workingTime.length - i - 1];
        }
        //8、联网状态
        count += workingTime.length;
        // Last byte, at offset 25; it defaults to 0.
        packetContent[count] = connectionState;
    }

    /*
     * 设置帧类型
     * */
    @Override
    public void setFrameType() {

        frameType = 0x09;
    }

    /*
     * 设置包类型
     * */
    @Override
    public void setPacketType() {
        packetType = (byte) 0xE8;
    }

    @Override
    public void setPacketLength() {
        // The length passed is always 26, and its bytes are stored swapped as in the other
        // packets.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
