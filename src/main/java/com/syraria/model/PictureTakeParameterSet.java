/*
 * Holds per-channel picture settings and turns the stored picture-size code into pixel dimensions.
 * Both dimension methods read the code through getPictureSize and switch on it: codes 1 to 21 map
 * to fixed heights and widths, and any other code gives 0. The setter keeps the code within range
 * by replacing values above 21 with 16. With the default code 8, a new instance reports 1920 by
 * 1080.
 */
package com.syraria.model;

import com.syraria.util.LogUtils;

import java.io.Serializable;

public class PictureTakeParameterSet implements Serializable{
    /**
     * Each key string's value is identical to its constant name.
     */
    public static final String PingTaiPCHANNAL_1="PingTaiPCHANNAL_1";
    public static final String PingTaiPCHANNAL_2="PingTaiPCHANNAL_2";
    public static final String MIPI_CHANNAL="MIPI_CHANNAL";
    public static final String PCHANNAL_1="PCHANNAL_1";
    public static final String PCHANNAL_2="PCHANNAL_2";
    public static final String PCHANNAL_3="PCHANNAL_3";
    public static final String PCHANNAL_4="PCHANNAL_4";
    public static final String USB_CHANNAL="USB_CHANNAL";
    public static final String SHISHIVIDEO_CHANNAL="SHISHIVIDEO_CHANNAL";



    /**
     * Held as Integer, so the setters accept null and the getters may return it.
     */
    private Integer colorSelect=1;
    private Integer pictureSize=8;
    private Integer brigthness=60;
    private Integer duibiDu=50;
    private Integer baoHeDu=130;


    /**
     * Height for the current size code. For example, code 8 gives 1080 and code 10 gives 2160.
     * Codes 4 and 7, codes 15 and 16, and codes 19 to 21 share heights, and codes outside 1 to 21
     * give 0.
     */
    public int getPictureHigh(){
        int chanalPictureSize=getPictureSize();
        int result=0;
        switch (chanalPictureSize){
            case 1:
                result=240;
                break;
            case 2:
                result=480;
                break;
            case 3:
                result=576;
                break;
            case 4:
                result=720;
                break;
            case 5:
                result=768;
                break;
            case 6:
                result=1024;
                break;
            case 7:
                result=720;
                break;
            case 8:
                result=1080;
                break;
            case 9:
                result=1440;
                break;
            case 10:
                result=2160;
                break;
            case 11:
                result=1920;
                break;
            case 12:
                result=2400;
                break;
            case 13:
                result=3000;
                break;
            case 14:
                result=3120;
                break;
            case 15:
                result=3456;
                break;
            case 16:
                result=3456;
                break;
            case 17:
                result=4000;
                break;
            case 18:
                result=5000;
                break;
            case 19:
                result=6000;
                break;
            case 20:
                result=6000;
                break;
            case 21:
                result=6000;
                break;
            // Also reached for 0 and negative codes, which the setter lets through.
            default:
                result=0;
                break;
        }
        return result;
    }
    /**
     * Width for the same code, paired with getPictureHigh. For example, code 8 gives 1920, and
     * codes 19 to 21 all give 7000.
     */
    public int getPictureWidth(){
        int chanalPictureSize=getPictureSize();
        int result=0;
        switch (chanalPictureSize){
            case 1:
                result=320;
                break;
            case 2:
                result=640;
                break;
            case 3:
                result=704;
                break;
            case 4:
                result=1280;
                break;
            case 5:
                result=1024;
                break;
            case 6:
                result=1280;
                break;
            case 7:
                result=1280;
                break;
            case 8:
                result=1920;
                break;
            case 9:
                result=2560;
                break;
            case 10:
                result=3840;
                break;
            case 11:
                result=2560;
                break;
            case 12:
                result=3200;
                break;
            case 13:
                result=4000;
                break;
            case 14:
                result=4160;
                break;
            case 15:
                result=4608;
                break;
            case 16:
                result=4608;
                break;
            case 17:
                result=5328;
                break;
            case 18:
                result=6000;
                break;
            case 19:
                result=7000;
                break;
            case 20:
                result=7000;
                break;
            case 21:
                result=7000;
                break;
            default:
                result=0;
                break;
        }
        return result;
    }



    public Integer getColorSelect() {
        return colorSelect;
    }

    public void setColorSelect(Integer colorSelect) {
        this.colorSelect = colorSelect;
    }

    /**
     * Logs on every read, so each call to either dimension method also logs.
     */
    public Integer getPictureSize() {
        LogUtils.e("getPictureSize:"+pictureSize);
        return pictureSize;
    }

    /**
     * The argument must not be null, because the comparison unboxes it. For example, 25 is stored
     * as 16, while 0 or negative values are stored unchanged and later give 0 dimensions.
     */
    public void setPictureSize(Integer pictureSize) {
        if (pictureSize>21){
            pictureSize=16;
        }
        LogUtils.e("getPictureSize:"+pictureSize,new Exception());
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
