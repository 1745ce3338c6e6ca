/*
 * Builds the 25-byte data area of a conductor temperature upload at fixed offsets: collection
 * time, probe id, two temperature values, a device voltage byte and 8 reserved bytes. setDataArea
 * takes the voltage byte from stored preferences, and setDataLength then encodes the area size, so
 * the two must run in that order.
 */
package com.syraria.dataModel;

import com.syraria.global.UdpApplication;
import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.util.BinaryTransformUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

// 导线温度采集上传
public class DaoXianWenDuSend extends NanWangAgreementBaseUdp {

    public byte[] collectTime = new byte[4];// 采集时间
    public byte[] tanTouId = new byte[4];// 探头ID
    public byte[] firstWenDu = new byte[4];// 第一温度值
    public byte[] secondWenDu = new byte[4];// 第二温度值
    public byte dianciDianya;// 电子设备电压
    public byte[] saveByte = new byte[8];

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
        /**
         采集时间4、
         探头ID4、
         第一温度4、
         第二温度4、
         电子设备电压1
         保留8
         */
        dataArea = new byte[25];
        // Reads EquipmentVoltage through SPUtils with a default of 12.0F, multiplies by 10 and
        // truncates, so the default gives 120. The stored value must be a Float or the cast
        // throws, and any value a caller put in dianciDianya is overwritten.
        dianciDianya = BinaryTransformUtil.intTo16BaaryByte((int) ((Float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.0F) * 10.0F));// 电源电压

        dataArea[0] = collectTime[0];
        dataArea[1] = collectTime[1];
        dataArea[2] = collectTime[2];
        dataArea[3] = collectTime[3];

        dataArea[4] = tanTouId[0];
        dataArea[5] = tanTouId[1];
        dataArea[6] = tanTouId[2];
        dataArea[7] = tanTouId[3];

        dataArea[8] = firstWenDu[0];
        dataArea[9] = firstWenDu[1];
        dataArea[10] = firstWenDu[2];
        dataArea[11] = firstWenDu[3];

        dataArea[12] = secondWenDu[0];
        dataArea[13] = secondWenDu[1];
        dataArea[14] = secondWenDu[2];
        dataArea[15] = secondWenDu[3];
        dataArea[16] = dianciDianya;

        for (int i = 0; i < 8; i++) {
            dataArea[17 + i] = saveByte[i];
        }


    }

    @Override
    public void setTerminalCode() {
    }
}
