/*
 * Holds an inspection strategy configuration for one channel: a channel code, a configured count
 * and a list of XunJianCeLueParamterDataModel entries. It does no encoding. The count is a
 * separate int that nothing here keeps equal to the list size.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;
import java.util.List;

public class XunJianCeLueConfigModel implements Serializable {
    public static final String XunJianCeLueConfigKey="XunJianCeLueConfigKey";
    private byte chanalCode;
    private int xunjianConfigConut;
    /**
     * Starts as null, so callers must set a list before iterating it.
     */
    private List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels=null;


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

    public List<XunJianCeLueParamterDataModel> getXunJianCeLueParamterDataModels() {
        return xunJianCeLueParamterDataModels;
    }

    public void setXunJianCeLueParamterDataModels(List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels) {
        this.xunJianCeLueParamterDataModels = xunJianCeLueParamterDataModels;
    }
}
