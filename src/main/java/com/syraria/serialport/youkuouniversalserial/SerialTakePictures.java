/*
 * Requests a photo with control word 0x10. The caller fills resolution, package size, photo time
 * and image quality before inite() packs them.
 */
package com.syraria.serialport.youkuouniversalserial;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialTakePictures extends YoukuoSerialportBaseData {
    /*分辨率*/
    public byte resolution;
    /*图片数据包大小*/
    public byte[] packageSize = new byte[2];
    /*拍照时间*/
    public byte[] photoTime = new byte[4];
    /*图片质量*/
    public byte imageQuality;

    @Override
    public void setControlWord() {
        controlWord = 0x10;
    }

    @Override
    public void setDataLength() {
        // Runs after setDataArea in inite(), so the length is 8, written with its two bytes
        // swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        // Layout: resolution at 0, packageSize at 1 to 2, photoTime at 3 to 6 and imageQuality at
        // 7, each array copied in the order given. The full frame is 8 + 8 = 16 bytes.
        dataArea = new byte[8];
        dataArea[0] = resolution;
        dataArea[1] = packageSize[0];
        dataArea[2] = packageSize[1];

        dataArea[3] = photoTime[0];
        dataArea[4] = photoTime[1];
        dataArea[5] = photoTime[2];
        dataArea[6] = photoTime[3];

        dataArea[7] = imageQuality;

    }
}
