package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 类    名：ZheJiangWeiQiXiangReport
 * 说    明：微气象数据上报(帧类型01,包类型01)
 */
public class ZheJiangWeiQiXiangReport extends ZheJiangI1Base {

    public byte[] AverageWindSpeedforTenMinute = new byte[4];//10分钟平均风速
    public byte[] AverageWindDirectionforTenMinute = new byte[2];//10分钟平均风向
    public byte[] MaxSpeed = new byte[4];//最大风速
    public byte[] MoreSpeed = new byte[4];//极大风速
    public byte[] StandardSpeed = new byte[4];//标准风速
    public byte[] AirTemperature = new byte[4];//空气温度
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
