/*
 * Finishes outgoing frames in place: it writes a checksum and a trailing 0x16 into the caller's
 * array, then queues the array on UDPSendBufferQueue for sending.
 */
package com.syraria.InternalnetworkRealVideo.SouthNetProtocol;

import com.syraria.InternalnetworkRealVideo.queue.UDPSendBufferQueue;

import java.net.DatagramPacket;

/**
 * 配置感知协议数据发送工具
 */

public class SouthNetProtocolSendUtil {

    /**
     * 对bytes作校验码
     *
     * @param bytes
     */
    public static void sendMessageFinal(byte[] bytes) {

        // 校验码位于帧尾的上一个字节
        bytes[bytes.length - 2] = getCheckByte(bytes);
        // getCheckByte runs first and never reads the last byte, so overwriting it afterwards is
        // harmless. The array must hold at least two bytes.
        bytes[bytes.length - 1] = 0x16;
        UDPSendBufferQueue.putToMsgQueue(bytes);
    }

    /**
     * 获得校验码
     */
    private static byte getCheckByte(byte[] bytes) {
        int sum = 0;

        // Sums from index 1 up to but not including the checksum slot, skipping the first byte and
        // both trailer bytes; for example, {0x10,0x01,0x02,_,_} sums to 3.
        for (int i = 1; i < bytes.length - 2; i++) {
            sum += (bytes[i] & 0xff) & 0xff;
        }

        // Keeps the low 8 bits of the sum and inverts them: a sum of 3 gives 0xFC, and a sum of
        // 0x1FF gives 0x00.
        return (byte) (~((byte) (sum & 0xff)) & 0xff);
    }


    public static void sendStartUpContact() {
    }

    public static void sendHeartBeat() {
    }

    public static void sendQueryRemoteIPAndPort(DatagramPacket datagramPacket) {
    }

    public static void sendQueryDeviceTime() {

    }

    public static void sendSetTime() {
    }

    public static void sendQueryDeviceAbility() {
    }

    public static void sendEnableDeviceAbility() {
    }

    public static void sendVideoParamsQuery(int channelNum, int channelType) {
    }

    public static void sendPostPic() {

    }


}
