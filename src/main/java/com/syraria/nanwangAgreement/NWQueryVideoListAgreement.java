/*
 * Builds a control-word 0x99 message for video directory entries in a time range. It starts with a
 * 19-byte header (channel, 4-byte type, 6-byte start and end times, 2-byte entry count) and then
 * one 20-byte record per entry. The count in videoListCount both fills the header and sizes the
 * record section, so groupData must hold at least that many rows of at least 20 bytes. setDataArea
 * must run before setDataLength.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询终端视频信息目录 查询时间段所有视频信息目录
 */
public class NWQueryVideoListAgreement extends NanWangAgreementBaseUdp {

    /**
     * 控制字：99H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte) 0x99;
    }

    /**
     * 通道编号":字节1
     */
    public byte channalCode = 1;

    /**
     * 视频类型:字节2-5
     */
    public byte[] videoType = new byte[4];

    /**
     * 起始时间:字节6-11
     */
    public byte[] videoStartTime = new byte[6];

    /**
     * 结束时间 字节12-17
     */
    public byte[] videoEndTime = new byte[6];

    /**
     * 视频列表数:字节18-19
     */
    public byte[] videoListCount = new byte[2];


    /**
     * 组包数据 :字节20  长度20字节
     */
    public byte[][] groupData;


    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }


    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // If videoListCount decodes to 3, the payload is 19 + 3*20 = 79 bytes.
        int groupDataCount = DataCategoryTransformUtils.byteArrayToInt(videoListCount);
        dataArea = new byte[19 + groupDataCount * 20];
        dataArea[0] = channalCode;
        for (int i = 0; i < 4; i++) {
            dataArea[1 + i] = videoType[i];
        }
        for (int i = 0; i < videoStartTime.length; i++) {
            dataArea[1 + videoType.length + i] = videoStartTime[i];
        }
        for (int i = 0; i < videoEndTime.length; i++) {
            dataArea[1 + videoType.length + videoStartTime.length + i] = videoEndTime[i];
        }
        // The count bytes go at offsets 17–18, right after the end time at 11–16.
        dataArea[17] = videoListCount[0];
        dataArea[18] = videoListCount[1];


        //填充组包数据
        for (int j = 0; j < groupDataCount; j++) {
            for (int i = 0; i < 20; i++) {
                // Row j lands at offset 19 + j*20, so row 0 starts at 19 and row 1 at 39.
                dataArea[19 + j * 20 + i] = groupData[j][i];
            }
        }
    }
}
