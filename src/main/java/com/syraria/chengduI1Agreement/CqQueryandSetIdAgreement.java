/*
 * Builds a device id query/set frame (type 0x04/0xA5). The content is three flag bytes followed by
 * two 17-byte ids, the component id and the original id, 37 bytes in total.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 设备标识查询与设置
 */

public class CqQueryandSetIdAgreement extends CqI1Base {
    public byte requestSetFlag = 0x00;
    public byte commandStatus = (byte) 0xFF;
    public byte requestFlag = 0x00;
    public byte[] componentID = new byte[17];
    public byte[] originalID = new byte[17];

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA5;
    }

    @Override
    protected void setPacketContent() {


        // 3 flag bytes plus two 17-byte ids make 37.
        packetContent = new byte[37];


        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        // componentID fills indices 3-19 and originalID fills 20-36. Each array must hold at least
        // 17 bytes.
        for (int i = 0; i < 17 * 2; i++) {
            if (i < 17) {
                packetContent[3 + i] = componentID[i - 0];

            } else if (i < 17 * 2) {
                packetContent[3 + i] = originalID[i - 17];
            }
        }
    }


    @Override
    public void setPacketLength() {
        // 37 is written as its two length bytes in reverse order.
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
