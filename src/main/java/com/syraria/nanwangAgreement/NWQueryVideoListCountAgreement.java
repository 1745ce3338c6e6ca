/*
 * Builds a control-word 0x98 message that asks how many video directory entries fall in a time
 * range. Its 19-byte payload uses the same layout as the header of the 0x99 list message: channel,
 * 4-byte type, 6-byte start time, 6-byte end time and 2-byte count. setDataArea must precede
 * setDataLength.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询终端视频信息目录 查询时间段视频信息目录数量
 */

public class NWQueryVideoListCountAgreement extends NanWangAgreementBaseUdp {

    /**
     *  控制字：98H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x98;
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
        // The size is fixed at 19 bytes whatever the fields hold, because this message carries no
        // per-entry records.
        dataArea = new byte[1 + 4 + 6 + 6 + 2];
        dataArea[0] = channalCode;
        for (int i = 0; i < 4; i++) {
            dataArea[1 + i] = videoType[i];
        }
        for (int i = 0; i < videoStartTime.length; i++) {
            // Each offset adds the lengths of the fields before it, so the start time fills
            // offsets 5–10 and the end time fills 11–16.
            dataArea[1 + videoType.length + i] = videoStartTime[i];
        }
        for (int i = 0; i < videoEndTime.length; i++) {
            dataArea[1 + videoType.length + videoStartTime.length + i] = videoEndTime[i];
        }
        dataArea[17] = videoListCount[0];
        dataArea[18] = videoListCount[1];
    }
}
