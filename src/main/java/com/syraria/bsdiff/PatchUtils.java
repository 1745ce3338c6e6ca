package com.syraria.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 差分合成工具类（bspatch，BSDIFF40 格式）
 */
public class PatchUtils {

    static PatchUtils instance;

    public static PatchUtils getInstance() {
        if (instance == null) {
            instance = new PatchUtils();
        }
        return instance;
    }

    /**
     * 合成新版本apk
     *
     * @param oldApkPath 旧版本apk路径
     * @param newApkPath 合成的新apk路径（可与旧apk相同：合成完成后才写入）
     * @param patchPath  差分包路径
     * @return 0 成功，-1 失败
     */
    public int patch(String oldApkPath, String newApkPath, String patchPath) {
        try {
            byte[] oldBytes = Files.readAllBytes(Paths.get(oldApkPath));
            byte[] patchBytes = Files.readAllBytes(Paths.get(patchPath));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Patch.patch(oldBytes, patchBytes, out);
            Files.write(Paths.get(newApkPath), out.toByteArray());
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
