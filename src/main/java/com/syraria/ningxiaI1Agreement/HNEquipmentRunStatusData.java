/*
 * Builds the 41-byte body of the equipment run status, with frame type 0x07 and packet type 0xEA.
 * The command status and the two signal strengths fill offsets 0 to 2, RAM fills 3 and 4, ROM
 * fills 5 and 6, the last start time fills 7 to 10, and the reserve fills 11 to 40.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 设备运行状态
 */
public class HNEquipmentRunStatusData  extends HuNanGuoWangBase{

    public byte commandStatus = (byte) 0xff;
    public byte signalStrength4G; //4G信号强度
    public byte signalStrength2G; //2G信号强度
    public byte[] remainingRAM  = new byte[2];
    public byte[] remainingROM  = new byte[2];
    public byte[] lastStartTime  = new byte[4];
    public byte[] reserve  = new byte[30];
    @Override
    protected void setPacketContent() {
        // The sum 1 + 1 + 1 + 2 + 2 + 4 + 30 gives 41; k starts at 3, after the three single-byte
        // fields.
        packetContent = new byte[1 + 1 + 1 + 2 + 2 + 4 + 30];
        packetContent[0] = commandStatus;
        packetContent[1] = signalStrength4G;
        packetContent[2] = signalStrength2G;
        int k = 3;
        for (int i = 0; i < remainingRAM.length; i++) {
            // Multi-byte fields are copied in reverse: remainingRAM {0x01, 0x02} puts 0x02 at
            // offset 3 and 0x01 at offset 4; ROM and lastStartTime follow the same rule.
            packetContent[i + k] = remainingRAM[remainingRAM.length - i - 1];
        }
        k += remainingRAM.length;
        for (int i = 0; i < remainingROM.length; i++) {
            packetContent[i + k] = remainingROM[remainingROM.length - i - 1];
        }
        k += remainingROM.length;
        for (int i = 0; i < lastStartTime.length; i++) {
            packetContent[i + k] = lastStartTime[lastStartTime.length - i - 1];
        }
        k += lastStartTime.length;
        // Unlike the fields before it, the reserve is copied in its own order.
        for (int i = 0; i < reserve.length; i++) {
            packetContent[i + k] = reserve[i];
        }

    }

    @Override
    public void setFrameType() {
        frameType = 0x07;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xea;;
    }

    @Override
    public void setPacketLength() {
        byte[] length = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = length[1];
        packetLength[1] = length[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
