/*
 * Builds the 41-byte Hunan-protocol running-status body (frame type 0x07, packet type 0xEA). It
 * carries a command status, the 4G and 2G signal strengths, remaining RAM and ROM, last boot time
 * and 30 reserved bytes. The multi-byte RAM, ROM and time fields are written in reverse byte
 * order, and the length field is swapped the same way.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNEquipmentRunStatusData extends HuNanGuoWangBase {


    /**
     * Command status, sent first; 0xFF unless changed.
     */
    public byte commandStatus = (byte) 0xFF;
    //4G信号强度
    public byte signalStrength4G;
    //2G信号强度
    public byte signalStrength2G;
    //剩余RAM空间
    public byte[] remainingRAM = new byte[2];
    //剩余ROM空间
    public byte[] remainingROM = new byte[2];
    //最后一次开机时间
    public byte[] lastStartTime = new byte[4];
    //保留
    public byte[] reserve = new byte[30];


    @Override
    protected void setPacketContent() {
        // 1 + 1 + 1 + 2 + 2 + 4 + 30 = 41 bytes.
        packetContent = new byte[1 + 1 + 1 + 2 + 2 + 4 + 30];
        packetContent[0] = commandStatus;
        packetContent[1] = signalStrength4G;
        packetContent[2] = signalStrength2G;

        for (int i = 0; i < remainingRAM.length; i++) {
            // RAM goes to offsets 3 and 4, reversed. For {0x01, 0x02}, offset 3 gets 0x02 and
            // offset 4 gets 0x01.
            packetContent[3 + i] = remainingRAM[remainingRAM.length-i-1];
        }

        for (int i = 0; i < remainingROM.length; i++) {
            // ROM follows at offsets 5 and 6, reversed the same way.
            packetContent[3 + remainingRAM.length + i] = remainingROM[remainingROM.length-i-1];
        }

        //倒序存放
        for (int i = 0; i < lastStartTime.length; i++) {
            // The boot time goes to offsets 7 to 10, last byte first.
            packetContent[3 + remainingRAM.length + remainingROM.length + i] = lastStartTime[lastStartTime.length-i-1];
        }

        for (int i = 0; i < reserve.length; i++) {
            // The reserve starts at offset 11. The fixed 4 assumes lastStartTime keeps its
            // four-byte size.
            packetContent[3 + remainingRAM.length + remainingROM.length + 4 + i] = reserve[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x07;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xEA;
    }

    @Override
    public void setPacketLength() {
        // Swaps the helper's two length bytes.
        byte[] data = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        //颠倒
        packetLength[0] = data[1];
        packetLength[1] = data[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Sets the field directly; the base method is not called.
        this.frameNo = frameNo;
    }
}
