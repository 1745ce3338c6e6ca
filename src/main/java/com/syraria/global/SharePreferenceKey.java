package com.syraria.global;

//保存SharePrefrence的key值
public class SharePreferenceKey {
    public static final String GanSuConnectIpKey = "GanSuConnectIpKey";
    public static final String GanSuConnectPortKey = "GanSuConnectPortKey";
    public static final String CompanyConnectIpKey = "CompanyConnectIpKey";
    public static final String CompanyConnectPortKey = "CompanyConnectPortKey";
    public static final String TianJinConnectIpKey = "TianJinConnectIpKey";
    public static final String TianJinConnectPortKey = "TianJinConnectPortKey";
}
