/*
 * Holds the cruise settings of one channel and encodes them for sending. The encoding uses a
 * three-byte header of channel, result code and group count, plus the bytes each
 * XunhangGroupCodeAndXuLieCodeModle produces. Each group encodes itself, so the record length
 * depends on how many points every group holds.
 */
package com.syraria.nanwangAgreement.model;

import com.syraria.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XunHangParameterModel implements Serializable {
    private byte chanal=0;//当前通道    BYTE    0   0~31，需要配置的通道号
    private byte resultCode=0;//设置结果    BYTE    0   0：成功，1：失败
    private byte xunhangGroupCount=0;//巡航组号组数    BYTE    0   需上传的巡航组号对数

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

    /**
     * Starts empty, so a new model encodes with a group count of zero. Passing null to the setter
     * throws there when size() is called.
     */
    private List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModleList=new ArrayList<XunhangGroupCodeAndXuLieCodeModle>();

    public List<XunhangGroupCodeAndXuLieCodeModle> getXunhangGroupCodeAndXuLieCodeModleList() {
        return xunhangGroupCodeAndXuLieCodeModleList;
    }

    /**
     * Replacing the list also sets xunhangGroupCount. Adding through the getter's list leaves the
     * count unchanged; xunHangParameterModelToArray counts the list itself.
     */
    public void setXunhangGroupCodeAndXuLieCodeModleList(List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModleList) {
        this.xunhangGroupCodeAndXuLieCodeModleList = xunhangGroupCodeAndXuLieCodeModleList;
        this.xunhangGroupCount=(byte)this.xunhangGroupCodeAndXuLieCodeModleList.size();
    }

    /**
     * Encodes the argument rather than this instance, and returns null for null. Every element of
     * the list must be non-null, because each element's own encoding method is called on it.
     */
    public byte[] xunHangParameterModelToArray(XunHangParameterModel model){
        if(model!=null){
            List<XunhangGroupCodeAndXuLieCodeModle> list= model.getXunhangGroupCodeAndXuLieCodeModleList();
            List<byte[]> lst=new ArrayList<byte[]>();
            for(int i=0;i<list.size();i++){
                XunhangGroupCodeAndXuLieCodeModle modle1=list.get(i);
                lst.add(modle1.xunhangGroupCodeAndXuLieCodeModleToArray(modle1));
            }
            byte[] dataBt=ArrayUtils.getBigArray(lst);
            byte[] firstBt={
                    model.getChanal(),
                    model.getResultCode(),
                    (byte) list.size()
            };
            return ArrayUtils.concat(firstBt,dataBt);
        }
        return null;

    }
}
