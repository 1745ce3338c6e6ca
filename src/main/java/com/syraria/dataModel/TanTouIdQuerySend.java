/*
 * Builds a sensor identity query body under control word 0x00: the type, the count, the probe ID
 * bytes, then ten stored bytes. tanTouId must be set before setDataArea, and setDataLength reads
 * the resulting area.
 */
package com.syraria.dataModel;

import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

//传感器身份 查询
public class TanTouIdQuerySend extends NanWangAgreementBaseUdp {
    //探头类型标识 1个字节
    public byte tanTouType;
    //接入条数 1个字节
    public byte jieRuCount;
    //探头ID 3*接入条数
    public byte[]tanTouId;

    //存储字节
    public byte[]saveByte=new byte[10];

    @Override
    public void setControlWord() {
        controlWord=0x00;
    }


    @Override
    public void setTerminalCode() {

    }

    @Override
    public void setDataLength() {
        // Unlike the serial frames, the length is the area size alone, and intToByte2's bytes are
        // kept in their own order.
        byte[]temp=DataCategoryTransformUtils.intToByte2(dataArea.length);
        dataLength=new byte[2];
        dataLength[0]=temp[0];
        dataLength[1]=temp[1];
    }

    @Override
    public void setDataArea() {
        // For example, two IDs of three bytes give 1 + 1 + 6 + 10 = 18. tanTouId is copied whole,
        // whatever jieRuCount holds.
        dataArea=new byte[1+1+tanTouId.length+10];
        dataArea[0]=tanTouType;
        dataArea[1]=jieRuCount;
        for(int i=0;i<tanTouId.length;i++){
            dataArea[i+2]=tanTouId[i];
        }
        for(int i=0;i<10;i++){
            dataArea[i+2+tanTouId.length]=saveByte[i];
        }
    }
}
