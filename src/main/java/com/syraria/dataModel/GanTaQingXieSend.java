/*
 * Builds the data area of an outgoing tower tilt message on top of NanWangAgreementBaseUdp. The
 * caller fills the public 4-byte fields and the 20-byte saveByte block, then setDataArea packs
 * them in a fixed order and setDataLength encodes the resulting area length. Because setDataLength
 * reads dataArea.length, setDataArea must run before it. The control word is fixed at 0x00.
 */
package com.syraria.dataModel;

import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 杆塔倾斜 上送数据
 */

public class GanTaQingXieSend extends NanWangAgreementBaseUdp {

    public static final String GanTaQingXieSend = "GanTaQingXieSend";

    @Override
    public void setControlWord() {
        this.controlWord = 0x00;
    }

    /**
     * 终端识别码
     */
    @Override
    public void setTerminalCode() {

    }

    /**
     * Encodes the area length as two bytes through intToByte2 and keeps their returned order; for
     * the 66-byte area built below this encodes 66. It throws NullPointerException if dataArea is
     * still null.
     */
    @Override
    public void setDataLength() {
        byte[] dataLengthByte = DataCategoryTransformUtils.intToByte2(dataArea.length);
        this.dataLength = new byte[2];
        this.dataLength[0] = dataLengthByte[0];
        this.dataLength[1] = dataLengthByte[1];
    }

    /**
     * 数据区
     */
    public byte[] collectTime = new byte[4];

    public byte[] QingXieDegree = new byte[4];

    public byte[] ShunXianQingXieDegree = new byte[4];

    public byte[] HengXiangQingXieDegree = new byte[4];


    public byte[] ShunXianQingXieJiao = new byte[4];

    public byte[] HengXiangQingXieJiao = new byte[4];

    public byte[] saveByte = new byte[20];


    @Override
    public void setDataArea() {
        // The area is 66 bytes. Collect time sits at 0-3, the five tilt values at 4-23 in
        // four-byte steps and saveByte at 24-43; bytes 44 to 65 are never written and stay zero.
        this.dataArea = new byte[6 + 60];
        this.dataArea[0] = collectTime[0];
        this.dataArea[1] = collectTime[1];
        this.dataArea[2] = collectTime[2];
        this.dataArea[3] = collectTime[3];


        this.dataArea[4] = QingXieDegree[0];
        this.dataArea[5] = QingXieDegree[1];
        this.dataArea[6] = QingXieDegree[2];
        this.dataArea[7] = QingXieDegree[3];



        this.dataArea[8] = ShunXianQingXieDegree[0];
        this.dataArea[9] = ShunXianQingXieDegree[1];
        this.dataArea[10] = ShunXianQingXieDegree[2];
        this.dataArea[11] = ShunXianQingXieDegree[3];


        this.dataArea[12] = HengXiangQingXieDegree[0];
        this.dataArea[13] = HengXiangQingXieDegree[1];
        this.dataArea[14] = HengXiangQingXieDegree[2];
        this.dataArea[15] = HengXiangQingXieDegree[3];


        this.dataArea[16] = ShunXianQingXieJiao[0];
        this.dataArea[17] = ShunXianQingXieJiao[1];
        this.dataArea[18] = ShunXianQingXieJiao[2];
        this.dataArea[19] = ShunXianQingXieJiao[3];


        this.dataArea[20] = HengXiangQingXieJiao[0];
        this.dataArea[21] = HengXiangQingXieJiao[1];
        this.dataArea[22] = HengXiangQingXieJiao[2];
        this.dataArea[23] = HengXiangQingXieJiao[3];

        // Copies all 20 bytes of saveByte; a shorter array assigned to that public field would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 20; i++) {

            this.dataArea[24 + i] = saveByte[i];
        }

    }
}
