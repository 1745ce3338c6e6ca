/*
 * Builds the 68-byte body of an alarm message (frame 0x19, packet 0xC2). It holds channel, alarm
 * type, subtype and level, then a 4-byte timestamp, then the meidaName bytes from offset 8.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class NanJingAlarmInfoAgreement extends CqI1Base {

    //通道号
    public byte channelNo = 1;
    //告警类型
    public byte alarmType = 0;

    public byte alarmSubType = 1;

    public byte alarmLevel = 0;

    public byte[] timeStamp = new byte[4];

    public byte[] meidaName;


    @Override
    protected void setPacketContent() {
        // Stamps the current time on every build, replacing any timestamp the caller set; bytes
        // 4..7 receive it in reverse order.
        timeStamp = TimeUtils.getCurretTimeToBytes();

        packetContent = new byte[68];
        packetContent[0] = channelNo;
        packetContent[1] = alarmType;
        packetContent[2] = alarmSubType;
        packetContent[3] = alarmLevel;
        //时间戳按逆序写入
        packetContent[4] = timeStamp[3];
        packetContent[5] = timeStamp[2];
        packetContent[6] = timeStamp[1];
        packetContent[7] = timeStamp[0];
        // meidaName must be non-null and at most 60 bytes (68 minus the 8-byte header). A shorter
        // name leaves the rest zero; for example, 20 bytes fill 8..27 and 28..67 stay 0.
        for(int i=0;i<meidaName.length;i++){
            packetContent[i+8] = meidaName[i];
        }


    }

    @Override
    public void setFrameType() {
        frameType = 0x19;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xC2;
    }

    @Override
    public void setPacketLength() {
        // Reads the built body's length; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
