/*
 * Builds the content of a 0xCA packet with frame type 0x06. Unlike the frame-type-0x05 variant, it
 * has no command status byte, and it defaults to three groups of three bytes. The base class in
 * this package frames it.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HNTakePictureTimeExcelSetForHand extends HuNanGuoWangBase implements Serializable {
    public byte  requestSetFlag = 1;//0 请求预览时间参数
    public byte  ChanalCode = 1;//通道编号，表示选择那个通道的拍照预览时间
    public byte  groupNum = 3;//预览时间组数 一组3个字节
    public byte[][] groupData = new byte[3][3];//预览时间数据
    public static final String RealTakePictureTimeExcelSaveKey  = "RealTakePictureTimeExcelSaveKey";
    public static final String TakePictureTimeExcelSaveKey  = "TakePictureTimeExcelSaveKey";

    @Override
    protected void setPacketContent() {
        int groupNumValue = DataCategoryTransformUtils.byteToInt(groupNum);
        // Three header bytes plus three per group, so the defaults give 3+9=12 bytes.
        packetContent = new byte[3 + 3*groupNumValue];
        packetContent[0] = requestSetFlag;
        packetContent[1] = ChanalCode;
        packetContent[2] = groupNum;
        for (int i = 0;i<groupNumValue;i++){
            for(int j = 0;j<3;j++){
                packetContent[3*i+3+j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte)0x06;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCA;
    }

    @Override
    public void setPacketLength() {
        byte content[] = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = content[1];
        packetLength[1] = content[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
