package com.syraria.bsdiff;

/**
 * 差分升级工具类
 */

public class DiffUtils {
    static {
        // Loaded when the class is first initialised, so genDiff can be bound. If the native
        // library cannot be found, this fails with an UnsatisfiedLinkError.
        System.loadLibrary("apk_patch_lib");
    }

    static DiffUtils instance;

    /**
     * Creates one shared instance on the first call and returns that same instance afterwards.
     */
    public static DiffUtils getInstance() {
        if (instance == null) {
            instance = new DiffUtils();
        }
        return instance;
    }


    /**
     * 生成差分包
     *
     * @param oldPath   旧版本apk路径
     * @param newPath   新版本apk路径
     * @param patchPath 差分包路径
     */
    public native int genDiff(String oldPath, String newPath, String patchPath);
}
