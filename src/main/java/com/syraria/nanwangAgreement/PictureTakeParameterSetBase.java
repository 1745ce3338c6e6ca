/*
 * Holds the picture settings shared by image-taking parameter models: colour mode, size code,
 * brightness, contrast and saturation, each an Integer with a default. Subclasses supply the width
 * and height. The setters store values as given, with no range check, and accept null.
 */
package com.syraria.nanwangAgreement;

import java.io.Serializable;

/**
 * 图片设置参数模型基类
 */

public abstract class PictureTakeParameterSetBase implements Serializable {

    public abstract int getPictureWidth();

    public abstract int getPictureHigh();

    /**
     * 彩色或黑白
     */
    private Integer colorSelect = 0x01;

    /**
     * 图片像素
     */
    private Integer pictureSize = 0x0B;


    /**
     * 亮度
     */
    private Integer brigthness = 0x32;

    /**
     * 对比度
     */
    private Integer duibiDu = 0x32;

    /**
     * 饱和度
     */
    private Integer baoHeDu = 0x32;


    public Integer getColorSelect() {
        return colorSelect;
    }

    public void setColorSelect(Integer colorSelect) {
        this.colorSelect = colorSelect;
    }

    public Integer getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(Integer pictureSize) {
        this.pictureSize = pictureSize;
    }


    public Integer getBrigthness() {
        return brigthness;
    }

    public void setBrigthness(Integer brigthness) {
        this.brigthness = brigthness;
    }

    public Integer getDuibiDu() {
        return duibiDu;
    }

    public void setDuibiDu(Integer duibiDu) {
        this.duibiDu = duibiDu;
    }

    public Integer getBaoHeDu() {
        return baoHeDu;
    }

    public void setBaoHeDu(Integer baoHeDu) {
        this.baoHeDu = baoHeDu;
    }
}
