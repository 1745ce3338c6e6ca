package com.syraria.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syraria.InternalnetworkRealVideo.utils.AssetsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    public static void writeFile(String filePath, String content, boolean append) {
        FileUtils.writeFile(filePath, content, append);
    }

    //覆盖写
    public static void writeFile(String filePath, String content) {
        FileUtils.writeFile(filePath, content, false);
    }

    public static void writeBytesFile(String filePath, byte[] bytes) {
        File file = new File(filePath);
        FileUtils.createFileWithByte(bytes, file.getName(), file.getParentFile());
    }

    //文件不存在或读取失败返回null
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) return null;
        StringBuilder sb = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb;
    }

    public static void delAllFile(String path) {
        FileUtils.delAllFile(path);
    }

    //删除文件夹下days天之前修改的文件
    public static void deleteFileDaysAgo(String path, int days) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - days * 24L * 3600 * 1000;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < limit) f.delete();
        }
    }

    //通知媒体库扫描该文件
    public static void updateStorage(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static boolean makeDirs(String path) {
        return new File(path).mkdirs();
    }

    //文件夹下的文件全路径
    public static List<String> listFiles(File dir) {
        List<String> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return list;
        for (File f : files) {
            if (f.isFile()) list.add(f.getAbsolutePath());
        }
        return list;
    }

    public static Bitmap readFiletoBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    //按比例缩小到w*h以内
    public static Bitmap shrinkBitmap2(Bitmap bitmap, int width, int height) {
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    //把assets下的文件夹复制到destDir
    public static void copyFilesFassets(Context context, String assetPath, String destDir) {
        try {
            String[] names = context.getAssets().list(assetPath);
            if (names != null && names.length > 0) {
                new File(destDir).mkdirs();
                for (String name : names) {
                    copyFilesFassets(context, assetPath + "/" + name, destDir + File.separator + name);
                }
            } else {
                context.getAssets().open(assetPath).close();
                File dest = new File(destDir);
                if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
                AssetsUtil.copyAssetToFile(context, assetPath, destDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
