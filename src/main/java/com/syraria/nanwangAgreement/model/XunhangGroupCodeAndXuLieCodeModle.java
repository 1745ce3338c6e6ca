package com.syraria.nanwangAgreement.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XunhangGroupCodeAndXuLieCodeModle implements Serializable {
    private byte xunHangGroupCode;//巡航组号    BYTE    1   范围0~5
    private byte xunHangSpotXuLieCount;//巡航点号个数    BYTE    1   后面的数据含有几个巡航点号序列

    public byte getXunHangGroupCode() {
        return xunHangGroupCode;
    }

    public void setXunHangGroupCode(byte xunHangGroupCode) {
        this.xunHangGroupCode = xunHangGroupCode;
    }

    public byte getXunHangSpotXuLieCount() {
        return xunHangSpotXuLieCount;
    }

    public void setXunHangSpotXuLieCount(byte xunHangSpotXuLieCount) {
        this.xunHangSpotXuLieCount = xunHangSpotXuLieCount;
    }

    private List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = new ArrayList<XunhangXulieCodeParamterModel>();

    public List<XunhangXulieCodeParamterModel> getXunhangXulieCodeParamterModelList() {
        return xunhangXulieCodeParamterModelList;
    }

    /**
     * Replacing the list also sets xunHangSpotXuLieCount; list changes made through the getter do
     * not.
     */
    public void setXunhangXulieCodeParamterModelList(List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList) {
        this.xunhangXulieCodeParamterModelList = xunhangXulieCodeParamterModelList;
        this.xunHangSpotXuLieCount = (byte) this.xunhangXulieCodeParamterModelList.size();
    }

    /**
     * Buffer size comes from the count field, not the list: 2 + 4 × count, so 3 points give 14
     * bytes. The list must not be longer than the count, or the writes throw
     * ArrayIndexOutOfBoundsException. A count above 127 reads negative, and the allocation throws.
     */
    public byte[] xunhangGroupCodeAndXuLieCodeModleToArray(XunhangGroupCodeAndXuLieCodeModle modle) {
        if (modle != null) {
            byte size = modle.getXunHangSpotXuLieCount();
            byte[] bt = new byte[2 + 4 * size];
            bt[0] = modle.getXunHangGroupCode();
            bt[1] = size;
            List<XunhangXulieCodeParamterModel> list = modle.getXunhangXulieCodeParamterModelList();
            if (list != null) {
                // Point i fills bytes 4i+2 to 4i+5. With a null list those bytes stay zero.
                for (int i = 0; i < list.size(); i++) {
                    XunhangXulieCodeParamterModel model = list.get(i);
                    bt[i * 4 + 2] = model.getXunhangSpotXuhao();
                    bt[i * 4 + 3] = model.getXunHangYuzhiweiCode();
                    bt[i * 4 + 4] = model.getXunhangStopTime();
                    bt[i * 4 + 5] = model.getXunhangSpeed();
                }
            }
            return bt;
        }
        return null;
    }

    public int getToArrayLength(XunhangGroupCodeAndXuLieCodeModle model) {
        return xunhangGroupCodeAndXuLieCodeModleToArray(model).length;
    }
}
