/*
 * Builds a command frame from four public bytes, which inite copies into the data area in field
 * order. The length value is 7 and the frame is 13 bytes; changes made after inite are not sent
 * until inite runs again.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           设置图像参数命令  数据域由Y色,亮度,对比度，饱和度，各1byte组成
public class SetPictureParameterAgreement extends BaseAgreement {

    public byte color = 0x01;
    public byte light = 0x32;
    public byte duibiDu = 0x32;
    public byte baoHeDu = 0x32;

    @Override
    public void setControlWord() {
        controlWord = 0x0a;//设置图像参数命令
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        dataArea=new byte[4];
        dataArea[0]=color;
        dataArea[1]=light;
        dataArea[2]=duibiDu;
        dataArea[3]=baoHeDu;
    }
}
