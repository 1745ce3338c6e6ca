/*
 * Builds MediaPlayer instances from a network URL, local path, stream, byte array, file, raw
 * resource or URI, and releases them. The stream and byte variants copy the data to a temp file,
 * point the player at that path, call prepare synchronously and delete the file in finally. The
 * local-path variants catch only IOException. Depending on the variant, a failure yields an
 * unprepared player or null. Uri and resource variants delegate to the platform MediaPlayer.create
 * factories.
 */
package com.syraria.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @describe mediaplayer util class
 */

public class MediaPlayerUtil {

	public static final int MEDIA_STATUS_START = 0;// 开始状态
	public static final int MEDIA_STATUS_PLAY = 1;// 播放状态
	public static final int MEDIA_STATUS_STOP = 2;// 即播放结束。这个状态，不能调用start()，即必须使用控制函数reset()和setDataSource()，然后将其变成prepared状态。
	public static final int MEDIA_STATUS_PAUSE = 3;// 暂停状态

	/**
	 * @describe:网络链接或本地路径获取声音
	 */
	public static MediaPlayer create(Context context, String url) {
		// Network URLs go to the platform factory, which prepares the player itself. Other strings
		// are treated as file paths. On an IOException there, the new but unprepared instance is
		// still returned, not null.
		if (URLUtil.isNetworkUrl( url  )) {//网络链接
			return create( context , Uri.parse( url ) );
		}else {
			MediaPlayer mediaPlayer = null;
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource( url  );
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return mediaPlayer;
		}

	}

	/**
	 * @describe 流获取声音，大文件获取声音，需要先获取到文件
	 */
	public static MediaPlayer create(Context context, InputStream inputStream) {
		MediaPlayer mediaPlayer = null;
		File tempFile = null;
		FileOutputStream out = null;

		try {
			String mSampleFile = null;
			tempFile = File.createTempFile( "voice" , "wav" );
			mSampleFile = tempFile.getAbsolutePath();
			out = new FileOutputStream( tempFile );
			BufferedOutputStream dest = new BufferedOutputStream( out );
			byte data[] = new byte[1024];
			int len = 0;
			// Data is copied 1 KB at a time until read returns 0 or -1.
			while ((len = inputStream.read( data )) > 0) {
				dest.write( data  , 0 , len );
			}
			dest.flush();
			// The buffered stream must be flushed and closed before setDataSource so that the file
			// holds every byte. Closing it also closes out.
			dest.close();

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource( mSampleFile );
			mediaPlayer.prepare();
		} catch (IOException e1) {
			e1.printStackTrace();
			// On failure the partly built player is released and null is returned.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			if (tempFile != null) {
				// The temp file is deleted on every path, whether prepare ran or failed.
				tempFile.delete();
			}
		}
		return mediaPlayer;
	}

	/**
	 * @describe 字节获取声音
	 */
	public static MediaPlayer create(Context context, byte[] bytes) {

		MediaPlayer mediaPlayer = null;
		File inputWave = null;
		FileOutputStream output = null;

		try {
			inputWave = File.createTempFile( "voice" , "wav" );  // 创建声音文件
			output = new FileOutputStream( inputWave );  //根据文件创建文件输出流
			// The whole array is written in one call, and the file is closed before its path is
			// handed to the player.
			output.write( bytes ); // 写入字节
			output.flush();
			output.close();
			String voiceFilePath = inputWave.getAbsolutePath();  //获取文件的绝对路径

			// 构建MediaPlayer播放声音
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource( voiceFilePath );
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			if (inputWave != null) {
				inputWave.delete();
			}
		}
		return mediaPlayer;
	}

	/**
	 * @describe 根据文件获取声音
	 */
	public static MediaPlayer create(Context context, File file) {
		MediaPlayer mediaPlayer = null;
		try {
			// 构建MediaPlayer播放声音
			mediaPlayer = new MediaPlayer();
			// Only IOException is caught, so a null file throws. On an IOException the unprepared
			// instance is returned.
			mediaPlayer.setDataSource( file.getAbsolutePath() );
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mediaPlayer;
	}

	public static MediaPlayer create(Context context, int resid) {
		// The platform factory returns an already prepared player, or null if creation fails.
		return MediaPlayer.create( context, resid );
	}

	public static MediaPlayer create(Context context, Uri uri, SurfaceHolder holder) {
		return MediaPlayer.create( context, uri, holder );
	}

	public static MediaPlayer create(Context context, Uri uri) {
		return MediaPlayer.create( context, uri );
	}

	/**
	 * @describe 释放mediaPlayer
	 */
	public static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
		if (mediaPlayer != null) {
			// stop is called only while the player is playing, and release follows in every case,
			// so the instance must not be reused afterwards.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			LogUtils.e("释放mMediaPlayer");
		}
	}

}
