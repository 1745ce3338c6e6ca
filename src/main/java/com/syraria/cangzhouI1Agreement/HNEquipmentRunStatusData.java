/*
 * Builds a 41-byte running-status body under frame type 0x07 and packet type 0xEA. It holds the
 * command status, 4G and 2G signal strength, remaining RAM and storage, last start time and
 * padding. Multi-byte fields are byte-reversed on the way in, while the reserve bytes are copied
 * as they are. setPacketLength sizes from the body, so setPacketContent goes first.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNEquipmentRunStatusData extends HuNanGuoWangBase {

    //命令状态
    public byte commandStatus=(byte)0xff;
    //4G 通信信号强度
    public byte signalStrength4G;
    // 2G 通信信号强度
    public byte signalStrength2G;
    //当前剩余内存 (MB) ，BigEndian
    public byte[] remainingRAM = new byte[2];
    // 当前剩余存储空间(MB)，BigEndian
    public byte[] remainingROM = new byte[2];
    // 最后启动时间(BCD 码)
    public byte[] lastStartTime = new byte[4];
    // 保留，0xFF 填充
    public byte[] reserve = new byte[30];

    @Override
    protected void setPacketContent() {
        // Offsets are 0 status, 1 4G signal, 2 2G signal, 3-4 RAM, 5-6 storage, 7-10 last start
        // time and 11-40 reserve.
        this.packetContent = new byte[1 + 1 + 1 + 2 + 2 + 4 + 30];
        packetContent[0] = commandStatus;
        packetContent[1] = signalStrength4G;
        packetContent[2] = signalStrength2G;

        for (int i = 0; i < remainingRAM.length; i++) {
            // Reversal puts the big-endian stored value low byte first. For example, remainingRAM
            // {0x01, 0x02} (258 MB) lands as 0x02 at offset 3 and 0x01 at offset 4.
            packetContent[i + 3] = remainingRAM[remainingRAM.length - i - 1];
        }
        for (int i = 0; i < remainingROM.length; i++) {
            packetContent[i + 3 + remainingRAM.length] = remainingROM[remainingROM.length - i - 1];
        }
        for (int i = 0; i < lastStartTime.length; i++) {
            // lastStartTime is reversed the same way; it comes from the field and is not refreshed
            // from the clock here.
            packetContent[i + 3 + remainingRAM.length + remainingROM.length] = lastStartTime[lastStartTime.length - i - 1];
        }
        for (int i = 0; i < reserve.length; i++) {
            packetContent[i + 3 + remainingRAM.length + remainingROM.length + lastStartTime.length] = reserve[i];
        }

    }

    @Override
    public void setFrameType() {
        this.frameType = 0x07;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xea;
    }

    @Override
    public void setPacketLength() {
        // The helper's length bytes are stored swapped; the value is 41.
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);
        this.packetLength[0] = len[1];
        this.packetLength[1] = len[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }

}
