/*
 * Builds a command frame whose data area is the pictureWord array itself, so pictureWord must be
 * set before inite. For example, 10 bytes of text give a length value of 13 and a 19-byte frame.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           图片字幕设置命令
public class SetPictureSubtitleAgreement extends BaseAgreement {

    public byte[] pictureWord;//字幕文字byte集

    @Override
    public void setControlWord() {
        controlWord = 0x04;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[pictureWord.length];
        dataArea = pictureWord;
    }
}
