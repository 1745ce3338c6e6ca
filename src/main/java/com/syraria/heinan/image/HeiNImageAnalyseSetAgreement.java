/*
 * Builds the body of an image analysis setting packet (frame type 8, packet type 0xF5) for one
 * channel and preset. When alarm type rows are present, the body is channel, preset, enable flag,
 * type count, the type rows, area count, then each area's flag, count and coordinates. Without
 * type rows the body is five bytes: both counts are zero and any areas are left out. The size is
 * computed from array lengths first, and the bytes are written afterwards.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图像智能设置报文
 */
public class HeiNImageAnalyseSetAgreement extends CqI1Base {
    public byte channelNo;
    public byte presetNo;
    public byte smartAnalyseEnable;
    public byte alarmTypeCount;
    public byte[][] alarmTypeData;
    public byte alarmAreaCount;

    public List<AlarmAreaInfo> alarmAreaInfos = new ArrayList<>();


    @Override
    protected void setPacketContent() {
        int len = 0;

        if (alarmTypeData != null && alarmTypeData.length > 0) {
            // For example, 2 type rows of 4 bytes give 5 + 8 = 13. One area with 3 coordinate rows
            // of 2 bytes then adds 2 + 6, for 21 in all.
            len = 5 + alarmTypeData.length * alarmTypeData[0].length;

            if (alarmAreaInfos != null && alarmAreaInfos.size() > 0) {

                for (int i = 0; i < alarmAreaInfos.size(); i++) {
                    AlarmAreaInfo areaInfo = alarmAreaInfos.get(i);
                    len += 2;

                    // This pass has no null checks, so every area and its coordinate array must be
                    // non-null and hold at least one row.
                    byte[][] infos = areaInfo.getAlarmAreaCoordinateInfo();
                    len += infos.length * infos[0].length;
                }
            }

        } else {
            len = 5;
        }

        LogUtils.e("len = " + len);

        int index = 0;
        // len is 5 only when nothing beyond the fixed bytes was counted. That happens when there
        // are no type rows, or when the rows are empty and there are no areas.
        if (len == 5) {
            packetContent = new byte[len];

            packetContent[index++] = channelNo;
            packetContent[index++] = presetNo;
            packetContent[index++] = smartAnalyseEnable;
            // Both counts are forced to 0 here, whatever alarmTypeCount and alarmAreaCount hold.
            packetContent[index++] = 0;
            packetContent[index++] = 0;

        } else {
            packetContent = new byte[len];

            packetContent[index++] = channelNo;
            packetContent[index++] = presetNo;
            packetContent[index++] = smartAnalyseEnable;
            // The counts are copied from the fields, not derived from the array sizes, so callers
            // must keep them in step.
            packetContent[index++] = alarmTypeCount;

            if (alarmTypeData != null && alarmTypeData.length > 0) {
                for (int i = 0; i < alarmTypeData.length; i++) {
                    byte[] bytes = alarmTypeData[i];
                    for (int j = 0; j < bytes.length; j++) {
                        packetContent[index++] = bytes[j];
                    }
                }
            }

            packetContent[index++] = alarmAreaCount;

            if (alarmAreaInfos != null && alarmAreaInfos.size() > 0) {

                for (int i = 0; i < alarmAreaInfos.size(); i++) {
                    AlarmAreaInfo areaInfo = alarmAreaInfos.get(i);
                    packetContent[index++] = areaInfo.getAlarmAreaFlag();
                    packetContent[index++] = areaInfo.getAlarmAreaCoordinateCount();
                    byte[][] infos = areaInfo.getAlarmAreaCoordinateInfo();
                    if (infos != null) {
                        for (int j = 0; j < infos.length; j++) {
                            for (int k = 0; k < infos[j].length; k++) {
                                packetContent[index++] = infos[j][k];
                            }
                        }
                    }

                }
            }

        }

    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        // The helper's two bytes are stored in swapped order.
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
