/*
 * Decodes command datagrams: receiveProcess reads the command byte at index 7 and hands the data
 * to a handler that pulls fields from fixed byte offsets. Some commands are answered by sending
 * the same packet straight back, and recording commands go to RecvRecordProcessor. Video and OSD
 * settings become MainActivity fields or drawtext filter strings passed to H264. The remaining
 * helpers take no datagram and build font, filter and save paths for H264.
 */
package com.syraria.InternalnetworkRealVideo.net;

import android.content.Context;
import android.os.Environment;

import com.syraria.InternalnetworkRealVideo.utils.AssetsUtil;
import com.syraria.InternalnetworkRealVideo.utils.ConverterUtil;
import com.syraria.InternalnetworkRealVideo.utils.FileUtil;
import com.syraria.InternalnetworkRealVideo.utils.MulTypesConvertUtil;
import com.syraria.InternalnetworkRealVideo.utils.TimeUtil;
import com.syraria.InternalnetworkRealVideo.video.H264;
import com.syraria.MainActivity;
import com.syraria.global.UdpApplication;
import com.syraria.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * 处理接收到的消息类
 */
public class ReceiveDataProcessor {


    private static boolean startHeartBeat = false;


    /**
     * Formats bytes 13–16 as dotted decimal, masking each to 0–255: C0 A8 01 0A gives
     * 192.168.1.10. The buffer must hold at least 17 bytes.
     */
    public static String parseVideoIp(byte[] buffer) {
        String ip = "";
        int[] ipBytes = new int[4];
        ipBytes[0] = buffer[13] & 0xff;
        ipBytes[1] = buffer[14] & 0xff;
        ipBytes[2] = buffer[15] & 0xff;
        ipBytes[3] = buffer[16] & 0xff;
        ip = ipBytes[0] + "." + ipBytes[1] + "." + ipBytes[2] + "." + ipBytes[3];
        return ip;
    }

    /**
     * Copies byte 18, then byte 17, into the first two slots of a four-byte array whose last two
     * slots are zero, and leaves the numeric reading to MulTypesConvertUtil.bytes2Int.
     */
    public static int parseTLKVideoTrasnPort(byte[] buffer) {
        byte[] bytes = new byte[4];
        bytes[0] = buffer[18];
        bytes[1] = buffer[17];
        bytes[2] = 0;
        bytes[3] = 0;
        return MulTypesConvertUtil.bytes2Int(bytes);
    }

    /**
     * Same pattern for the SSRC: bytes 19–22 are copied in reverse order, byte 22 first, into the
     * array for bytes2Int.
     */
    public static int parseTLKVideoTrasnSSRC(byte[] buffer) {
        byte[] bytes = new byte[4];
        bytes[0] = buffer[22];
        bytes[1] = buffer[21];
        bytes[2] = buffer[20];
        bytes[3] = buffer[19];
        return MulTypesConvertUtil.bytes2Int(bytes);
    }


    /**
     * 接收消息处理方法
     *
     * @param datagramSocket
     * @param datagramPacket
     * @throws Exception
     */
    public static void receiveProcess(DatagramSocket datagramSocket,
                                      DatagramPacket datagramPacket) throws Exception {
        boolean isLive = startHeartBeat;
        // getData returns the whole receive buffer, so handlers that test netData.length see the
        // buffer capacity, not the datagram length; only the log line limits itself to getLength.
        byte[] netData = datagramPacket.getData();
        LogUtils.e("收到数据长度:" + datagramPacket.getLength()+"  数据为:"+ConverterUtil.bytesToHexString(datagramPacket.getData(), datagramPacket.getLength()));

        // 第8个字节为命令类型，未列出的命令不做处理
        int recvType = netData[7] & 0xff;
        switch (recvType) {
            case 2:
                processDevicePwdSetting(netData);
                break;

            case 3:
                // After a receive, the packet's address and port are the sender's, so sending it
                // unchanged returns it to the sender.
                datagramSocket.send(datagramPacket);
                break;

            case 137:
                /**查询实时视频数据**/
                LogUtils.e("请求传输实时视频");
                // requireVideo rechecks length and type, then sets the RTP target before replying.
                requireVideo(datagramSocket, datagramPacket);
                break;
            case 131:
                /**请求拍照**/
                LogUtils.e("请求拍照");
                // The reply goes out before the save paths are set and the picture is taken. These
                // fixed paths replace any timestamped ones set by setMP4AndJpegSavePath.
                datagramSocket.send(datagramPacket);
                H264.setSavePath("/storage/emulated/0/tlk.mp4", "/storage/emulated/0/tlk.jpg");
                H264.takePicture();
                TimeUtil.getTimeBytes(System.currentTimeMillis());
                break;

            case 140:
                LogUtils.e("视频采集参数配置");
                processVideoParams(netData);
                break;

            case 141:
                LogUtils.e("视频采集参数查询");
                processVideoParamsQuery(netData);
                break;

            case 142:
                LogUtils.e("OSD 参数配置");
                processOSDSetting(netData);
                break;

            case 152:
                LogUtils.e("收到查询终端录像文件数目");
                //主站请求查询录像文件数目
                RecvRecordProcessor.processQueryRecordFileCount(datagramPacket);
                break;

            case 153:
                LogUtils.e("主站查询终端录像文件列表");
                // 查询终端录像文件
                RecvRecordProcessor.processQueryRecordFile(datagramPacket);
                break;

            case 154:
                LogUtils.e("主站请求进行录像文件回放");
                // 回放录像文件
                RecvRecordProcessor.requirePlayRecodedVideo(datagramPacket);
                break;

            case 155:
                // 录像文件回放控制
                LogUtils.e("主站请求进行录像文件回放控制");
                RecvRecordProcessor.requirePlayControl(datagramPacket);
                break;

            default:
                break;
        }
    }



    /**
     * Reads a 4-byte password at offset 10, two IPv4/port pairs at 14/18 and 20/24, and two 6-byte
     * card fields at 26 and 32. All of them are only logged as hex, and the buffer must hold at
     * least 38 bytes.
     */
    public static void requireResetIPAndPort(byte[] netData) {
        String password = new String(netData, 10, 4);

        byte[] byte4Ip1 = new byte[4];
        byte[] byte4Ip2 = new byte[4];
        byte[] byte2Port1 = new byte[2];
        byte[] byte2Port2 = new byte[2];
        byte[] byte6SimCard1 = new byte[6];
        byte[] byte6SimCard2 = new byte[6];

        System.arraycopy(netData, 14, byte4Ip1, 0, 4);
        System.arraycopy(netData, 18, byte2Port1, 0, 2);

        System.arraycopy(netData, 20, byte4Ip2, 0, 4);
        System.arraycopy(netData, 24, byte2Port2, 0, 2);

        System.arraycopy(netData, 26, byte6SimCard1, 0, 6);
        System.arraycopy(netData, 32, byte6SimCard2, 0, 6);

        LogUtils.e(" password:" + password + " ip地址1为:" + ConverterUtil.bytes2Hex(byte4Ip1) + " ip地址2为:" + ConverterUtil.bytes2Hex(byte4Ip2) + " 端口号1为:"
        + ConverterUtil.bytes2Hex(byte2Port1) + " 端口号2为:"+ConverterUtil.bytes2Hex(byte2Port2)+" 卡号1:"+ConverterUtil.bytes2Hex(byte6SimCard1)+ConverterUtil.bytes2Hex(byte6SimCard2));

    }


    /**
     * 请求要求得到实时视频数据
     *
     * @param datagramSocket
     * @param datagramPacket
     */
    public static void requireVideo(DatagramSocket datagramSocket,
                                    DatagramPacket datagramPacket) throws IOException {
        byte[] netData = datagramPacket.getData();
        int udpLength = datagramPacket.getLength();
        // Uses the datagram length, unlike the handlers that test netData.length. The type check
        // repeats the switch, so a direct call also needs command 137.
        if (udpLength > 10) {
            int recvType = netData[7] & 0xff;
            if (recvType == 137) {
                LogUtils.e("收到视频数据,返回信息\n");
                int port = parseTLKVideoTrasnPort(netData);
                int ssrc = parseTLKVideoTrasnSSRC(netData);
                LogUtils.e("port:" + port+"  ssrc:"+ssrc);
                // H264 gets the parsed port and SSRC plus SendDataUtil.rtpVideoIPAddress before
                // the packet is echoed back as the reply.
                H264.setVideoPortAndSSRC(port, ssrc, SendDataUtil.rtpVideoIPAddress);
                datagramSocket.send(datagramPacket);
            }

        }
    }

    /**
     * Copies FreeSerif.ttf from assets into the cache dir when the file is missing or has zero
     * length. The path is returned whether or not the copy worked.
     */
    public static String getFreeSerifPath(Context context) {

        String freeSerifPath = context.getCacheDir().getAbsolutePath() + File.separator + "FreeSerif.ttf";

        File file = new File(freeSerifPath);
        if (!FileUtil.isExist(freeSerifPath) || file.length() == 0) {
            AssetsUtil.copyAssetToFile(context, "FreeSerif.ttf", freeSerifPath);
        }
        return freeSerifPath;
    }

    /**
     * 设置默认的DrawText字符串
     */
    public static void setDefaultDrawTextString(Context context) {
        String name = "";
        // name is empty, so all four filters end their text option with nothing after text=; they
        // differ only in y (10, 10, 100, 190).
        H264.setDefaultDrawTextPath("drawtext="
                        + "fontfile=" + UdpApplication.FreeSerifTTFPath
                        + ":fontsize=30:text="+name
                        + ":fontcolor=white:x=10:y=10",
                "drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath + ":fontsize=30:text="+name+":fontcolor=white:x=10:y=10",
                "drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath + ":fontsize=30:text="+name+":fontcolor=white:x=10:y=100",
                "drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath + ":fontsize=30:text="+name+":fontcolor=white:x=10:y=190");
    }

    public static void setMP4AndJpegSavePath(Context context) {
        // The two names come from separate clock reads, so their base names can differ if the time
        // crosses a step of TimeUtil.getTimeDesc in between. The video file gets a .h264
        // extension.
        String jpegFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                TimeUtil.getTimeDesc(System.currentTimeMillis()) + ".jpeg";
        String mp4FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                TimeUtil.getTimeDesc(System.currentTimeMillis()) + ".h264";

        H264.setSavePath(mp4FileName, jpegFileName);
    }

    /**
     * 设置空文本的滤镜，清除滤镜图像
     *
     * @param context
     */
    public static void setDefaultDrawTextNull(Context context) {
        // Passes two drawtext filters with empty text, at y=10 and y=100, with the same font path
        // and size as setDefaultDrawTextString.
        H264.setDefaultDrawTextNull("drawtext="
                        + "fontfile=" + UdpApplication.FreeSerifTTFPath
                        + ":fontsize=30:text=:fontcolor=white:x=10:y=10",
                "drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath + ":fontsize=30:text=:fontcolor=white:x=10:y=100");
    }


    public static String getShowTimeFilePath(Context context) {
        // Only builds the path of showtime.txt in the cache dir; it neither checks nor creates the
        // file.
        return context.getCacheDir().getAbsolutePath() + File.separator + "showtime.txt";
    }


    /**
     * 查询视频采集参数
     *
     * @param netData
     */
    public static void processVideoParamsQuery(byte[] netData) {
        // netData.length here is the receive buffer capacity, and the type test gates only the log
        // line.
        int udpLength = netData.length;
        if (udpLength > 10) {
            int recvType = netData[7] & 0xff;
            if (recvType == 141) {
                LogUtils.e("收到视频采集参数查询数据\n");
            }

        }
        // The channel bytes are read whatever the length and type are; as signed bytes, values
        // above 127 come out negative.
        int channelType = netData[11];
        int channelNum = netData[10];//  通道号
        LogUtils.e("查询的通道号:"+channelNum+"  查询的通道类型:"+channelType);
    }

    /**
     * 配置视频采集参数
     *
     * @param netData
     */
    public static void processVideoParams(byte[] netData) {
        int udpLength = netData.length;
        if (udpLength > 10) {
            int recvType = netData[7] & 0xff;
            if (recvType == 140) {
                LogUtils.e("收到视频采集参数配置数据\n");
                String password = new String(netData, 10, 4);
                // bytes2Int gets byte 9, then byte 8, in its first two slots; the bit rate at
                // bytes 19–20 uses the same ordering.
                int dataLength = MulTypesConvertUtil.bytes2Int(new byte[]{netData[9], netData[8], 0, 0});

                byte channelNum = netData[14];
                byte channelType = netData[15];
                byte frameRate = netData[16];
                byte IframeInterval = netData[17];
                byte encodeType = netData[18];
                int bitsRate = MulTypesConvertUtil.bytes2Int(new byte[]{netData[20], netData[19], 0, 0});
                byte bitsType = netData[21];
                byte resolution = netData[22];


                LogUtils.e("视频配置参数信息: password:" + password + " dataLength:" + dataLength + " channelNum:" + channelNum +
                        " channelType:" + channelType + " frameRate:" + frameRate + " IframeInterval:" + IframeInterval
                        + " encodeType:" + encodeType + " bitsRate:" + bitsRate + " bitsType:" + bitsType + " resolution ratio:" + resolution);
                // Only the bit rate, bit rate type and resolution are applied; the other fields
                // are just logged. The bit rate is multiplied by 1000, so a decoded 512 is stored
                // as 512000.
                MainActivity.bitsRate=bitsRate*1000;
                MainActivity.bitsType=bitsType;

                // Codes 1–8 map to fixed sizes, such as 2 to 640x480 and 8 to 1920x1080; any other
                // code leaves the requested width and height as they were.
                switch (resolution){
                    case 1:
                        MainActivity.requireChangeVideoWidth= 320;
                        MainActivity.requireChangeVideoHeight= 240;
                        break;
                    case 2:
                        MainActivity.requireChangeVideoWidth= 640;
                        MainActivity.requireChangeVideoHeight= 480;
                        break;
                    case 3:
                        MainActivity.requireChangeVideoWidth= 704;
                        MainActivity.requireChangeVideoHeight= 576;
                        break;
                    case 4:
                        MainActivity.requireChangeVideoWidth= 800;
                        MainActivity.requireChangeVideoHeight= 600;
                        break;
                    case 5:
                        MainActivity.requireChangeVideoWidth= 1024;
                        MainActivity.requireChangeVideoHeight= 768;
                        break;
                    case 6:
                        MainActivity.requireChangeVideoWidth= 1280;
                        MainActivity.requireChangeVideoHeight= 1024;
                        break;
                    case 7:
                        MainActivity.requireChangeVideoWidth= 1280;
                        MainActivity.requireChangeVideoHeight= 720;
                        break;
                    case 8:
                        MainActivity.requireChangeVideoWidth= 1920;
                        MainActivity.requireChangeVideoHeight= 1080;

                }
                // Set after the new values are written, even when the resolution code matched no
                // case.
                MainActivity.changeVideoParams=1;
            }

        }
    }


    /**
     * 按 drawtext 文本、滤镜选项、滤镜图三级规则转义文本
     */
    private static String escapeDrawText(String text) {
        // Escapes the innermost level first, so each outer pass also escapes the backslashes added
        // before it. 50% becomes 50\%, then 50\\%, then 50\\\\%; a:b is unchanged by the first
        // pass, becomes a\:b, then a\\:b.
        String escaped = escapeChars(text, "\\%");
        escaped = escapeChars(escaped, "\\':");
        return escapeChars(escaped, "\\'[],;");
    }

    private static String escapeChars(String text, String specials) {
        // Puts a backslash before each character that appears in specials. Twice the length covers
        // the case where every character is escaped, and empty text gives an empty string.
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (specials.indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static int[] getOSDXYValue(String text, int windowWidth, int windowHeight, int textSize) {
        // Estimates the text width as textSize per char and anchors the text at the bottom right,
        // with 2×10 to spare across and 30 below. ABCD at size 25 in 1280x720 gives x = 1280 − 100
        // − 20 = 1160 and y = 720 − 25 − 30 = 665. Long text can push x below zero.
        int length = text.length() * textSize;
        int leftRight = 10;
        int topBottom = 30;
        int x = windowWidth - length - (leftRight * 2);
        int y = windowHeight - textSize - topBottom;
        return new int[]{x, y};
    }

    /**
     * 设置OSD参数, 用于设置是否显示、时间格式、简短文本；
     *
     * @param netData
     * 在视频上 显示
     */
    public static void processOSDSetting(byte[] netData) {
        int udpLength = netData.length;
        if (udpLength > 10) {
            int recvType = netData[7] & 0xff;
            if (recvType == 142) {
                LogUtils.e("收到OSD配置数据\n");
                String password = new String(netData, 10, 4);
                int dataLength = MulTypesConvertUtil.bytes2Int(new byte[]{netData[9], netData[8], 0, 0});
                //通道号
                byte channelNum = netData[14];
                //显示时间开关
                byte showTime = netData[15];
                byte showText = netData[16];
                String descText = "";
                try {
                    // dataLength counts from byte 10, and 7 bytes (password, channel and both
                    // switches) come before the text at 17, so a dataLength of 12 yields 5 bytes.
                    // The length is also capped at the buffer end and floored at zero, and the
                    // bytes are decoded as UTF-8.
                    descText = new String(netData, 17, Math.max(0, Math.min(dataLength - 7, netData.length - 17)), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                LogUtils.e("password:" + password + "  dataLength:" + dataLength +
                        "  channelNum:" + channelNum + "  showTime:" + showTime + "  showText:" + showText + "  text:" + descText);

                int textSize = 25;

                // Placement uses the char count of the unescaped text, so the added backslashes do
                // not shift the position.
                int[] xyvalue = getOSDXYValue(descText, MainActivity.yuvWidth, MainActivity.yuvHeight, textSize);

                // The escaped text and the computed x and y form one drawtext filter. It is passed
                // to H264 with the raw channel and switch bytes.
                String filterDesc = "drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath + ":fontsize=" + textSize + ":text=" + escapeDrawText(descText)
                        + ":fontcolor=white:x=" + xyvalue[0] + ":y=" + xyvalue[1];
                H264.setOSDSetting(channelNum, showTime, showText, filterDesc);
            }
        }
    }

    /**
     * 设置设备密码
     *
     * @param netData
     */
    public static void processDevicePwdSetting(byte[] netData) {
        // The old password is at bytes 10–13 and the new one at 14–17, both decoded in the
        // platform default charset. They are only logged; nothing is stored.
        String oldPwd = new String(netData, 10, 4);
        String newPwd = new String(netData, 14, 4);
        LogUtils.e("设置装置密码old:" + oldPwd + "  new:" + newPwd);
    }


    public static void processQueryDeviceAbility(DatagramSocket datagramSocket, byte[] netData) {
    }


}
