/*
 * Turns a caller-supplied byte array into the packet body and sets constant frame and packet types
 * plus a length measured from that body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 描述:智能图像识别类型查询
 */

public class HBImageAnalysisTypeQueryReport extends XinJiangI1Base implements Serializable{

    public byte[] dataSource;

    @Override
    protected void setPacketContent() {
        // No copy is made, so later writes to dataSource change the body. Null or empty input
        // leaves packetContent untouched.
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
        packetType = (byte) 0xF4;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];

    }
}
