/*
 * Static helpers for small file tasks: delete, copy, rename, list, test existence, and read or
 * write text through a 5120-byte buffer. Most I/O errors are caught and printed rather than
 * thrown.
 */
package com.syraria.InternalnetworkRealVideo.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtil {

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // The result of delete is ignored, and a missing file is no error.
            file.delete();
        }
    }


    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            // FileOutputStream truncates dest, and transferFrom copies inputChannel.size() bytes
            // starting at position 0 of dest.
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputChannel.close();
                outputChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean renameFile(String fileName, String newFileName, boolean isCover) {
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        }
        String parent = file.getParent();
        // The new name is resolved in the source's own directory, e.g. "/a/b.txt" with "c.txt"
        // becomes "/a/c.txt".
        String filePath = parent + File.separator + newFileName;
        File newFile = new File(filePath);
        if (!newFile.exists()) {
            return file.renameTo(newFile);
        } else if (isCover) {
            newFile.delete();
            return file.renameTo(newFile);
        }
        return false;
    }

    public static String readFile(String filePath) {
        // The file must be at most 5120 bytes, since the limit set below cannot exceed this
        // capacity.
        ByteBuffer byteBuffer = ByteBuffer.allocate(5120);
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        int count = 0;

        try {
            File srcFile = new File(filePath);
            // A missing file leaves count at 0, so the method returns an empty string.
            if (srcFile.exists()) {
                randomAccessFile = new RandomAccessFile(filePath, "r");
                fileChannel = randomAccessFile.getChannel();
                count = (int) fileChannel.size();
                ((Buffer) byteBuffer).limit(count);
                while (byteBuffer.hasRemaining()) {
                    // The loop fills the buffer up to the file size, since one read may return
                    // fewer bytes.
                    fileChannel.read(byteBuffer);
                }
                randomAccessFile.close();
                fileChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Bytes are decoded with the platform default charset.
        return new String(byteBuffer.array(), 0, count);
    }

    public static File[] getSubDirFileCount(String dirPath) {
        File dir = new File(dirPath);
        // listFiles gives null when the path is not a directory or cannot be read.
        File[] subFiles = dir.listFiles();
        return subFiles;
    }

    public static void writeFile(String content, String filePath) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(5120);
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            // The file is created if missing and written from position 0 without truncation, so
            // bytes past the new content remain.
            randomAccessFile = new RandomAccessFile(filePath, "rw");
            fileChannel = randomAccessFile.getChannel();
            // getBytes uses the default charset, and the encoded text must fit in the 5120-byte
            // buffer or put throws.
            byte[] record = content.getBytes();
            int remaining = record.length;
            byteBuffer.put(record);
            ((Buffer) byteBuffer).position(0);
            ((Buffer) byteBuffer).limit(remaining);
            while (byteBuffer.hasRemaining()) {
                fileChannel.write(byteBuffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isExist(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static void writeFile(ByteArrayOutputStream bos, String filePath) {
        FileOutputStream os = null;
        try {
            byte[] bytes = bos.toByteArray();
            // This overload truncates the target and writes the stream's whole contents in one
            // call.
            os = new FileOutputStream(new File(filePath));
            os.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
