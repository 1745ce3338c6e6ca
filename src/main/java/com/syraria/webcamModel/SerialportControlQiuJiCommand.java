/*
 * Builds a serial-port command whose 9-byte data area holds switchMark followed by eight zero
 * bytes; rev supplies only the size. The length value 9 + 8 = 17 equals the whole frame size, and
 * its two bytes are stored in reverse order.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           串口控制球机业务命令
public class SerialportControlQiuJiCommand extends SerialportBaseUdp {

    public byte switchMark = 0x01;//开关机标识
    protected byte[] rev = new byte[8];//保留

    @Override
    public void setControlWord() {
        controlWord = 0x09;
    }

    @Override
    public void setDataLength() {
        byte[] len=DataCategoryTransformUtils.getByteMessageLen(dataArea.length+8);
        dataLength[0]=len[1];
        dataLength[1]=len[0];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[rev.length + 1];
        dataArea[0] = switchMark;
    }
}
