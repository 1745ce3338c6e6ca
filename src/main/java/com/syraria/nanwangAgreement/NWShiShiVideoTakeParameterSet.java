/*
 * Holds live-video capture settings as boxed integers with defaults (channel 1, 30 fps, bit rate
 * 2048, size code 7) and maps the size code to a pixel width and height. Its size table has 11
 * entries and differs from NWPictureTakeParameterSet's table from code 9 onward, so the same code
 * can mean different sizes in the two classes. For example, code 9 is 2048*1536 here but 960*576
 * there.
 */
package com.syraria.nanwangAgreement;

import java.io.Serializable;

/**
 * 取得视频的设置
 */
public class NWShiShiVideoTakeParameterSet implements Serializable {


    /**
     *  视频通道
     */
    public Integer chanal = 1;

    /**
     *  视频通道类型
     */
    public Integer chanalType = 0;

    /**
     *  视频通道 帧率
     */
    public Integer frameRate = 30;

    /**
     *  I帧间隔
     */
    public Integer iframeInterval = 1;


    /**
     *  图片编码格式
     */
    public Integer codeType = 0;

    /**
     *  通道码流
     */
    public Integer bitRate = 2048;

    /**
     *  码流类型
     */
    public Integer bitRateType = 0;

    /**
     *  分变率
     */
    public Integer fenbianLv = 7;



    public int getPictureWidth(){
        // getPictureSize returns the boxed fenbianLv, which is unboxed here, so a null value
        // throws NullPointerException.
        int pictureSizeCode = getPictureSize();
        int width = 0;
        // The default code 7 gives 1280 here and 720 in getPictureHigh.
        switch (pictureSizeCode){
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
                width = 800;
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
                width = 2048;
                break;
            case 10:
                width = 2304;
                break;
            case 11:
                width = 2592;
                break;
            // Code 12 shares the default branch with every unlisted code and gives 0.
            case 12:
            default:
                width = 0;
                break;
        }
        return width;
    }

    public int getPictureHigh(){
        int pictureSizeCode = getPictureSize();
        int high = 0;
        // Uses the same codes as getPictureWidth, so each code gives a matching pair; code 11, for
        // example, is 2592*1944.
        switch (pictureSizeCode){
            case 1:
                high = 240;
                break;
            case 2:
                high = 480;
                break;
            case 3:
                high = 576;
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
            // Codes 12 and above, 0 and negative codes all give height 0.
            case 12:
            default:
                high = 0;
                break;
        }
        return high;
    }

    public Integer getPictureSize(){
        return fenbianLv;
    }

    /**
     * The getter and this setter both go through fenbianLv, the field that both mapping methods
     * read.
     */
    public void setPictureSize(Integer fenbian){
        this.fenbianLv = fenbian;
    }
}
