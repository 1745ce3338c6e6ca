// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.HttpException.
package org.apache.httpcore;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
