// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.HttpResponse (the members called).
package org.apache.httpcore;

public interface HttpResponse {
    void setStatusCode(int code);

    void setHeader(String name, String value);

    void setEntity(HttpEntity entity);
}
