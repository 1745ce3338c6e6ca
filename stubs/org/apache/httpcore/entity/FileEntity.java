// Stand-in for AndServer's repackaged httpcore 4.4 org.apache.httpcore.entity.FileEntity: the file's bytes.
package org.apache.httpcore.entity;

import org.apache.httpcore.HttpEntity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileEntity implements HttpEntity {
    private final File file;
    private final ContentType contentType;

    public FileEntity(File file, ContentType contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    @Override
    public String getContentType() {
        return contentType.toString();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Files.copy(file.toPath(), out);
    }
}
