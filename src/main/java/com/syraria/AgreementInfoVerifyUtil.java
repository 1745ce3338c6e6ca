package com.syraria;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.gansuagreement.GanSuZhiYangI1AgreementInfoVerifyUti;
import com.syraria.heinan.HeiNanAgreementInfoVerifyUtil;
import com.syraria.hubei.HuBeiXieYi;

/**
 * 根据当前协议类型(AgreementFactory.getCurrentAgreementType)取得对应协议的处理类
 */
public class AgreementInfoVerifyUtil {

    public static BaseAgreementInfoVerify getInfoVerifyUtil() {
        switch (AgreementFactory.getCurrentAgreementType()) {
            case AgreementFactory.cangzhouI1Agreement:
                return CangzhouI1InfoVerifyUtil.getInstance();
            case AgreementFactory.shangraoI1Agreement:
                return ShangRaoI12015AgreementInfoVerifyUtil.getInstance();
            case AgreementFactory.nanJingI1Agreement:
                return NanJingI12015AgreementInfoVerifyUtil.getInstance();
            case AgreementFactory.chengduI1Agreement:
                return ChengduI12015AgreementInfoVerifyUtil.getInstance();
            case AgreementFactory.ningxiaI1Agreement:
                return NingXiaI1InfoVerifyUtil.getInstance();
            case AgreementFactory.hnI1Agreement:
                return HNI1XieYi.getInstance();
            case AgreementFactory.nanWangAgreement:
                return NanWangInfoVerifyUtil.getInstance();
            case AgreementFactory.tianJinAgreement:
                return TianJingYiTiHuaXieYi.getInstance();
            case AgreementFactory.nanJingI1AgreementforYunTaiAgreement:
                return NanJingI12015AgreementInfoVerifyUtilforYunTai.getInstance();
            case AgreementFactory.hubeiI1Agreement:
                return HuBeiXieYi.getInstance();
            case AgreementFactory.zheJiangI1Agreement:
                return ZheJiangI1InfoVerifyUtil.getInstance();
            case AgreementFactory.dualPlatformI1Agreement:
                return DualPlatformI12015AgreementVerifyUtil.getInstance();
            case AgreementFactory.huBei2020I1Agreement:
                return XinJiangI12020DataAnalysis.getInstance();
            case AgreementFactory.QingHaiAgreement:
                return QingHaiDataAnalysis.getInstance();
            case AgreementFactory.XinJiang2015I1Agreement:
                return XinJiang2015I1DataAnalysis.getInstance();
            case AgreementFactory.HeNanI1Agreement:
                return HeiNanAgreementInfoVerifyUtil.getInstance();
            case AgreementFactory.gansuI1Agreement:
            default:
                return GanSuZhiYangI1AgreementInfoVerifyUti.getInstance();
        }
    }
}
