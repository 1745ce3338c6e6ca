package com.syraria.ffmpeg;

/**
 * The static block loads the ffmpeg-handler library when the class is first used, before any
 * native method can run. If the library is missing, class loading fails with UnsatisfiedLinkError.
 */
public class FFmpegHandler {

    static {
        //加载Jni库
        System.loadLibrary("ffmpeg-handler");
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private FFmpegHandler() {
    }

    /**
     * The holder class is initialised only on the first getInstance call. This gives one lazily
     * created instance without locking.
     */
    private static class SingletonInstance {
        private static final FFmpegHandler INSTANCE = new FFmpegHandler();
    }

    public static FFmpegHandler getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public native int rtsptomp4(String yuvPath, String outputPath);

    public native int rtsptomp4Three(String yuvPath, String outputPath);

    public native int rtsptomp4Two(String yuvPath, String outputPath);
    /**
     * 设置保存MP4的标识
     * @param tag
     */
    public native void rtsptomp4TwoTag(int tag);

    public native void mp4tortmp(String yuvPath, String outputPath);

    /**
     * YUV 推流
     *
     * @param y
     * @param ylen
     * @param u
     * @param ulen
     * @param v
     * @param vlen
     * @return
     */
    public native int pushCameraData(byte[] y, int ylen, byte[] u, int
            ulen, byte[] v, int vlen);

    public native int pushCameraData2(byte[] y, int ylen, byte[] u, int
            ulen, byte[] v, int vlen);

    public native int mp4tortmp2(String h264Path, String rtmpPath);
    /**
     * 设置推流的标识
     * @param tag
     */
    public native void setSendmp4tortmp2Tag(int tag);

    public native void setDefaultDrawTextPath(String textPath);

    /**
     * 设置osd
     * @param x
     * @param y
     * @param channelId     通道
     * @param content       内容
     */
    public static native void setOSDSetting(int x,int y,int channelId,String content);

    /**
     * 设置时间
     * @param channelId    输入通道
     * @param time         设置的时间
     */
    public static native void setCurrentTime(int channelId,String time);

    /**
     * 关闭
     */
    public native int close();

    /**
     * 初始化
     *
     * @param h264Path
     * @return
     */
    public native int init(String h264Path);

    /**
     * ffmpeg init 设置 视频源文件宽和高
     * @param width
     * @param height
     */
    public native void setWidethAndHigh(int width,int height);
    /**
     * 颜色模式转换
     * @param buf
     * @return
     */
    public native float[] convertoPx(byte[] buf);


}
