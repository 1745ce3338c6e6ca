/*
 * Holds the capture settings read down from the server and used when the camera takes a picture:
 * colour, a picture size code, brightness, contrast and saturation. getPictureHigh() and
 * getPictureWidth() both go through getPictureSize() and turn the size code into a pixel height
 * and width through two parallel switch tables. The class is Serializable, so it can be stored or
 * passed as one object.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.LogUtils;

import java.io.Serializable;

/**
 * Desc:该实体记录着相机从服务器読下来的各种参数,相机抓拍的时候使用
 */
public class ZheJiangPictureTakeParameterSet implements Serializable{
    public static final String PCHANNAL_1="PCHANNAL_1";
    public static final String PCHANNAL_2="PCHANNAL_2";

    /**
     * Defaults apply until a setter replaces them. Size code 11 maps to 2592 x 1944, and 50 is the
     * starting value for brightness, contrast and saturation.
     */
    private Integer colorSelect=1; //色彩选择
    private Integer pictureSize=11;//图片尺寸（分辨率）
    private Integer brigthness=50; //亮度
    private Integer duibiDu=50;   //对比度
    private Integer baoHeDu=50;   //饱和度

    public ZheJiangPictureTakeParameterSet() {
    }
    /**
     * Maps the size code to a height in pixels. Codes 1 to 21 are listed, and any other code falls
     * to default and returns 0. For example, code 3 gives 480 and, with getPictureWidth, a 720 x
     * 480 picture.
     */
    public int getPictureHigh(){
        int pictHigh=0;
        // The switch unboxes the Integer returned by getPictureSize(), so a null size set through
        // setPictureSize throws NullPointerException here and in getPictureWidth.
        switch (getPictureSize()){
            case 1 :
                pictHigh=240 ;
                break;
            case 2 :
                pictHigh=480 ;
                break;
            case 3 :
                pictHigh=480 ;
                break;
            case 4 :
                pictHigh=720 ;
                break;
            case 5 :
                pictHigh=1080 ;
                break;
            case 6 :
                pictHigh=1024 ;
                break;
            case 7 :
                pictHigh=720 ;
                break;
            case 8 :
                pictHigh=1080 ;
                break;
            case 9 :
                pictHigh=1536  ;
                break;
            case 10 :
                pictHigh=1728  ;
                break;
            case 11 :
                pictHigh=1944  ;
                break;
            case 12 :
                pictHigh=2976  ;
                break;
            case 13 :
                pictHigh=2448  ;
                break;
            case 14 :
                pictHigh=2160  ;
                break;
            case 15 :
                pictHigh=3120  ;
                break;
            case 16 :
                pictHigh=3456  ;
                break;
            case 17 :
                pictHigh=4000  ;
                break;
            case 18 :
                pictHigh=5000  ;
                break;
            case 19 :
                pictHigh=6000  ;
                break;
            // Codes 19, 20 and 21 give the same 6000 height, and the width table likewise gives
            // 7000 for all three.
            case 20 :
                pictHigh=6000  ;
                break;
            case 21 :
                pictHigh=6000  ;
                break;
            default:
                ;
                break;
        }
        return pictHigh;
    }
    /**
     * Width counterpart of getPictureHigh, indexed by the same codes, so the two must be edited
     * together to keep each code's width and height paired. An unknown code returns 0.
     */
    public int getPictureWidth(){
        int pictWidth=0;
        switch (getPictureSize()){
            case 1 :
                pictWidth=320 ;
                break;
            case 2 :
                pictWidth=640 ;
                break;
            case 3 :
                pictWidth=720 ;
                break;
            case 4 :
                pictWidth=1280 ;
                break;
            case 5 :
                pictWidth=1920 ;
                break;
            case 6 :
                pictWidth=1280 ;
                break;
            case 7 :
                pictWidth=1280 ;
                break;
            case 8 :
                pictWidth=1920 ;
                break;
            case 9 :
                pictWidth=2048  ;
                break;
            case 10 :
                pictWidth=2304  ;
                break;
            case 11 :
                pictWidth=2592  ;
                break;
            case 12 :
                pictWidth=3200   ;
                break;
            case 13 :
                pictWidth=3264  ;
                break;
            case 14 :
                pictWidth=3840  ;
                break;
            case 15 :
                pictWidth=4160  ;
                break;
            case 16 :
                pictWidth=4608  ;
                break;
            case 17 :
                pictWidth=5328  ;
                break;
            case 18 :
                pictWidth=6000  ;
                break;
            case 19 :
                pictWidth=7000  ;
                break;
            case 20 :
                pictWidth=7000  ;
                break;
            case 21 :
                pictWidth=7000  ;
                break;
            default:
                ;
                break;
        }
        return pictWidth;
    }
    public Integer getColorSelect() {
        return colorSelect;
    }

    public void setColorSelect(Integer colorSelect) {
        this.colorSelect = colorSelect;
    }

    /**
     * Logs the value on every read, so each call to getPictureHigh or getPictureWidth also writes
     * a log line.
     */
    public Integer getPictureSize() {
        LogUtils.e("getPictureSize:"+pictureSize);
        return pictureSize;
    }

    /**
     * No range check, so a code outside 1 to 21 is accepted and makes both dimension getters
     * return 0.
     */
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
