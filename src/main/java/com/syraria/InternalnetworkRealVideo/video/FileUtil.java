/*
 * Static helpers for local file work: delete, copy through file channels, rename within the same
 * folder, read or write small text files through a 5 KB ByteBuffer, list a folder, and dump a byte
 * stream to disk. The methods share no state and can be called in any order. The copy, read and
 * write methods catch IOException themselves and print the stack trace, so callers see no
 * IOException from them.
 */
package com.syraria.InternalnetworkRealVideo.video;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtil {

	/**
	 * 删除文件
	 * @param path
	 */
	public static void deleteFile(String path){
		File file = new File(path);
		if(file.exists()) {
			file.delete();
		}
	}

	/**
	 * 实现文件复制粘贴
	 * @param source
	 * @param dest
	 */
	public static void copyFileUsingFileChannels(File source, File dest){
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try {
			// The inner finally closes whichever channels were opened, even when opening dest or
			// the transfer fails. The outer catch then swallows errors from both the copy and the
			// close.
			try {
				inputChannel = new FileInputStream(source).getChannel();
				outputChannel = new FileOutputStream(dest).getChannel();
				// Copies source.size() bytes into dest starting at position 0; FileOutputStream
				// has already emptied any existing dest.
				outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			} finally {
				if (inputChannel != null) {
					inputChannel.close();
				}
				if (outputChannel != null) {
					outputChannel.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean renameFile(String path,String filename,boolean isCover) {
		File file = new File(path);
		if(!file.exists()) {
			return false;
		}

		// The target keeps the source's parent folder, so this only renames, e.g. /a/x.mp4 with
		// filename y.mp4 becomes /a/y.mp4.
		String newPath = file.getParent()+File.separator+filename;
		File newFile = new File(newPath);
		if(!newFile.exists()) {
			return file.renameTo(newFile);
		}else {
			// An existing target is deleted first only when isCover is true; otherwise the rename
			// is refused with false.
			if(isCover) {
				newFile.delete();
				return file.renameTo(newFile);
			}else {
				return false;
			}
		}
	}

	/**
	 * 读取文本文件中的内容
	 * @param strFilePath
	 */
	public static String readFile(String strFilePath)
	{
		int size = 5*1024;
		int bytesread = 0;
		ByteBuffer bb = ByteBuffer.allocate(size);
		File file = new File(strFilePath);
		try {
			if(file.exists()) {
				// 打开文件
				RandomAccessFile randomAccessFile = new RandomAccessFile(strFilePath, "r");
				try {
				// 获得文件通道对象
				FileChannel fileChannel = randomAccessFile.getChannel();
				// 设置读比特大小
				bytesread = (int)fileChannel.size();
				// Limit is set to the file length, so the loop reads exactly that many bytes. Only
				// files up to 5120 bytes fit, because limit throws IllegalArgumentException beyond
				// the capacity, and that is not an IOException.
				bb.limit(bytesread);
				// 读取数据
				while(bb.hasRemaining()) {
					fileChannel.read(bb);
				}
				randomAccessFile.close();
				fileChannel.close();
				} finally {
					randomAccessFile.close();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// A missing file leaves bytesread at 0, which gives an empty string; bytes are decoded
		// with the platform default charset.
		String s = new String(bb.array(),0,bytesread); // 将字节对象转化成字符串对象
		return s;

	}

	//列出目录下的文件
	public static File[] getSubDirFileCount(String filepath) {

		File file = new File(filepath);

		// File.listFiles returns null when the path is not a directory or cannot be read.
		return file.listFiles();
	}


	public static boolean isExist(String mubanPath) {
		File file = new File(mubanPath);
		if(file.exists()) {
			return true;
		}else {
			return false;
		}
	}


	public static void writeFile(String str, String strFilePath) {
		ByteBuffer bb = ByteBuffer.allocate(5 * 1024);
		RandomAccessFile randomAccessFile = null;
		FileChannel fileChannel = null;
		try {
			// 打开文件
			randomAccessFile = new RandomAccessFile(strFilePath, "rw");
			// 获得文件通道对象
			fileChannel = randomAccessFile.getChannel();

			// Encodes with the platform default charset; more than 5120 bytes makes put throw
			// BufferOverflowException.
			byte[] b = str.getBytes();// 字符转化成字节
			int size = b.length;
			bb.put(b);// 将内容加入ByteBuffer对象
			// Position 0 and limit size make the buffer expose exactly the bytes just put, ready
			// for the write loop.
			bb.position(0);// 将position(标识)设置到开头
			bb.limit(size);// 将limit设置为保存内容大小

			//写数据
			while(bb.hasRemaining()){
				fileChannel.write(bb);
			}
			// "rw" mode keeps old content, so this removes any longer previous tail: writing 40
			// bytes over a 100-byte file leaves 40.
			fileChannel.truncate(size);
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

	/**
	 * 写入byte
	 * @param byteArrayOutputStream
	 * @param path
	 */
	public static void writeFile(ByteArrayOutputStream byteArrayOutputStream, String path){
		FileOutputStream fileOutputStream = null;
		try {
			byte[] array = byteArrayOutputStream.toByteArray();
			// FileOutputStream replaces an existing file's content with the whole stream array.
			fileOutputStream = new FileOutputStream(new File(path));
			fileOutputStream.write(array);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
