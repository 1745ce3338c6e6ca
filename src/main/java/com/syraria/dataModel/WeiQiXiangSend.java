/*
 * Lays out a fixed block of weather readings for the running-data message under control word 0x00.
 * Each reading is a byte array copied to a fixed offset in a 66-byte data area, followed by twenty
 * reserved bytes. setDataLength then reports that size. The fields must be filled before
 * setDataArea runs, and setDataArea must run before setDataLength.
 */
package com.syraria.dataModel;

import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

//南网协议 运行数据
public class WeiQiXiangSend extends NanWangAgreementBaseUdp {
    //采集时间
    public byte[]collectTime=new byte[4];
    //十分钟平均风速
    public byte[] AverageWindSpeedforTenMinute = new byte[4];
    //十分钟平均风向
    public byte[] AverageWindDirectionforTenMinute = new byte[2];
    //最大风速
    public byte[] MaxSpeed = new byte[4];
    //更大风速
    public byte[] MoreSpeed = new byte[4];
    //标准风速
    public byte[] StandardSpeed = new byte[4];
    //空气温度
    public byte[] AirTemperature = new byte[4];
    //空气湿度
    public byte[] Humidity = new byte[2];
    //气压
    public byte[] Pressure = new byte[4];
    //雨量
    public byte[] Rainfall = new byte[4];
    //雨强
    public byte[] RainfallIntensity = new byte[4];
    //辐射
    public byte[] LightRadiationIntensity = new byte[2];
    //预留字节
    public byte[] saveByte=new byte[20];

    @Override
    public void setControlWord() {
        controlWord=0x00;
    }


    @Override
    public void setTerminalCode() {

    }

    @Override
    public void setDataLength() {
        // The area is fixed at 66 bytes, so the length field is 66, written in intToByte2's own
        // byte order without the extra 8 that the serial frames add.
        byte[]temp= DataCategoryTransformUtils.intToByte2(dataArea.length);
        dataLength=new byte[2];
        dataLength[0]=temp[0];
        dataLength[1]=temp[1];
    }

    @Override
    public void setDataArea() {
        // The copies fill offsets 0 to 61, with 42 bytes of readings and 20 reserved bytes, so the
        // last four bytes stay zero.
        dataArea=new byte[66];
        // The indexes are fixed, so replacing a field with a shorter array throws
        // ArrayIndexOutOfBoundsException, and any extra bytes in a longer array are ignored.
        dataArea[0]=collectTime[0];
        dataArea[1]=collectTime[1];
        dataArea[2]=collectTime[2];
        dataArea[3]=collectTime[3];
        dataArea[4]=AverageWindSpeedforTenMinute[0];
        dataArea[5]=AverageWindSpeedforTenMinute[1];
        dataArea[6]=AverageWindSpeedforTenMinute[2];
        dataArea[7]=AverageWindSpeedforTenMinute[3];
        dataArea[8]=AverageWindDirectionforTenMinute[0];
        dataArea[9]=AverageWindDirectionforTenMinute[1];
        dataArea[10]=MaxSpeed[0];
        dataArea[11]=MaxSpeed[1];
        dataArea[12]=MaxSpeed[2];
        dataArea[13]=MaxSpeed[3];
        dataArea[14]=MoreSpeed[0];
        dataArea[15]=MoreSpeed[1];
        dataArea[16]=MoreSpeed[2];
        dataArea[17]=MoreSpeed[3];
        dataArea[18]=StandardSpeed[0];
        dataArea[19]=StandardSpeed[1];
        dataArea[20]=StandardSpeed[2];
        dataArea[21]=StandardSpeed[3];
        dataArea[22]=AirTemperature[0];
        dataArea[23]=AirTemperature[1];
        dataArea[24]=AirTemperature[2];
        dataArea[25]=AirTemperature[3];
        // Humidity is one of three two-byte readings, along with wind direction and radiation, so
        // Pressure starts at 28 rather than 30.
        dataArea[26]=Humidity[0];
        dataArea[27]=Humidity[1];
        dataArea[28]=Pressure[0];
        dataArea[29]=Pressure[1];
        dataArea[30]=Pressure[2];
        dataArea[31]=Pressure[3];
        dataArea[32]=Rainfall[0];
        dataArea[33]=Rainfall[1];
        dataArea[34]=Rainfall[2];
        dataArea[35]=Rainfall[3];
        dataArea[36]=RainfallIntensity[0];
        dataArea[37]=RainfallIntensity[1];
        dataArea[38]=RainfallIntensity[2];
        dataArea[39]=RainfallIntensity[3];
        dataArea[40]=LightRadiationIntensity[0];
        dataArea[41]=LightRadiationIntensity[1];
        // The reserved bytes go at 42 to 61, so saveByte needs at least 20 entries.
        for(int i=0;i<20;i++){
            dataArea[42+i]=saveByte[i];
        }
    }

    /**
     * This constant equals the class's simple name.
     */
    public static final String WeiQiXiangSend="WeiQiXiangSend";
}
