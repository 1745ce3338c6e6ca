/*
 * Frame with control word 0x2a holding password, frame tag, package count and a 14-byte first
 * package. Ten more bytes follow for each further package taken from allPackage.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class NWGanTaDataSendXY extends NanWangAgreementBaseUdp implements Serializable{
    public byte[] password = new byte[4];
    public byte frameTag;
    public byte  pagckeCount = 1;
    public byte[] shouPackage = new byte[14];
    //最后一个包的数据
    public byte[][] allPackage;

    @Override
    public void setControlWord() {
        controlWord = 0x2a;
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
        // Counts 0 and 1 give the base 20-byte area. For example, a count of 4 adds three rows for
        // 20 + 3 * 10 = 50 bytes.
        int extraPaketCount = DataCategoryTransformUtils.byteToInt(pagckeCount);
        if (extraPaketCount >= 1){
            extraPaketCount -= 1;
        }else{
            extraPaketCount = 0;
        }
        dataArea = new byte[4 + 1 + 1  + 14  + extraPaketCount * 10];
        dataArea[0] = password[0];
        dataArea[1] = password[1];
        dataArea[2] = password[2];
        dataArea[3] = password[3];
        dataArea[4] = frameTag;
        dataArea[5] = pagckeCount;
        for (int i = 0; i < 14; i++) {
            dataArea[i + 6] = shouPackage[i];
        }
        byte[] oneAll;
        for (int i = 0; i < extraPaketCount; i++) {
            // Row i goes to offset 20 + i * 10 and must hold at least ten bytes. allPackage needs
            // count - 1 rows.
            oneAll = allPackage[i];
            for (int j = 0; j < 10; j++) {
                dataArea[i * 10 + 20 + j] = oneAll[j];
            }
        }
    }

    @Override
    public void setTerminalCode() {

    }
}
