/*
 * Holds a serializable capture-time schedule made of groupNum groups in groupData, a count, and a
 * channel that defaults to 1. It also keeps static preference keys and a voltage-mode state shared
 * by the whole process.
 */
package com.syraria.model;

import java.io.Serializable;

public class TakePictureTimeExcelSet implements Serializable {

    public static final String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";

    public static final String SaveRealTakePictureTimeExcelSaveKey = "SaveRealTakePictureTimeExcelSaveKey";

    public byte groupNum;

    public int calculateNum;

    public byte[][] groupData;

    public static boolean IsForceHighVol = false;

    public static final String IsForceHighVolKey = "IsForceHighVolKey";

    public  byte ChanalCode = 1 ;//通道号

    public static final int LowVol = 0;

    public static final int HighVol = 1;

    /**
     * Starts in HighVol; the value is static, so changing it affects every instance.
     */
    public static int CurrentVolMode = HighVol;


}
