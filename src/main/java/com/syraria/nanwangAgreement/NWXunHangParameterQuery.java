/*
 * Carries cruise parameters under control word B3H. The data area is whatever
 * xunHangParameterModelToArray returns for the model passed to the setter, and setDataLength then
 * records its length.
 */
package com.syraria.nanwangAgreement;

import com.syraria.nanwangAgreement.model.XunHangParameterModel;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 巡航参数配置
 */
public class NWXunHangParameterQuery extends NanWangAgreementBaseUdp implements Serializable {

    public XunHangParameterModel getXunHangParameterModel() {
        return xunHangParameterModel;
    }

    public void setXunHangParameterModel(XunHangParameterModel xunHangParameterModel) {
        this.xunHangParameterModel = xunHangParameterModel;
    }

    private XunHangParameterModel xunHangParameterModel;

    public NWXunHangParameterQuery() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0xB3;
    }

    @Override
    public void setDataLength() {
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {
        // With no model set, dataArea is left as it was, so setDataLength depends on whatever area
        // already exists.
        if (xunHangParameterModel != null) {
            byte[] content = xunHangParameterModel.xunHangParameterModelToArray(xunHangParameterModel);
            int allDataNum = content.length;
            dataArea = new byte[allDataNum];
            // The area becomes the array returned by the model, and the zeroed array allocated
            // just above is replaced at once.
            dataArea = content;
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
