/*
 * Builds the data area of a conductor icing upload for the base UDP protocol class: summary
 * values, a variable run of 12-byte sensor groups, then 20 reserved bytes. Callers fill the public
 * byte fields first. setDataArea then lays them out at fixed offsets, and setDataLength encodes
 * the resulting size, so setDataLength must run after setDataArea.
 */
package com.syraria.dataModel;

import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

// 导线覆冰数据上传
public class DaoXianFuBingSend extends NanWangAgreementBaseUdp {
    public static final String DaoXianFuBingSend = "DaoXianFuBingSend";
    public byte[] collectTime = new byte[4];// 采集时间
    public byte[] EquivalentIcingThickness = new byte[4];// 等效冰厚
    public byte[] CombinedSuspensionLoad = new byte[4];// 合成悬垂载荷
    public byte[] UnbalancedTensionDifference = new byte[4];// 张力差不平衡度
    public byte NumberOfTensionSensors;// 有效张力传感器个数
    public byte DetectionCircuitABCThreePhaseGround;// ABC 三相接地

    /**
     * One row per sensor group. The array must be non-null and each row must hold at least 12
     * bytes before setDataArea runs, or the indexing throws.
     */
    public byte[][] SensorGroupData; // 传感器组数据
    // 每一组 12 个字节
    public byte[] saveByte = new byte[20];


    @Override
    public void setControlWord() {
        controlWord = 0x00000000;
    }

    @Override
    public void setDataLength() {
        // Only the first two bytes returned by intToByte2 are kept as the length field.
        byte[] bytes = DataCategoryTransformUtils.intToByte2(dataArea.length);// 数据域长度
        dataLength = new byte[2];
        dataLength[0] = bytes[0];
        dataLength[1] = bytes[1];
    }

    @Override
    public void setDataArea() {
        // The 18 header bytes (four 4-byte values plus two single bytes) and the 20 reserved bytes
        // make 38. With 4 groups the area is 4*12+38 = 86 bytes, with the groups at 18..65 and the
        // reserved bytes at 66..85.
        int dataAreaLength = SensorGroupData.length * 12 + 38;// 总长度
        dataArea = new byte[dataAreaLength];
        // 采集时间
        dataArea[0] = collectTime[0];
        dataArea[1] = collectTime[1];
        dataArea[2] = collectTime[2];
        dataArea[3] = collectTime[3];
        // 等效冰厚
        dataArea[4] = EquivalentIcingThickness[0];
        dataArea[5] = EquivalentIcingThickness[1];
        dataArea[6] = EquivalentIcingThickness[2];
        dataArea[7] = EquivalentIcingThickness[3];
        // 合成悬垂载荷
        dataArea[8] = CombinedSuspensionLoad[0];
        dataArea[9] = CombinedSuspensionLoad[1];
        dataArea[10] = CombinedSuspensionLoad[2];
        dataArea[11] = CombinedSuspensionLoad[3];
        // 张力差不平衡度
        dataArea[12] = UnbalancedTensionDifference[0];
        dataArea[13] = UnbalancedTensionDifference[1];
        dataArea[14] = UnbalancedTensionDifference[2];
        dataArea[15] = UnbalancedTensionDifference[3];

        // The sensor count byte is copied as set; it is not derived from SensorGroupData.length.
        dataArea[16] = NumberOfTensionSensors;
        dataArea[17] = DetectionCircuitABCThreePhaseGround;

        for (int i = 0; i < SensorGroupData.length; i++) {
            for (int j = 0; j < 12; j++) {
                dataArea[18 + 12 * i + j] = SensorGroupData[i][j];
            }
        }
        for (int i = 0; i < 20; i++) {
            dataArea[dataAreaLength - 20 + i] = saveByte[i];
        }
    }

    @Override
    public void setTerminalCode() {
    }
}
