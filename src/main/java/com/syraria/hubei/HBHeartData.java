/*
 * Builds the content area of a heartbeat frame for the frame layout in HuBeiGuoWangBase. The base
 * inite() calls setFrameType, setPacketType, setPacketContent and then setPacketLength, so the
 * length is taken from the array filled here. setPacketContent copies the public byte fields end
 * to end, in a fixed order, into a 96-byte buffer, first refreshing the device ID from stored
 * preferences and stamping the current time. Callers fill the other public fields before calling
 * inite(), and the sizes of those arrays fix every offset.
 */
package com.syraria.hubei;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

public class HBHeartData extends HuBeiGuoWangBase {
    /**
     * Device ID as 17 one-byte characters, refilled from preferences on every content build.
     */
    public byte[] componentId = new byte[17];
    /**
     * Holds the last ID string read by getComponentId.
     */
    private String strComponentId = "";//终端设备ID

    /**
     * Overwritten with the current time on every build, so a value set by a caller is not kept.
     */
    public byte[] sampleTimeStamp = new byte[4];//采样时间戳
    /**
     * Caller-filled fields start here. Each array's length decides how many bytes are copied, so
     * together with the ID and timestamp the widths must add up to 96, and a longer array would
     * overrun the buffer.
     */
    public byte[] dataAcquisitionType = new byte[2];//数据采集类型
    public byte deviceType = 0;//设备种类
    public byte[] monitorDevice = new byte[2];//监测设备
    public byte[] deviceModel = new byte[2];//设备型号
    public byte[] terminalFactory = new byte[2];//终端厂家
    public byte[] terminalFactoryContact = new byte[11];//终端厂家联系方式
    public byte[] powerSupplyMode = new byte[2];//供电方式
    public byte[] monitorCamera = new byte[2];//监测摄像头
    public byte[] icingMicroWeather = new byte[2];//覆冰微气象
    public byte[] heatingFunction = new byte[2];//加热功能
    public byte[] acquisitionInterval = new byte[2];//采集间隔
    public byte[] gimbal = new byte[2];//云台
    public byte[] gimbalRotationAngle = new byte[4];//云台旋转角度
    public byte[] batteryVoltage = new byte[4];//电池电压
    public byte[] batteryTemperature = new byte[4];// 电池温度
    public byte[] pvArrayVoltage = new byte[4];//光伏阵电压
    public byte[] pvArrayCurrent = new byte[4];//光伏阵电流
    public byte[] loadVoltage = new byte[4];//负载电压
    public byte[] loadCurrent = new byte[4];//负载电流
    public byte[] batteryCapcity = new byte[4];//电池容量
    public byte floatState = 0;//浮充状态
    public byte[] lineCurrent = new byte[4];//线路电流
    public byte[] _4GSignal = new byte[2];//4G信号
    public byte[] version = new byte[4];//国网协议版本

    /**
     * Leaves every field zeroed; inite() must run before the frame bytes are read.
     */
    public HBHeartData() {
    }


    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC1;
    }

    @Override
    public void setPacketLength() {
        // Takes two length bytes from the shared helper for the content size, which is 96 here. It
        // needs packetContent to exist, which is why inite() calls setPacketContent first.
        byte[] l = DataCategoryTransformUtils.getSmallByteMessageLen(packetContent.length);
        packetLength[0] = l[0];
        packetLength[1] = l[1];
    }

    @Override
    protected void setPacketContent() {
        //数据内容区总长度  96
        packetContent = new byte[96];
        // Running write offset; after the last field it reaches 17+4+2+1+...+2+4 = 96, exactly
        // filling the buffer.
        int index = 0;
        // The ID is read fresh on each build, so a change in preferences shows up in the next
        // heartbeat.
        getComponentId();
        System.arraycopy(componentId, 0, packetContent, index, componentId.length);
        index += componentId.length;

        getSampleTimeStamp();
        System.arraycopy(sampleTimeStamp, 0, packetContent, index, sampleTimeStamp.length);
        index += sampleTimeStamp.length;

        //数据采集类型
        System.arraycopy(dataAcquisitionType, 0, packetContent, index, dataAcquisitionType.length);
        index += dataAcquisitionType.length;
        //设备类型
        packetContent[index++] = deviceType;
        //监测设备
        System.arraycopy(monitorDevice, 0, packetContent, index, monitorDevice.length);
        index += monitorDevice.length;
        //设备型号
        System.arraycopy(deviceModel, 0, packetContent, index, deviceModel.length);
        index += deviceModel.length;
        //终端厂家
        System.arraycopy(terminalFactory, 0, packetContent, index, terminalFactory.length);
        index += terminalFactory.length;
        //终端厂家联系方式
        System.arraycopy(terminalFactoryContact, 0, packetContent, index, terminalFactoryContact.length);
        index += terminalFactoryContact.length;
        //供电方式
        System.arraycopy(powerSupplyMode, 0, packetContent, index, powerSupplyMode.length);
        index += powerSupplyMode.length;
        //监测摄像头
        System.arraycopy(monitorCamera, 0, packetContent, index, monitorCamera.length);
        index += monitorCamera.length;
        //覆冰微气象
        System.arraycopy(icingMicroWeather, 0, packetContent, index, icingMicroWeather.length);
        index += icingMicroWeather.length;
        //加热功能
        System.arraycopy(heatingFunction, 0, packetContent, index, heatingFunction.length);
        index += heatingFunction.length;
        //采集间隔
        System.arraycopy(acquisitionInterval, 0, packetContent, index, acquisitionInterval.length);
        index += acquisitionInterval.length;
        //云台
        System.arraycopy(gimbal, 0, packetContent, index, gimbal.length);
        index += gimbal.length;
        //云台旋转角度
        System.arraycopy(gimbalRotationAngle, 0, packetContent, index, gimbalRotationAngle.length);
        index += gimbalRotationAngle.length;
        //电池电压
        System.arraycopy(batteryVoltage, 0, packetContent, index, batteryVoltage.length);
        index += batteryVoltage.length;
        // 电池温度
        System.arraycopy(batteryTemperature, 0, packetContent, index, batteryTemperature.length);
        index += batteryTemperature.length;
        // 光伏阵电压
        System.arraycopy(pvArrayVoltage, 0, packetContent, index, pvArrayVoltage.length);
        index += pvArrayVoltage.length;
        // 光伏阵电流
        System.arraycopy(pvArrayCurrent, 0, packetContent, index, pvArrayCurrent.length);
        index += pvArrayCurrent.length;
        // 负载电压
        System.arraycopy(loadVoltage, 0, packetContent, index, loadVoltage.length);
        index += loadVoltage.length;
        // 负载电流
        System.arraycopy(loadCurrent, 0, packetContent, index, loadCurrent.length);
        index += loadCurrent.length;
        // 电池容量
        System.arraycopy(batteryCapcity, 0, packetContent, index, batteryCapcity.length);
        index += batteryCapcity.length;
        // 浮充状态
        packetContent[index++] = floatState;
        // 线路电流
        System.arraycopy(lineCurrent, 0, packetContent, index, lineCurrent.length);
        index += lineCurrent.length;
        // 4G信号
        System.arraycopy(_4GSignal, 0, packetContent, index, _4GSignal.length);
        index += _4GSignal.length;
        // 国网协议版本
        System.arraycopy(version, 0, packetContent, index, version.length);

        index += version.length;
        // Logs the final offset, which for the field sizes above is 96.
        LogUtils.e("心跳内容长度 = " + index);

    }

    private void getSampleTimeStamp() {
        // Writes the low 32 bits least significant byte first; for example, 0x12345678 becomes 78
        // 56 34 12.
        long timeStampSec = TimeUtils.getCenturyTime();
        sampleTimeStamp[0] = (byte) (timeStampSec & 0xFF);
        sampleTimeStamp[1] = (byte) ((timeStampSec >> 8) & 0xFF);
        sampleTimeStamp[2] = (byte) ((timeStampSec >> 16) & 0xFF);
        sampleTimeStamp[3] = (byte) ((timeStampSec >> 24) & 0xFF);
    }

    private void getComponentId() {
        // Falls back to AppConfiguer.ComponentEquipmentId when nothing is stored. Each char is cut
        // to its low byte. An ID shorter than 17 leaves the rest of the array as it was (zeros on
        // first use), and one longer than 17 throws ArrayIndexOutOfBoundsException.
        strComponentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", AppConfiguer.ComponentEquipmentId);
        for (int index = 0; index < strComponentId.length(); index++) {
            componentId[index] = (byte) strComponentId.charAt(index);
        }
    }
}
