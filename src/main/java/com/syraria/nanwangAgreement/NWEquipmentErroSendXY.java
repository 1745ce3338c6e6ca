/*
 * Frame with control word 0x30 carrying password, frame tag, package count, status byte and an
 * eight-byte first package. It then adds four bytes for each further package. The count byte sets
 * the size: its value minus one is how many rows are read from allPackage.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * Description :集中器设备错误信息设置
 */

public class NWEquipmentErroSendXY extends NanWangAgreementBaseUdp implements Serializable{
    public byte[] password = new byte[4];
    public byte frameTag;
    public byte  pagckeCount = 1;
    public byte equipmentStatus = 0;
    public byte[] shouPackage = new byte[8];
    //最后一个包的数据
    public byte[][] allPackage;

    @Override
    public void setControlWord() {
        controlWord = 0x30;
    }

    @Override
    public void setDataLength() {
        // Only the first two returned bytes are kept, copied into a fresh two-byte array.
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {
        // Counts 0 and 1 add no rows. For example, a count of 3 adds two rows, so the area is 15 +
        // 2 * 4 = 23 bytes.
        int extraPaketCount = DataCategoryTransformUtils.byteToInt(pagckeCount);
        if (extraPaketCount >= 1){
            extraPaketCount -= 1;
        }else{
            extraPaketCount = 0;
        }
        dataArea = new byte[4 + 1 + 1 + 1 + 8  + extraPaketCount * 4];
        dataArea[0] = password[0];
        dataArea[1] = password[1];
        dataArea[2] = password[2];
        dataArea[3] = password[3];
        dataArea[4] = frameTag;
        dataArea[5] = pagckeCount;
        dataArea[6] = equipmentStatus;
        for (int i = 0; i < 8; i++) {
            dataArea[i + 7] = shouPackage[i];
        }
        byte[] oneAll;
        for (int i = 0; i < extraPaketCount; i++) {
            // Row i must hold at least four bytes and lands at offset 15 + i * 4. allPackage must
            // hold count - 1 rows or this throws.
            oneAll = allPackage[i];
            for (int j = 0; j < 4; j++) {
                dataArea[i * 4 + 15 + j] = oneAll[j];
            }
        }
    }

    @Override
    public void setTerminalCode() {

    }
}
