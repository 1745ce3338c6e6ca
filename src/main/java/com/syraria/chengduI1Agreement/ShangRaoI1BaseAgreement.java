/*
 * Declares the steps a packet type must supply: set up its bytes, compute the check code and
 * return the bytes to send over UDP.
 */
package com.syraria.chengduI1Agreement;

public abstract class ShangRaoI1BaseAgreement {
    /***
     * 初始化字节
     */
    public abstract void inite();

    /***
     * 获取UDP字节数组
     */
    public abstract byte[] getUdpBytes();

    /***
     * 获取校验位
     */
    public abstract void  getCheckCode();
}
