/*
 * Callback that hands a network IP address string to its implementer.
 */
package com.syraria.Interface;

public interface GetNetIpCallback {

    public void requstMethod(String netIP);

}
