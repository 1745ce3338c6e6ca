/*
 * Holds one cruise group, made of its group code and an ordered list of spots, and encodes the
 * spots into bytes. The encoding is a count byte followed by three bytes per
 * NanJingXunhangXulieCodeParamterModel: preset code, stop time and speed. The group code itself is
 * not written. NanJingXunHangParameterModel encodes the group it selects through this class, and
 * getToArrayLength measures the same encoding.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡航组号与组内巡航序列号信息
 */
public class NanJingXunhangGroupCodeAndXuLieCodeModle implements Serializable{
    private byte xunHangGroupCode;//巡航组号
    /**
     * Equals the list size, as a signed byte, only when the list goes through its setter. Set
     * directly, it can differ, and the encoder then uses the larger of the two.
     */
    private byte xunHangSpotXuLieCount;//巡航点序列数量

    private List<NanJingXunhangXulieCodeParamterModel> nanJingXunhangXulieCodeParamterModelList=new ArrayList<>();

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

    public List<NanJingXunhangXulieCodeParamterModel> getNanJingXunhangXulieCodeParamterModelList() {
        return nanJingXunhangXulieCodeParamterModelList;
    }

    public void setNanJingXunhangXulieCodeParamterModelList(List<NanJingXunhangXulieCodeParamterModel> nanJingXunhangXulieCodeParamterModelList) {
        this.nanJingXunhangXulieCodeParamterModelList = nanJingXunhangXulieCodeParamterModelList;
        this.xunHangSpotXuLieCount= (byte) nanJingXunhangXulieCodeParamterModelList.size();
    }

    /**
     * NanJingXunhangGroupCodeAndXuLieCodeModle-->byte[]
     */
    public byte[] xunhangGroupCodeAndXuLieCodeModleToArray(NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle){
        // Encodes the model passed in rather than this one. A null model gives null, and a null
        // list gives the count byte followed by zeros for the stored count.
        if (nanJingXunhangGroupCodeAndXuLieCodeModle!=null) {
            // The mask reads the stored byte as 0..255, so a count stored as -1 sizes the array
            // for 255 spots.
            int xunHangSpotXuLieCount = nanJingXunhangGroupCodeAndXuLieCodeModle.getXunHangSpotXuLieCount() & 0xFF;
            List<NanJingXunhangXulieCodeParamterModel> xuLieCodeParamterModelList=nanJingXunhangGroupCodeAndXuLieCodeModle.getNanJingXunhangXulieCodeParamterModelList();
            if (xuLieCodeParamterModelList!=null){
                xunHangSpotXuLieCount = Math.max(xunHangSpotXuLieCount, xuLieCodeParamterModelList.size());
            }
            // The size comes from the larger of the stored count (read unsigned) and the list size:
            // 1 count byte plus 3 bytes per spot, so a count of 4 gives 13 bytes. A list shorter
            // than the count leaves trailing zeros.
            byte[] bytes = new byte[1 + xunHangSpotXuLieCount * 3];
            // The byte cast wraps above 255: a list of 300 spots writes 44 here while the array
            // still holds 300 triplets.
            bytes[0] = (byte) xunHangSpotXuLieCount;
            if (xuLieCodeParamterModelList!=null){
                for (int i=0;i<xuLieCodeParamterModelList.size();i++) {
                    NanJingXunhangXulieCodeParamterModel nanJingXunhangXulieCodeParamterModel = xuLieCodeParamterModelList.get(i);
                    // Example: spots (5,10,3) and (6,20,3) with a count of 2 fill
                    // [2,5,10,3,6,20,3].
                    bytes[1+i*3]=nanJingXunhangXulieCodeParamterModel.getXunHangYuzhiweiCode();
                    bytes[1+i*3+1]=nanJingXunhangXulieCodeParamterModel.getXunhangStopTime();
                    bytes[1+i*3+2]=nanJingXunhangXulieCodeParamterModel.getXunhangSpeed();
                }
                return bytes;
            }
            return bytes;
        }
        return null;
    }

    public int getToArrayLength(NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle){
        // Encodes the whole model just to measure it. For a non-null model the result is 1 + 3 ×
        // the larger of count and list size.
        byte[] bytes =xunhangGroupCodeAndXuLieCodeModleToArray(nanJingXunhangGroupCodeAndXuLieCodeModle);
        // A null model makes the encoder return null, so this line throws NullPointerException
        // rather than returning a length.
        return bytes.length;
    }

    @Override
    public String toString() {
        // The list prints through its elements' own toString, which
        // NanJingXunhangXulieCodeParamterModel does not override, so each spot shows as a class
        // name and hash.
        return "NanJingXunhangGroupCodeAndXuLieCodeModle{" +
                "xunHangGroupCode=" + xunHangGroupCode +
                ", xunHangSpotXuLieCount=" + xunHangSpotXuLieCount +
                ", nanJingXunhangXulieCodeParamterModelList=" + nanJingXunhangXulieCodeParamterModelList +
                '}';
    }
}
