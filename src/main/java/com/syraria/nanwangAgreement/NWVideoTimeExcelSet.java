package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 控制字：9BH  启动录制策略设置
 * <p>
 * 通道号 占用1字节
 * 组别数 占用1字节
 * 下位机读取此策略录制视频
 * 录制视频时间表内容 4×N 字节
 * 视频录制开始时间（时） 1 字节
 * 视频录制开始时间（分） 1 字节
 * 视频录制结束时间（时） 1 字节
 * 视频录制结束时间（分） 1 字节
 * <p>
 * 实际应用中开始时间只应大于结束时间，协议允许开始时间小于结束时间的策略，但设备对开始时间小于结束时间的视频录制策略不做处理。
 * 注：录制视频固定参数见 A.3 参数。
 */
public class NWVideoTimeExcelSet extends NanWangAgreementBaseUdp implements Serializable {

    public static final String VideoTimeExcelSaveKey = "NWVideoTimeExcelSaveKey";

    //通道号 占用1字节
    public byte ChanalCode = 1;

    //组别数 占用1字节
    public byte groupNum;

    //使用的二维byte
    public byte[][] groupData;

    public NWVideoTimeExcelSet() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x9B;
    }

    @Override
    public void setDataLength() {
        // Call after setDataArea. Only two bytes of the returned length are kept.
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {
        // groupData needs groupNum rows of at least 4 bytes each (start hour, start minute, end
        // hour, end minute). Example: 3 groups give 2 + 12 = 14 bytes.
        int countNum = DataCategoryTransformUtils.byteToInt(groupNum);
        //组别数 1字节
        //录制视频时间表内容 4×N 字节 每一组占用 4 字节：开始时、开始分、结束时、结束分 各 1 字节
        int allDataNum = 2 + countNum * 4;
        dataArea = new byte[allDataNum];
        dataArea[0] = ChanalCode;
        dataArea[1] = groupNum;
        for (int i = 0; i < countNum; i++) {
            for (int j = 0; j < 4; j++) {
                dataArea[2 + i * 4 + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
