/*
 * Holds the settings for a still picture as a serializable bean. Color mode defaults to 1, the
 * size code to 10, and brightness, contrast and saturation to 50. getPictureHigh and
 * getPictureWidth translate the size code into pixel dimensions, both reading it through
 * getPictureSize, which logs the code on every call. With the default code 10 the pair yields
 * 3840x2160. Code 0, listed as keep unchanged, and any code outside 1 to 21 yield 0x0.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.LogUtils;

import java.io.Serializable;

/**
 * 描述:宁夏国网图片拍照参数
 *
 */

public class NXPictureTakeParameterSet implements Serializable {
    public static final String PCHANNAL_1 = "PCHANNAL_1";
    public static final String PCHANNAL_2 = "PCHANNAL_2";
    // 画面颜色选择:
    /**
     *          0：保持不变
     *          1：彩色
     *          2：黑白
     */
    private Integer colorSelect = 1;



    // 图片大小:
    /***
     *   	- 0：保持不变
     * 	    - 1: QPVGA      320 x 240
     *		- 2: QVGA       640 x 480
     *		- 3: D1(4CIF)   704 x 576
     * 		- 4: D1         704 x 576
     *		- 5: WVGA       1024 x 768
     * 		- 6: VGA        1280 x 1024
     * 		- 7: XVGA       1280 x 720
     * 		- 8: 1080P      1920 x 1080
     * 		- 9: 200W       2560 x 1440
     *		- 10: 800W      3840 x 2160
     *		- 11: WXGA
     * 		- 12: HD
     *		- 13: 1000W
     *		- 14: 1200W
     *		- 15: 500W
     *		- 16: 2000W
     * 		- 17: 3000W     5328 x 4000
     *		- 18: 2800W
     *		- 19: 3200W
     *		- 20: 2500W
     *		- 21: 1800W
     */
    private Integer pictureSize = 10;

    // 画面亮度:  0~100%
    private Integer brigthness = 50;

    // 图片对比度:  0~100%
    private Integer duibiDu= 50;

    // 图片饱和度:   0~100%
    private Integer baoHeDu= 50;

    public int getPictureHigh(){

        // The initial 3456 only survives for code 15, whose case assigns nothing, so code 15 gets
        // the same height as code 16.
        int high = 3456;

        // Unboxing the Integer throws NullPointerException if pictureSize was set to null. Each
        // call also logs the code once.
        switch (getPictureSize()){
            case 1:
                high = 240;
                break;
            case 2:
                high = 480;
                break;
            // Codes 3 and 4 share one height, and getPictureWidth gives both 704, so either gives
            // 704x576.
            case 3:
            case 4:
                high = 576;
                break;
            case 5:
                high = 768;
                break;
            case 6:
                high = 1024;
                break;
            case 7:
                high = 720;
                break;
            case 8:
                high = 1080;
                break;
            case 9:
                high = 1440;
                break;
            case 10:
                high = 2160;
                break;
            // From code 11 on, the heights come from this switch alone rather than the size list
            // in the field comment. For example, code 11 gives 2560x1920 and code 12 gives
            // 3200x2400.
            case 11:
                high = 1920;
                break;
            case 12:
                high = 2400;
                break;
            case 13:
                high = 3000;
                break;
            case 14:
                high = 3120;
                break;
            case 15:
                break;
            case 16:
                high = 3456;
                break;
            case 17:
                high = 4000;
                break;
            case 18:
                high = 5000;
                break;
            // Codes 19, 20 and 21 all resolve to 7000x6000 together with getPictureWidth.
            case 19:
            case 20:
            case 21:
                high = 6000;
                break;
            // Catches 0 and every value outside 1 to 21, so the caller gets 0 rather than the
            // initial 3456.
            default:
                high = 0;
                break;
        }

        return high;
    }
    public int getPictureWidth(){

        // As in getPictureHigh, this initial value is only kept for code 15, giving 4608x3456,
        // identical to code 16.
        int width = 4608;

        switch (getPictureSize()){
            case 1:
                width = 320;
                break;
            case 2:
                width = 640;
                break;
            case 3:
                width = 704;
                break;
            case 4:
                width = 704;
                break;
            case 5:
                width = 1024;
                break;
            case 6:
                width = 1280;
                break;
            case 7:
                width = 1280;
                break;
            case 8:
                width = 1920;
                break;
            case 9:
                width = 2560;
                break;
            case 10:
                width = 3840;
                break;
            case 11:
                width = 2560;
                break;
            case 12:
                width = 3200;
                break;
            case 13:
                width = 4000;
                break;
            case 14:
                width = 4160;
                break;
            // Nothing is assigned here, so width stays at the initial 4608.
            case 15:
                break;
            case 16:
                width = 4608;
                break;
            case 17:
                width = 5328;
                break;
            case 18:
                width = 6000;
                break;
            case 19:
            case 20:
            case 21:
                width = 7000;
                break;
            // Code 0 and unknown codes give width 0, matching the 0 height from getPictureHigh.
            default:
                width = 0;
                break;
        }

        return width;
    }

    public Integer getColorSelect() {
        return colorSelect;
    }

    public void setColorSelect(Integer colorSelect) {
        this.colorSelect = colorSelect;
    }

    public Integer getPictureSize() {
        // Logs on every read, so computing both dimensions logs the code twice.
        LogUtils.e("getPictureSize:"+pictureSize);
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
