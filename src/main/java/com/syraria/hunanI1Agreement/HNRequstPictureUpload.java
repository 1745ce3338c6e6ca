/*
 * Builds the 12-byte request asking the centre to accept image data (frame type 0x05, packet type
 * 0xCC). The photo time comes from the string passed to the constructor, or from the current clock
 * when none was given. That time is written reversed into the tail of the reserve area.
 */
package com.syraria.hunanI1Agreement;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * GPS(4607)协议\请求中心上传图片数据
 */
public class HNRequstPictureUpload extends HuNanGuoWangBase {
    public byte chanalCode;   //摄像头编号
    public byte yuzhiCode;    //预制码 0x00
    public byte[] takePictureTime = new byte[4];     //拍照时间或抓拍时间
    public byte baoshuHigh;  //包数 高位 0x00
    public byte baoshuLaw;   //包数 低位
    public byte[] reserve1 = new byte[8];    //预留
    /**
     * Null when the no-argument constructor is used. TextUtils.isEmpty treats null and empty
     * alike, and both select the current time.
     */
    private String time = null;

    public HNRequstPictureUpload() {
    }
    public HNRequstPictureUpload(String time) {
        this.time = time;
    }

    @Override
    protected void setPacketContent() {
        if (!TextUtils.isEmpty(time)) {
            takePictureTime = TimeUtils.getStringTimeToBytes(time);
        } else {
            takePictureTime = TimeUtils.getCurretTimeToBytes();
        }

        packetContent = new byte[12];
        packetContent[0] = chanalCode;
        packetContent[1] = yuzhiCode;
        packetContent[2] = baoshuHigh;
        packetContent[3] = baoshuLaw;
        // reserve1 is changed in place, so its bytes 0 and 4–7 are overwritten on each build while
        // bytes 1–3 keep whatever the caller put there. takePictureTime bytes {a,b,c,d} land as
        // d,c,b,a at body offsets 8–11.
        reserve1[0] = 0x00;
        reserve1[4] = takePictureTime[3];
        reserve1[5] = takePictureTime[2];
        reserve1[6] = takePictureTime[1];
        reserve1[7] = takePictureTime[0];
        for (int i = 0; i < reserve1.length; i++) {
            packetContent[i + 4] = reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }


    @Override
    public void setPacketType() {
        packetType = (byte) 0xCC;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }
}
