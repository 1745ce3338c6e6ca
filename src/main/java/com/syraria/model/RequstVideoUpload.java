/*
 * Builds an outgoing packet with control word 0x94 and an 8-byte data area: a 4-byte capture time,
 * then the channel, yuzhiCode, baoshuHigh and baoshuLaw bytes. The time comes from the
 * constructor's string, or from the current clock when none was given.
 */
package com.syraria.model;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class RequstVideoUpload extends BaseUdp {

    public RequstVideoUpload() {

    }

    public RequstVideoUpload(String time) {
        this.time = time;
    }

    public byte chanalCode; // 通道号

    public byte[] takePictureTime = new byte[4]; // 拍摄时间

    public byte yuzhiCode;

    public byte baoshuHigh;
    public byte baoshuLaw;

    private String time = null;

    @Override
    public void setControlWord() {
        controlWord = (byte) 0X94;
    }

    @Override
    public void setTerminalCode() {

    }

    @Override
    public void setDataLength() {
        dataLength = new byte[2];
        // Reads dataArea.length, so setDataArea must run before this or the length is computed
        // from a stale or null area.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {

        if (!TextUtils.isEmpty(time)) {
            takePictureTime = TimeUtils.getStringTimeToBytes(time);
        } else {
            takePictureTime = TimeUtils.getCurretTimeToBytes();
        }

        // Fixed at 8 bytes, which is 4 time bytes plus the 4 single-byte fields written below.
        dataArea = new byte[8];
        int il;
        for (il = 0; il < takePictureTime.length; il++) {
            dataArea[il] = takePictureTime[il];
        }

        // After the copy loop, il equals the time length, so with 4 time bytes the trailing fields
        // land at indexes 4 to 7.
        dataArea[il] = chanalCode;
        dataArea[il + 1] = yuzhiCode;
        dataArea[il + 2] = baoshuHigh;
        dataArea[il + 3] = baoshuLaw;
    }
}
