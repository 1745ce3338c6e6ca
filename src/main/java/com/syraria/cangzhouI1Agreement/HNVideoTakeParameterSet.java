/*
 * Holds picture and video settings in a serializable bean, with default values and plain getters
 * and setters. It also maps a picture size code to a pixel width and height. Codes 1 to 5 give
 * fixed dimensions and every other code gives 0. Unlike the packet classes in this package, it
 * builds no packet itself.
 */
package com.syraria.cangzhouI1Agreement;

import java.io.Serializable;

public class HNVideoTakeParameterSet implements Serializable {
    /**
     * Key strings exposed for callers; this class does not read them.
     */
    public static final String VCHANNAL_1="VCHANNAL_1";
    public static final String VCHANNAL_2="VCHANNAL_2";

    private Integer colorSelect = 1;//彩色
    private Integer pictureSize = 11 ;//图片大小
    private Integer brigthness = 50;//亮度
    private Integer duibiDu = 50;//对比度
    private Integer baoHeDu = 50;//饱和度
    private int videoTime = 5;//视频时长

    public HNVideoTakeParameterSet(){

    }

    /**
     * Code 1 gives 240, codes 2 and 3 both give 480, 4 gives 720 and 5 gives 1080; the default
     * code 11 matches no case and yields 0. The switch unboxes pictureSize, so it must not be null
     * when this is called.
     */
    public int getPictureHigh(){
        int hight=0;
        switch (getPictureSize()){
            case 1:
                hight=240;
                break;
            case 2:
            case 3:
                hight=480;
                break;
            case 4:
                hight=720;
                break;
            case 5:
                hight=1080;
                break;
        }
        return hight;
    }

    /**
     * Pairs with getPictureHigh: code 2 gives 640x480 and code 3 gives 720x480, the same height
     * with different widths.
     */
    public  int getPictureWidth(){
        int width=0;
        switch (getPictureSize()){
            case 1:
                width=320;
                break;
            case 2:
                width=640;
                break;
            case 3:
                width=720;
                break;
            case 4:
                width=1280;
                break;
            case 5:
                width=1920;
                break;
        }
        return width;
    }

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
