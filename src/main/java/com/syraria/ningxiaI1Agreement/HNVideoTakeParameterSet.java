/*
 * Holds the settings for a video capture as a serializable bean: color mode, picture size code,
 * brightness, contrast and saturation as Integer fields, and the capture length in seconds. The
 * two derived getters read the size code through getPictureSize and turn it into a pixel height
 * and width. Changing the code with setPictureSize therefore changes both dimensions at once.
 */
package com.syraria.ningxiaI1Agreement;

import java.io.Serializable;

/**
 *
 *  * 描述:湖南国网视频拍照参数
 *
 */
public class HNVideoTakeParameterSet implements Serializable {
    public static final String VCHANNAL_1 = "VCHANNAL_1";
    public static final String VCHANNAL_2 = "VCHANNAL_2";
    // 画面颜色选择:
    /**
     * 1 彩色
     * 2 黑白
     * 3 红外夜视
     */
    private Integer colorSelect = 1;

    // 图片大小:
    /**
     *   1 QVGA(320x240)
     *   2 VGA(640x480)
     *   3 480P(720x480)
     *   4 720P(1280X720)
     *   5 1080P(1920X1080)
     */
    private Integer pictureSize = 1;

    // 画面亮度:  0~100%
    private Integer brigthness = 50;

    // 图片对比度:  0~100%
    private Integer duibiDu= 50;

    // 图片饱和度:   0~100%
    private Integer baoHeDu= 50;

    /**
     * 拍摄时长:    秒为单位
     */

    private int videoTime=5;



    /**
     * Maps the size code to a pixel height. Codes 2 and 3 share 480, and any code outside 1 to 5
     * leaves the initial 0.
     */
    public int getPictureHigh(){

        int high = 0;

        // Switching on the Integer unboxes it, so a pictureSize set to null throws
        // NullPointerException here and in getPictureWidth.
        switch (getPictureSize()){
            case 1:
                high = 240;
                break;
            case 2:
            case 3:
                high = 480;
                break;
            case 4:
                high = 720;
                break;
            case 5:
                high = 1080;
                break;
        }

        return high;
    }
    /**
     * Pairs with getPictureHigh. For example, code 3 gives width 720 here and height 480 there,
     * which is 720x480, and an unknown code gives 0x0.
     */
    public int getPictureWidth(){

        int width = 0;

        switch (getPictureSize()){
            case 1:
                width = 320;
                break;
            case 2:
                width = 640;
                break;
            case 3:
                width = 720;
                break;
            case 4:
                width = 1280;
                break;
            case 5:
                width = 1920;
                break;
        }

        return width;
    }


    /**
     * videoTime is a primitive int defaulting to 5 seconds, so unlike the Integer settings it can
     * never be null.
     */
    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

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
