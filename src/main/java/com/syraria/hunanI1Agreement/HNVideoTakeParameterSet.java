/*
 * Serializable bean that holds capture settings: colour, picture size, brightness, contrast,
 * saturation and clip length. It also turns picture-size codes 1-5 into a pixel height and width.
 */
package com.syraria.hunanI1Agreement;

import java.io.Serializable;

public class HNVideoTakeParameterSet implements Serializable {
    public static final String VCHANNAL_1="VCHANNAL_1"; //视频 通道1 为视觉相机    720P
    public static final String VCHANNAL_2="VCHANNAL_2"; //视频 通道2  为中波相机   D1
    public static final String VCHANNAL_3="VCHANNAL_3"; //视频 通道3 函数相机  暂时无设备   QVGA
    public static final String VCHANNAL_4="VCHANNAL_4"; //视频 通道4 广角相机   VGA

    private Integer colorSelect =1 ;  //表示图片颜色   0-黑白色  1-彩色
    /**
     * The default 11 is outside the 1-5 table below, so both getPictureHigh and getPictureWidth
     * return 0 until a code in that range is set.
     */
    private Integer pictureSize = 11;  //图片像素  +向上转  -向下转
    //        1-240×320
    //        2-480×640
    //        3-480×720
    //        4-720×1280
    //        5-1080×1920
    private Integer brigthness = 50;  //亮度 +向上转  -向下转
    private Integer duibiDu = 50;  //对比度 + -
    private Integer baoHeDu = 50;  //饱和度 +向上转  -向下转


    //用于拍摄时传递视频的拍摄长度
    private int videoTime=5;


    /**
     * Returns the first number of the table pair for the size code; any code outside 1-5 matches
     * no case and gives 0. The switch unboxes the Integer, so a null size throws
     * NullPointerException.
     */
    public int getPictureHigh(){
        int high=0;
        switch (getPictureSize()){
            case  1:     high=240;  break;
            case  2:     high=480;  break;
            // Codes 2 and 3 share height 480 and differ only in width, 640 against 720.
            case  3:     high=480;  break;
            case  4:     high=720;  break;
            case  5:     high=1080;  break;
        }
        return  high;
    }

    /**
     * Returns the second number of each pair, so code 4 gives 1280, which matches height 720.
     */
    public int getPictureWidth(){
        int width=0;
        switch (getPictureSize()){
            case  1:     width=320;  break;
            case  2:     width=640;  break;
            case  3:     width=720;  break;
            case  4:     width=1280;  break;
            case  5:     width=1920;  break;
        }
        return  width;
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
