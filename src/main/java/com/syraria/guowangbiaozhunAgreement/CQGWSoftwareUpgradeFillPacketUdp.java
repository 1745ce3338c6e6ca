/*
 * Builds the payload of a fill-packet request by joining a 20-byte file name, a 4-byte
 * not-received count and a sequence of any length, then tags it with frame type 0x04 and packet
 * type 0xAB. The length field is read from the built content, so content must be built before the
 * length is set.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * @description 国网重庆版补包请求
 */
public class CQGWSoftwareUpgradeFillPacketUdp extends GuoWangBiaoZhunBase {
    public byte[] fileName = new byte[20]; //文件名
    public byte[] notReceiveTotal = new byte[4];//未收总包数
    public byte[]fillPacketNumXulie;//补包序列
    @Override
    protected void setPacketContent() {
        // fillPacketNumXulie has no default, so it must be assigned before this runs; the size is
        // 24 plus its length, e.g. a 10-byte sequence gives 34 bytes.
        packetContent=new byte[fileName.length+notReceiveTotal.length+fillPacketNumXulie.length];
        for (int i=0;i<fileName.length;i++){
            packetContent[i]=fileName[i];
        }
        for (int k=0;k<notReceiveTotal.length;k++){
            packetContent[fileName.length+k]=notReceiveTotal[k];
        }
        for (int p=0;p<fillPacketNumXulie.length;p++){
            packetContent[fileName.length+notReceiveTotal.length+p]=fillPacketNumXulie[p];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xAB;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
