/*
 * A serializable holder for picture capture settings: colour, a size code, brightness, contrast
 * and saturation, with defaults set by the constructor. getPictureWidth and getPictureHigh map the
 * size code 1 to 21 to a pixel width and height. Codes outside that range give 0 for both. The
 * PCHANNAL_n constants are the same strings the alarm report uses as keys when it looks up a
 * channel's stored picture size.
 */
package com.syraria.heinan.image;

import com.syraria.util.LogUtils;

import java.io.Serializable;

/**
 * 图像参数设置类
 */
public class HeiNanPictureTakeParamterSet implements Serializable {

    private Integer colorSelect;//色彩选择
    private Integer pictureSize;//图像尺寸
    private Integer brigthness;//图像亮度
    private Integer duibiDu;//图像对比度
    private Integer baoHeDu;//图像饱和度
    public static final String PCHANNAL_1 = "PCHANNAL_1"; //通道1存储key值
    public static final String PCHANNAL_2 = "PCHANNAL_2"; //通道2存储key值
    public static final String PCHANNAL_3 = "PCHANNAL_3"; //通道3存储key值
    public static final String PCHANNAL_4 = "PCHANNAL_4"; //通道4存储key值

    public HeiNanPictureTakeParamterSet() {
        colorSelect = 1;//色彩选择
        // Size code 16 maps to 4608 × 3456, the same size the alarm report uses by default for
        // channel 1.
        pictureSize = 16;//图像尺寸
        brigthness = 60;//图像亮度
        duibiDu = 50;//图像对比度
        baoHeDu = 130;//图像饱和度
    }


    public int getPictureHigh() {
        int pictureHigh = 0;
        // The switch unboxes the Integer, so a null size throws NullPointerException.
        switch (getPictureSize()) {
            // The codes are not ordered by size: code 6 gives 1280 × 1024, while code 7 gives 1280
            // × 720.
            case 1:
                pictureHigh = 240;
                break;
            case 2:
                pictureHigh = 480;
                break;
            case 3:
                pictureHigh = 576;
                break;
            case 4:
                pictureHigh = 600;
                break;
            case 5:
                pictureHigh = 768;
                break;
            case 6:
                pictureHigh = 1024;
                break;
            case 7:
                pictureHigh = 720;
                break;
            case 8:
                pictureHigh = 1080;
                break;
            case 9:
                pictureHigh = 1440;
                break;
            case 10:
                pictureHigh = 2160;
                break;
            case 11:
                // Code 11 is 2560 × 1920, a 4:3 size, while code 9 is 2560 × 1440.
                pictureHigh = 1920;
                break;
            case 12:
                pictureHigh = 2448;
                break;
            case 13:
                pictureHigh = 3136;
                break;
            case 14:
                pictureHigh = 3120;
                break;
            case 15:
                pictureHigh = 3456;
                break;
            case 16:
                pictureHigh = 3456;
                break;
            case 17:
                pictureHigh = 4000;
                break;
            case 18:
                pictureHigh = 5000;
                break;
            // Codes 19, 20 and 21 all give 7000 × 6000, and codes 15 and 16 both give 4608 × 3456.
            case 19:
                pictureHigh = 6000;
                break;
            case 20:
                pictureHigh = 6000;
                break;
            case 21:
                pictureHigh = 6000;
                break;
        }

        // Codes with no case, such as 0 or negative values, leave the height at 0.
        return pictureHigh;
    }

    public int getPictureWidth() {

        int pictureWidth = 0;

        // Must use the same code table as getPictureHigh so that width and height form a matching
        // pair.
        switch (getPictureSize()) {
            case 1:
                pictureWidth = 320;
                break;
            case 2:
                pictureWidth = 640;
                break;
            case 3:
                pictureWidth = 704;
                break;
            case 4:
                pictureWidth = 800;
                break;
            case 5:
                pictureWidth = 1024;
                break;
            case 6:
                pictureWidth = 1280;
                break;
            case 7:
                pictureWidth = 1280;
                break;
            case 8:
                pictureWidth = 1920;
                break;
            case 9:
                pictureWidth = 2560;
                break;
            case 10:
                pictureWidth = 3840;
                break;
            case 11:
                pictureWidth = 2560;
                break;
            case 12:
                pictureWidth = 3264;
                break;
            case 13:
                pictureWidth = 4224;
                break;
            case 14:
                pictureWidth = 4160;
                break;
            case 15:
                pictureWidth = 4608;
                break;
            case 16:
                pictureWidth = 4608;
                break;
            case 17:
                pictureWidth = 5328;
                break;
            case 18:
                pictureWidth = 6000;
                break;
            case 19:
                pictureWidth = 7000;
                break;
            case 20:
                pictureWidth = 7000;
                break;
            case 21:
                pictureWidth = 7000;
                break;
        }

        return pictureWidth;
    }

    public Integer getColorSelect() {
        return colorSelect;
    }

    public void setColorSelect(Integer colorSelect) {
        this.colorSelect = colorSelect;
    }

    public Integer getPictureSize() {

        // getPictureWidth and getPictureHigh each call this getter, so computing both dimensions
        // logs twice.
        LogUtils.e("getPictureSize:" + pictureSize);

        return pictureSize;
    }

    public void setPictureSize(Integer pictureSize) {

        // Codes above 21 are replaced by 16. Codes of 0 or below are stored unchanged and later
        // give 0 × 0. A null argument throws NullPointerException on this comparison.
        if (pictureSize > 21) {
            pictureSize = 16;
        }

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
