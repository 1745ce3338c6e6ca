package com.syraria.model;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public class LivevideoParameterConfiguration implements Serializable {
    public static final String LiveVideoParameterConfiguration="LiveVideoParameterConfiguration";
    public byte chanalCode=1;
    public byte chanaltype = 0;//如果填 0 表示无编码；1 表示h264；2 表示h265
    public byte zhenlv=32;
    public byte Izheninterval=1;//如果填 1 表示全部发送；2 表示隔帧发送
    public byte encodingtype=1;
    public int malvs=0;//VBR 最大码流
    public byte weilvtype=0;//VBR 画质等级
    public byte resolutions=1;//1 表示 1080p;2 表示 720p;3 表示 D1;4 表示 4cif;5 表示 2cif;6 表示 cif;7 表示 QCIF

    /**
     * ktm is computed once when the object is built, using malvs = 0 from the line above. Later
     * changes to malvs do not update ktm.
     */
    byte[] ktm= DataCategoryTransformUtils.getByteMessageLen(malvs);//VBR最大码流
}
