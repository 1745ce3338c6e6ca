/*
 * Plain Serializable holder for a four-byte probe ID and a one-byte type; each of the three string
 * constants equals its own name.
 */
package com.syraria.dataModel;

import java.io.Serializable;

public class TanTouData  implements  Serializable {
    public byte[] tanTOUId=new byte[4];
    public byte tanTouType;

    public TanTouData(){

    }



    public static final String DaoXianWuDongType="DaoXianWuDongType";
    public static final String DaoXianWenDuType="DaoXianWenDuType";
    public static final String DaoXianHuChuiType="DaoXianHuChuiType";
}
