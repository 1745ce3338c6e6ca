/*
 * Builds a manual photo-time set packet (frame type 0x06, packet type 0xCA). The body is a
 * three-byte header of request flag, camera number and group count, followed by hour, minute and
 * second for each group. Unlike the schedule set packet, it has no command-status byte, so every
 * offset is one lower.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 *  GPS设置手动拍照时间（SD卡保存的拍照时间表）
 *  设置当前SD卡上所有时间段时间点（服务端）
 */
public class HNTakePictureTimeExcelSetForHand  extends  HuNanGuoWangBase implements Serializable {
    public static final  String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";
    public static final  String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";
    public byte requestSetFlag = 0x01;            //请求内容标记   01：按指定效果拍照
    public byte ChanalCode = 0x01;              //摄像头编号
    public byte groupNum = 0x03;
    /**
     * The defaults give three groups of three zero bytes. groupNum must not exceed the number of
     * rows in groupData, or the copy throws.
     */
    public byte[][] groupData = new byte[3][3];         //每组时间3：小时 分钟 秒（最多3组）

    @Override
    protected void setPacketContent() {
        int groupnum = DataCategoryTransformUtils.byteToInt(groupNum);
        // The body is 3 + 3·n bytes. With the default three groups it is 12 bytes, and group i
        // occupies offsets 3+3i to 5+3i.
        packetContent=new byte[3+3*groupnum];
        packetContent[0] = requestSetFlag;
        packetContent[1] = ChanalCode;
        packetContent[2] = groupNum;
        for(int i=0;i<groupnum;i++){
            for(int j=0;j<3;j++){
                packetContent[3 + 3 * i + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x06;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCA;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
