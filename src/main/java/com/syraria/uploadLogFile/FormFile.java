package com.syraria.uploadLogFile;

import java.io.File;

/**
 * 上传的文件（multipart 表单中的一个文件域）
 */
public class FormFile {
    /* 上传文件的名称 */
    private String filname;
    /* 上传的文件 */
    private File file;
    /* 请求参数名称 */
    private String parameterName;
    /* 内容类型 */
    private String contentType = "application/octet-stream";

    public FormFile(String filname, File file, String parameterName, String contentType) {
        this.filname = filname;
        this.file = file;
        this.parameterName = parameterName;
        if (contentType != null) this.contentType = contentType;
    }

    public String getFilname() {
        return filname;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
