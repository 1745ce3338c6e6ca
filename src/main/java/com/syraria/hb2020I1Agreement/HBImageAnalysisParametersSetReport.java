/*
 * Passes caller-supplied bytes through as the packet body and sets constant frame and packet
 * types, with the length read from that body, so setPacketContent must run first.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 描述:智能图像识别参数设置
 */

public class HBImageAnalysisParametersSetReport extends XinJiangI1Base implements Serializable{
    public byte[] dataSource;
    public ImageAnalysisParameterSettingData imageAnalysisParameterSettingData = null;

    @Override
    protected void setPacketContent() {
        // The body becomes the dataSource array itself. With a null or empty dataSource,
        // packetContent is left as it was.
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
        packetType = (byte) 0xF5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
