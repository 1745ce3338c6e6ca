/*
 * Assembles an OSD body from the command status, show-time and show-text flags, the text bytes and
 * ten reserve bytes, then sets constant frame and packet types and the body's length.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 描述:OSD叠加数据查询或者设置
 */

public class HBOsdQueryAndSetAgreement extends XinJiangI1Base {
    public byte commandStatus = (byte) 0xFF;
    public byte showTime = 0x01;
    public byte showText = 0x01;
    public byte[] textContent;
    public byte[] reserve = new byte[10];

    @Override
    protected void setPacketContent() {
        // The size is 3 header bytes, plus the text, plus 10 reserve bytes. For a 6-byte text that
        // is 19, with the reserve copied at offset 9. textContent has to be non-null here because
        // its length is read before any check.
        packetContent = new byte[13 + textContent.length];
        packetContent[0] = commandStatus;
        packetContent[1] = showTime;
        packetContent[2] = showText;
        if (textContent != null && textContent.length > 0) {
            for (int i = 0; i < textContent.length; i++) {
                packetContent[3 + i] = textContent[i];
            }
        }
        System.arraycopy(reserve, 0, packetContent, 3 + textContent.length, reserve.length);
    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF3;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
