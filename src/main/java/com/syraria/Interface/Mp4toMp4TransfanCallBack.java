package com.syraria.Interface;

public interface Mp4toMp4TransfanCallBack {

    /**
     * 返回主线程方法
     *
     * @param resultPath 返回地址
     */
    void returnData(String resultPath, String pcInformation);
}
