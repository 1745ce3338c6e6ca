/*
 * Builds the 40-byte content of a 0x38 packet with frame type 0x64 describing one capture. The
 * content is the channel, preset, capture time in seconds, file type, attributes, a concave drop
 * byte, splice amount and splice number, then 29 reserved zero bytes. The base class frames it.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.TimeUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.ByteOrder;

public class I138Packet extends HuNanGuoWangBase {
    public int chanelNo = 1;//通道号
    public byte Presetting_No =-1;//-1表示抓取的是视频[逐帧抓拍/区间抓拍]
    /**
     * -1 逐帧抓拍 0 视频 1 线性抓拍 2 定时抓拍 3 报警抓拍
     * <p>
     * */
    public int File_type = 0;//文件类型 -1 逐帧抓拍 0 视频
    public long cc_timestamp;//抓拍时间
    int Attributes = 2;//0 热图
    int ConcaveDrop = 0;
    int Splice_No;//拼接序号
    int Splice_Amount = 0;//总的拼接序号 用于拼接控制 = 0
    byte[] Reserve;//保留

    public static final byte H38 = (byte) 0x38;

    public I138Packet(long cc_timestamp) {
        this.cc_timestamp = cc_timestamp;
    }

    @Override
    protected void setPacketContent() {
        ByteBuf byteBuf = Unpooled.buffer();

        byteBuf.writeByte(chanelNo);
        byteBuf.writeByte(Presetting_No);

        Long dateTime = TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM);
        // Milliseconds since the parsed 1970 start time, divided by 1000 and cast to int. For
        // example, 1,000,000 ms gives 1000, written little-endian as E8 03 00 00.
        int strTime = (int) ((cc_timestamp - dateTime) / 1000);
        // The little-endian view shares the writer index, so the following single bytes continue
        // right after this int.
        byteBuf.order(ByteOrder.LITTLE_ENDIAN).writeInt(strTime);
        LogUtils.e("test", "I138Packet " + strTime);

        byteBuf.writeByte(File_type);
        byteBuf.writeByte(Attributes);//默认抓拍可见光
        byteBuf.writeByte(ConcaveDrop);
        byteBuf.writeByte(Splice_Amount);
        byteBuf.writeByte(Splice_No);
        Reserve = new byte[29];//字节保留29
        byteBuf.writeBytes(Reserve);
        // Copies the written bytes out before release, because the buffer must not be read once it
        // is freed.
        byte[] byteArray = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(byteArray);
        byteBuf.release();
        packetContent = byteArray;
        LogUtils.e("test", "I138Packet data = " + DataCategoryTransformUtils.toHexString(byteArray));
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x64;
    }

    @Override
    public void setPacketType() {
        packetType = H38;
    }

    @Override
    public void setPacketLength() {
        byte content[] = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = content[1];
        packetLength[1] = content[0];
    }
}
