/*
 * Holds one byte array in a Netty heap buffer so that it can travel as a Message object: write
 * replaces the contents, read drains them into a new array, and release frees the buffer.
 */
package com.syraria.audio;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CopyOutData {


    ByteBuf copyBuf = null;

    /**
     * 建立缓冲区，用于存储发送的数据
     */
    public CopyOutData() {
        copyBuf = Unpooled.buffer();
    }

    /**
     * 向Netty服务的缓存中写入要发送的数据
     *
     * @param value 要发送的数据
     */
    public void write(byte[] value) {
        if (copyBuf != null) {
            copyBuf.clear();
            copyBuf.writeBytes(value);
        }
    }

    public void release() {
        if (copyBuf != null) {
            copyBuf.clear();
            copyBuf.release();
        }
    }
    /**
     * 从Netty服务的缓冲中读取数据
     *
     * @return 读取到的数据，缓冲区不存在时为null
     */
    public byte[] read() {
        byte[] tmp = null;
        if (copyBuf != null) {

            // read consumes the bytes, so a second read returns an empty array.
            tmp = new byte[copyBuf.readableBytes()];
            copyBuf.readBytes(tmp);
        }

        return tmp;
    }
}
