/*
 * Sends caller-supplied bytes as the packet body unchanged, with constant frame and packet types
 * and a length read from that body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class HBImageAnalysisAlarmReport extends XinJiangI1Base implements Serializable{
    public byte[] dataSource;

    @Override
    protected void setPacketContent() {
        // packetContent ends up referring to the dataSource array itself, not a copy. When
        // dataSource is null or empty, packetContent keeps whatever it held before.
        if(dataSource !=null &&dataSource.length>0){
            packetContent = new byte[dataSource.length];
            packetContent = dataSource;
        }

    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF7;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
