package com.syraria.util;

import android.graphics.Bitmap;

import com.syraria.InternalnetworkRealVideo.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtils {

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    //不存在时为0
    public static long getFileSize(File file) {
        return file.length();
    }

    public static byte[] InputStream2ByteArray(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    //删除文件夹下所有文件和子文件夹，保留该文件夹
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) delAllFile(f.getPath());
            f.delete();
        }
    }

    public static void deleteFile(String filePath) {
        FileUtil.deleteFile(filePath);
    }

    public static String getFileNameByAllPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    //升级包：分包合成后的字节写成文件
    public static boolean createFileWithByte(byte[] bytes, String fileName, File dir) {
        dir.mkdirs();
        return writeFile(new File(dir, fileName), new java.io.ByteArrayInputStream(bytes));
    }

    //文件名（不含路径）
    public static List<String> getFilesAllName(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return null;
        List<String> names = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) names.add(f.getName());
        }
        return names;
    }

    //文件名，最新的在前
    public static List<String> getFilesAllNameByTime(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return null;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) names.add(f.getName());
        }
        return names;
    }

    //文件数
    public static int getFilesAllSize(String path) {
        List<String> names = getFilesAllName(path);
        return names == null ? 0 : names.size();
    }

    public static void writeFile(String filePath, String content, boolean append) {
        File file = new File(filePath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean writeFile(File file, InputStream in) {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveBytes(byte[] bytes, String dir, String fileName) {
        createFileWithByte(bytes, fileName, new File(dir));
    }

    public static void savePictureToSdcard(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
