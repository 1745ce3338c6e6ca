/*
 * Builds a group-list body like HNTakePictureTimeExcelSet, but without a leading status byte and
 * with its own frame type code. Three header bytes come before the three bytes for each group. The
 * constructor prepares three zeroed groups, so a default instance can be built without further
 * setup.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HNTakePictureTimeExcelSetForHand extends HuNanGuoWangBase implements Serializable{
    public byte requestSetFlag;//采集时间设置
    public byte ChanalCode;//摄像机通道号
    public byte groupNum;//采集时间组数
    public byte[][] groupData;//采集时间组

    public HNTakePictureTimeExcelSetForHand(){
        // Defaults are flag 1, channel 1 and three groups of three zero bytes, which gives a body
        // of 3 + 3*3 = 12 bytes.
        requestSetFlag=1;
        ChanalCode=1;
        groupNum=3;
        groupData=new byte[3][3];
    }

    @Override
    protected void setPacketContent() {
        int num= DataCategoryTransformUtils.byteToInt(groupNum);
        // If groupNum is changed after construction, groupData must be replaced with an array of
        // at least that many rows of 3 bytes.
        packetContent=new byte[3+num*3];
        packetContent[0]=requestSetFlag;
        packetContent[1]=ChanalCode;
         packetContent[2]=groupNum;
         for (int i=0;i<num;i++){
             for (int j=0;j<3;j++){
                 packetContent[3+i*3+j]=groupData[i][j];
             }
         }
    }

    @Override
    public void setFrameType() {
        frameType=0x06;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xca;
    }

    @Override
    public void setPacketLength() {
        byte[] x=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=x[1];
        packetLength[1]=x[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        super.frameNo=frameNo;
    }

    public static final String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";

    public static final String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";
}
