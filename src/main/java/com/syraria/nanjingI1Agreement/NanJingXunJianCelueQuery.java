/*
 * Builds the body of an inspection-strategy query message (frame 0x18, packet 0xB7): three header
 * bytes, then one 4-byte record per group.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 巡检策略查询
 */
public class NanJingXunJianCelueQuery extends CqI1Base implements Serializable {
    //0-查询，1-设置（查询）
    public byte chanalCode = 0x1;
    //执行结果
    public byte resultCode = -1;
    //分组数量
    public byte xunJianConfigCount;
    //分组信息
    public byte[][] groupData;

    @Override
    protected void setPacketContent() {
        int packetLen = DataCategoryTransformUtils.byteToInt(xunJianConfigCount);
        // Body size is 3 plus 4 per group. If xunJianConfigCount converts to 2, the body is 11
        // bytes, with group 0 in 3..6 and group 1 in 7..10. groupData needs that many rows of at
        // least 4 bytes.
        packetContent = new byte[3+packetLen*4];
        packetContent[0] = chanalCode;
        packetContent[1] = resultCode;
        packetContent[2] = xunJianConfigCount;
        for(int i=0;i<packetLen;i++){
            for(int k=0;k<4;k++){
                packetContent[i*4+3+k] = groupData[i][k];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x18;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xB7;
    }

    @Override
    public void setPacketLength() {
        // Needs setPacketContent first; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
