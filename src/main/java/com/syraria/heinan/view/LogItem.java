/*
 * Wraps one log string, set in the constructor and only read afterwards.
 */
package com.syraria.heinan.view;

/**
 * 日志信息
 */

public class LogItem {

    private String mLog;

    public LogItem(String log) {
        mLog = log;
    }

    public String getLog() {
        return mLog;
    }
}
