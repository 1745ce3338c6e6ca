/*
 * Builds the reply to an image parameter command as a 16-byte body, under frame type 0x08 and
 * packet type 0xEB. The body holds eight single-byte status and image settings followed by eight
 * reserved bytes. Fields are copied as stored with no conversion, and setFrameNo assigns directly,
 * so a number set before inite is kept.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :运维终端设置图像参数应答
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangPictureControlResponseData extends XinJiangI1Base{
    //命令执行状态（1 字节）
    /*
     * 0x00：接收成功
     * 0xFF：未定义错误
     * */
    public byte commandStatus;
    //请求设置标识（1 字节）
    //0x00：图像自定义参数
    //0x01：图像标准配置
    public byte requestSetFlag;
    //请求标识（1 字节）
    //0x00：查询
    //0x01：设置
    public byte requestFlag;
    //颜色选择（1 字节）
    //0-彩色,1-黑白,2-自动 针对相机配置写)
    public byte colorSelect;
    //分辨率（1 字节）
    //0-标准,1-高清（针对相机配置写）
    public byte resolution;
    //亮度（1 字节）
    public byte luminance;
    //对比度（1 字节）
    public byte contrast;
    //饱和度（1 字节）
    public byte saturation;
    //预留（8 字节）
    public byte[] reserve = new byte[8];

    @Override
    protected void setPacketContent() {
        // Eight one-byte fields plus the reserved block, giving 16 bytes while reserve keeps its
        // default length.
        packetContent = new byte[1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + reserve.length];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = requestFlag;
        packetContent[3] = colorSelect;
        packetContent[4] = resolution;
        packetContent[5] = luminance;
        packetContent[6] = contrast;
        packetContent[7] = saturation;
        // The reserved block starts at offset 8 and is copied whole, so a longer reserve array
        // grows the body.
        System.arraycopy(reserve, 0, packetContent, 8, reserve.length);
    }

    /*
     * 设置帧类型
     * */
    @Override
    public void setFrameType() {
        frameType = 0x08;
    }

    /*
     * 设置数据包类型
     * */
    @Override
    public void setPacketType() {
        packetType = (byte) 0xeb;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }

    /**
     * Lists only the five image settings, leaving out the status, both flags and the reserved
     * bytes.
     */
    @Override
    public String toString() {
        return "XinJiangPictureControlResponseData{" +
                "colorSelect=" + colorSelect +
                ", resolution=" + resolution +
                ", luminance=" + luminance +
                ", contrast=" + contrast +
                ", saturation=" + saturation +
                '}';
    }
}
