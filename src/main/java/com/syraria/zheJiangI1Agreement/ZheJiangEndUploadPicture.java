/*
 * Builds the 14-byte end-of-upload payload for one camera channel. It holds the channel code, the
 * fixed reserved byte, the current time as the stop time and eight reserved bytes. The stop time
 * is fetched fresh on each build, replacing any value stored in endTakePictureTime.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 类    名：EndUploadPicture
 * 说    明：通道结束上传图像
 */

public class ZheJiangEndUploadPicture extends ZheJiangI1Base {

    /*00H-09H:摄像头1-摄像头10*/
    public byte chanalCode;
    /*保留，1固定*/
    public byte  yuzhiCode;
    /*通道停止拍照时间 高字节在前 低字节在后*/
    public byte[] endTakePictureTime=new byte[4];

    public byte[] reserve1=new byte[8];


    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[14];
        packetContent[0]=chanalCode;
        packetContent[1]=yuzhiCode;

        endTakePictureTime=TimeUtils.getCurretTimeToBytes();
        for (int i = 0; i < endTakePictureTime.length; i++) {
            // Index 3-i reverses the four time bytes into offsets 2-5.
            packetContent[i+2]=endTakePictureTime[3-i];
        }

        for (int i = 0; i < reserve1.length; i++) {
            // Reserved bytes fill offsets 6-13, the end of the 14-byte buffer.
            packetContent[i+6]=reserve1[i];
        }
    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=5;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        // (byte)0xCE stores -50, which has the same bit pattern.
        packetType=(byte) 0xCE;
    }

    /**
     * 功能     setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
