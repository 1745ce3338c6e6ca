package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 控制字：8BH  定时拍照时间表设置
 * <p>
 * （据文档）系统启动时从终端设备的存储设备中读取时间表；设置定时拍照时，ICC板收到中心设置后，首先将设置的时间表保存到存储设备中，然后使用拍照时间表。
 * <p>
 * 通道号 1 字节 000000BI → 0，表示通道 1
 * → 1，表示通道 2
 * 组别数 1 字节
 * 定时拍照时间表内容 3×N 字节 每一组时间表占用 3 字节：
 * 周期性定时拍照介质类别 1 字节 附录 F
 * 拍照开始时间 1 字节 每天的设定时间（小时数，24 小时制）
 * 拍照结束时间 1 字节 小时数为 0 表示当天不拍照
 * <p>
 * 定时拍照时间表为 1 组时，周期性定时拍照介质类别：00H
 * 定时拍照时间表为多组时，周期性定时拍照介质类别：00H
 */
public class NWTakePictureTimeExcelSet extends NanWangAgreementBaseUdp implements Serializable {

    /**
     * Key under which this schedule is stored.
     */
    public static final String NWTakePictureTimeExcelSaveKey = "NWTakePictureTimeExcelSaveKey";

    //通道号 占用1字节
    public byte ChanalCode = 1;

    //组别数 占用1字节
    public byte groupNum;

    //使用的二维byte
    public byte[][] groupData;


    public NWTakePictureTimeExcelSet() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x8B;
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
        // groupNum sets how many rows are copied. groupData needs that many rows of at least 3
        // bytes each (media type, start hour, end hour). Example: 4 groups give 2 + 12 = 14 bytes.
        int countNum = DataCategoryTransformUtils.byteToInt(groupNum);
        //组别数 1字节
        //定时拍照时间表内容 3×N 字节 每一组时间表占用 3 字节：周期性定时拍照介质类别 1 字节 拍照开始时间 1 字节 拍照结束时间 1 字节
        int allDataNum = 2 + countNum * 3;
        dataArea = new byte[allDataNum];
        dataArea[0] = ChanalCode;
        dataArea[1] = groupNum;
        for (int i = 0; i < countNum; i++) {
            for (int j = 0; j < 3; j++) {
                dataArea[2 + i * 3 + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
