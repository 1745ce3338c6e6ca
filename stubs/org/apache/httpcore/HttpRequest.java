// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.HttpRequest: a request received by the
// com.sun.net.httpserver exchange behind AndServer's stand-in.
package org.apache.httpcore;

public interface HttpRequest {
    String getMethod();

    /** The request URI (path and query). */
    String getUri();

    String getHeader(String name);

    byte[] getBody();
}
