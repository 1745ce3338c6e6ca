/*
 * Builds a control-word 0x8C message whose payload is a channel byte, a parameter identifier byte
 * and the picture text bytes. The length field is then derived from that payload, so setDataArea
 * has to run first.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询与设置图片字符叠加配置（控制字8C）
 */

public class NWPictureWordQueryAndSetUdp extends NanWangAgreementBaseUdp{


    /**
     * A public string constant whose value equals its name.
     */
    public static final String  WORD_SAVE_KEY = "WORD_SAVE_KEY";

    /**
     *  控制字：8C
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x8C;
    }

    /**
     *  通道号(测试终端填1)
     */
    public byte channal ;

    /**
     *  参数识别码
     */
    public byte parameterIdenfier ;


    /**
     * 图片字符(字符长度为"n"； GB2312汉字编码（最多128个汉字）)
     */
    public byte[] pictureWord ;

    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }


    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // There are two header bytes and then the text, so 10 text bytes give a 12-byte payload.
        // pictureWord has no default and must be set before this call.
        this.dataArea = new byte[pictureWord.length+2];
        this.dataArea[0] = channal;
        this.dataArea[1] = parameterIdenfier;
        for(int i =0;i<pictureWord.length;i++){
            this.dataArea[i+2] = pictureWord[i];
        }

    }
}
