/*
 * Builds the software-upgrade missing-packet request on the shared frame, with frame type 4 and
 * packet type 0xab. The body is the 20-byte file name, the 4-byte count of missing packets and
 * then the missing-packet sequence, in that order. fillPacketNumXulie has no default, so it must
 * be assigned before inite(), which builds the body and then the length and CRC from it.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 *  * 描述:软件升级补包请求报文
 *
 */
public class SoftwareUpgradeFillPacketUdp extends HuNanGuoWangBase {

    // 软件升级更新包名,最长20字节
    public byte[] fileName = new byte[20];

    // 未收到的数据包总数
    public byte[] notReceiveTotal = new byte[4];

    // 未收到的数据包序列
    public byte[] fillPacketNumXulie;


    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xab;
    }

    @Override
    protected void setPacketContent() {
        // The body length follows the three arrays. For example, an 8-byte sequence makes 20 + 4 +
        // 8 = 32 bytes.
        int len = fileName.length + notReceiveTotal.length + fillPacketNumXulie.length;
        packetContent = new byte[len];
        for (int i = 0; i < fileName.length; i++) {
            packetContent[i] = fileName[i];
        }

        // 未收到的数据包总数
        for (int i = 0; i < notReceiveTotal.length; i++) {
            packetContent[i + fileName.length] = notReceiveTotal[i];
        }

        // 未收到的数据包序列
        for (int i = 0; i < fillPacketNumXulie.length; i++) {
            // The sequence starts at body offset 24, right after the file name and the count.
            packetContent[i + fileName.length + notReceiveTotal.length] = fillPacketNumXulie[i];
        }
    }

    @Override
    public void setPacketLength() {
        byte[] bPackLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // Like the power message, this stores the two length bytes in reverse of
        // getByteMessageLen's order.
        packetLength[0] = bPackLen[1];
        packetLength[1] = bPackLen[0];
    }
}
