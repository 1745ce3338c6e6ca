/*
 * Uses caller-supplied bytes as the packet body, or an empty body when none are given, and sets
 * constant frame and packet types and a length read from that body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 描述: 智能图像识别参数查询应答报告
 */

public class HBImageAnalysisParametersQueryReport extends XinJiangI1Base implements Serializable{
    public byte[] dataSource;

    @Override
    protected void setPacketContent() {
        // The body is the dataSource array itself, not a copy, so later writes to dataSource
        // change it.
        if(dataSource !=null &&dataSource.length>0){
            packetContent = new byte[dataSource.length];
            packetContent = dataSource;
        }else {
            // A null or empty dataSource gives a zero-length body, so setPacketLength has a
            // non-null array to measure.
            packetContent = new byte[0];
        }

    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
