/*
 * Serializable record of a picture's path, name, channal, yuzhi and savaTime, with no behaviour of
 * its own.
 */
package com.syraria.nanwangAgreement;

import java.io.Serializable;

public  class NWNotCompletePicture implements Serializable {
    public String picturePath;
    public String pictureName;
    public byte channal;
    public byte yuzhi;
    public String savaTime;
}
