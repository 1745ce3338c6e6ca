/*
 * Holds string constants that name alarm categories. Each constant's value is exactly its own
 * field name, so the same text can be compared against or sent as the type. The class has no state
 * or behaviour beyond these fields.
 */
package com.syraria.heinan;

public class AlarmType {

    //吊车
    public final static String DiaoChe = "DiaoChe";

    //塔吊
    public final static String TaDiao = "TaDiao";

    //翻斗车
    public final static String FanDouChe = "FanDouChe";

    //挖掘机
    public final static String WaJueJi = "WaJueJi";

    //推土机
    public final static String TuiTuJi = "TuiTuJi";

    //水泥泵车
    public final static String ShuiNiBengChe = "ShuiNiBengChe";

    //烟雾
    public final static String YanWu = "YanWu";

    //闪火
    public final static String ShanHuo = "ShanHuo";

    //其它施工机械
    public final static String QiTaShiGongJiXie = "QiTaShiGongJiXie";

    //到限移物
    public final static String DaoXianYiWuFcw = "DaoXianYiWuFcw";

    //到限异物
    public final static String DaoXianYiWu = "DaoXianYiWu";
}
