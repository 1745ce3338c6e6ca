/*
 * Builds the camera power on/off message on the shared frame, with frame type 5, packet type 0xd0
 * and a 9-byte body. The body is the command status byte followed by the 8 reserved bytes.
 * commandStatus and revese must be set before inite(), which copies them into the body and then
 * derives the length and CRC from it.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 *  * 描述:摄像机电源开启/关闭报文
 *
 */
public class HNWebcamerPowerOpenAndCloseAgreement extends HuNanGuoWangBase {

    // 命令状态
    public byte commandStatus = (byte)0xff;

    // 预留
    public byte[] revese = new byte[8];

    @Override
    public void setFrameType() {
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xd0;
    }

    @Override
    protected void setPacketContent() {
        int len = 1;
        int reveseLen = 8;
        // The body is 1 status byte plus 8 reserved bytes, which makes 9. revese must hold at
        // least 8 bytes or the copy loop goes out of bounds.
        packetContent = new byte[len + reveseLen];
        packetContent[0] = commandStatus;
        for (int i = 0; i < reveseLen; i++) {
            packetContent[i+1] = revese[i];
        }
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Stores the argument directly instead of counting. inite passes 0 only while frameNo is
        // still 0, so a frame number assigned beforehand is kept.
        this.frameNo =frameNo;
    }

    @Override
    public void setPacketLength() {
        byte[] bPackLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // Writes bPackLen[1] first and then bPackLen[0], the reverse of the order
        // getByteMessageLen returns.
        packetLength[0] = bPackLen[1];
        packetLength[1] = bPackLen[0];
    }
}
