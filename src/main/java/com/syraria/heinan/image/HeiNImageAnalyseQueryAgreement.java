/*
 * Builds the body of the image analysis query response (frame type 8, packet type 0xF6), with one
 * block per non-null ImageAnalyseEntity. A first pass sums the block sizes and a second pass
 * writes the bytes, so both passes must count exactly the same fields. Each block holds the
 * channel, a fixed 0xFF preset, the enable flag, the alarm count, the alarm data rows and the area
 * count. Each area then follows as its flag, coordinate count and coordinate bytes. With no
 * entities the body is a single zero byte. setPacketLength reads packetContent, so
 * setPacketContent must run first.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HeiNImageAnalyseQueryAgreement extends CqI1Base {

    public byte param_Num;
    public byte[][] params;

    public List<ImageAnalyseEntity> imageAnalyseEntityList = new ArrayList<>();

    @Override
    protected void setPacketContent() {

        int bodyLen = 0;

        if (imageAnalyseEntityList != null && imageAnalyseEntityList.size() > 0) {

            for (ImageAnalyseEntity entity : imageAnalyseEntityList) {

                if (entity != null) {
                    // The 5 fixed bytes per entity are channel, preset, enable flag, alarm count
                    // and area count. For example, 2 alarm rows of 3 bytes plus one area with 4
                    // coordinate rows of 2 bytes give 5 + 6 + 2 + 8 = 21.
                    bodyLen += 5;

                    byte[][] datas = entity.getAlarmData();

                    if (datas != null && datas.length > 0) {
                        // The size assumes every alarm row has the first row's length, since the
                        // write pass below copies each row in full.
                        bodyLen += datas.length * datas[0].length;
                    }

                    List<AlarmAreaInfo> areaInfoList = entity.getAlarmAreaInfoList();

                    if (areaInfoList != null && areaInfoList.size() > 0) {

                        for (AlarmAreaInfo areaInfo : areaInfoList) {

                            if (areaInfo != null) {
                                // Two bytes per area: its flag and its coordinate count.
                                bodyLen += 2;

                                byte[][] areatInfos = areaInfo.getAlarmAreaCoordinateInfo();
                                if (areatInfos != null && areatInfos.length > 0) {
                                    bodyLen += areatInfos.length * areatInfos[0].length;
                                }
                            }
                        }
                    }

                }
            }
        }
        if (bodyLen>0) {
            packetContent = new byte[bodyLen];
            LogUtils.e("图像分析报文响应长度 = " + bodyLen);
        }else if (bodyLen==0){
            // 无分析数据时发送单个 0 字节
            packetContent = new byte[1];
            packetContent[0] = 0;
            // Returning here skips the write pass; the single zero byte is the whole body.
            return;
        }

        if (imageAnalyseEntityList != null && imageAnalyseEntityList.size() > 0) {

            int index = 0;

            for (int i = 0; i < imageAnalyseEntityList.size(); i++) {
                ImageAnalyseEntity entity = imageAnalyseEntityList.get(i);
                if (entity != null) {
                    packetContent[index++] = entity.getChannelNo(); // 通道编号
                    packetContent[index++] = (byte) 0xFF;// 预置位包括0-255 0XFF表示无效
                    packetContent[index++] = entity.getAnalyseEnableFlag(); //智能分析启用标志
                    // The count comes from the entity as given and is not checked against the
                    // number of alarm data rows actually copied.
                    packetContent[index++] = entity.getAlarmCount();
                    byte[][] alarmDatas = entity.getAlarmData();

                    if (alarmDatas != null)
                        for (int j = 0; j < alarmDatas.length; j++) {
                            for (int k = 0; k < alarmDatas[j].length; k++) {
                                packetContent[index++] = (byte) (alarmDatas[j][k] & 0xFF);
                            }
                        }
                    // Written even when the area list is empty, matching the fifth fixed byte
                    // counted in the size pass.
                    packetContent[index++] = entity.getAlarmAreaCount();
                    List<AlarmAreaInfo> alarmAreaInfos = entity.getAlarmAreaInfoList();

                    if (alarmAreaInfos != null && alarmAreaInfos.size() > 0) {

                        for (int m = 0; m < alarmAreaInfos.size(); m++) {
                            AlarmAreaInfo areaInfo = alarmAreaInfos.get(m);
                            if (areaInfo != null) {
                                packetContent[index++] = areaInfo.getAlarmAreaFlag();
                                packetContent[index++] = areaInfo.getAlarmAreaCoordinateCount();
                                byte[][] areatInfos = areaInfo.getAlarmAreaCoordinateInfo();
                                if (areatInfos != null) {
                                    for (int j = 0; j < areatInfos.length; j++) {
                                        for (int k = 0; k < areatInfos[j].length; k++) {
                                            packetContent[index++] = areatInfos[j][k];
                                        }
                                    }
                                }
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
        packetType = (byte) 0xF6;
    }

    @Override
    public void setPacketLength() {
        // No null check is needed once setPacketContent has run, because both of its branches
        // assign packetContent.
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
