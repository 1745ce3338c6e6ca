/*
 * Builds a variable-length photo-schedule set packet (frame type 0x05, packet type 0xCA). The body
 * is a four-byte header of command status, request flag, camera number and group count. Three
 * bytes (hour, minute, second) follow for each time group.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 *  GPS拍照时间表单设置(SD卡保存的拍照时间表）
 *  设置当前SD卡上所有时间段时间点（服务端，调度和GPS一样）
 */
public class HNOnvifTakePictureTimeExcelSet extends HuNanGuoWangBase implements Serializable {
    public static final  String SaveTakePictureTimeExcelSaveKey = "SaveTakePictureTimeExcelSaveKey";
    public static final  String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";
    public byte commandStatus = (byte) 0xFF;      //命令执行状态 01表示请求信息查询 02表示请求信息设置
    public byte requestSetFlag = 0x00;         //请求内容标记  00:拍照时间表单
    public byte ChanalCode = 0x01;              //摄像头编号
    public byte groupNum;                      //时间组数  最大20
    /**
     * groupData has no default. It must be assigned at least groupNum rows of at least three bytes
     * each before setPacketContent runs, or the copy throws.
     */
    public byte[][] groupData;                 //每组时间3：小时 分钟 秒(20组按时间从小到大排列)

    @Override
    protected void setPacketContent() {
        // groupNum is converted with byteToInt, and the body is 4 + 3·n bytes. For example, 20
        // groups give 64 bytes, and group 2 occupies offsets 10–12.
        int groupnum = DataCategoryTransformUtils.byteToInt(groupNum);
        packetContent=new byte[4+3*groupnum];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = ChanalCode;
        packetContent[3] = groupNum;
        for (int i = 0; i < groupnum; i++) {
            for (int j = 0; j < 3; j++) {
                packetContent[4 + 3 * i + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCA;
    }

    /**
     * Called after setPacketContent, since the length depends on the group count. The two bytes
     * from getByteMessageLen are stored swapped.
     */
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
