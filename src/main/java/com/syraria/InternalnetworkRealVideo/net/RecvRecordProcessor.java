/*
 * Handles record-playback commands that arrive as datagrams: speed and seek control, playing one
 * recorded file, and listing or counting recordings in a time range. Each handler reads fields at
 * fixed byte offsets of the request. It answers by copying the request's leading bytes, patching
 * the length byte at index 9 and the payload, and passing the result to
 * SouthNetProtocolSendUtil.sendMessageFinal. Recordings in UdpApplication.tempRecordVideoFileDir
 * are found by their names, split on "-" into a start-time key, a start timestamp, a value added
 * to that start to get the end, and an audio SSRC before the dot.
 */
package com.syraria.InternalnetworkRealVideo.net;

import com.syraria.InternalnetworkRealVideo.IMClient.videoUdp.VideoHandler;
import com.syraria.InternalnetworkRealVideo.SouthNetProtocol.SouthNetProtocolSendUtil;
import com.syraria.InternalnetworkRealVideo.thread.ThreadPool;
import com.syraria.InternalnetworkRealVideo.utils.FileUtil;
import com.syraria.InternalnetworkRealVideo.utils.MulTypesConvertUtil;
import com.syraria.InternalnetworkRealVideo.utils.TimeUtil;
import com.syraria.InternalnetworkRealVideo.video.H264;
import com.syraria.global.UdpApplication;
import com.syraria.util.LogUtils;

import java.io.File;
import java.net.DatagramPacket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 处理视频录制指令
 */
public class RecvRecordProcessor {

    /**
     * Last speed decoded by requirePlayControl; it starts at 1, and a positive value there also
     * resumes playback.
     */
    public static float scale = 1;

    /**
     * Parses 24-hour local time and returns epoch milliseconds cut to whole seconds by keeping the
     * first ten digits: 1700000000123 becomes "1700000000", then 1700000000000. If parsing fails
     * the trace is printed, timeStamp stays null and Long.valueOf throws NumberFormatException.
     */
    public static long timeStringToTimestamp(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//这里比如是24小时进制，所以是HH:mm:ss，如果是12小时进制就要用hh:mm:ss
        //java中getTime返回的是millisecond，要得到秒要除以1000
        String timeStamp = null;
        try {
            timeStamp = String.valueOf(sdf.parse(time).getTime()).substring(0, 10);
        }catch (Exception e){
            e.printStackTrace();
        }
        return Long.valueOf(timeStamp) * 1000;
    }

    /**
     * Returns the absolute path of the first file whose name before its first "-" equals startTime
     * as plain text, or null if none does; the key built by requirePlayRecodedVideo is unpadded,
     * so 23/5/1 08:03:09 must appear in the name as "23518309".
     */
    private static String findRecordVideoFile(String startTime) {
        LogUtils.e("findRecordVideoFile:" + startTime);
        File[] videoTempFiles = FileUtil.getSubDirFileCount(UdpApplication.tempRecordVideoFileDir);
        //首先找到开始时间匹配的
        for (int i = 0; i < videoTempFiles.length; i++) {
            File file = videoTempFiles[i];
            if (startTime.equals(file.getName().split("-")[0])){
                //找到了这个播放文件
                LogUtils.e("找到播放文件,开始播放");
                return file.getAbsolutePath();
            }
        }
        return null;
    }



    /**
     * The speed is a float at 13–16 whose bytes are reversed before decoding, the offset in
     * seconds is at 17–18 and is swapped before bytes2Int, and the SSRC is at 19–22. The offset is
     * applied before the speed is stored, and only a speed above zero resumes playback, so zero or
     * a negative value just changes scale.
     */
    public static void requirePlayControl(DatagramPacket datagramPacket) {
        byte[] data = datagramPacket.getData();
        byte channel = data[10];
        byte[] scaleBytes = new byte[4];
        scaleBytes[3] = data[13];
        scaleBytes[2] = data[14];
        scaleBytes[1] = data[15];
        scaleBytes[0] = data[16];
        float tempScale = MulTypesConvertUtil.getFloat(scaleBytes, 0);
        int offset_seconds = MulTypesConvertUtil.bytes2Int(new byte[]{data[18], data[17], 0, 0});
        LogUtils.e("请求的播放速度为:" + tempScale + "  偏移为:" + offset_seconds);

        //设置偏移
        H264.setPlayVideoProgress(offset_seconds);
        scale = tempScale;
        if (scale>0){
            VideoHandler.resumePlayVideo();
        }

        // Writing tempSsrc[3]..[0] into 13–16 echoes the SSRC in wire order, data[19] at 13 up to
        // data[22] at 16, over the copied speed bytes.
        byte[] tempSsrc = {data[22], data[21], data[20], data[19]};
        byte[] sendBack = new byte[10 + 9];    //返回ack应答
        // The reply starts as the request's first 19 bytes, so bytes 17 and 18 keep their request
        // values.
        System.arraycopy(data, 0, sendBack, 0, sendBack.length);
        //修改协议头
        sendBack[9] = 0x07;
        sendBack[11] = 0;
        sendBack[12] = 0;
        //SSRC
        sendBack[13] = tempSsrc[3];
        sendBack[14] = tempSsrc[2];
        sendBack[15] = tempSsrc[1];
        sendBack[16] = tempSsrc[0];

        //成功返回消息0
        SouthNetProtocolSendUtil.sendMessageFinal(sendBack);
    }

    /**
     * 请求播放录像文件
     *
     * @param datagramPacket
     */
    public static void requirePlayRecodedVideo(DatagramPacket datagramPacket) {
        // Layout: channel at 10, type at 11, a receiver IPv4 address at 12–15 (only logged), a
        // port at 16–17 swapped before bytes2Int, start time as year after "20", month, day, hour,
        // minute, second at 18–23, end time at 24–29 (only logged), video SSRC at 30–33 reversed
        // before bytes2Int.
        byte[] data = datagramPacket.getData();
        byte channel = data[10];
        byte recodeType = data[11];

        //服务器接收视频数据的ip
        int tempClientIp1 = data[12] & 0xFF;
        int tempClientIp2 = data[13] & 0xFF;
        int tempClientIp3 = data[14] & 0xFF;
        int tempClientIp4 = data[15] & 0xFF;
        LogUtils.e("接收的IP地址为:" + tempClientIp1 + "." + tempClientIp2 + "." + tempClientIp3 + "." + tempClientIp4 + ".");

        byte[] tempPort = new byte[]{data[17], data[16], 0, 0};
        int clientRecVideoPort = MulTypesConvertUtil.bytes2Int(tempPort);

        //请求的播放时间
        int startTimeYear = data[18] & 0xFF;
        int startTimeMonth = data[19] & 0xFF;
        int startTimeDay = data[20] & 0xFF;
        int startTimeHour = data[21] & 0xFF;
        int startTimeMinutes = data[22] & 0xFF;
        int startTimeSeconds = data[23] & 0xFF;
        String startTimeStr = startTimeYear + "" + startTimeMonth + "" + startTimeDay + "" + startTimeHour + "" + startTimeMinutes + "" + startTimeSeconds;

        int endTimeYear = data[24] & 0xFF;
        int endTimeMonth = data[25] & 0xFF;
        int endTimeDay = data[26] & 0xFF;
        int endTimeHour = data[27] & 0xFF;
        int endTimeMinutes = data[28] & 0xFF;
        int endTimeSeconds = data[29] & 0xFF;
        LogUtils.e("请求播放的起始时间为: 20" + startTimeYear + "-" + startTimeMonth + "-" + startTimeDay + " " + startTimeHour + ":" + startTimeMinutes + ":" + startTimeSeconds + "    20" + endTimeYear + "-" + endTimeMonth + "-" + endTimeDay + "" + endTimeHour + ":" + endTimeMinutes + ":" + endTimeSeconds);

        byte[] tempSsrc = {data[33], data[32], data[31], data[30]};
        int videoSSRC = MulTypesConvertUtil.bytes2Int(tempSsrc);
        int clientUdpRtpPort = clientRecVideoPort;

        LogUtils.e("播放的端口号为:" + clientUdpRtpPort + "  ssrc为:" + videoSSRC);

        //发送通讯应答
        //成功返回消息0
        byte[] sendBack = new byte[10 + 9];    //返回ack应答
        // Same 19-byte ack as requirePlayControl, with the SSRC from 30–33 written back to 13–16
        // in wire order.
        System.arraycopy(data, 0, sendBack, 0, sendBack.length);
        //修改协议头
        sendBack[9] = 0x07;
        sendBack[11] = 0;
        sendBack[12] = 0;
        //SSRC
        sendBack[13] = tempSsrc[3];
        sendBack[14] = tempSsrc[2];
        sendBack[15] = tempSsrc[1];
        sendBack[16] = tempSsrc[0];

        //成功返回消息0
        SouthNetProtocolSendUtil.sendMessageFinal(sendBack);

        //更新必要信息到client
        final String filePath = findRecordVideoFile(startTimeStr);
        LogUtils.e("播放文件路径:" + filePath);
        if (filePath != null) {
            //提取录像文件信息
            File file = new File(filePath);
            // Name part [1] is the start timestamp, [2] is passed on as an int, and [3] before its
            // dot is the audio SSRC; a name with fewer or non-numeric parts throws here.
            String temp[] = file.getName().split("-");
            long startTimestamp = Long.valueOf(temp[1]);
            long endTimestamp = Long.valueOf(temp[2]);
            int audioSSRC = Integer.valueOf(temp[3].split("\\.")[0]);
            //设置播放录像的对方ip、port和ssrc

            H264.setRTPPlayRecodeVideoPortAndSSRC(clientUdpRtpPort, videoSSRC, SendDataUtil.rtpVideoIPAddress, Integer.valueOf(temp[2]), audioSSRC);
            // Playback targets the requested port and video SSRC at
            // SendDataUtil.rtpVideoIPAddress, not the address from 12–15; playVideo runs on the
            // thread pool so this method returns without waiting for it.
            ThreadPool.executeThread(new ThreadPool.ThreadHandler() {
                @Override
                public void handle() {

                    H264.playVideo(filePath);
                }
            });

        }


    }

    /**
     * 找到时间段内的所有文件
     * @param startTimestamp
     * @param endTimestamp
     * @return
     */
    public static File[] findSuitableFile(long startTimestamp,long endTimestamp){
        // Keeps only recordings wholly inside the range, ending at name part [1] plus part [2];
        // for range 1700000000000–1700000100000, a file with parts 1700000010000 and 60000 ends at
        // 1700000070000 and is kept, while one starting earlier or ending later is dropped even if
        // it overlaps.
        File[] videoTempFiles = FileUtil.getSubDirFileCount(UdpApplication.tempRecordVideoFileDir);
        List<File> tempList = new ArrayList<>();

        for (int i = 0; i < videoTempFiles.length; i++) {
            File videoTempFile = videoTempFiles[i];
            String fileName = videoTempFile.getName();
            String[] temp = fileName.split("-");
            long startTimestampTemp = Long.valueOf(temp[1]);
            long endTimestampTemp = Long.valueOf(temp[2]) + startTimestampTemp;

            LogUtils.e("startTimestampTemp:" + startTimestampTemp + "  endTimestampTemp:" + endTimestampTemp);
            if (startTimestampTemp >= startTimestamp && endTimestampTemp <=endTimestamp) {
                tempList.add(videoTempFile);
            }
        }

        // Array keeps directory order and is empty when nothing matches.
        File[] suitableFiles = new File[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            suitableFiles[i] = tempList.get(i);
        }
        return suitableFiles;
    }

    /**
     * Request carries channel at 10, type at 11–14, start and end times at 15–20 and 21–26, and a
     * total, start index and end index at 27–32 that are only logged, so every matching file is
     * listed.
     */
    public static void processQueryRecordFile(DatagramPacket datagramPacket){
        LogUtils.e("processQueryRecordFile:" + datagramPacket.getLength());

        byte[] data = datagramPacket.getData();

        byte channel = data[10];
        int dataLength = datagramPacket.getLength();


        int recordType = MulTypesConvertUtil.bytes2Int(new byte[]{data[11], data[12], data[13], data[14]});
        LogUtils.e("查询录像的通道号:" + channel + "  recordType:" + recordType);

        byte startTimeYear = data[15];
        byte startTimeMonth = data[16];
        byte startTimeDay = data[17];
        byte startTimeHour = data[18];
        byte startTimeMinutes = data[19];
        byte startTimeSeconds = data[20];

        int tempStartTimeYear = startTimeYear & 0xFF;
        int tempStartTimeMonth = startTimeMonth & 0xFF;
        int tempStartTimeDay = startTimeDay & 0xFF;
        int tempStartTimeHour = startTimeHour & 0xFF;
        int tempStartTimeMinutes = startTimeMinutes & 0xFF;
        int tempStartTimeSeconds = startTimeSeconds & 0xFF;
        LogUtils.e("startTimeYear:" + tempStartTimeYear + " startTimeMonth:" + tempStartTimeMonth + " startTimeDay:" + tempStartTimeDay + " startTimeHour:" + tempStartTimeHour + " startMin:" + tempStartTimeMinutes + " startTimeSecond:" + tempStartTimeSeconds);
        //组成年月日时分秒格式
        String tempStartTimeString = "20" + tempStartTimeYear + "-" + tempStartTimeMonth + "-" + tempStartTimeDay + " " + tempStartTimeHour + ":" + tempStartTimeMinutes + ":" + tempStartTimeSeconds;

        byte endTimeTimeYear = data[21];
        byte endTimeTimeMonth = data[22];
        byte endTimeTimeDay = data[23];
        byte endTimeTimeHour = data[24];
        byte endTimeTimeMinutes = data[25];
        byte endTimeTimeSeconds = data[26];

        int tempEndTimeTimeYear = endTimeTimeYear & 0xFF;
        int tempEndTimeTimeMonth = endTimeTimeMonth & 0xFF;
        int tempEndTimeTimeDay = endTimeTimeDay & 0xFF;
        int tempEndTimeTimeHour = endTimeTimeHour & 0xFF;
        int tempEndTimeTimeMinutes = endTimeTimeMinutes & 0xFF;
        int tempEndTimeTimeSeconds = endTimeTimeSeconds & 0xFF;
        LogUtils.e("endTimeYear:" + tempEndTimeTimeYear + " endTimeMonth:" + tempEndTimeTimeMonth + " endTimeDay:" + tempEndTimeTimeDay + " endTimeHour:" + tempEndTimeTimeHour + " endMin:" + tempEndTimeTimeMinutes + " endSecond:" + tempEndTimeTimeSeconds );
        //组成年月日时分秒格式
        String tempEndTimeTimeString = "20" + tempEndTimeTimeYear + "-" + tempEndTimeTimeMonth + "-" + tempEndTimeTimeDay + " " + tempEndTimeTimeHour + ":" + tempEndTimeTimeMinutes + ":" + tempEndTimeTimeSeconds;

        long startTimestamp = timeStringToTimestamp(tempStartTimeString);
        long endTimestamp = timeStringToTimestamp(tempEndTimeTimeString);

        LogUtils.e("startTimeString:" + startTimestamp + " endTimeString:" + endTimestamp);

        int recordTotal = MulTypesConvertUtil.bytes2Int(new byte[]{data[28], data[27], 0, 0});
        int startIndex = MulTypesConvertUtil.bytes2Int(new byte[]{data[30], data[29], 0, 0});
        int endIndex = MulTypesConvertUtil.bytes2Int(new byte[]{data[32], data[31], 0, 0});
        LogUtils.e("查询的文件总数为:" + recordTotal + "  startIndex:" + startIndex + "  endIndex:" + endIndex);

        File[] suitableFiles = findSuitableFile(startTimestamp, endTimestamp);
        LogUtils.e("找到的文件个数:" + suitableFiles.length);

        // The reply is dataLength − 4 copied request bytes plus 20 per file; entry k starts at
        // dataLength − 6 + 20k with 6 start-time, 6 end-time, 4 size and 4 type bytes. With
        // dataLength 40 and one file: 56 bytes, 0–35 copied, entry at 34–53, bytes 54–55 left
        // zero.
        byte[] sendData = new byte[suitableFiles.length * 20 + dataLength - 4];
        System.arraycopy(data, 0, sendData, 0, sendData.length - suitableFiles.length * 20);
        for (int index = 0; index < suitableFiles.length; index++) {
            File videoTempFile = suitableFiles[index];
            String[] temp = videoTempFile.getName().split("-");
            long startTimestampTemp = Long.valueOf(temp[1]);
            long endTimestampTemp = Long.valueOf(temp[2]) + startTimestampTemp;
            int audioSSRC = Integer.valueOf(temp[3].split("\\.")[0]);

            // Only the first 6 bytes of each getTimeBytes result are written.
            byte[] startTimeTemp = TimeUtil.getTimeBytes(startTimestampTemp);
            byte[] endTimeTemp = TimeUtil.getTimeBytes(endTimestampTemp);

            //时间组装
            int tempLength = dataLength + index * 20;
            int tempIndex = 0;
            for (int i = tempLength - 6; i < tempLength; i++) {
                sendData[i] = startTimeTemp[tempIndex];
                tempIndex ++;
            }

            tempIndex = 0;
            for (int i = tempLength; i < tempLength + 6; i++) {
                sendData[i] = endTimeTemp[tempIndex];
                tempIndex ++;
            }

            //设置文件大小
            byte[] fileSize = MulTypesConvertUtil.intToBytes(100 * 1024);
            tempIndex = 0;
            for (int i = tempLength + 6; i < tempLength + 10; i++) {
                sendData[i] = fileSize[tempIndex];
                tempIndex ++;
            }

            //录像文件类型  点播录像文件
            byte[] recordTypeTemp = MulTypesConvertUtil.intToBytes(2);
            tempIndex = 0;
            for (int i = tempLength + 10; i < tempLength + 14; i++) {
                sendData[i] = recordTypeTemp[tempIndex];
                tempIndex++;
            }
        }
        //修改数据长度
        sendData[9] = (byte) (sendData[9] - 4 + suitableFiles.length * 20);

        SouthNetProtocolSendUtil.sendMessageFinal(sendData);
    }

    /**
     * 查询录像文件数量
     * @param datagramPacket
     */
    public static void processQueryRecordFileCount(DatagramPacket datagramPacket) {
        // Same request layout and findSuitableFile call as processQueryRecordFile, so the count
        // matches what that query would list for the range.
        LogUtils.e("processQueryRecordFileCount收到的数据长度为:" + datagramPacket.getLength());

        byte[] data = datagramPacket.getData();

        byte channel = data[10];
        int dataLength = datagramPacket.getLength();


        int recordType = MulTypesConvertUtil.bytes2Int(new byte[]{data[11], data[12], data[13], data[14]});
        LogUtils.e("查询录像的通道号:" + channel + "  recordType:" + recordType);

        byte startTimeYear = data[15];
        byte startTimeMonth = data[16];
        byte startTimeDay = data[17];
        byte startTimeHour = data[18];
        byte startTimeMinutes = data[19];
        byte startTimeSeconds = data[20];

        int tempStartTimeYear = startTimeYear & 0xFF;
        int tempStartTimeMonth = startTimeMonth & 0xFF;
        int tempStartTimeDay = startTimeDay & 0xFF;
        int tempStartTimeHour = startTimeHour & 0xFF;
        int tempStartTimeMinutes = startTimeMinutes & 0xFF;
        int tempStartTimeSeconds = startTimeSeconds & 0xFF;
        LogUtils.e("startTimeYear:" + tempStartTimeYear + " startTimeMonth:" + tempStartTimeMonth + " startTimeDay:" + tempStartTimeDay + " startTimeHour:" + tempStartTimeHour + " startMin:" + tempStartTimeMinutes + " startTimeSecond:" + tempStartTimeSeconds);

        byte endTimeTimeYear = data[21];
        byte endTimeTimeMonth = data[22];
        byte endTimeTimeDay = data[23];
        byte endTimeTimeHour = data[24];
        byte endTimeTimeMinutes = data[25];
        byte endTimeTimeSeconds = data[26];

        int tempEndTimeTimeYear = endTimeTimeYear & 0xFF;
        int tempEndTimeTimeMonth = endTimeTimeMonth & 0xFF;
        int tempEndTimeTimeDay = endTimeTimeDay & 0xFF;
        int tempEndTimeTimeHour = endTimeTimeHour & 0xFF;
        int tempEndTimeTimeMinutes = endTimeTimeMinutes & 0xFF;
        int tempEndTimeTimeSeconds = endTimeTimeSeconds & 0xFF;
        LogUtils.e("endTimeYear:" + tempEndTimeTimeYear + " endTimeMonth:" + tempEndTimeTimeMonth + " endTimeDay:" + tempEndTimeTimeDay + " endTimeHour:" + tempEndTimeTimeHour + " endMin:" + tempEndTimeTimeMinutes + " endSecond:" + tempEndTimeTimeSeconds );

        // Full copy of the request plus two bytes; the count then overwrites the request's last
        // two bytes, and the two added bytes stay zero.
        byte[] sendData = new byte[dataLength + 2];
        System.arraycopy(data, 0, sendData, 0, sendData.length - 2);
        //组成年月日时分秒格式
        String tempStartTimeString = "20" + tempStartTimeYear + "-" + tempStartTimeMonth + "-" + tempStartTimeDay + " " + tempStartTimeHour + ":" + tempStartTimeMinutes + ":" + tempStartTimeSeconds;
        String tempEndTimeTimeString = "20" + tempEndTimeTimeYear + "-" + tempEndTimeTimeMonth + "-" + tempEndTimeTimeDay + " " + tempEndTimeTimeHour + ":" + tempEndTimeTimeMinutes + ":" + tempEndTimeTimeSeconds;

        long startTimestamp = timeStringToTimestamp(tempStartTimeString);
        long endTimestamp = timeStringToTimestamp(tempEndTimeTimeString);

        LogUtils.e("startTimeString:" + startTimestamp + " endTimeString:" + endTimestamp);
        File[] suitableFiles = findSuitableFile(startTimestamp,endTimestamp);
        LogUtils.e("符合条件的录像总数为:" + suitableFiles.length);

        //设置录像文件总数
        byte[] recordTotalNum = MulTypesConvertUtil.intToBytes(suitableFiles.length);

        sendData[dataLength - 2] = recordTotalNum[2];
        sendData[dataLength - 1] = recordTotalNum[3];
        // Compound assignment narrows to byte, so 126 + 2 is stored as -128.
        sendData[9] += 2;

        SouthNetProtocolSendUtil.sendMessageFinal(sendData);
    }
}
