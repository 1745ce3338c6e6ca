/*
 * Builds a variable-length body that carries a list of three-byte groups for one channel. Four
 * header bytes come first, then three bytes per group. The group count sets both the body size and
 * the bounds of the copy loop, and the base class then frames the result.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HNTakePictureTimeExcelSet extends HuNanGuoWangBase implements Serializable{
    public byte commandStatus=-1;// 指令状态
    public byte requestSetFlag=0;//采集时间设置
    public byte ChanalCode=1;//摄像机通道号
    public byte groupNum;//采集时间组数
    public byte[][] groupData;//采集时间组

    @Override
    protected void setPacketContent() {
        int num= DataCategoryTransformUtils.byteToInt(groupNum);
        // With groupNum 2 the body is 4 + 2*3 = 10 bytes, and group 1 lands at indices 7 to 9;
        // groupData needs at least num rows of at least 3 bytes each.
        packetContent=new byte[4+num*3];
        packetContent[0]=commandStatus;
        packetContent[1]=requestSetFlag;
        packetContent[2]=ChanalCode;
         packetContent[3]=groupNum;
         for (int i=0;i<num;i++){
             for (int j=0;j<3;j++){
                 packetContent[4+i*3+j]=groupData[i][j];
             }
         }
    }

    @Override
    public void setFrameType() {
        frameType=0x05;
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

    /**
     * Key strings exposed for callers; nothing in this class reads them.
     */
    public static final String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";

    public static final String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";
}
