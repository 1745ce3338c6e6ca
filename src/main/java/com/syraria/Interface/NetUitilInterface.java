/*
 * Callback that reports a network status as an int code.
 */
package com.syraria.Interface;

public interface NetUitilInterface {

    void requstMethod(int netStauts);
}
