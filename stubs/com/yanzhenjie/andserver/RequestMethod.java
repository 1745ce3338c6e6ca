// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.RequestMethod.
package com.yanzhenjie.andserver;

public enum RequestMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
}
