// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.entity.ContentType.
package org.apache.httpcore.entity;

import java.nio.charset.Charset;

public final class ContentType {
    private final String value;

    private ContentType(String value) {
        this.value = value;
    }

    public static ContentType create(String mimeType, Charset charset) {
        return new ContentType(charset == null ? mimeType : mimeType + "; charset=" + charset.name());
    }

    @Override
    public String toString() {
        return value;
    }
}
