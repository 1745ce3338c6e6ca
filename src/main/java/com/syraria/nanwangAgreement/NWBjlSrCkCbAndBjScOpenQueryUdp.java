/*
 * Frame with control word 0x56 whose eight-byte data area is the four input bytes followed by the
 * four output bytes.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description : 补给线输出（）传感器信号及参数设置
 */

public class NWBjlSrCkCbAndBjScOpenQueryUdp extends NanWangAgreementBaseUdp {

    public byte[] input = new byte[4];
    public byte[] output = new byte[4];



    @Override
    public void setControlWord() {
        controlWord = 0x56;
    }

    @Override
    public void setDataLength() {
        // A constant 5 that does not read dataArea, so it works regardless of call order.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(5);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[4 + 4];
        for (int i = 0; i < dataArea.length; i++) {
            // Indexes 0 to 3 copy input and 4 to 7 copy output[i - 4], so both arrays need at
            // least four bytes.
            if (i < 4){
                dataArea[i] = input[i];
            }else{
                dataArea[i] = output[i - 4];
            }
        }
    }

    @Override
    public void setTerminalCode() {

    }
}
