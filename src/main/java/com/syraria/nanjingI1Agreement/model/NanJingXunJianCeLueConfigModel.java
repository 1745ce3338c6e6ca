/*
 * Holds the patrol strategy configuration for one channel. It keeps a channel code that the caller
 * chooses, a configuration count and a list of NanJingXunJianCeLueParamterDataModel entries, plus
 * a public key string constant. It is plain data with no encoding, and the count and the list are
 * set separately with nothing tying one to the other.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检配置设置类
 */
public class NanJingXunJianCeLueConfigModel implements Serializable{
        public final static String XunJianCeLueConfigKey = "XunJianCeLueConfigKey";//巡检配置策略键值
        private byte chanalCode;//通道号,由调用者决定该值
        private int xunjianConfigConut;// 巡检配置数量
        /**
         * Null until the setter is called, so readers must check it before they iterate.
         */
        private List<NanJingXunJianCeLueParamterDataModel> nanJingXunJianCeLueParamterDataModels=null;

        public byte getChanalCode() {
                return chanalCode;
        }

        public void setChanalCode(byte chanalCode) {
                this.chanalCode = chanalCode;
        }

        public int getXunjianConfigConut() {
                return xunjianConfigConut;
        }

        public void setXunjianConfigConut(int xunjianConfigConut) {
                this.xunjianConfigConut = xunjianConfigConut;
        }

        public List<NanJingXunJianCeLueParamterDataModel> getNanJingXunJianCeLueParamterDataModels() {
                return nanJingXunJianCeLueParamterDataModels;
        }

        public void setNanJingXunJianCeLueParamterDataModels(List<NanJingXunJianCeLueParamterDataModel> nanJingXunJianCeLueParamterDataModels) {
                this.nanJingXunJianCeLueParamterDataModels = nanJingXunJianCeLueParamterDataModels;
        }
}
