/*
 * Builds a control-word 0x8D message whose nine-byte payload carries live-video settings: channel,
 * channel type, frame rate, I-frame interval, encoding format, a two-byte bit rate, bit-rate type
 * and size code. NWShiShiVideoTakeParameterSet holds the same settings as Integer fields, and its
 * default bit rate of 2048 needs both bitRate bytes here.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 取得实时视频参数查询和设置【各种取得视频的设置】
 */
public class NWShishiVideoParameterQueryUdp extends NanWangAgreementBaseUdp {

    /**
     *  控制字：8D
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x8D;
    }

    /**
     *  通道号(测试终端填1)
     */
    public byte channl ;

    /**
     *  通道类型(0：视频通道)
     */
    public byte chanelType ;

    /**
     *  帧率
     */
    public byte frameRate ;

    /**
     *  i帧间隔
     */
    public byte iframeInterval ;


    /**
     *  图片编码格式
     */
    public byte codeType = 0 ;

    /**
     *  通道码流
     */
    public byte[] bitRate = new byte[2];


    /**
     *  码流类型
     */
    public byte bitRateType ;


    /**
     *  分变率
     */
    public byte fenbianLv ;

    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }


    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // The layout is fixed: offsets 0–4 are single bytes, 5–6 hold the bit rate, 7 the bit-rate
        // type and 8 the size code.
        dataArea = new byte[9];
        dataArea[0] = channl;
        dataArea[1] = chanelType;
        dataArea[2] = frameRate;
        dataArea[3] = iframeInterval;
        dataArea[4] = codeType;
        dataArea[5] = bitRate[0];
        dataArea[6] = bitRate[1];
        dataArea[7] = bitRateType;
        dataArea[8] = fenbianLv;
    }
}
