/*
 * Builds the data area of one GPS query-or-set frame from its public fields and supplies the
 * control word and length for the frame-building base.
 */
package com.syraria.model;

import com.syraria.shangraoAgreement.CompanyAgreement;
import com.syraria.util.DataCategoryTransformUtils;

public class GpsQueryAndSetUdp extends CompanyAgreement {
    public static final String GPS_IDENTIFIER_KEY="GPS_IDENTIFIER_KEY";
    /*
    常量区
     */
    public static final int SET_GPS=2;
    public static final int REAL_GPS=1;
    /**
     * Static, so these values are shared by every instance rather than belonging to one frame.
     */
    public static float Cweidu=0;
    public static float Cjindu=0;
    public static final String WeiduKey="WeiduKey";
    public static final String JinduKey="JinduKey";

    /*
    数据区 10个字节
     */
    public byte parameterConfigureCategorySet;
    public byte identifier;//标志
    public byte[] weidu=new byte[4];
    public byte[] jindu=new byte[4];

    @Override
    public void setControlWord() {
        controlWord=0x53;
    }

    /**
     * Reads dataArea.length, so it only works after setDataArea has built the array.
     */
    @Override
    public void setDataLength() {
        dataLength= DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
       // Layout: byte 0 is the category, byte 1 the identifier, bytes 2 to 5 hold weidu and bytes
       // 6 to 9 hold jindu. Only the first four bytes of each array are copied, so they must hold
       // at least four.
       dataArea=new byte[10];//8 2
        dataArea[0]=parameterConfigureCategorySet;
        dataArea[1]=identifier;
        for (int i = 0; i < 4; i++) {
            dataArea[i+2]=weidu[i];
        }
        for (int i = 0; i < 4; i++) {
            dataArea[i+6]=jindu[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }
}
