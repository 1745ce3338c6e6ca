/*
 * String constants naming recognition categories, so comparisons elsewhere can use the constant
 * instead of a literal.
 */
package com.syraria.model;

public class ImageRecognition {
    /**
     * Unlike the others, this value is lowercase and differs from the constant's name; matches
     * against it are case-sensitive.
     */
    public static final String Fcw="fcw";
    public static final String ChanChe="ChanChe";
    public static final String DaZhuangJi="DaZhuangJi";
    public static final String DaoXianYiWu="DaoXianYiWu";
    public static final String DiaoChe="DiaoChe";
    public static final String FanDouChe="FanDouChe";
    public static final String FanGuangMo="FanGuangMo";
    public static final String ShanHuo="ShanHuo";
    public static final String TaDiao="TaDiao";
    public static final String WaJueJi="WaJueJi";
    public static final String YanWu="YanWu";
    public static final String ShuiNiBengChe="ShuiNiBengChe";

}
