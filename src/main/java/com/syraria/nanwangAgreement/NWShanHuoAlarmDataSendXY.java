/*
 * Builds a control-word 0x2D alarm message. It holds a four-byte password, a frame tag, a package
 * count, an eight-byte first-package block, and then four bytes for every package after the first.
 * The package count byte sizes the payload, so allPackage must hold at least count − 1 rows of
 * four bytes each.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 终端向服务器发送闪火报警数据协议
 */
public class NWShanHuoAlarmDataSendXY extends NanWangAgreementBaseUdp implements Serializable {

    /**
     *  控制字：2D
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x2D;
    }

        /**
         *  密码 4个字节
         */
        public byte[] password =new byte[4]  ;


    /**
     *  帧标签
     */
    public byte frameTag;


    /**
     * 包总数
     */
    public byte pagckeCount = 1;


    /**
     * 首包信息
     */
    public byte[] shouPackage = new byte[8];

    /**
     * 其他包
     */

    public byte[][] allPackage;


    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }


    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        byte[] dataLen =  DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataLen[0];
        dataLength[1] = dataLen[1];
    }

    @Override
    public void setDataArea() {
        // A count of 0 or 1 adds no extra records, while a count of 3 gives 14 + 2*4 = 22 bytes.
        int otherPagckeCount = DataCategoryTransformUtils.byteToInt(pagckeCount);
        int otherPageLength = otherPagckeCount <1?0:otherPagckeCount-1;
        dataArea = new byte[14+otherPageLength*4];
        dataArea[0] = password[0];
        dataArea[1] = password[1];
        dataArea[2] = password[2];
        dataArea[3] = password[3];
        dataArea[4]  = frameTag;
        dataArea[5]  =  pagckeCount;
        for(int i = 0;i<8;i++){
            dataArea[6+i] =  shouPackage[i];
        }
        for(int j =0;j<otherPageLength;j++){
            for(int i =0;i<4;i++) {
                // Record j starts at offset 14 + j*4, right after the first-package block at 6–13.
                dataArea[14 + j * 4 + i] = allPackage[j][i];
            }
        }
    }
}
