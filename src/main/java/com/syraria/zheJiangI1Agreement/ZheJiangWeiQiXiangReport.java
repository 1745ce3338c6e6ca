package com.syraria.zheJiangI1Agreement;

<<<<<<< HEAD
import com.syraria.global.UdpApplication;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;
=======
import com.syraria.util.DataCategoryTransformUtils;
>>>>>>> proto10
import com.syraria.util.TimeUtils;

/**
 * 类    名：ZheJiangWeiQiXiangReport
<<<<<<< HEAD
 * 说    明：微气象数据上报
 */

public class ZheJiangWeiQiXiangReport extends ZheJiangI1Base {

    /*微气象设备的ID，长度17*/
    public byte[] component_ID = new byte[17];
    /*数据采集的时间*/
    public byte[] collectTime = new byte[4];
=======
 * 说    明：微气象数据上报(帧类型01,包类型01)
 */
public class ZheJiangWeiQiXiangReport extends ZheJiangI1Base {

>>>>>>> proto10
    public byte[] AverageWindSpeedforTenMinute = new byte[4];//10分钟平均风速
    public byte[] AverageWindDirectionforTenMinute = new byte[2];//10分钟平均风向
    public byte[] MaxSpeed = new byte[4];//最大风速
    public byte[] MoreSpeed = new byte[4];//极大风速
    public byte[] StandardSpeed = new byte[4];//标准风速
    public byte[] AirTemperature = new byte[4];//空气温度
<<<<<<< HEAD
    public byte[] Humidity = new byte[4];//湿度
    public byte[] Pressure = new byte[4];//大气压力
    public byte[] Rainfall = new byte[4];//累积降水量
    public byte[] RainfallIntensity = new byte[4];//降水强度

    @Override
    protected void setPacketContent() {
        String s = (String) SPUtils.get(UdpApplication.getContext(), "WqxDeviceId", OnlineEquipmentId);
        for (int i = 0; i < 17; i++) {
            component_ID[i] = (byte) s.charAt(i);
        }
        cmdId = component_ID;
        collectTime = TimeUtils.getCurretTimeToBytesSmall();

        // 17 + 4 + 4 + 2 + 8 × 4 = 59
        packetContent = new byte[59];
        byte[][] fields = {component_ID, collectTime, AverageWindSpeedforTenMinute, AverageWindDirectionforTenMinute,
                MaxSpeed, MoreSpeed, StandardSpeed, AirTemperature, Humidity, Pressure, Rainfall, RainfallIntensity};
=======
    public byte[] Humidity = new byte[2];//湿度
    public byte[] Pressure = new byte[4];//大气压力
    public byte[] Rainfall = new byte[4];//降水量
    public byte[] RainfallIntensity = new byte[4];//降水强度
    public byte[] LightRadiationIntensity = new byte[2];//光辐射强度

    @Override
    protected void setPacketContent() {
        /*构件识别码 = 设备编号, 然后采集时间和各项数据, 按赋值的长度依次排列*/
        byte[][] fields = {cmdId, TimeUtils.getCurretTimeToBytesSmall(), AverageWindSpeedforTenMinute, AverageWindDirectionforTenMinute,
                MaxSpeed, MoreSpeed, StandardSpeed, AirTemperature, Humidity, Pressure, Rainfall, RainfallIntensity, LightRadiationIntensity};
        int length = 0;
        for (byte[] field : fields) {
            length += field.length;
        }
        packetContent = new byte[length];
>>>>>>> proto10
        int offset = 0;
        for (byte[] field : fields) {
            System.arraycopy(field, 0, packetContent, offset, field.length);
            offset += field.length;
        }
    }

    @Override
    public void setFrameType() {
        frameType = 1;
    }

    @Override
    public void setPacketType() {
        packetType = 1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
