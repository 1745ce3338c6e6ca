/*
 * Holds the video masking strategy for one channel and encodes it into bytes. modelToArray asks
 * each VideoCelueParameterSubModel for its seven-byte form and passes the list to
 * ArrayUtils.getBigArray. It then uses ArrayUtils.concat to set a four-byte header of channel,
 * channel type, result code and group count in front.
 */
package com.syraria.nanjingI1Agreement.model;

import com.syraria.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频遮挡模型
 */
public class VideoCeLueParamterModel implements Serializable{
    private byte chanal;//通道号
    /**
     * Channel type and result code both default to 0 and are copied into the header unchanged.
     */
    private byte chanalType=0;//通道类型
    private byte resultCode=0;//结果代码
    private byte groupCount;//组别数量
    private List<VideoCelueParameterSubModel> videoCelueParameterSubList=new ArrayList<>();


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

    /**
     * The header takes the group count from the number of groups encoded, not from this field.
     */
    public void setGroupCount(byte groupCount) {
        this.groupCount = groupCount;
    }

    public List<VideoCelueParameterSubModel> getVideoCelueParameterSubList() {
        return videoCelueParameterSubList;
    }

    public void setVideoCelueParameterSubList(List<VideoCelueParameterSubModel> videoCelueParameterSubList) {
        this.videoCelueParameterSubList = videoCelueParameterSubList;
        // The count is the list size cast to a signed byte, so 130 groups store -126.
        this.groupCount= (byte) videoCelueParameterSubList.size();//有多少个序列方案,则组别数量为多少
    }
    //以上set方法用来修改数据

    public byte[] modelToArray(VideoCeLueParamterModel videoCeLueParamterModel){
        // Encodes the model passed in, not this one, and returns null only for a null model. A
        // null entry in the list throws when its toArray is called.
        if(videoCeLueParamterModel!=null){
            List<VideoCelueParameterSubModel> videoCelueParameterSubList=videoCeLueParamterModel.getVideoCelueParameterSubList();
            List<byte[]> videoCelueParameterSubModelByteArrayList=new ArrayList<>();
            for (int i=0;i<videoCelueParameterSubList.size();i++){
                VideoCelueParameterSubModel videoCelueParameterSubModel=videoCelueParameterSubList.get(i);
                byte[] bytes = videoCelueParameterSubModel.toArray(videoCelueParameterSubModel);
                videoCelueParameterSubModelByteArrayList.add(bytes);
            }
            byte[] bigArray=ArrayUtils.getBigArray(videoCelueParameterSubModelByteArrayList);
            // Two groups give two seven-byte arrays and a header whose last byte is 2, and a group
            // count above 255 wraps.
            byte[] bytes1=ArrayUtils.concat(
                    new byte[]{videoCeLueParamterModel.getChanal(),videoCeLueParamterModel.getChanalType(),videoCeLueParamterModel.getResultCode(),(byte) videoCelueParameterSubList.size()},
                    bigArray
            );
            return bytes1;
        }
        return null;
    }
}
