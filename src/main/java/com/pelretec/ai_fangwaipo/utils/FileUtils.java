package com.pelretec.ai_fangwaipo.utils;

import android.content.Context;

import com.syraria.InternalnetworkRealVideo.utils.FileUtil;
import com.syraria.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    //fromPath、toPath均为全路径
    public static boolean renameFile(String fromPath, String toPath) {
        return new File(fromPath).renameTo(new File(toPath));
    }

    public static void deleteFile(String filePath) {
        FileUtil.deleteFile(filePath);
    }

    //写入图片并通知媒体库
    public static void Save_Image(Context context, byte[] bytes, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            FileUtils2.updateStorage(context, file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
