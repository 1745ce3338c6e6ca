/*
 * Holds the cruise settings for one channel and encodes one chosen cruise group into bytes.
 * xunHangParameterModelToArray finds a NanJingXunhangGroupCodeAndXuLieCodeModle by its group code
 * and has that group encode itself. It then sets a three-byte header of channel, result code and
 * requested group code in front, using ArrayUtils.concat. The group count follows the list only
 * when the list goes through its setter, and the encoder never writes it.
 */
package com.syraria.nanjingI1Agreement.model;

import com.syraria.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡航参数设置,巡航参数类
 */
public class NanJingXunHangParameterModel implements Serializable {
    private byte chanal = 0;//通道号
    /**
     * Starts at -1 and goes into the header as is, so a model whose result code is never set sends
     * -1.
     */
    private byte resultCode = -1;//结果代码
    private byte xunhangGroupCount = 0;//巡航组数量

    private List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModleList = new ArrayList<>();


    public byte getChanal() {
        return chanal;
    }

    public void setChanal(byte chanal) {
        this.chanal = chanal;
    }

    public byte getResultCode() {
        return resultCode;
    }

    public void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }

    public byte getXunhangGroupCount() {
        return xunhangGroupCount;
    }

    public void setXunhangGroupCount(byte xunhangGroupCount) {
        this.xunhangGroupCount = xunhangGroupCount;
    }

    public List<NanJingXunhangGroupCodeAndXuLieCodeModle> getNanJingXunhangGroupCodeAndXuLieCodeModleList() {
        return nanJingXunhangGroupCodeAndXuLieCodeModleList;
    }

    public void setNanJingXunhangGroupCodeAndXuLieCodeModleList(List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModleList) {
        this.nanJingXunhangGroupCodeAndXuLieCodeModleList = nanJingXunhangGroupCodeAndXuLieCodeModleList;
        // The list size is cast to a signed byte, so 200 groups store -56.
        this.xunhangGroupCount = (byte) nanJingXunhangGroupCodeAndXuLieCodeModleList.size();
    }


    /**
     * Works on the model passed in, not on this instance, and returns null when that model is
     * null.
     */
    public byte[] xunHangParameterModelToArray(NanJingXunHangParameterModel nanJingXunHangParameterModel, byte xunHangGroupCode) {
        if (nanJingXunHangParameterModel != null) {
            List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModleList = nanJingXunHangParameterModel.getNanJingXunhangGroupCodeAndXuLieCodeModleList();
            boolean xunhangGroupCodeExist = false;
            List<byte[]> xunhangGroupCodeModleByteList=new ArrayList<>();
            for (int i = 0; i < nanJingXunhangGroupCodeAndXuLieCodeModleList.size(); i++) {
                NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle = nanJingXunhangGroupCodeAndXuLieCodeModleList.get(i);
                byte xunHangGroupCode_Origin = nanJingXunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                // The break means only the first group with a matching code is encoded, and later
                // groups with the same code are ignored.
                if (xunHangGroupCode_Origin == xunHangGroupCode) {
                    xunhangGroupCodeExist = true;
                    xunhangGroupCodeModleByteList.add(nanJingXunhangGroupCodeAndXuLieCodeModle.xunhangGroupCodeAndXuLieCodeModleToArray(nanJingXunhangGroupCodeAndXuLieCodeModle));
                    break;
                }
            }
            if (xunhangGroupCodeExist == false) {//如果要查询的组号协议数据不存在,则给默认值
                // One zero byte has the shape of a group encoding with a spot count of 0 and no
                // spot triplets, so a missing group reads as an empty group.
                xunhangGroupCodeModleByteList.add(new byte[]{0});
            }
            byte[] bytes_xunhangGroupCodeModleList=ArrayUtils.getBigArray(xunhangGroupCodeModleByteList);
            byte[] bytes=ArrayUtils.concat(new byte[]{nanJingXunHangParameterModel.getChanal(),nanJingXunHangParameterModel.getResultCode(),xunHangGroupCode},bytes_xunhangGroupCodeModleList);
            return bytes;
        }
        return null;
    }

}
