/*
 * Serializes a data-send frame under control word 25H: four password bytes, the frame tag, the
 * packet count, the 29-byte first packet, then 25 bytes for each later packet. The count includes
 * the first packet, so everyPackage must hold count − 1 rows.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 控制字： 25H
 * 功能  ：
 * 数据发送
 */
public class NWWeiQiXiangDataSendXY extends NanWangAgreementBaseUdp implements Serializable {

    //密码 4字节
    public byte[] password = new byte[4];

    //帧标识 占用1字节
    public byte frameTag;

    //包数量
    public byte pagckeCount = 0x00;

    //首包包内容  29字节
    public byte[] shouPackage = new byte[29];

    //每个包包数据 N*25
    public byte[][] everyPackage;

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x25;
    }

    @Override
    public void setDataLength() {
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {

        int iTempTwo = 0;
        int iTempThree = 0;
        int allDataNum = 0;
        int byPackageCout = DataCategoryTransformUtils.byteToInt(pagckeCount);
        // A count of 0 or 1 means no later packets. Otherwise count − 1 packets follow the first.
        if (byPackageCout >= 1) {
            iTempTwo = byPackageCout - 1;
        }

        //分包得包个数占据的字节数  N*25
        allDataNum = 4 + 1 + 1 + shouPackage.length + iTempTwo * 25;

        // For example, a count of 3 gives 4 + 1 + 1 + 29 + 2 × 25 = 85 bytes.
        dataArea = new byte[allDataNum];


        //写入密码4字节
        dataArea[0] = password[0];
        dataArea[1] = password[1];
        dataArea[2] = password[2];
        dataArea[3] = password[3];

        //写入标识标识符 1字节
        dataArea[4] = frameTag;

        //写入包数量  1字节
        dataArea[5] = pagckeCount;

        for (int i = 0; i < shouPackage.length; i++) {
            dataArea[6 + i] = shouPackage[i];
        }
        //后续包从首包(固定29字节)之后开始写入
        iTempThree = 6 + 29;
        for (int i = 0; i < iTempTwo; i++) {
            //每个包占据25个字节
            for (int j = 0; j < 25; j++) {
                // Packet i starts at offset 35 + 25i, and each everyPackage row needs at least 25
                // bytes. Those offsets assume shouPackage is exactly 29 bytes long.
                dataArea[iTempThree + i * 25 + j] = everyPackage[i][j];
            }
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
