/*
 * Fills the CompanyAgreement hooks for a capture-time setting message: control word 0x8B, a data
 * area of channel code, group count and 3-byte group records, and a 2-byte length of that area.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 抓拍时间设置
 */
public class TakePictureTimeExcelSetAgreement extends CompanyAgreement implements Serializable {

    //0-查询，1-设置
    public byte ChanalCode = 1;

    //分组数量
    public byte groupNum;

    //分组信息
    public byte[][] groupData;

    public static final String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";

    @Override
    public void setTerminalCode() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte)0x8B;

    }

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first. Unlike the Cq and NanJing classes,
        // the helper bytes are kept in their returned order.
        byte[] tempTerLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = tempTerLen[0];
        dataLength[1] = tempTerLen[1];
    }

    @Override
    public void setDataArea() {
        int packetLen = DataCategoryTransformUtils.byteToInt(groupNum);
        // Two header bytes plus 3 per group. For example, a count converting to 4 gives 14 bytes,
        // with the third group at 8..10. groupData needs that many rows of at least 3 bytes.
        dataArea = new byte[2+packetLen*3];
        dataArea[0] = ChanalCode;
        dataArea[1] = groupNum;
        for(int i=0;i<packetLen;i++){
            for(int k=0;k<3;k++){
                dataArea[i*3+2+k] = groupData[i][k];
            }
        }
    }
}
