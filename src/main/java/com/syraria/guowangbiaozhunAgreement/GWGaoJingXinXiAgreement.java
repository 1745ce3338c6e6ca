/*
 * Builds an alarm payload: a channel byte, yuZhi, a 4-byte timestamp from the Jian8 helper in
 * reversed order, the count suLiang, then six bytes per dataSource row. The frame type is 0x20,
 * the packet type is 0xC1, and setFrameNo stores the frame number it is given.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @description 国网标准告警信息上传
 */
public class GWGaoJingXinXiAgreement extends GuoWangBiaoZhunBase {
    public byte channel;
    public byte yuZhi;
    public byte[]clocktimeStamp=new byte[4];//时间戳
    public byte suLiang;
    public byte[][] dataSource;
    @Override
    protected void setPacketContent() {
        // suLiang is a signed Java byte, so counts must stay within 0 to 127; the size is 7 + 6
        // per row, e.g. 3 rows give 25 bytes.
        packetContent=new byte[1+1+4+1+suLiang*6];
        packetContent[0]=channel;
        packetContent[1]=yuZhi;
        clocktimeStamp=TimeUtils.getCurretTimeToBytesJian8();
        packetContent[2]=clocktimeStamp[3];
        packetContent[3]=clocktimeStamp[2];
        packetContent[4]=clocktimeStamp[1];
        packetContent[5]=clocktimeStamp[0];
        packetContent[6]=suLiang;
        // dataSource needs at least suLiang rows, each with six or more bytes; row i starts at
        // offset 7 + 6i, e.g. row 2 at offset 19.
        for (int i=0;i<suLiang;i++){
            packetContent[1+1+4+1+i*6+0]=dataSource[i][0];
            packetContent[1+1+4+1+i*6+1]=dataSource[i][1];
            packetContent[1+1+4+1+i*6+2]=dataSource[i][2];
            packetContent[1+1+4+1+i*6+3]=dataSource[i][3];
            packetContent[1+1+4+1+i*6+4]=dataSource[i][4];
            packetContent[1+1+4+1+i*6+5]=dataSource[i][5];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x20;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xC1;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo=frameNo;
    }
}
