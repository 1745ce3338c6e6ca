/*
 * Declares the build, checksum and serialize contract that CqI1Base implements.
 */
package com.syraria.hebeiWBFB;

public abstract class ShangRaoI1BaseAgreement {

    public abstract void getCheckCode();

    public abstract void inite();

    public abstract byte[] getUdpBytes();

}
