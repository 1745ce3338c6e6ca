/*
 * Computes MD5 digests as lowercase hex strings. Files are streamed through MessageDigest in 8 KB
 * chunks, and strings go straight to commons-codec DigestUtils.
 */
package com.syraria.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * @describe 计算字符串、文件的MD5值
 */

public class Md5CaculateUtil {

    /**
     * @describe 获取文件的Md5值
     */
    public static String getMD5(String path) {

        FileInputStream fis = null;
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");

            // A missing file returns an empty string, while any exception returns null, so callers
            // must handle both results.
            if (!new File(path).exists()) {
                LogUtils.e("文件不存在");
                return "";
            }
            fis = new FileInputStream(new File(path));
            byte[] buffer = new byte[8192];
            int length;
            // Only the length bytes actually read are fed to the digest, so a final partial chunk
            // is hashed correctly.
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            return new String(Hex.encodeHex(md.digest()));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * @describe 一个字符串的MD5值
     */
    public static String MD5(String hashData) {
        // DigestUtils encodes the string as UTF-8 before hashing.
        return DigestUtils.md5Hex(hashData);
    }
}
