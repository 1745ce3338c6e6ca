/*
 * Frame with control word 0x53 and a ten-byte data area: parameterConfigureCategorySet,
 * identifier, the four weidu bytes, then the four jindu bytes.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :集中器 GPS设置与经纬度查询
 */

public class NWGpsQueryAndSetUdp extends NanWangAgreementBaseUdp {

    public byte parameterConfigureCategorySet;
    public byte identifier;
    public byte[] weidu = new byte[4];
    public byte[] jindu = new byte[4];
    /**
     * REAL_GPS, SET_GPS and the key strings are not read anywhere in this class.
     */
    public static final int REAL_GPS = 1;
    public static final int SET_GPS = 2;
    public static final String GPS_IDENTIFIER_KEY = "GPS_IDENTIFIER_KEY";
    public static final String JinduKey = "JinduKey";
    public static final String WeiduKey = "WeiduKey";
    /**
     * Static, so Cjindu and Cweidu are shared by every instance rather than held per frame.
     */
    public static float Cjindu;
    public static float Cweidu;



    @Override
    public void setControlWord() {
        controlWord = 0x53;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // Offsets 0 and 1 hold single bytes, 2 to 5 hold weidu and 6 to 9 hold jindu; both arrays
        // need four bytes.
        dataArea = new byte[2 + 4 + 4];
        dataArea[0] = parameterConfigureCategorySet;
        dataArea[1] = identifier;
        for (int i = 0; i < 4; i++) {
            dataArea[i + 2] = weidu[i];
        }
        for (int i = 0; i < 4; i++) {
            dataArea[i + 6] = jindu[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }
}
