/*
 * Builds the upgrade missing-packet request (frame type 0x04, packet type 0xAB). Its content is
 * the 20-byte file name, the 4-byte missing-packet total and then the variable-length packet
 * sequence.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:升级补包请求
 */
public class ZheJiangUpgradeFillPacketUdp extends ZheJiangI1Base{
    public byte[] fileName= new byte[20];          //文件名
    public byte[] notReceiveTotal = new byte[4];   //未收包总数
    /**
     * Has no default and must be assigned before inite(), or reading its length throws
     * NullPointerException.
     */
    public byte[] fillPacketNumXulie;   //补包序列

    @Override
    protected void setPacketContent() {
        // The size follows the current array lengths. For example, a 3-byte sequence gives 20 + 4
        // + 3 = 27 bytes, with the sequence starting at offset 24.
        packetContent = new byte[fileName.length+notReceiveTotal.length+fillPacketNumXulie.length];
        for (int i = 0;i<fileName.length;i++){                      //文件名
            packetContent[i]=fileName[i];
        }
        for(int i=0;i<notReceiveTotal.length;i++){                  //未收包总数
            packetContent[fileName.length+i]= notReceiveTotal[i];
        }
        for(int i=0;i<fillPacketNumXulie.length;i++){               //补包序列
             packetContent[fileName.length+notReceiveTotal.length+i]=fillPacketNumXulie[i];
        }
    }




    @Override
    public  void setFrameType() {
        frameType = (byte)0x04;
    }

    @Override
    public  void setPacketType() {
        packetType = (byte)0xAB;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
