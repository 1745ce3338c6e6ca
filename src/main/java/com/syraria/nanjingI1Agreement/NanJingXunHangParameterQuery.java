/*
 * Builds the body of a cruise-parameter message (frame 0x18, packet 0xB9). It does so by handing a
 * stored model and group code to the model's own xunHangParameterModelToArray.
 * setXunHangParameterModel must be called before setPacketContent, and setPacketLength then reads
 * the resulting length.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.nanjingI1Agreement.model.NanJingXunHangParameterModel;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 将要发送给设备的巡航参数 protocol
 */
public class NanJingXunHangParameterQuery extends CqI1Base implements Serializable {

    /**
     * Set together with xunHangGroupCode only through setXunHangParameterModel; the getter returns
     * the same reference.
     */
    private NanJingXunHangParameterModel nanJingXunHangParameterModel;

    public NanJingXunHangParameterModel getNanJingXunHangParameterModel() {
        return nanJingXunHangParameterModel;
    }

    private byte xunHangGroupCode;

    public void setXunHangParameterModel(NanJingXunHangParameterModel xunHangParameterModel,byte xunHangGroupCode) {
        this.nanJingXunHangParameterModel = xunHangParameterModel;
        this.xunHangGroupCode = xunHangGroupCode;
    }

    @Override
    protected void setPacketContent() {
        // With no model set, packetContent is left unchanged, so setPacketLength measures whatever
        // it held before.
        if (nanJingXunHangParameterModel != null) {
            byte[] content=nanJingXunHangParameterModel.xunHangParameterModelToArray(nanJingXunHangParameterModel,xunHangGroupCode);
            packetContent = new byte[content.length];
            packetContent=content;
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x18;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xB9;
    }

    @Override
    public void setPacketLength() {
        // Reads the length of the array produced by the model; the helper bytes are stored
        // swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
