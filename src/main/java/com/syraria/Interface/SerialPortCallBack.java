/*
 * Callback that receives a raw byte array from its caller.
 */
package com.syraria.Interface;

public interface SerialPortCallBack {

    public void callBack(byte[] bytes);
}
