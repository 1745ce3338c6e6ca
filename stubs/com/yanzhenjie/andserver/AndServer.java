// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.AndServer (entry to the server builder).
package com.yanzhenjie.andserver;

public class AndServer {
    public static Server.Builder serverBuilder() {
        return new Server.Builder();
    }
}
