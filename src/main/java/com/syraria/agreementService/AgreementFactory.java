/*
 * Maps each supported protocol between a small integer code and a display name, and stores the
 * chosen code in the app's preferences under the key "CurrentAgreement" through SPUtils.
 * getCurrentAgreementType reads that code, falling back to DefaultAgreementType when nothing is
 * stored, and getCurrentAgreementName turns the code into a name. The String setter turns a name
 * back into a code before the int setter writes it. getAgreementList yields the names in code
 * order, so a picker can show the list and pass the chosen name straight to setAgreementType.
 */
package com.syraria.agreementService;

import com.syraria.global.UdpApplication;
import com.syraria.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AgreementFactory {
    //默认连接协议
    public static int DefaultAgreementType = AgreementFactory.gansuI1Agreement;


    /**
     * Codes run from 0 to 16 without gaps, and each pairs with the String constant below it. The
     * codes are what gets stored; the strings are what the user sees and what the String setter
     * matches exactly.
     */
    public static final int cangzhouI1Agreement = 0;
    public static final String cangzhouI1AgreementStr="沧州临汾I1协议TCP";
    public static final int shangraoI1Agreement = 1;
    public static final String shangraoI1AgreementStr="公司平台标准I1协议";
    public static final int nanJingI1Agreement = 2;
    public static final String nanJingI1AgreementStr="南京I1协议UDP";
    public static final int chengduI1Agreement = 3;
    public static final String chengduI1AgreementStr="成都I1协议UDP";
    public static final int ningxiaI1Agreement = 4;
    public static final String ningxiaI1AgreementStr="宁夏I1协议TCP";
    public static final int hnI1Agreement = 5;
    public static final String hnI1AgreementStr="湖南I1协议TCP";
    public static final int gansuI1Agreement = 6;
    public static final String gansuI1AgreementStr="示例I1协议TCP";
    public static final int nanWangAgreement = 7;
    public static final String nanWangAgreementStr="南网协议UDP";
    public static final int tianJinAgreement = 8;
    public static final String tianJinAgreementStr="天津协议TCP";
    public static final int nanJingI1AgreementforYunTaiAgreement = 9;
    public static final String nanJingI1AgreementforYunTaiStr="南京I1协议云台UDP";
    public static final int hubeiI1Agreement = 10;
    public static final String hubeiI1AgreementStr="湖北I1协议TCP";
    public static final int zheJiangI1Agreement = 11;
    public static final String zheJiangI1AgreemtStr="浙江I1协议TCP";
    public static final int dualPlatformI1Agreement = 12;
    public static final String dualPlatformI1AgreementStr="双平台的连接";
    public static final int huBei2020I1Agreement = 13;
    public static final String huBei2020I1AgreemtStr="湖北2020I1协议TCP";
    public static final int QingHaiAgreement = 14;
    public static final String QingHaiAgreementStr="青海2015I1协议TCP";
    public static final int XinJiang2015I1Agreement = 15;
    public static final String XinJiang2015I1AgreementStr="新疆2015I1协议";
    public static final int HeNanI1Agreement = 16;
    public static final String HeNanI1AgreementStr="河南I1协议";

    /**
     * The stored value is cast to int, so whatever is saved under this key must be an Integer;
     * setAgreementType(int) is the only writer in this class.
     */
    public static int getCurrentAgreementType(){
        return (int) SPUtils.get(UdpApplication.getContext(),"CurrentAgreement",DefaultAgreementType);
    }
    public static String getCurrentAgreementName(){
        // Compares against the constants in code order and returns the matching name; a code
        // outside 0 to 16 matches none of them.
        int currentType = getCurrentAgreementType();
        if (currentType==cangzhouI1Agreement)
            return cangzhouI1AgreementStr;
        else if (currentType==shangraoI1Agreement)
            return shangraoI1AgreementStr;
        else if (currentType==nanJingI1Agreement)
            return nanJingI1AgreementStr;
        else if (currentType==chengduI1Agreement)
            return chengduI1AgreementStr;
        else if (currentType==ningxiaI1Agreement)
            return ningxiaI1AgreementStr;
        else if (currentType==hnI1Agreement)
            return hnI1AgreementStr;
        else if (currentType==gansuI1Agreement)
            return gansuI1AgreementStr;
        else if (currentType==nanWangAgreement)
            return nanWangAgreementStr;
        else if (currentType==tianJinAgreement)
            return tianJinAgreementStr;
        else if (currentType==nanJingI1AgreementforYunTaiAgreement)
            return nanJingI1AgreementforYunTaiStr;
        else if (currentType==hubeiI1Agreement)
            return hubeiI1AgreementStr;
        else if (currentType==zheJiangI1Agreement)
            return zheJiangI1AgreemtStr;
        else if (currentType==dualPlatformI1Agreement)
            return dualPlatformI1AgreementStr;
        else if (currentType==huBei2020I1Agreement)
            return huBei2020I1AgreemtStr;
        else if (currentType==huBei2020I1Agreement)
            return huBei2020I1AgreemtStr;
        else if (currentType==QingHaiAgreement)
            return QingHaiAgreementStr;
        else if (currentType==XinJiang2015I1Agreement)
            return XinJiang2015I1AgreementStr;
        else if (currentType==HeNanI1Agreement)
            return HeNanI1AgreementStr;
        // The fallback for an unknown code is the code-0 name, not the name of
        // DefaultAgreementType: a stored 42 yields cangzhouI1AgreementStr.
        return cangzhouI1AgreementStr;
    }
    public static void setAgreementType(String agreementName){
        // Starts at 0, so a name that matches no constant stores code 0, the same code that
        // cangzhouI1AgreementStr maps to.
        int type = 0;
        // Matching calls equals on the argument, so the name must be exactly one of the constants,
        // and a null argument throws NullPointerException here.
        if (agreementName.equals(cangzhouI1AgreementStr)){
            type = cangzhouI1Agreement;
        }else if (agreementName.equals(shangraoI1AgreementStr)){
            type = shangraoI1Agreement;
        }else if (agreementName.equals(nanJingI1AgreementStr)){
            type = nanJingI1Agreement;
        }else if (agreementName.equals(chengduI1AgreementStr)){
            type = chengduI1Agreement;
        }else if (agreementName.equals(ningxiaI1AgreementStr)){
            type = ningxiaI1Agreement;
        }else if (agreementName.equals(hnI1AgreementStr)){
            type = hnI1Agreement;
        }else if (agreementName.equals(gansuI1AgreementStr)){
            type = gansuI1Agreement;
        }else if (agreementName.equals(nanWangAgreementStr)){
            type = nanWangAgreement;
        }else if (agreementName.equals(tianJinAgreementStr)){
            type = tianJinAgreement;
        }else if (agreementName.equals(nanJingI1AgreementforYunTaiStr)){
            type = nanJingI1AgreementforYunTaiAgreement;
        }else if (agreementName.equals(hubeiI1AgreementStr)){
            type = hubeiI1Agreement;
        }else if (agreementName.equals(zheJiangI1AgreemtStr)){
            type = zheJiangI1Agreement;
        }else if (agreementName.equals(dualPlatformI1AgreementStr)){
            type = dualPlatformI1Agreement;
        }else if (agreementName.equals(huBei2020I1AgreemtStr)){
            type = huBei2020I1Agreement;
        }else if (agreementName.equals(QingHaiAgreementStr)){
            type = QingHaiAgreement;
        }else if (agreementName.equals(XinJiang2015I1AgreementStr)){
            type = XinJiang2015I1Agreement;
        }else if (agreementName.equals(HeNanI1AgreementStr)){
            type = HeNanI1Agreement;
        }
        // Delegates so that both setters write the same key.
        setAgreementType(type);
    }
    public static void setAgreementType(int agreementType){
         // Writes the code without a range check; getCurrentAgreementName later turns any
         // out-of-range value into the code-0 name.
         SPUtils.put(UdpApplication.getContext(),"CurrentAgreement", agreementType);
    }
    public static List<String> getAgreementList(){
        // A new list is built on every call, in code order, so a name's position equals its code:
        // list.get(13) is huBei2020I1AgreemtStr, and huBei2020I1Agreement is 13. Adding a protocol
        // means keeping this list, both if-chains and the constants in step.
        List<String> list = new ArrayList<>();
        list.add(cangzhouI1AgreementStr);
        list.add(shangraoI1AgreementStr);
        list.add(nanJingI1AgreementStr);
        list.add(chengduI1AgreementStr);
        list.add(ningxiaI1AgreementStr);
        list.add(hnI1AgreementStr);
        list.add(gansuI1AgreementStr);
        list.add(nanWangAgreementStr);
        list.add(tianJinAgreementStr);
        list.add(nanJingI1AgreementforYunTaiStr);
        list.add(hubeiI1AgreementStr);
        list.add(zheJiangI1AgreemtStr);
        list.add(dualPlatformI1AgreementStr);
        list.add(huBei2020I1AgreemtStr);
        list.add(QingHaiAgreementStr);
        list.add(XinJiang2015I1AgreementStr);
        list.add(HeNanI1AgreementStr);
        return list;
    }
}
