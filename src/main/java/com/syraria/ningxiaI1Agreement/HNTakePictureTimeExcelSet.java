/*
 * Builds the variable-length photo timetable command, packet type 0xca in frame type 0x05. A
 * four-byte header of status, request flag, channel and group count comes first, then three bytes
 * per group. The group count drives both the array size and the copy loop, so groupData must hold
 * at least that many three-byte rows before building. setPacketLength reads the finished content
 * afterward.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 拍照时间表设置 命令字子类型：0xca FrameType: 0x05
 * 
 * @category 宁夏HNTakePictureTimeExcelSetI1协议
 */
public class HNTakePictureTimeExcelSet extends HuNanGuoWangBase implements
        Serializable {
    public byte commandStatus = -1;// 0表示应答，-1表示是命令
    public byte requestSetFlag = 0;// 请求设置标志 0为执行请求 1为执行并返回，2为执行并存储，3为执行并存储和返回
    public byte ChanalCode = (byte) 0x01;// 通道编号
    public byte groupNum;// 组数
    /**
     * Null until assigned; setPacketContent reads it only when groupNum is nonzero.
     */
    public byte[][] groupData;// 组1,组2等数据

    
    public static final String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";// 保存时间表的key
    
  	public static final String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";// 保存实际时间表的key
    
    @Override
    protected void setPacketContent() {
        int dataLen = DataCategoryTransformUtils.byteToInt(groupNum);
        // Example: groupNum 2 gives 4 + 2*3 = 10 bytes, with group 1 at offsets 4-6 and group 2 at
        // 7-9.
        packetContent = new byte[4 + dataLen * 3];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = ChanalCode;
        packetContent[3] = groupNum;

        // 3个字节为一组
        for (int i = 0; i < dataLen; i++) {
            for (int j = 0; j < 3; j++) {
                // Row i, column j goes to offset 4 + 3i + j.
                packetContent[3 * i + 4 + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xca;
    }

    @Override
    public void setPacketLength() {
        byte[] packetLengthByte = DataCategoryTransformUtils
                .getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengthByte[1];
        packetLength[1] = packetLengthByte[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }

}
