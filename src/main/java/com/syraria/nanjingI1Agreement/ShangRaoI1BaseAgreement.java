/*
 * Abstract type with no state or logic; subclasses must supply inite, getCheckCode and
 * getUdpBytes.
 */
package com.syraria.nanjingI1Agreement;

/**
 *  南京I1协议基类
 */
public abstract class ShangRaoI1BaseAgreement {

    public abstract void inite();

    public abstract void getCheckCode();

    public abstract byte[] getUdpBytes();
}
