/*
 * Builds the capture-schedule set packet (frame type 0x05, packet type 0xCA). Its content is a
 * 4-byte head followed by groupNum entries of 3 bytes taken from groupData. The two key constants
 * are public names for saving a schedule, and the class is Serializable, so an instance can itself
 * be stored.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * Desc:抓拍时间表设置
 */
public class ZheJiangTakePictureTimeExcelSet extends ZheJiangI1Base implements Serializable {
    public static final String TakePictureTimeExcelSaveKey="TakePictureTimeExcelSaveKey";
    public static final String RealTakePictureTimeExcelSaveKey="RealTakePictureTimeExcelSaveKey";
    public byte commandStatus = (byte)0xFF;     //命令状态
    public byte requestSetFlag = 0x00;           //设置标志
    public byte ChanalCode = 0x01;         //通道编码
    public byte groupNum;                       //组数量
    public byte[][] groupData;                  //组数据，每组3字节


    @Override
    protected void setPacketContent() {
        // The packet size follows groupNum, not groupData. groupData must have at least that many
        // rows of at least 3 bytes, or the copy throws ArrayIndexOutOfBoundsException. A null
        // groupData throws NullPointerException when the count is above zero.
        int groupNumInt= DataCategoryTransformUtils.byteToInt(groupNum);
        packetContent = new byte[4+3*groupNumInt];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = ChanalCode;
        packetContent[3] = groupNum;

        // For example, groupNum 2 gives a 10-byte content with group 0 at offsets 4 to 6 and group
        // 1 at 7 to 9. groupNum 0 sends only the 4-byte head.
        for(int i = 0;i<groupNumInt; i++){
            for (int j = 0; j <3 ; j++) {
                packetContent[4+i*3+j]= groupData[i][j];
            }
        }
    }




    @Override
    public  void setFrameType() {
        frameType = (byte)0x05;
    }

    @Override
    public  void setPacketType() {
        packetType = (byte)0xCA;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
