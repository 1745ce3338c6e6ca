/*
 * Packs the terminal's descriptive fields into one fixed 152-byte data area, in declaration order
 * with no separators, for the base class to frame and checksum. Any byte a field's content does
 * not fill stays 0x00, because Java zero-fills new arrays.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 终端基本信息查询报文
 */
public class NWZhongduanBaseInformationQueryUdp extends NanWangAgreementBaseUdp {
    //设备名称
    public byte[] equipmentName = new byte[50];//asc码  ,不足位补0x00
    //设备型号  Asc码,不足位补0x00
    public byte[] equipmentModel = new byte[20];
    //设备软件版本
    public byte[] equipmentSoftwareVersionCode = new byte[4];
    //设备硬件版本
    public byte[] equipmentHardwareVersionCode = new byte[4];
    //生产厂家  Asc码,不足位补0x00
    public byte[] manufacturer = new byte[50];
    //出厂日期 	BCD码
    public byte[] productDate = new byte[4]; // 如2017年1月2日，则存储为：0x17,0x01,0x02,0x00.
    //出厂编号  Asc码,不足位补0x00
    public byte[] outFactoryCode = new byte[20];


    @Override
    public void setControlWord() {
        this.controlWord = 0x41;
    }

    @Override
    public void setDataLength() {
        this.dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // 152 is the sum of the field sizes 50 + 20 + 4 + 4 + 50 + 4 + 20. If any field is given a
        // longer array, the copy overruns and throws. A shorter array shifts the later fields
        // forward and leaves zeros at the end of the area.
        dataArea = new byte[152];
        // Running offset of the next field; it advances by each field's length, giving offsets 0,
        // 50, 70, 74, 78, 128 and 132.
        int lenTemp = 0;


        //设备名称
        for (int i = 0; i < equipmentName.length; i++) {
            dataArea[i + lenTemp] = equipmentName[i];
        }
        //设备型号
        lenTemp = lenTemp + equipmentName.length;
        for (int i = 0; i < equipmentModel.length; i++) {
            dataArea[i + lenTemp] = equipmentModel[i];
        }
        //设备软件版本
        lenTemp = lenTemp + equipmentModel.length;
        for (int i = 0; i < equipmentSoftwareVersionCode.length; i++) {
            dataArea[i + lenTemp] = equipmentSoftwareVersionCode[i];
        }
        //设备硬件版本
        lenTemp = lenTemp + equipmentSoftwareVersionCode.length;
        for (int i = 0; i < equipmentHardwareVersionCode.length; i++) {
            dataArea[i + lenTemp] = equipmentHardwareVersionCode[i];
        }
        //生产厂家
        lenTemp = lenTemp + equipmentHardwareVersionCode.length;
        for (int i = 0; i < manufacturer.length; i++) {
            dataArea[i + lenTemp] = manufacturer[i];
        }
        //出厂日期
        lenTemp = lenTemp + manufacturer.length;
        for (int i = 0; i < productDate.length; i++) {
            dataArea[i + lenTemp] = productDate[i];
        }
        //出厂编号
        lenTemp = lenTemp + productDate.length;
        for (int i = 0; i < outFactoryCode.length; i++) {
            dataArea[i + lenTemp] = outFactoryCode[i];
        }


    }

    @Override
    public void setTerminalCode() {
    }
}
