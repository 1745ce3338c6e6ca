/*
 * Holds camera capture settings: colour, picture size code, brightness, contrast and saturation
 * values, and a video length. The width and height getters turn the size code into pixel
 * dimensions from fixed tables.
 */
package com.syraria.model;

import java.io.Serializable;

public class VideoTakeParameterSet implements Serializable {


    private Integer colorSelect = 1;

    /**
     * Size code 11 is the default, which maps to 2592 by 1944 in the getters below.
     */
    private Integer pictureSize = 11;

    private Integer brigthness = 50;

    /**
     * Maps size codes 1 to 11 to a pixel width. Any other code leaves width at 0. If pictureSize
     * was set to null, unboxing it for the switch throws NullPointerException.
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
                width =704;
                break;
            case 4:
                width = 800;
                break;
            case 5:
                width = 1024;
                break;
            case 6:
                width = 1280;
                break;
            // Codes 6 and 7 share width 1280 and differ only in height: 1024 for code 6 and 720
            // for code 7.
            case 7:
                width = 1280;
                break;
            case 8:
                width = 1920;
                break;
            case 9:
                width = 2048;
                break;
            case 10:
                width = 2304;
                break;
            case 11:
                width = 2592;
                break;
        }

        return width;
    }

    /**
     * Pairs with getPictureWidth case by case. For example, code 3 yields 704 by 576. Codes
     * outside 1 to 11 return 0.
     */
    public int getPictureHigh(){
        int high = 0;
        switch (getPictureSize()){

            case 1:
                high = 240;
                break;
            case 2:
                high = 480;
                break;
            case 3:
                high =576;
                break;
            case 4:
                high = 600;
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
                high = 1536;
                break;
            case 10:
                high = 1728;
                break;
            case 11:
                high = 1944;
                break;
        }

        return high;
    }

    private Integer duibiDu = 50;

    private Integer baoHeDu = 50;

    /**
     * Defaults to 5. It is a primitive int, so unlike the Integer fields above it can never be
     * null.
     */
    private int videoTime = 5;

    /**
     * String constants with one name per video channel, 1 to 4.
     */
    public static final String VCHANNAL_1 = "VCHANNAL_1";
    public static final String VCHANNAL_2 = "VCHANNAL_2";
    public static final String VCHANNAL_3 = "VCHANNAL_3";
    public static final String VCHANNAL_4 = "VCHANNAL_4";

    public int getVideoTime() {
        return videoTime;
    }

    public VideoTakeParameterSet() {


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

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
