/*
 * Builds the 11-byte reply reporting a manual photo result (frame type 0x05, packet type 0xCB):
 * the status byte followed by ten reserve bytes.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 手动拍照结果回复
 */
public class HNTakePictureManuallyResponseData extends HuNanGuoWangBase {
    public byte commandStatus;       // 执行状态    0xFF:成功 0x01:失败
    public byte[] reserve1 = new byte[10];  //预留扩展字段

    @Override
    protected void setPacketContent() {
        // The body is 1 status byte + 10 reserve bytes. The loop follows reserve1.length, so that
        // array must stay at ten bytes to fit.
        packetContent=new byte[11];
        packetContent[0]=commandStatus;
        for(int i=0;i<reserve1.length;i++){
            packetContent[i+1]=reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCB;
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
