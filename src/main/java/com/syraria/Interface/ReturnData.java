/*
 * Callback with one method that takes no arguments and returns nothing, for the implementer to run
 * when called.
 */
package com.syraria.Interface;

public interface ReturnData {
    /**
     * 自定义接口
     */
    void returnData();
}
