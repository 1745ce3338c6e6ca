package com.syraria.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Carries one captured image together with its capture settings, channel, yuzhi value, opentType
 * and a time string, so that all of them can be handed on as one object.
 */
public class ImageRecogDataTrans implements Serializable{

    /**
     * Null until set, so readers must check the bitmap and the parameter set before using them.
     */
    private Bitmap bitmap = null;
    private PictureTakeParameterSet pictureTakeParameterSet = null;
    /**
     * The primitive fields default to 0 and the time string to null until their setters are
     * called.
     */
    private byte channal;
    private int opentType;
    private byte yuzhi;
    /**
     * Stored exactly as given; its format is not checked here.
     */
    private String yyyyMMDDHHmmss;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PictureTakeParameterSet getPictureTakeParameterSet() {
        return pictureTakeParameterSet;
    }

    public void setPictureTakeParameterSet(PictureTakeParameterSet pictureTakeParameterSet) {
        this.pictureTakeParameterSet = pictureTakeParameterSet;
    }

    public byte getChannal() {
        return channal;
    }

    public void setChannal(byte channal) {
        this.channal = channal;
    }

    public byte getYuzhi() {
        return yuzhi;
    }

    public void setYuzhi(byte yuzhi) {
        this.yuzhi = yuzhi;
    }

    public int getOpentType() {
        return opentType;
    }

    public void setOpentType(int opentType) {
        this.opentType = opentType;
    }

    public String getYyyyMMDDHHmmss() {
        return yyyyMMDDHHmmss;
    }

    public void setYyyyMMDDHHmmss(String yyyyMMDDHHmmss) {
        this.yyyyMMDDHHmmss = yyyyMMDDHHmmss;
    }
}
