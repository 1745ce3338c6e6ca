// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.HttpEntity (a response body).
package org.apache.httpcore;

import java.io.IOException;
import java.io.OutputStream;

public interface HttpEntity {
    long getContentLength();

    String getContentType();

    void writeTo(OutputStream out) throws IOException;
}
