// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.base.CallException (SDK not served by a reachable registry).
package com.baidu.ai.edge.core.base;

public class CallException extends BaseException {
    public CallException(String message) {
        super(message);
    }
}
