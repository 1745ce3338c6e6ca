/*
 * Contract for a protocol message: set up, yield UDP bytes, compute a check code.
 */
package com.syraria.agreementService;

public abstract class BaseAgreement {
    public abstract void inite();
    public abstract byte[] getUdpBytes();

    public abstract void getCheckCode();
}
