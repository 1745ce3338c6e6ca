// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.protocol.HttpContext (passed, never read).
package org.apache.httpcore.protocol;

public interface HttpContext {
}
