/* Stand-in for the native libraries H264 (video.H264: encoder, OSD, MP4 record, RTP push and playback) and
 * ffmpeg-handler (ffmpeg.FFmpegHandler: RTSP to MP4, RTMP push), whose .so files are not in the repo; built by
 * gcc as libH264.so and libffmpeg-handler.so. No video is encoded, recorded or sent (a device's and a
 * renderer's work): each call is recorded as System property "<class>.<method>" = its arguments joined by ','
 * (arrays by length) and returns 0 (convertoPx: null, no radar-to-pixel mapping). */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void rec(JNIEnv *env, const char *name, const char *fmt, ...) {
    char val[4096];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(val, sizeof val, fmt, ap);
    va_end(ap);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, val));
}

static const char *s(JNIEnv *env, jstring js) {
    static __thread char b[4][1024];
    static __thread int i;
    char *o = b[i++ & 3];
    const char *c = (*env)->GetStringUTFChars(env, js, NULL);
    snprintf(o, 1024, "%s", c);
    (*env)->ReleaseStringUTFChars(env, js, c);
    return o;
}

static int len(JNIEnv *env, jarray a) { return a ? (*env)->GetArrayLength(env, a) : 0; }

#define H(ret, name, ...) JNIEXPORT ret JNICALL Java_com_syraria_InternalnetworkRealVideo_video_H264_##name(JNIEnv *env, jclass c, ##__VA_ARGS__)
#define R(name, ...) rec(env, "H264." #name, __VA_ARGS__)

H(jint, initEncoder, jint w, jint h) { R(initEncoder, "%d,%d", w, h); return 0; }
H(void, changeVideoParams, jint w, jint h, jint bitrate, jint fps) { R(changeVideoParams, "%d,%d,%d,%d", w, h, bitrate, fps); }
H(jint, encode, jbyteArray in, jbyteArray out, jbyteArray out1, jint zc) { R(encode, "%d,%d", len(env, in), zc); return 0; }
H(void, closeEncoder) { R(closeEncoder, ""); }
H(void, takePicture) { R(takePicture, ""); }
H(void, startRecord) { R(startRecord, ""); }
H(void, stopRecord) { R(stopRecord, ""); }
H(void, iniSPSAndPPS, jbyteArray sps, jint tl, jbyteArray buf, jint delay) { R(iniSPSAndPPS, "%d,%d,%d,%d", len(env, sps), tl, len(env, buf), delay); }
H(void, setOSDSetting, jint x, jint y, jint size, jstring t) { R(setOSDSetting, "%d,%d,%d,%s", x, y, size, s(env, t)); }
H(void, setCurrentTime, jlong time, jstring f) { R(setCurrentTime, "%lld,%s", (long long) time, s(env, f)); }
H(jint, setVideoPortAndSSRC, jint port, jint ssrc, jstring ip) { R(setVideoPortAndSSRC, "%d,%d,%s", port, ssrc, s(env, ip)); return 0; }
H(void, setDefaultDrawTextNull, jstring a, jstring b) { R(setDefaultDrawTextNull, "%s,%s", s(env, a), s(env, b)); }
H(void, setDefaultDrawTextPath, jstring a, jstring b, jstring d, jstring e) { R(setDefaultDrawTextPath, "%s,%s,%s,%s", s(env, a), s(env, b), s(env, d), s(env, e)); }
H(void, setSavePath, jstring a, jstring b) { R(setSavePath, "%s,%s", s(env, a), s(env, b)); }
H(void, setRecordFileTempSavePath, jstring a) { R(setRecordFileTempSavePath, "%s", s(env, a)); }
H(void, saveMP4, jbyteArray b, jint rate, jint l) { R(saveMP4, "%d,%d,%d", len(env, b), rate, l); }
H(void, sendFrameToJNI, jbyteArray b, jint n, jint close) { R(sendFrameToJNI, "%d,%d,%d", len(env, b), n, close); }
H(void, setRTPPlayRecodeVideoPortAndSSRC, jint rtp, jint rtcp, jstring ip, jint ssrc, jint heart) {
    R(setRTPPlayRecodeVideoPortAndSSRC, "%d,%d,%s,%d,%d", rtp, rtcp, s(env, ip), ssrc, heart);
}
H(void, playVideo, jstring n) { R(playVideo, "%s", s(env, n)); }
H(void, setPlayVideoProgress, jint t) { R(setPlayVideoProgress, "%d", t); }
H(void, registerAll) { R(registerAll, ""); }
H(jint, initDecoder, jint w, jint h) { R(initDecoder, "%d,%d", w, h); return 0; }
H(void, closeDecoder) { R(closeDecoder, ""); }
H(jint, decode, jbyteArray in, jint zc, jint us) { R(decode, "%d,%d,%d", len(env, in), zc, us); return 0; }

#define F(ret, name, ...) JNIEXPORT ret JNICALL Java_com_syraria_ffmpeg_FFmpegHandler_##name(JNIEnv *env, jobject o, ##__VA_ARGS__)
#define G(name, ...) rec(env, "FFmpegHandler." #name, __VA_ARGS__)

F(jint, rtsptomp4, jstring a, jstring b) { G(rtsptomp4, "%s,%s", s(env, a), s(env, b)); return 0; }
F(jint, rtsptomp4Three, jstring a, jstring b) { G(rtsptomp4Three, "%s,%s", s(env, a), s(env, b)); return 0; }
F(jint, rtsptomp4Two, jstring a, jstring b) { G(rtsptomp4Two, "%s,%s", s(env, a), s(env, b)); return 0; }
F(void, rtsptomp4TwoTag, jint tag) { G(rtsptomp4TwoTag, "%d", tag); }
F(void, mp4tortmp, jstring a, jstring b) { G(mp4tortmp, "%s,%s", s(env, a), s(env, b)); }
F(jint, pushCameraData, jbyteArray y, jint yl, jbyteArray u, jint ul, jbyteArray v, jint vl) { G(pushCameraData, "%d,%d,%d", yl, ul, vl); return 0; }
F(jint, pushCameraData2, jbyteArray y, jint yl, jbyteArray u, jint ul, jbyteArray v, jint vl) { G(pushCameraData2, "%d,%d,%d", yl, ul, vl); return 0; }
F(jint, mp4tortmp2, jstring a, jstring b) { G(mp4tortmp2, "%s,%s", s(env, a), s(env, b)); return 0; }
F(void, setSendmp4tortmp2Tag, jint tag) { G(setSendmp4tortmp2Tag, "%d", tag); }
F(void, setDefaultDrawTextPath, jstring a) { G(setDefaultDrawTextPath, "%s", s(env, a)); }
F(void, setOSDSetting, jint x, jint y, jint ch, jstring t) { G(setOSDSetting, "%d,%d,%d,%s", x, y, ch, s(env, t)); }
F(void, setCurrentTime, jint ch, jstring t) { G(setCurrentTime, "%d,%s", ch, s(env, t)); }
F(jint, close) { G(close, ""); return 0; }
F(jint, init, jstring a) { G(init, "%s", s(env, a)); return 0; }
F(void, setWidethAndHigh, jint w, jint h) { G(setWidethAndHigh, "%d,%d", w, h); }
F(jfloatArray, convertoPx, jbyteArray b) { G(convertoPx, "%d", len(env, b)); return NULL; }
