/*
 * Maps a picture-size code, read through the inherited getPictureSize, to a pixel width and height
 * for the 21 resolutions listed below. Both getters switch on the same code, so each code gives a
 * matching pair, and any code outside 1–21 gives 0 for both. Three string constants sit alongside
 * the mapping.
 */
package com.syraria.nanwangAgreement;

import java.io.Serializable;

public class NWPictureTakeParameterSet extends PictureTakeParameterSetBase implements Serializable{

    /**
     * Each constant's value is its own name with an NW prefix.
     */
    public static final String PCHANNAL_1 = "NWPCHANNAL_1";
    public static final String PCHANNAL_2 = "NWPCHANNAL_2";
    public static final String SHISHIVIDEO_CHANNAL = "NWSHISHIVIDEO_CHANNAL";

    /**
     *  1-320*240(QVGA)
     *  2-640*480(VGA)
     *  3-704*576(4CIF)
     *  4-800*600(SVGA)
     *  5-1024*768(XGA)
     *  6-1280*1024(SXGA)
     *  7-1280*720(720P)
     *  8-1920*1080(1080P)
     *  9-960*576
     *  10-1280*960
     *  11-1600*1200(UXGA)
     *  12-2048*1536(3M)
     *  13-2592*1520
     *  14-2592*1944(5M)
     *  15-3072*2048(6M)
     *  16-3840*2160(3840P)
     *  17-4000*3000(12M)
     *  18-4608*3456(16M)
     *  19-3200*2400(8M)
     *  20-4224*3136(13M)
     *  21-7000*6000(42M)
     */
    @Override
    public int getPictureWidth(){
        // The code comes from the base class. For example, code 14 gives width 2592 here and
        // height 1944 in getPictureHigh, which is the 2592*1944 entry in the table.
        int pictureSizeCode = getPictureSize();
        // The starting 2592 never reaches the return, because every case and the default assign
        // width.
        int width = 2592;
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
            // Codes 6, 7 and 10 all give width 1280. Only getPictureHigh tells them apart, with
            // 1024, 720 and 960.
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
                width = 960;
                break;
            case 10:
                width = 1280;
                break;
            case 11:
                width = 1600;
                break;
            case 12:
                width = 2048;
                break;
            // Codes 13 and 14 share width 2592 and differ only in height, 1520 against 1944.
            case 13:
                width = 2592;
                break;
            case 14:
                width = 2592;
                break;
            case 15:
                width = 3072;
                break;
            case 16:
                width = 3840;
                break;
            case 17:
                width = 4000;
                break;
            case 18:
                width = 4608;
                break;
            case 19:
                width = 3200;
                break;
            case 20:
                width = 4224;
                break;
            case 21:
                width = 7000;
                break;
            // Any code outside 1–21, such as 0 or 22, gives width 0 rather than a guessed size.
            default:
                width = 0;
                break;
        }
        return width;
    }
    /**
     *  1-320*240(QVGA)
     *  2-640*480(VGA)
     *  3-704*576(4CIF)
     *  4-800*600(SVGA)
     *  5-1024*768(XGA)
     *  6-1280*1024(SXGA)
     *  7-1280*720(720P)
     *  8-1920*1080(1080P)
     *  9-960*576
     *  10-1280*960
     *  11-1600*1200(UXGA)
     *  12-2048*1536(3M)
     *  13-2592*1520
     *  14-2592*1944(5M)
     *  15-3072*2048(6M)
     *  16-3840*2160(3840P)
     *  17-4000*3000(12M)
     *  18-4608*3456(16M)
     *  19-3200*2400(8M)
     *  20-4224*3136(13M)
     *  21-7000*6000(42M)
     */
    @Override
    public int getPictureHigh(){
        // Mirrors getPictureWidth case for case. For example, code 7 gives 720 here and 1280
        // there.
        int pictureSizeCode = getPictureSize();
        // The starting 576 is always overwritten, because each case and the default reassign high.
        int high = 576;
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
            // Codes 3 and 9 share height 576 but differ in width, 704 against 960.
            case 9:
                high = 576;
                break;
            case 10:
                high = 960;
                break;
            case 11:
                high = 1200;
                break;
            case 12:
                high = 1536;
                break;
            case 13:
                high = 1520;
                break;
            case 14:
                high = 1944;
                break;
            case 15:
                high = 2048;
                break;
            case 16:
                high = 2160;
                break;
            case 17:
                high = 3000;
                break;
            case 18:
                high = 3456;
                break;
            case 19:
                high = 2400;
                break;
            case 20:
                high = 3136;
                break;
            case 21:
                high = 6000;
                break;
            // Unknown codes give height 0, which pairs with the zero width from getPictureWidth.
            default:
                high = 0;
                break;
        }
        return high;
    }
}
