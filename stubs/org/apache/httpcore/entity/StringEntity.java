// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.entity.StringEntity: text/plain in a charset.
package org.apache.httpcore.entity;

import org.apache.httpcore.HttpEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StringEntity implements HttpEntity {
    private final byte[] content;
    private final String charset;

    public StringEntity(String string, String charset) {
        this.content = string.getBytes(Charset.forName(charset));
        this.charset = charset;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public String getContentType() {
        return "text/plain; charset=" + charset;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
