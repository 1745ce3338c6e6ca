/*
 * Holds static video recording and playback state. When a recording ends, it renames the recording
 * after its start time, duration and frame count. It keeps timestamp lists per file, keyed by the
 * current record or play file name, and scales playback timestamps by a factor. It blocks the
 * playback thread while RecvRecordProcessor.scale is not positive, until resumePlayVideo wakes it.
 */
package com.syraria.InternalnetworkRealVideo.IMClient.videoUdp;

import com.syraria.InternalnetworkRealVideo.net.RecvRecordProcessor;
import com.syraria.InternalnetworkRealVideo.net.SendDataUtil;
import com.syraria.InternalnetworkRealVideo.utils.FileUtil;
import com.syraria.InternalnetworkRealVideo.utils.TimeUtil;
import com.syraria.MainActivity;
import com.syraria.global.UdpApplication;
import com.syraria.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoHandler {

    private static byte[] zeroByte;
    private static byte[] oneByte;
    private static final String zero = "0000000000";//10个0
    private static final String one = "1000000000";
    private static int contentSize = 1014;


    private static JSONArray sizeJsonArray = new JSONArray();
    private static Object pausePlayVideoLock = new Object();

    public static String currentRecordFileName = "";
    public static String currentPlayFileName = "";

    private static int packetSize = 0;

    /**
     * timestamps is keyed by the record file name that is current when writeTimestamp runs; ptses
     * is keyed by the play file name that getTimestamp reads.
     */
    private static Map<String, JSONArray> timestamps = new HashMap<>();
    private static Map<String, JSONArray> ptses = new HashMap<>();

    public static int recordVideoFrameCount = 0;


    private static ByteBuffer byteBuffer100K;
    private static ByteBuffer byteBuffer1024;
    public static int sendTotal = 0;
    public static int receiveTotal = 0;

    protected static byte[] getSizeByte(int size) {

        return null;
    }

    public static void update(byte[] mPacketListAccess, byte[] totalBytes, byte[] packetSizeBytes) {

    }

    protected static void sendByte(byte[] bytes) {

    }

    private static DatagramPacket datagramPacket = null;

    public static void receivePacket(byte[] netData) throws JSONException, IOException {

    }

    /**
     * 由底层JNI调用，只记录日志
     */
    public static void sendVideoPacket(byte[] data, int size) throws IOException {
        LogUtils.e("底层JNI调用的方法:" + data.length + "  size:" + size);
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getRTPVideoIPAddress() {
        return SendDataUtil.rtpVideoIPAddress;
    }

    /**
     * Blocks the calling thread on pausePlayVideoLock until RecvRecordProcessor.scale is positive.
     * The loop rechecks after each wake, so a notify while scale is still zero, negative or NaN
     * keeps it waiting. An interrupt ends the wait whatever the scale is.
     */
    public static void pausePlayVideo() {
        synchronized (pausePlayVideoLock) {
            try {
                LogUtils.e("播放线程暂停");
                while (!(RecvRecordProcessor.scale > 0)) {
                    pausePlayVideoLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wakes every thread waiting in pausePlayVideo; they only continue if scale has already been
     * set positive before this call.
     */
    public static void resumePlayVideo() {
        synchronized (pausePlayVideoLock) {
            pausePlayVideoLock.notifyAll();
        }
    }

    /**
     * Builds the file name from six bytes from TimeUtil.getTimeBytes, each written as an unsigned
     * decimal with no separator, then start millis, elapsed millis and frame count joined by
     * dashes, then the record suffix.
     */
    public static void notifyRecodeVideoFinish(int frameCount) {
        LogUtils.e("录像结束");
        recordVideoFrameCount = frameCount;

        long endTimestamp = System.currentTimeMillis();

        long useTime = endTimestamp - MainActivity.startRecordTimestamp;
        byte[] startTimeByte = TimeUtil.getTimeBytes(MainActivity.startRecordTimestamp);
        String prefix = "";
        // Masking with 0xff turns a byte of -1 into 255. Bytes {1,2,3,4,5,6} give prefix 123456,
        // and with a start of 1000, 5000 elapsed and 150 frames the name is 123456-1000-5000-150
        // plus the suffix.
        prefix += (startTimeByte[0] & 0xff);
        prefix += (startTimeByte[1] & 0xff);
        prefix += (startTimeByte[2] & 0xff);
        prefix += (startTimeByte[3] & 0xff);
        prefix += (startTimeByte[4] & 0xff);
        prefix += (startTimeByte[5] & 0xff);
        String fileName = prefix + "-" + MainActivity.startRecordTimestamp + "-" + useTime + "-" + frameCount + UdpApplication.recordFileSubfix;
        FileUtil.renameFile(MainActivity.tempRecordVideoPath, fileName, false);
        LogUtils.e("重命名文件结束");

        // Runs after the rename and removes whatever is left at the temp path.
        FileUtil.deleteFile(MainActivity.tempRecordVideoPath);

    }

    /**
     * Scales a pts by the playback factor and truncates toward zero: 333 at scale 1.5 gives 499.5,
     * which is returned as 499.
     */
    public static long getPlayVideoPtsExtra(long orginalPts, float scaleValue) {
        float result = orginalPts * scaleValue;
        LogUtils.e("返回的结果为:" + result + "  " + scaleValue);
        return (long) result;
    }


    /**
     * Appends to the list for the current record file, creating it on first use; changing
     * currentRecordFileName starts a separate list.
     */
    public static void writeTimestamp(long timestamp) {
        JSONArray jsonArray = timestamps.get(currentRecordFileName);
        if (jsonArray == null) {
            jsonArray = new JSONArray();
            timestamps.put(currentRecordFileName, jsonArray);
        }
        jsonArray.put(timestamp);
    }

    /**
     * On a miss in ptses, parses the content of currentPlayFileName as a JSON array without
     * storing it, so each later miss rereads the file. A JSONException, including an index past
     * the end, yields 60.
     */
    public static long getTimestamp(int index) {
        try {
            JSONArray jsonArray = ptses.get(currentPlayFileName);
            if (jsonArray == null) {
                String contentStr = FileUtil.readFile(currentPlayFileName);
                jsonArray = new JSONArray(contentStr);
            }
            return jsonArray.getLong(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 60L;
    }

    /**
     * Writes the current record file's list as JSON text to tempRecordVideoPtsFileDir plus the
     * file's base name, joined by plain concatenation.
     */
    public static void closeTimestampFile() {
        JSONArray jsonArray = timestamps.get(currentRecordFileName);
        File file = new File(currentRecordFileName);
        String name = file.getName();
        FileUtil.writeFile(UdpApplication.tempRecordVideoPtsFileDir + name, jsonArray.toString());
    }

    /**
     * Returns the same scale value that pausePlayVideo tests.
     */
    public static float getPlayVideoStatus() {
        return RecvRecordProcessor.scale;
    }
}
