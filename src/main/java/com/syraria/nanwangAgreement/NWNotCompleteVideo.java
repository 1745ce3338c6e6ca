package com.syraria.nanwangAgreement;

import java.io.Serializable;

/**
 * Serializable record of a video's channal, yuzhi, savaTime, videoStartTime, path and name, with
 * no behaviour of its own.
 */
public  class NWNotCompleteVideo implements Serializable {
    public byte channal;
    public byte yuzhi;
    public int savaTime;
    public long videoStartTime;
    public String videoPath;
    public String videoName;
}
