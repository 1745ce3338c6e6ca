/*
 * Builds the 34-byte content of a work-status packet with frame type 0x09 and packet type 0xE8,
 * mostly from stored preferences. The fields are a timestamp, battery voltage, temperature, a
 * battery percentage derived from the voltage, a one-byte charge slot, total and current working
 * time, platform connection state, and two zero-valued floats. Each field is written at a running
 * position in that fixed order, so changing any width or the order shifts every later field. The
 * length hook swaps the helper's two length bytes.
 */
package com.syraria.heinan;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

// 工作状态包文
public class WorkStatusBaoWen extends CqI1Base {

    public byte[] time_stamp = new byte[4];// 时间戳
    public byte[] battery_Voltage = new byte[4];// 电池电压

    public byte[] operation_Temperature = new byte[4]; //运行温度
    public byte[] battery_Capacity = new byte[4];// 电池电量

    public byte floatingCharge;// 浮充状态

    public byte[] total_Working_Time = new byte[4];// 设备总工作时常
    public byte[] work_time = new byte[4]; // 设备本次上电后工作时长

    public byte connect_state;// 平台连接状态
    public byte[] v7_Line_Current = new byte[4];// 线路电流
    public byte[] v7_Battery_Voltage = new byte[4];// 蓄电池电压

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xE8;
    }

    @Override
    public void setPacketLength() {
        byte[] packetLengthBytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengthBytes[1];
        packetLength[1] = packetLengthBytes[0];
    }

    /**
     * 封装数据包文的报文内容
     */

    @Override
    protected void setPacketContent() {
        // 34 = 4 timestamp + 4 voltage + 4 temperature + 4 capacity + 1 charge + 4 total time + 4
        // current time + 1 connection + 4 line current + 4 battery voltage.
        packetContent = new byte[34];
        // 1、时间戳
        time_stamp = TimeUtils.getCurretTimeToBytesJian8();
        // The timestamp comes from getCurretTimeToBytesJian8, and its bytes are written in reverse
        // order.
        packetContent[0] = time_stamp[3];
        packetContent[1] = time_stamp[2];
        packetContent[2] = time_stamp[1];
        packetContent[3] = time_stamp[0];

        // 2、电池电压
        int position = 4;
        // The stored value must be a Float or the cast throws; 12.1f is used when the key is
        // absent.
        float v7batteryVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        battery_Voltage = DataCategoryTransformUtils.float2byte(v7batteryVoltage);
        System.arraycopy(battery_Voltage, 0, packetContent, position, battery_Voltage.length);
        position = position + battery_Voltage.length;

        // 3、运行温度

        float Temperature_C = (float) SPUtils.get(UdpApplication.getContext(), "temperatureF", 0f);
        operation_Temperature = DataCategoryTransformUtils.float2byte(Temperature_C);
        System.arraycopy(operation_Temperature, 0, packetContent, position, operation_Temperature.length);
        position = position + operation_Temperature.length;

        // 4、电池电量
        int batteryLevel = PhoneUtil.getBatteryLevel((int) (v7batteryVoltage * 100));
        if (batteryLevel >= 100) {
            batteryLevel = 100;
        }
        float v7batteryVoltage2 = 1.0f * batteryLevel;
        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("电池电量 = " + v7batteryVoltage2);
        battery_Capacity = DataCategoryTransformUtils.float2byte(v7batteryVoltage2);
        System.arraycopy(battery_Capacity, 0, packetContent, position, battery_Capacity.length);
        position = position + battery_Capacity.length;

        // 5、浮充状态：字段赋值，报文中该字节保留为 0
        floatingCharge = Constant.VoltageStatus;
        // Position still advances by one, so the later fields keep their offsets.
        position++;

        // 6、设备总工作时常
        int durationAllTime = (int) SPUtils.get(UdpApplication.getContext(), "WORK_TOTAL_TIME_HOUR", 0);
        total_Working_Time = DataCategoryTransformUtils.intToByte(durationAllTime);
        System.arraycopy(total_Working_Time, 0, packetContent, position, total_Working_Time.length);
        position = position + total_Working_Time.length;

        // 7、设备本次上电后工作时长
        int durationTime = (int) SPUtils.get(UdpApplication.getContext(), "CUR_WORK_TOTAL_TIME_HOUR", 0);
        work_time = DataCategoryTransformUtils.intToByte(durationTime);
        System.arraycopy(work_time, 0, packetContent, position, work_time.length);
        position = position + work_time.length;

        // 8、平台连接状态
        int networkStateC8 = (int) SPUtils.get(UdpApplication.getContext(), "NotContentTimes", 1);
        // Only a stored count of exactly 0 gives state 0. Any other value, including the default 1
        // used when the key is absent, gives 1.
        if (networkStateC8 == 0) {
            connect_state = 0;
        } else {
            connect_state = 1;
        }
        packetContent[position++] = connect_state;

        // 9、线路电流
        float v7batteryVoltage2x = 0.000f;
        v7_Line_Current = DataCategoryTransformUtils.float2byte(v7batteryVoltage2x);
        System.arraycopy(v7_Line_Current, 0, packetContent, position, v7_Line_Current.length);
        position = position + v7_Line_Current.length;

        // 10、蓄电池电压
        v7_Battery_Voltage = DataCategoryTransformUtils.float2byte(v7batteryVoltage2x);
        System.arraycopy(v7_Battery_Voltage, 0, packetContent, position, v7_Battery_Voltage.length);
        // After this copy position reaches 34, the full content length.
        position = position + v7_Battery_Voltage.length;
    }

}
