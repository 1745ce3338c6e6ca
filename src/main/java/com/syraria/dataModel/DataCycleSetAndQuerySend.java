/*
 * Builds the 13-byte data area for setting or querying an upload cycle: data type, query/set flag
 * and cycle as one byte each, then 10 reserved bytes. setDataLength must follow setDataArea so
 * that it encodes this size.
 */
package com.syraria.dataModel;

import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

// 数据上传周期的设置和查询
public class DataCycleSetAndQuerySend extends NanWangAgreementBaseUdp {
    public static final String DaoXianHuChuiCycle = "DaoXianHuChuiCycle";
    public static final String DaoXianWenDuCycle = "DaoXianWenDuCycle";
    public static final String DaoXianWuDongCycle = "DaoXianWuDongCycle";
    public static final String DaoXianFuBinHouDuCycle = "DaoXianFuBinHouDuCycle";
    public static final String DaoXianHighChaCycle = "DaoXianHighChaCycle";
    public static final String GanTaQinXieCycle = "GanTaQinXieCycle";//杆塔倾斜
    public static final String WeiQiXiangCycle = "WeiQiXiangCycle";//微气象周期设置


    public byte dataType;// 数据类型
    /**
     * Only the byte fields dataType, tag and interval are written to the area; this class never
     * reads dataTypeInt or intervalInt.
     */
    public int dataTypeInt;// 数据类型
    public byte tag;// 查询/设置标志
    public byte interval;// 上传周期
    public int intervalInt=0;// 数据上报周期
    /**
     * Reserved bytes, copied to offsets 3..12; they are all zero unless a caller fills them.
     */
    public byte[] saveByte = new byte[10];


    @Override
    public void setControlWord() {
        controlWord = 0x00000000;
    }

    @Override
    public void setDataLength() {
        byte[] bytes = DataCategoryTransformUtils.intToByte2(dataArea.length);// 数据域长度
        dataLength = new byte[2];
        dataLength[0] = bytes[0];
        dataLength[1] = bytes[1];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[13];
        dataArea[0] = dataType;
        dataArea[1] = tag;
        dataArea[2] = interval;

        for (int i = 0; i < 10; i++) {
            dataArea[3 + i] = saveByte[i];
        }
    }

    @Override
    public void setTerminalCode() {
    }
}
