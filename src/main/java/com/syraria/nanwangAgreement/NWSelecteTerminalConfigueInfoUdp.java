/*
 * Builds a control-word 0x0A message reporting terminal settings. It holds a heartbeat byte,
 * two-byte collect, sleep and online times, a three-byte restart time, then five image bytes for
 * each of two channels, and finally any extra function bytes. The defaults give color, picture
 * size code 18 (4608*3456 in NWPictureTakeParameterSet's table) and 50 for each 0–100 setting.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询终端配置信息(关系着摄像头初始化拍照的照片参数 )，（下位机查询并
 * 反馈终端配置给上位机。）
 */
public class NWSelecteTerminalConfigueInfoUdp extends NanWangAgreementBaseUdp {

    /**
     *  控制字：0A
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x0A;
    }

    /**
     *  心跳时间
     */
    public byte heartTime = 1;

    /**
     *  采集时间
     */
    public byte[] collectTimeTime = new byte[2];

    /**
     * 休眠时间
     */
    public byte[] sleepTime = new byte[2];

    /**
     *  在线时间
     */
    public byte[] onlineTime = new byte[2];

    /**
     * 设备重启时间
     */
    public byte[] equipmentRestartTime= new byte[3];

    /**
     *  通道1彩色
     */
    public byte chanal01Color= 1;

    /**
     *  通道1分辨率
     */
    public byte chanal01PictureSize= 18;

    /**
     *  通道1 亮度(0～100)
     */
    public byte chanal01Light = 50;

    /**
     * 通道1 对比度(0～100)
     */
    public byte chanal01DuibiDu = 50;

    /**
     * 通道1 饱合度(0～100)
     */
    public byte chanal01Baohedu = 50;

    /**
     *  通道2彩色
     */
    public byte chanal02Color = 1;

    /**
     *  通道2分辨率
     */
    public byte chanal02PictureSize = 18;

    /**
     *  通道2 亮度(0～100)
     */
    public byte chanal02Light = 50;

    /**
     * 通道2 对比度(0～100)
     */
    public byte chanal02DuibiDu = 50;

    /**
     * 通道2 饱合度(0～100)
     */
    public byte chanal02Baohedu = 50;

    /**
     * 有效功能
     */
    public byte[] validFunction = new byte[0];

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
        // The payload is 20 fixed bytes plus validFunction, so with its default empty array it is
        // exactly 20 bytes.
        dataArea = new byte[20+validFunction.length];
        dataArea[0] = heartTime;
        dataArea[1] = collectTimeTime[0];
        dataArea[2] = collectTimeTime[1];
        dataArea[3] = sleepTime[0];
        dataArea[4] = sleepTime[1];
        dataArea[5] = onlineTime[0];
        dataArea[6] = onlineTime[1];
        // Offsets 7–9 hold the three restart-time bytes, so channel 1 data begins at 10.
        dataArea[7] = equipmentRestartTime[0];
        dataArea[8] = equipmentRestartTime[1];
        dataArea[9] = equipmentRestartTime[2];
        // Channel 1 uses offsets 10–14 and channel 2 uses 15–19, each in the order color, size
        // code, brightness, contrast and saturation.
        dataArea[10] = chanal01Color;
        dataArea[11] = chanal01PictureSize;
        dataArea[12] = chanal01Light;
        dataArea[13] = chanal01DuibiDu;
        dataArea[14] = chanal01Baohedu;
        dataArea[15] = chanal02Color;
        dataArea[16] = chanal02PictureSize;
        dataArea[17] = chanal02Light;
        dataArea[18] = chanal02DuibiDu;
        dataArea[19] = chanal02Baohedu;
        // Extra function bytes are appended from offset 20 onward.
        for(int i = 0;i<validFunction.length;i++){
            dataArea[20+i] = validFunction[i];
        }
    }
}
