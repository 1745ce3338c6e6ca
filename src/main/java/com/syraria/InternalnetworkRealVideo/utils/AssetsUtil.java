/*
 * Copies one asset from the app's assets into a file path: the whole asset is read into memory in
 * 1024-byte chunks, then written through the file's channel. The input stream and the file are
 * closed in finally, and any IOException is printed rather than thrown.
 */
package com.syraria.InternalnetworkRealVideo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class AssetsUtil {

    public static void copyAssetToFile(Context mContext, String mFileName, String destination) {
        RandomAccessFile file = null;
        FileChannel channel = null;
        InputStream mInputStream = null;
        try {
            // rw mode creates the file if needed but does not truncate it.
            file = new RandomAccessFile(destination, "rw");
            channel = file.getChannel();
            mInputStream = mContext.getResources().getAssets().open(mFileName);
            byte[] buffer = new byte[1024];
            int nReadLen = 0;
            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
            while ((nReadLen = mInputStream.read(buffer)) != -1) {
                if (nReadLen > 0) {
                    mByteArrayOutputStream.write(buffer, 0, nReadLen);
                }
            }

            byte[] data = mByteArrayOutputStream.toByteArray();
            ByteBuffer byteBuffer = ByteBuffer.allocate(data.length);
            // After put the position equals data.length, so the buffer is rewound to 0, with the
            // limit at data.length, before writing.
            byteBuffer.put(data);
            ((Buffer) byteBuffer).position(0);
            ((Buffer) byteBuffer).limit(data.length);

            // A channel write may send only part of the buffer, so the loop repeats until nothing
            // remains.
            while (byteBuffer.hasRemaining()) {
                channel.write(byteBuffer);
            }
            file.close();
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Closing the RandomAccessFile also closes its channel, which covers the error
                // path.
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
