/*
 * Declares static native entry points, implemented through JNI, for H.264 encoding and decoding,
 * recording and MP4 saving, on-screen text and time settings, and RTP playback. No Java code runs
 * here: each call goes straight to the native library. That library must already be loaded
 * elsewhere, or the call throws UnsatisfiedLinkError. Any call order or shared state is kept on
 * the native side.
 */
package com.syraria.InternalnetworkRealVideo.video;

public class H264 {

    public native static int initEncoder(int width, int height);  //初始化：传入宽和高
    public native static void changeVideoParams(int width, int height, int bitrate, int framerate);  //设置视频分辨率，码率和帧率
    /**
     * Java arrays are passed to native code by reference, so outdata and outdata1 can be filled in
     * place while the int result comes back separately.
     */
    public native static int encode(byte[] indata, byte[] outdata, byte[] outdata1, int isZeroCopy);
    public native static void closeEncoder();  //关闭编码器
    public native static void takePicture();   //拍一张照片
    public native static void startRecord();	//开始录像
    public native static void stopRecord();	//结束录像
    public native static void iniSPSAndPPS(byte[] SPSAndPPS, int timestampLength, byte[] videoDataBuffer, int delayedTime);

    public native static void setOSDSetting(int x, int y, int size, String time);
    public native static void setCurrentTime(long recordTime, String timezoneID);

    /**
     * Unlike the other setters, this returns an int from the native side.
     */
    public native static int setVideoPortAndSSRC(int videoPort, int ssrc, String timezoneID);

    public native static void setDefaultDrawTextNull(String char1, String char2);
    public native static void setDefaultDrawTextPath(String char1, String char2, String char3, String char4);

    public native static void setSavePath(String timerInterval, String savePath);
    public native static void setRecordFileTempSavePath(String tempSavePath);

    public native static void saveMP4(byte[] _i8Buff, int _i32Rate, int _i32Len);

    public native static void sendFrameToJNI(byte[] byteArray, int i32YFrameNumber, int i32IsClose);

    public native static void setRTPPlayRecodeVideoPortAndSSRC(int rtpPort, int rtcpPort, String ipAddress,
                                                               int ssrc, int rtpPlayVideoHeartTime);

    public native static void playVideo(String videoName);

    public native static void setPlayVideoProgress(int totalTime);


    public native static void registerAll();
    public native static int initDecoder(int width, int height); //初始化解码器，传入宽和高
    public native static void closeDecoder();

    public native static int decode(byte[] indata, int isZeroCopy, int isUs);
}
