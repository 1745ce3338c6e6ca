/*
 * Packs one weather reading into a 59-byte CqI1Base packet with frame type 0x01 and packet type 1.
 * Callers fill the public arrays with already-encoded values, and each array must keep its
 * declared length. setPacketContent first refreshes the component id, which also points cmdId at
 * that array. It then copies the fields back to back in declaration order. The declared sizes add
 * up to exactly 59, so changing any size means changing the buffer too.
 */
package com.syraria.shangraoAgreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;

public class CqClimateData extends CqI1Base {
    /*17Byte 组件id*/
    public byte[] component_id=new byte[17];
    /*4Byte 时间戳*/
    public byte[] time_stamp = new byte[4];
    /*4Byte 10分钟平均风速*/
    public byte[] ave_windspeed_10min = new byte[4];
    /*2Byte 10分钟平均风向*/
    public byte[] ave_windDirection_10min = new byte[2];
    /*4Byte 最大风速*/
    public byte[] max_windspeed = new byte[4];
    /*4Byte 极大风速*/
    public byte[] extreme_windspeed = new byte[4];
    /*4Byte 标准偏差风速*/
    public byte[] standard_windspeed = new byte[4];
    /*4Byte 气温*/
    public byte[] air_temperature = new byte[4];
    /*2Byte 湿度*/
    public byte[] humidity = new byte[2];
    /*4Byte 气压*/
    public byte[] air_pressure = new byte[4];
    /*4Byte 降水量*/
    public byte[] precipitation = new byte[4];
    /*4Byte 降水量强度*/
    public byte[] precipitation_intensity = new byte[4];
    /*2Byte 辐射强度*/
    public byte[] radiation_intensity = new byte[2];
    /**
     * Holds the id string read by the last getComponentId call.
     */
    private String strComponentId = null;
    /**
     * 从配置读取组件id
     */
    public void getComponentId() {
        // Each character is narrowed to a byte and written from index 0, so the id must be at most
        // 17 characters. The built-in default is exactly 17 characters. A shorter id leaves the
        // later bytes of component_id as they were.
        strComponentId = (String) SPUtils.get(UdpApplication.getContext(), "WQXONLINE_ID", "V020032HBTEST0003");
        if (!TextUtils.isEmpty(strComponentId)) {
            for (int j = 0; j < strComponentId.length(); j++) {
                component_id[j] = (byte) strComponentId.charAt(j);
            }
        }
        // cmdId now refers to the same array, so later writes to component_id also show through
        // cmdId.
        cmdId = component_id;
    }
    @Override
    protected void setPacketContent() {
        packetContent = new byte[59];
        // Runs on every build, so a changed setting takes effect on the next packet. A subclass
        // that overrides it changes where the id comes from.
        getComponentId();
        // Each copy starts at the running index, which then advances by the length of the field
        // just copied. For example, time_stamp lands at 17, ave_windspeed_10min at 21 and
        // ave_windDirection_10min at 25.
        int index = 0 + (component_id.length);
        System.arraycopy(component_id, 0, packetContent, 0, component_id.length);
        System.arraycopy(time_stamp, 0, packetContent, index, time_stamp.length);
        index = index + time_stamp.length;
        System.arraycopy(ave_windspeed_10min, 0, packetContent, index, ave_windspeed_10min.length);
        index = index + ave_windspeed_10min.length;
        System.arraycopy(ave_windDirection_10min, 0, packetContent, index, ave_windDirection_10min.length);
        index = index + ave_windDirection_10min.length;
        System.arraycopy(max_windspeed, 0, packetContent, index, max_windspeed.length);
        index = index + max_windspeed.length;
        System.arraycopy(extreme_windspeed, 0, packetContent, index, extreme_windspeed.length);
        index = index + extreme_windspeed.length;
        System.arraycopy(standard_windspeed, 0, packetContent, index, standard_windspeed.length);
        index = index + standard_windspeed.length;
        System.arraycopy(air_temperature, 0, packetContent, index, air_temperature.length);
        index = index + air_temperature.length;
        System.arraycopy(humidity, 0, packetContent, index, humidity.length);
        index = index + humidity.length;
        System.arraycopy(air_pressure, 0, packetContent, index, air_pressure.length);
        index = index + air_pressure.length;
        System.arraycopy(precipitation, 0, packetContent, index, precipitation.length);
        index = index + precipitation.length;
        System.arraycopy(precipitation_intensity, 0, packetContent, index, precipitation_intensity.length);
        index = index + precipitation_intensity.length;
        System.arraycopy(radiation_intensity, 0, packetContent, index, radiation_intensity.length);
        index = index + radiation_intensity.length;
        // With the declared sizes, index ends at 59, equal to packetContent.length.
        LogUtils.e("test", "cqClimate data index = " + index);
    }

    @Override
    public void setFrameType() {
        frameType = 0x01;
    }

    @Override
    public void setPacketType() {
        packetType = 1;
    }

    @Override
    public void setPacketLength() {
        // Must follow setPacketContent. The 59-byte length is written with its two bytes swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
