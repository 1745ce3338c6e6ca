/*
 * Builds the manual photo packet, packet type 0xca in frame type 0x06. A three-byte header of
 * request flag, channel and group count comes first, then three bytes per group. It has no status
 * byte, so groups start at offset 3. The group count sizes both the array and the loop, and
 * setPacketLength reads the result, so setPacketContent runs first.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 手动拍照发送的包
 * 
 * @category 宁夏HNTakePictureTimeExcelSetForHandI1协议
 */
public class HNTakePictureTimeExcelSetForHand extends HuNanGuoWangBase implements
        Serializable {
    public byte requestSetFlag = (byte) 0x01;// 请求设置标志 0为执行请求 1为执行并返回，2为执行并存储，3为执行并存储和返回
    public byte ChanalCode = (byte) 0x01;// 通道编号
    public byte groupNum = (byte) 0x03;// 组数
    /**
     * Matches the default group count of 3; raising groupNum without enlarging this array makes
     * the copy loop index past its rows.
     */
    public byte[][] groupData = new byte[3][3];// 组1,组2等数据

    public final static String TakePictureTimeExcelSaveKey = "TakePictureTimeExcelSaveKey";// 保存时间表的key
    public final static String RealTakePictureTimeExcelSaveKey = "RealTakePictureTimeExcelSaveKey";// 保存实际时间表的key

    @Override
    protected void setPacketContent() {
        int dataLen = DataCategoryTransformUtils.byteToInt(groupNum);
        // With the default groupNum 3 this is 3 + 3*3 = 12 bytes, with groups at 3-5, 6-8 and
        // 9-11.
        packetContent = new byte[3+dataLen*3];
        packetContent[0] = requestSetFlag;
        packetContent[1] = ChanalCode;
        packetContent[2] = groupNum;
        
        //3个字节为一组
        for(int i=0;i<dataLen;i++){
        	for(int j=0;j<3;j++){
        		packetContent[3*i+3+j]=groupData[i][j];
        	}
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x06;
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
