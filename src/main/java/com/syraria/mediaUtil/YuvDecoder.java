/*
 * Decodes the first video track of a file into raw NV21 frames appended to an output file.
 * decode(String, String) runs openInput, openOutput and openCodec in that order, then repeats a
 * one-step decode that feeds at most one compressed sample and takes at most one output Image.
 * imageToNV21 copies that Image before its bytes are written. The extractor, codec, stream, track
 * format and end flag are fields shared by these methods, and close releases and nulls them.
 * decode2 and getDataFromImage2 follow the same path but pass each frame to
 * DataCategoryTransformUtils rather than to the file.
 */
package com.syraria.mediaUtil;

import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class YuvDecoder {
    public String TAG = "YuvDecoder";
    private MediaExtractor mExtractor;
    private MediaCodec mDecoder;
    private MediaFormat mFormat;
    private FileOutputStream mFos;
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    /**
     * Set only by the step methods when an output buffer carries the end-of-stream flag; the outer
     * loop stops on it.
     */
    private boolean mDecodeEnd = false;

    /**
     * Zero makes dequeueInputBuffer and dequeueOutputBuffer return at once instead of waiting, so
     * a step with nothing ready just falls through.
     */
    private static final int TIMEOUT_USEC = 0;

    /**
     * Return codes shared by decode and its open helpers; any value other than OK ends the
     * sequence.
     */
    public static final int OK = 0;
    public static final int ERROR_INPUT_INVALID = 100;
    public static final int ERROR_OUTPUT_FAILED = 200;
    public static final int ERROR_OPEN_CODEC = 300;

    /**
     * The order matters: openInput sets mFormat, and openCodec needs it. Decoding stops at end of
     * stream, at the first error, or after 100 steps. At 500 ms of sleep per step that is about 50
     * s.
     */
    public int decode(String inputFilePath, String outputPath) {

        // This metadata is only logged. The getter opens and releases its own extractor, separate
        // from mExtractor, and a null result does not stop decoding.
        VideoMediaInfo mediaInfo = MediaUtil.getVideoMediaInfo(inputFilePath);
        Log.e(TAG,"decode "+mediaInfo);
        int ret = openInput(inputFilePath);
        if (ret != OK) {
            return ret;
        }

        ret = openOutput(outputPath);
        if (ret != OK) {
            // close here releases the extractor that openInput created; the codec is still null,
            // so it is skipped.
            close();
            return ret;
        }

        ret = openCodec(mFormat);
        if (ret != OK) {
            close();
            return ret;
        }

        // Reset because the flag is a field and may still be true from an earlier call on the same
        // instance.
        mDecodeEnd = false;
        int loopCount = 0;
        try {
            while (!mDecodeEnd && loopCount < 100) {
                loopCount++;
                // A step returns a non-OK code only when writing a frame fails; steps that produce
                // no frame return OK and the loop continues.
                ret = decode(mDecoder,mExtractor);
                if (ret != OK) {
                    Log.d(TAG, "decode failed, ret=" + ret);
                    break;
                }
            }
        } finally {
            close();
        }

        Log.d(TAG, "decode end"  + ret);
        return ret;
    }

    /**
     * One step: queue at most one sample, then take at most one output buffer. Output is dequeued
     * before the 500 ms sleep, so a frame the codec finishes during the sleep is collected on the
     * next step.
     */
    private int decode(MediaCodec decoder, MediaExtractor extractor) {
        Log.d(TAG, "decode");
        // 1. 送入编码数据
        int inputbufferIdx = decoder.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputbufferIdx >= 0) {
            ByteBuffer inputBuffer = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = decoder.getInputBuffer(inputbufferIdx);

            } else {
                inputBuffer = mInputBuffers[inputbufferIdx];
            }

            // clear resets position and limit, so readSampleData writes from offset 0 into the
            // whole buffer.
            inputBuffer.clear();
            int n = extractor.readSampleData(inputBuffer, 0);
            if (n < 0) {  // 没有可用数据
                // Size 0 with the end-of-stream flag tells the codec that no more input follows;
                // it later marks its last output buffer with the same flag.
                decoder.queueInputBuffer(inputbufferIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {    // 有可用数据
                // The timestamp is read before advance because getSampleTime and readSampleData
                // both refer to the current sample.
                decoder.queueInputBuffer(inputbufferIdx, 0, n, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputIdx = decoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 获取输出
        if (outputIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Log.d(TAG, "INFO_TRY_AGAIN_LATER");
        } else if (outputIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Log.d(TAG, "output format changed");
        } else if (outputIdx < 0) {
            Log.d(TAG, "outputIndex=" + outputIdx);
        } else {
            //不用处理编码数据,获取YUV
            Image image = decoder.getOutputImage(outputIdx);  // 获取一个 output image

            // The bytes are copied out before the buffer is released. The Image becomes invalid
            // after releaseOutputBuffer. A buffer without a frame (as the end-of-stream one can
            // be) gives no Image and writes nothing.
            if (image != null) {
                byte[] bytes = getDataFromImage(image);
                image.close();

                try {
                    Log.d(TAG, "output write, size=" + bufferInfo.size);
                    mFos.write(bytes);
                    mFos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return ERROR_OUTPUT_FAILED;
                }
            }


            // Each non-negative index is given back whether or not it held an Image. The render
            // flag is false because the codec was configured without an output surface.
            decoder.releaseOutputBuffer(outputIdx, false);

            // 到达流末尾
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mDecodeEnd = true;
            }
        }


        return OK;
    }

    /**
     * 从解码输出的 Image 中取出 YUV 数据并转换为 NV21
     */
    private byte[] getDataFromImage(Image image) {

        // Width and height come from the crop rect, not the plane size, so padded rows and columns
        // are dropped. The plane buffers are only measured with remaining() for the logs;
        // imageToNV21 reads them with absolute get calls, so their positions stay unchanged.
        Rect crop = image.getCropRect();
        image.getFormat();
        int width = crop.width();
        int height = crop.height();


        Image.Plane[] planes = image.getPlanes();

        ByteBuffer bufferY = planes[0].getBuffer();

        Log.e(TAG, "111111 bufferY pixelStrade=" + planes[0].getPixelStride() + " rawStade=" + planes[0].getRowStride());


        ByteBuffer bufferU = planes[1].getBuffer();

        Log.e(TAG, "22222 bufferU pixelStrade=" + planes[1].getPixelStride() + " rawStade=" + planes[1].getRowStride());


        ByteBuffer bufferV = planes[2].getBuffer();

        Log.e(TAG, "3333  bufferV pixelStrade=" + planes[2].getPixelStride() + " rawStade=" + planes[2].getRowStride());

        int bufferYSize = bufferY.remaining();
        int bufferUSize = bufferU.remaining();
        int bufferVSize = bufferV.remaining();
        Log.e(TAG, "bufferYSize=" + bufferYSize + " bufferUSize=" + bufferUSize + " bufferVSize=" + bufferVSize);

        byte[] yuv = imageToNV21(image, crop);

        return yuv;
    }

    /**
     * Copies the cropped frame into NV21, honouring each plane's row and pixel stride.
     */
    private byte[] imageToNV21(Image image, Rect crop) {
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        // The output holds width*height luma bytes followed by width*height/2 chroma bytes; a 4x2
        // crop gives 8 + 4 = 12 bytes.
        byte[] nv21 = new byte[width * height + width * height / 2];
        ByteBuffer y = planes[0].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPix = planes[0].getPixelStride();
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                // The source index is row times row stride plus column times pixel stride, offset
                // by the crop origin. With row stride 1280, pixel stride 1 and the crop at 0,0,
                // pixel r=2, c=3 is at 2*1280 + 3 = 2563.
                nv21[r * width + c] = y.get((crop.top + r) * yRow + (crop.left + c) * yPix);
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uRow = planes[1].getRowStride();
        int uPix = planes[1].getPixelStride();
        int vRow = planes[2].getRowStride();
        int vPix = planes[2].getPixelStride();
        int pos = width * height;
        // Chroma has one sample per 2x2 block, so the crop origin and loop bounds are halved, and
        // each pair is written V then U as NV21 requires. Odd sizes round down: a 5x3 crop
        // allocates 22 bytes, but Y fills 15 and chroma only 1*2*2 = 4, leaving the last 3 bytes
        // zero.
        for (int r = 0; r < height / 2; r++) {
            for (int c = 0; c < width / 2; c++) {
                nv21[pos++] = v.get((crop.top / 2 + r) * vRow + (crop.left / 2 + c) * vPix);
                nv21[pos++] = u.get((crop.top / 2 + r) * uRow + (crop.left / 2 + c) * uPix);
            }
        }
        return nv21;
    }

    /**
     * yuv420 转 nv21：Y 原样拷贝，之后 V、U 交错写入
     *
     * @param bufferY  Y buffer数据
     * @param bufferU  U buffer数据
     * @param bufferV  V buffer数据
     * @param width    宽
     * @param height   高
     * @return nv21 数据，大小为 width * height * 3 / 2
     */
    private byte[] yuv420ToNV21(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height) {
        int bufferYSize = bufferY.remaining();
        int bufferUSize = bufferU.remaining();
        int bufferVSize = bufferV.remaining();
        Log.e(TAG, "bufferYSize=" + bufferYSize + " bufferUSize=" + bufferUSize + " bufferVSize=" + bufferVSize);

        Log.e(TAG, "yuv420ToNV21 size=" + (bufferYSize + (bufferUSize) + (bufferVSize)));
        // transfer bytebuffer to array.
        byte[] yuv = new byte[width * height + width * height / 2];
        byte[] byteArrayPlaneByteBufferUAndroidMediaImagePlane = new byte[bufferUSize];
        byte[] byteArrayPlaneByteBufferVAndroidMediaImagePlane = new byte[bufferVSize];
        // The relative get copies the first width*height bytes of the Y buffer as they lie and
        // advances its position. Rows line up only when the Y row stride equals width, and chroma
        // index i matches block i only when the chroma pixel stride is 1.
        bufferY.get(yuv,0,width*height);
        bufferU.get(byteArrayPlaneByteBufferUAndroidMediaImagePlane, 0, bufferUSize);
        bufferV.get(byteArrayPlaneByteBufferVAndroidMediaImagePlane, 0, bufferVSize);


        // The loop runs once per 2x2 block: a 4x2 frame has 2 blocks, which fill bytes 8 to 11 as
        // V0 U0 V1 U1.
        for (int i = 0; i < width * height / 4; i++) {
            yuv[width * height + 2*i] = byteArrayPlaneByteBufferVAndroidMediaImagePlane[i];
            yuv[width * height + 2*i + 1] = byteArrayPlaneByteBufferUAndroidMediaImagePlane[i];
        }

        return yuv;
    }


    /**
     * Same step as the private decode, but it sleeps 20 ms and passes frames to getDataFromImage2.
     * Nothing is written to mFos, and the step returns OK in every case.
     */
    private int decode2(MediaCodec decoder, MediaExtractor extractor) {
        Log.d(TAG, "decode2");
        // 1. 送入编码数据
        int inputbufferIdx = decoder.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputbufferIdx >= 0) {
            ByteBuffer inputBuffer = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = decoder.getInputBuffer(inputbufferIdx);

            } else {
                inputBuffer = mInputBuffers[inputbufferIdx];
            }

            inputBuffer.clear();
            int n = extractor.readSampleData(inputBuffer, 0);
            if (n < 0) {  // 没有可用数据
                decoder.queueInputBuffer(inputbufferIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {    // 有可用数据
                decoder.queueInputBuffer(inputbufferIdx, 0, n, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputIdx = decoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);

        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 获取输出
        if (outputIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Log.d(TAG, "INFO_TRY_AGAIN_LATER");
        } else if (outputIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Log.d(TAG, "output format changed");
        } else if (outputIdx < 0) {
            Log.d(TAG, "outputIndex=" + outputIdx);
        } else {
            //不用处理编码数据,获取YUV
            Image image = decoder.getOutputImage(outputIdx);  // 获取一个 output image

            if (image != null) {
                getDataFromImage2(image);
                image.close();
            }


            decoder.releaseOutputBuffer(outputIdx, false);

            // 到达流末尾
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mDecodeEnd = true;
            }
        }


        return OK;
    }
    private void getDataFromImage2(Image image) {
        Rect crop = image.getCropRect();
        image.getFormat();
        int width = crop.width();
        int height = crop.height();
        LogUtils.e("width:"+width+",height:"+height);


        Image.Plane[] planes = image.getPlanes();

        ByteBuffer bufferY = planes[0].getBuffer();

        Log.e(TAG, "111111 bufferY pixelStrade=" + planes[0].getPixelStride() + " rawStade=" + planes[0].getRowStride());


        ByteBuffer bufferU = planes[1].getBuffer();

        Log.e(TAG, "22222 bufferU pixelStrade=" + planes[1].getPixelStride() + " rawStade=" + planes[1].getRowStride());


        ByteBuffer bufferV = planes[2].getBuffer();

        Log.e(TAG, "3333  bufferV pixelStrade=" + planes[2].getPixelStride() + " rawStade=" + planes[2].getRowStride());

        int bufferYSize = bufferY.remaining();
        int bufferUSize = bufferU.remaining();
        int bufferVSize = bufferV.remaining();
        Log.e(TAG, "bufferYSize=" + bufferYSize + " bufferUSize=" + bufferUSize + " bufferVSize=" + bufferVSize);
        // The NV21 copy and three destination arrays of width*height, width*height/4 and
        // width*height/4 bytes go to DataCategoryTransformUtils. Any exception there is printed,
        // and afterwards the arrays are used only for the length log.
        byte[] yuv = imageToNV21(image, crop);

        byte[] desYBytes =new byte[width*height];
        byte[] desUBytes =new byte[width*height/4];
        byte[] desVBytes =new byte[width*height/4];
        try {
            DataCategoryTransformUtils.YUV420SPExtractAndRotate180(yuv,desYBytes,desUBytes,desVBytes,width,height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("yBytes.length:"+desYBytes.length+",uBytes:"+desUBytes.length+",vBytes:"+desVBytes.length);
    }

    /**
     * Rejects null or empty paths and paths that are not a regular file, returning
     * ERROR_INPUT_INVALID before any extractor is created.
     */
    private int checkPath(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            Log.d(TAG, "invalid path, path is empty");
            return ERROR_INPUT_INVALID;
        }

        File file = new File(filePath);
        if (!file.isFile()) {
            Log.d(TAG, "path is not a file, path:" + filePath);
            return ERROR_INPUT_INVALID;
        }

        if (!file.exists()) {
            Log.d(TAG, "file not exists, path:" + filePath);
            return ERROR_INPUT_INVALID;
        }

        Log.d(TAG, "path is a file, path:" + filePath);
        return OK;
    }

    private int openInput(String audioPath) {
        Log.d(TAG, "openInput audioPath:" + audioPath);

        int ret = checkPath(audioPath);
        if (ret != OK) {
            return ret;
        }
        // On either failure below, the extractor is released and nulled, so a later close does not
        // release it again.
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(audioPath);
        } catch (IOException e) {
            mExtractor.release();
            mExtractor = null;
            return ERROR_INPUT_INVALID;
        }
        // 选择视频轨道
        boolean hasVideo = false;
        int videoTrackIdx = -1;
        // Only the first track whose MIME type starts with "video/" is used; its format becomes
        // mFormat, which openCodec configures the decoder with.
        for (int i = 0; i < mExtractor.getTrackCount(); i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            Log.d(TAG, "mime=" + mime);
            if (mime.startsWith("video/")) {
                hasVideo = true;
                mFormat = format;
                videoTrackIdx = i;
                break;
            }
        }

        if (!hasVideo) {
            Log.d(TAG, "input contain no video");
            mExtractor.release();
            mExtractor = null;
            return ERROR_INPUT_INVALID;
        }

        // Selecting the track makes readSampleData return samples from this track only.
        mExtractor.selectTrack(videoTrackIdx);
        return OK;
    }

    private int openOutput(String outputPath) {
        Log.d(TAG, "openOutput outputPath:" + outputPath);
        try {
            // The default FileOutputStream constructor truncates an existing file, so each run
            // starts the output empty. A path that cannot be opened gives ERROR_OUTPUT_FAILED.
            mFos = new FileOutputStream(outputPath);
        } catch (IOException e) {
            return ERROR_OUTPUT_FAILED;
        }
        return OK;
    }

    private int openCodec(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        Log.d(TAG, "openCodec, format mime:" + mime);

        try {
            mDecoder = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR_OPEN_CODEC;
        }
        // The capabilities for this MIME type list the color formats the decoder can output; both
        // loops below only log them.
        MediaCodecInfo.CodecCapabilities codecCapabilities = mDecoder.getCodecInfo().getCapabilitiesForType(mime);

        int[] colorFormats = codecCapabilities.colorFormats;
        for (int i = 0; i < colorFormats.length; i++){
            Log.e(TAG, "openCodec, format colorFormats:" + colorFormats[i]);
        }

        for (int i = 0; i < codecCapabilities.profileLevels.length; i++){
            Log.e(TAG, "openCodec, format colorFormats:" + codecCapabilities.profileLevels[i].profile);
            Log.e(TAG, "openCodec, format colorFormats:" + codecCapabilities.profileLevels[i].level);
        }
        // Frames are read through getOutputImage as Y, U and V planes, which needs the flexible
        // YUV420 output. Without it the codec is released and ERROR_OPEN_CODEC is returned.
        boolean supportYuv420 = isSupportYuvFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,colorFormats);
        if (!supportYuv420){
            mDecoder.release();
            mDecoder = null;
            return ERROR_OPEN_CODEC;
        }
        Log.e(TAG, "openCodec, format yuvFormat MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible");

        // This changes the MediaFormat passed in, which is mFormat, so the color format key stays
        // set on the field.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

        // No surface is given, so decoded frames stay in output buffers where getOutputImage can
        // read them.
        mDecoder.configure(format, null, null, 0);
        mDecoder.start();
        // Before Lollipop the step methods index these arrays, since getInputBuffer(int) is not
        // available there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {        // 5.0以上不需要初始化 input/output buffer
            mInputBuffers = mDecoder.getInputBuffers();
            mOutputBuffers = mDecoder.getOutputBuffers();
        }

        return OK;
    }

    /**
     * Linear search for an exact match; a null array counts as unsupported.
     */
    private boolean isSupportYuvFormat(int format , int[] colorFormats) {
        if (null == colorFormats){
            return false;
        }
        for (int i = 0; i < colorFormats.length; i++){
            if (colorFormats[i] == format){
                return true;
            }
        }
        return  false;
    }

    /**
     * Releases whichever of extractor, codec and stream exist, stopping the codec before its
     * release, and nulls each one, so a second call does nothing.
     */
    private void close() {
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        }

        if (mFos != null) {
            try {
                mFos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFos = null;
        }


    }


}
