package com.pelretec.ai_fangwaipo.utils;

import android.content.Context;

import com.syraria.InternalnetworkRealVideo.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 按完整路径改名(移动), 目标已存在时被覆盖
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File newFile = new File(newPath);
        newFile.delete();
        return new File(oldPath).renameTo(newFile);
    }

    public static void deleteFile(String path) {
        FileUtil.deleteFile(path);
    }

    /**
     * 把图片字节写入 file
     */
    public static void Save_Image(Context context, byte[] data, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
