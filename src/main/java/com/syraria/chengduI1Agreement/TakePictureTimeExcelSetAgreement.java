/*
 * Builds a timed photo schedule under control word 0x8B: a channel byte, a group count, then three
 * bytes per group. setDataArea must run before setDataLength, since the length is read from
 * dataArea.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * Describe:设置定时拍照
 */
public class TakePictureTimeExcelSetAgreement extends CompanyAgreement implements Serializable {
    public  static final String  TakePictureTimeExcelSaveKey="TakePictureTimeExcelSaveKey";
    /***
     * 通道号
     */
    public byte ChanalCode;
    /***
     * 组数
     */
    public byte groupNum;
    /***
     * 每数据组三个字节组成（时，分，预置位码）
     */
    public byte[][] groupData;

    public  TakePictureTimeExcelSetAgreement(){
        ChanalCode=0x01;
    }
    @Override
    public void setControlWord() {
        this.controlWord = (byte) 0x8b;
    }

    @Override
    public void setDataLength() {
        // Unlike the Cq packets, the two length bytes are kept in the order returned.
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        this.dataLength = new byte[2];
        this.dataLength[0]=temp[0];
        this.dataLength[1]=temp[1];

    }

    @Override
    public void setDataArea() {
        int num= DataCategoryTransformUtils.byteToInt(groupNum);

        // groupData needs at least num rows of three bytes; with groupNum 2 the area is 8 bytes
        // and the second group's third byte lands at 2 + 1*3 + 2 = 7.
        this.dataArea =  new byte[2 + num * 3];
        this.dataArea[0]=ChanalCode;
        this.dataArea[1]=groupNum;
        for(int i=0;i<num;i++){
            for(int j=0;j<3;j++){
                this.dataArea[2+i*3+j]=groupData[i][j];
            }
        }

    }

    @Override
    public void setTerminalCode() {

    }
}
