/*
 * Holds one cruise group, made up of a group code and a list of point records, and encodes it as a
 * variable-length record for XunHangParameterModel. The list setter keeps xunHangSpotXuLieCount
 * equal to the list size. The encoder still takes the count from the list whenever the list is
 * non-null.
 */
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

    /**
     * Starts empty, so a new group encodes as two bytes: the group code and a zero count.
     */
    private List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = new ArrayList<XunhangXulieCodeParamterModel>();

    public List<XunhangXulieCodeParamterModel> getXunhangXulieCodeParamterModelList() {
        return xunhangXulieCodeParamterModelList;
    }

    public void setXunhangXulieCodeParamterModelList(List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList) {
        this.xunhangXulieCodeParamterModelList = xunhangXulieCodeParamterModelList;
        this.xunHangSpotXuLieCount = (byte) this.xunhangXulieCodeParamterModelList.size();
    }

    /**
     * Buffer size and count byte come from the list (the count field only for a null list, read
     * unsigned): 2 + 4 × points, so 3 points give 14 bytes.
     */
    public byte[] xunhangGroupCodeAndXuLieCodeModleToArray(XunhangGroupCodeAndXuLieCodeModle modle) {
        if (modle != null) {
            List<XunhangXulieCodeParamterModel> list = modle.getXunhangXulieCodeParamterModelList();
            // With a null list, the stored count still sizes the buffer, but the loop is skipped.
            // A count of 2 then gives a 10-byte array whose last 8 bytes stay zero.
            int size = list != null ? list.size() : modle.getXunHangSpotXuLieCount() & 0xFF;
            byte[] bt = new byte[2 + 4 * size];
            bt[0] = modle.getXunHangGroupCode();
            // Only the low byte of the size is written, so 300 points write 44 while the buffer
            // still holds 1202 bytes.
            bt[1] = (byte) size;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    XunhangXulieCodeParamterModel model = list.get(i);
                    // Point i fills bytes 4i+2 to 4i+5 in the order xunhangSpotXuhao,
                    // xunHangYuzhiweiCode, xunhangStopTime, xunhangSpeed. For example, point 1
                    // fills bytes 6 to 9.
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

    /**
     * Builds the whole array just to measure it, so it costs as much as a full encode. A null
     * argument throws when length is read.
     */
    public int getToArrayLength(XunhangGroupCodeAndXuLieCodeModle model) {
        return xunhangGroupCodeAndXuLieCodeModleToArray(model).length;
    }
}
