// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.base.BaseException (SDK not served by a reachable registry).
package com.baidu.ai.edge.core.base;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
