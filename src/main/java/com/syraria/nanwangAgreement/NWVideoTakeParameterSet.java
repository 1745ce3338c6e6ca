/*
 * Holds the fixed video capture settings, namely color mode, picture size code, brightness,
 * contrast and saturation, with defaults set in the constructor. It also turns the size code into
 * a pixel height and width. getPictureHigh and getPictureWidth each switch on the same code, so
 * the two tables must be changed together. Unlike the packet classes, it builds no data area.
 */
package com.syraria.nanwangAgreement;

import java.io.Serializable;

/**
 * 功能：存储录制视频的固定参数
 */
public class NWVideoTakeParameterSet implements Serializable {
    public static final String VCHANNAL_1 = "NWVCHANNAL_1";

    /**
     * 彩色灰色选择
     * 1-摄像机对图像是否进行彩色类型占用一个字节。当该字节为0时，摄像机输出彩色图像；当该字节为非0时，摄像机输出黑白图像。
     */
    private Integer colorSelect;

    /**
     * 图像大小
     * 1--320*240
     * 2--640*480
     * 3--704*576
     * 4--800*600
     * 5--1024*768
     * 6--1280*1024
     * 7--720P(1280*720)
     * 8--1080P(1920*1080)
     * 9--1536p(2048*1536)
     * 10--1728p(2304*1728)
     * 11--1944p(2592*1944)
     */
    private Integer pictureSize;

    /**
     * 亮度
     * 4-设置摄像机输出视频图像的亮度，其值可从1～255范围内选定。值越大视频图像将越亮。
     */
    private Integer brigthness;

    /**
     * 对比度
     * 5-设置摄像机输出视频图像的对比度，其值可从1～100范围内选定。值越大视频图像的对比度越大反之亦然。
     */
    private Integer duibiDu;

    /**
     * 饱和度
     * 6-设置摄像机输出视频图像的饱和度，其值可从1～255范围内选定。值越大视频图像的饱和度越大。
     */
    private Integer baoHeDu;


    public NWVideoTakeParameterSet() {
        colorSelect = 1;
        pictureSize = 11;
        // Defaults are color mode 1, which means black and white because the value is nonzero;
        // size code 11, which is 2592×1944; and 50 for brightness, contrast and saturation.
        brigthness = brigthness = duibiDu = baoHeDu = 50;
    }

    //取得录制图片的高度
    public int getPictureHigh() {

        int iHigh = 0;
        // This unboxes pictureSize, so a null size throws NullPointerException. For example, code
        // 7 gives 720 here and 1280 in getPictureWidth.
        switch (getPictureSize()) {
            case 1:
                iHigh = 240;
                break;
            case 2:
                iHigh = 480;
                break;
            case 3:
                iHigh = 576;
                break;
            case 4:
                iHigh = 600;
                break;
            case 5:
                iHigh = 768;
                break;
            case 6:
                iHigh = 1024;
                break;
            case 7:
                iHigh = 720;
                break;
            case 8:
                iHigh = 1080;
                break;
            case 9:
                iHigh = 1536;
                break;
            case 10:
                iHigh = 1728;
                break;
            case 11:
                iHigh = 1944;
                break;
            // Any code outside 1–11 gives a height of 0.
            default:
                break;
        }
        return iHigh;
    }

    //取得录制图片的宽度
    public int getPictureWidth() {

        int iWidth = 0;
        switch (getPictureSize()) {
            case 1:
                iWidth = 320;
                break;
            case 2:
                iWidth = 640;
                break;
            case 3:
                iWidth = 704;
                break;
            case 4:
                iWidth = 800;
                break;
            case 5:
                iWidth = 1024;
                break;
            case 6:
            // Codes 6 and 7 share a width of 1280, and only their heights differ (1024 and 720).
            case 7:
                iWidth = 1280;
                break;
            case 8:
                iWidth = 1920;
                break;
            case 9:
                iWidth = 2048;
                break;
            case 10:
                iWidth = 2304;
                break;
            case 11:
                iWidth = 2592;
                break;
            // Unknown codes give a width of 0, matching the height method.
            default:
                break;
        }
        return iWidth;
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
