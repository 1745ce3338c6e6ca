/*
 * Holds the video strategy settings for one channel and encodes them into bytes. The encoding uses
 * a four-byte header of channel, channel type, result code and group count, plus the seven-byte
 * record of each VideoCelueParameterSubModel. The list setter keeps groupCount equal to the list
 * size, and modelToArray reads groupCount rather than counting the list.
 */
package com.syraria.nanwangAgreement.model;

import com.syraria.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoCeLueParamterModel implements Serializable {
//    当前通道	BYTE	0	0~31，需要配置的通道号
    private byte chanal;
//    通道类型	BYTE	0	0：摄像机
    private byte chanalType=0;
//    设置结果	BYTE	0	0：成功，1：失败
    private byte resultCode=0;
//    组别个数	BYTE	0	最多5个
    private byte groupCount;

    public byte getChanal() {
        return chanal;
    }

    public void setChanal(byte chanal) {
        this.chanal = chanal;
    }

    public byte getChanalType() {
        return chanalType;
    }

    public void setChanalType(byte chanalType) {
        this.chanalType = chanalType;
    }

    public byte getResultCode() {
        return resultCode;
    }

    public void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }

    public byte getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(byte groupCount) {
        this.groupCount = groupCount;
    }

    private List<VideoCelueParameterSubModel> videoCelueParameterSubList=new ArrayList<VideoCelueParameterSubModel>();

    public List<VideoCelueParameterSubModel> getVideoCelueParameterSubList() {
        return videoCelueParameterSubList;
    }

    public void setVideoCelueParameterSubList(List<VideoCelueParameterSubModel> videoCelueParameterSubList) {
        this.videoCelueParameterSubList = videoCelueParameterSubList;
        // The size is cast to a byte, so a list of 300 entries stores 44. A null list throws here
        // when size() is called.
        this.groupCount=(byte)this.videoCelueParameterSubList.size();
    }

    /**
     * Encodes the argument rather than this instance, and returns null for a null argument. Each
     * group's toArray result is collected and passed to ArrayUtils.getBigArray, and the header is
     * then passed with that result to ArrayUtils.concat.
     */
    public byte[] modelToArray(VideoCeLueParamterModel model) {
        if (model != null) {
            List<VideoCelueParameterSubModel> videoCelueParameterSubList = model.getVideoCelueParameterSubList();
            List<byte[]> lst = new ArrayList<byte[]>();
            for (int i = 0; i < videoCelueParameterSubList.size(); i++) {
                VideoCelueParameterSubModel videoCelueParameterSubModel1 = videoCelueParameterSubList.get(i);
                lst.add(videoCelueParameterSubModel1.toArray(videoCelueParameterSubModel1));
            }
            byte[] dataBt = ArrayUtils.getBigArray(lst);
            // The fourth header byte is the stored groupCount. Entries added through the getter's
            // list are not counted unless setGroupCount or the list setter is called afterwards.
            byte[] firstBt = new byte[]{
                    model.getChanal(),
                    model.getChanalType(),
                    model.getResultCode(),
                    model.getGroupCount()
            };
            return ArrayUtils.concat(firstBt, dataBt);
        }
        return null;
    }
}
