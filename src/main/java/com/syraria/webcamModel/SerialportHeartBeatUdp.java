/*
 * Builds the heartbeat frame. Each inite fetches the current time from TimeUtils and copies it to
 * the start of a 12-byte data area, leaving the remaining bytes zero. The length value 12 + 8 = 20
 * equals the frame size and is stored with its bytes reversed.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

//           串口控制球机业务命令   心跳
public class SerialportHeartBeatUdp extends SerialportBaseUdp {

    public byte[] xinhaoJiluTime = new byte[4];
    protected byte[] rev = new byte[8];//保留

    @Override
    public void setControlWord() {
        controlWord = 0x08;
    }

    @Override
    public void setDataLength() {
        byte[] len=DataCategoryTransformUtils.getByteMessageLen(dataArea.length+8);
        dataLength[0]=len[1];
        dataLength[1]=len[0];
    }

    @Override
    public void setDataArea() {
        xinhaoJiluTime = TimeUtils.getCurretTimeToBytes();

        dataArea = new byte[rev.length + 4];
        for (int i = 0; i < xinhaoJiluTime.length; i++) {
            dataArea[i] = xinhaoJiluTime[i];
        }
    }
}
