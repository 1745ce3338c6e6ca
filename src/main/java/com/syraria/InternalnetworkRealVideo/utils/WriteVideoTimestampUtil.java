/*
 * Declares a class with no fields or methods.
 */
package com.syraria.InternalnetworkRealVideo.utils;

public class WriteVideoTimestampUtil {
}
