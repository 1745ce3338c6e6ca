package com.syraria;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanjingI1Agreement.CqRequestUploadPictureAgreement;
import com.syraria.nanjingI1Agreement.CqStartUploadPictureAgreement;
import com.syraria.nanjingI1Agreement.CqUploadPictureEndAgreement;
import com.syraria.nanjingI1Agreement.NanJingAlarmInfoAgreement;
import com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.MediaPlayerUtil;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {


    /**
     * Upload state shared by all instances: 0 idle, 1 upload requested and waiting for
     * confirmation, 2 packets being sent, 3 end frame sent and waiting for the reply.
     */
    public static int photoTag = 0;
    public static int videoTag = 0;
    public static int CurrentOpenType;
    public static int CurrentWebcamMode = 1;
    public static String CurrentWebcamShotTime = "";
    /**
     * Payload bytes per picture packet; the packet count and the chunk offsets both depend on it.
     */
    private int uploadPictureByte = 1024;
    private String currentPictureSavePath = "";
    public boolean isTakePicture = true;
    /**
     * Together with lastUploadImageTimeLong, this lets verifyConfirmUploadPicture drop a repeated
     * confirmation.
     */
    int lastUploadImageTotalPacket;
    long lastUploadImageTimeLong;
    /**
     * Counts end-frame attempts; startUploadPicture sets it to 0 before the first endUploadPicture
     * call.
     */
    private Integer endUploadPictureTag;
    /**
     * Time of the last shot accepted by the throttle in yuzhiweiTakePhoto; rejected requests leave
     * it unchanged.
     */
    private long lastPhotoTime;
    //用来关闭电源的标志
    public int closePowerTag = 0;

    /**
     * Starts an upload only when the global send flag is set and no upload is running (photoTag
     * 0); otherwise the call does nothing.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        // The send flag is cleared here and is set again only by one of the reset methods.
        if (PublicData.isIsSend()) {
            if (photoTag == 0) {

                PublicData.setIsSend(false);
                photoTag = 1;

                if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                    CqRequestUploadPictureAgreement requestUploadPictureAgreement = new CqRequestUploadPictureAgreement();

                    requestUploadPictureAgreement.chanalCode = notCompletePicture.channal;
                    requestUploadPictureAgreement.yuzhiCode = notCompletePicture.yuzhi;
                    currentPictureSavePath = notCompletePicture.picturePath;
                    isTakePicture = true;

                    //计算总包数
                    long allPictureSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                    byte[] packetNoBytes;

                    // When the size is an exact multiple of 1024 the count is size/1024, e.g. 3072
                    // bytes gives 3 packets.
                    if (allPictureSize % uploadPictureByte == 0) {
                        packetNoBytes = DataCategoryTransformUtils.getByteMessageLen(((int) (allPictureSize / uploadPictureByte)));
                    } else {
                        int baoshu = ((int) Math.floor(Arith.div(uploadPictureByte, allPictureSize, 2)) + 1);
                        packetNoBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                    }
                    // Index 1 goes into the first (high) field, the same order startUploadPicture
                    // uses for its packet fields.
                    requestUploadPictureAgreement.baoshuHigh = packetNoBytes[1];
                    requestUploadPictureAgreement.baoshuLaw = packetNoBytes[0];
                    requestUploadPictureAgreement.inite();
                    byte[] senData = requestUploadPictureAgreement.getUdpBytes();
                    LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(senData));
                    ConnectFactory.getConnectHelper().sendData(senData);
                }

                // Runs even when the path is empty. If no confirmation has moved photoTag off 1
                // within 5 s, the state is reset and the request is retried; the callback retries
                // only while its counter is below 6.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int tag) {
                                    if (tag < 6)
                                        getPictureRequestUploadImage(notCompletePicture);
                                }
                            }, 5);
                        }
                    }
                }, 5000);
            }
        }
    }

    /**
     * Reads channel (byte 24), preset (byte 25) and total packet count (bytes 26 and 27) from the
     * confirmation frame.
     */
    public void verifyConfirmUploadPicture(byte[] receivedData) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        // Byte 27 comes first in the array, so it is the high byte of the count.
        byte[] totolPacketBytes = {receivedData[27], receivedData[26]};
        int totolPacketCount = DataCategoryTransformUtils.byteArrayToInt(totolPacketBytes);
        LogUtils.e("主站下发总包数：" + totolPacketCount);
        // A confirmation with the same packet count within 10 s of the last one is ignored, so the
        // picture is not sent twice.
        if (totolPacketCount == lastUploadImageTotalPacket && (System.currentTimeMillis() - lastUploadImageTimeLong) < 10000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = totolPacketCount;
        requstPictureUpload.chanalCode = receivedData[24];
        requstPictureUpload.yuzhiCode = receivedData[25];
        startUploadPicture(requstPictureUpload);
    }

    /**
     * Runs only from state 1 and blocks the calling thread: it waits before every packet, then
     * goes straight on to the end frame.
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {


        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            if (TextUtils.isEmpty(currentPictureSavePath)) return;
            String uploadPicturePaht = currentPictureSavePath;
            LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
            int packetNo = 0;
            byte[] packetNoBytes;
            //总包数
            long allPictureSize = FileUtils.getFileSize(uploadPicturePaht);
            if (allPictureSize % uploadPictureByte == 0) {
                packetNo = ((int) (allPictureSize / uploadPictureByte));
            } else {
                packetNo = ((int) Math.floor(Arith.div(uploadPictureByte, allPictureSize, 2)) + 1);
            }

            LogUtils.e("总包数量：" + packetNo);
            byte[] allPictureData = null;
            // If the file cannot be read the data stays null, no packets are sent, and the end
            // frame is still sent.
            try {
                allPictureData = FileUtils.InputStream2ByteArray(uploadPicturePaht);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<CqStartUploadPictureAgreement> startUploadPictureAgreements = new ArrayList<>();

            // Each packet carries the total count and its own 1-based index. allPictureSize is
            // reused as the number of bytes not yet sent.
            for (int i = 0, size = packetNo; i < size; i++) {
                CqStartUploadPictureAgreement uploadPictureAgreement = new CqStartUploadPictureAgreement();
                startUploadPictureAgreements.add(uploadPictureAgreement);
                uploadPictureAgreement.chanalCode = requstPictureUpload.chanalCode;
                uploadPictureAgreement.yuzhiCode = requstPictureUpload.yuzhiCode;
                packetNoBytes = DataCategoryTransformUtils.getByteMessageLen(packetNo);
                uploadPictureAgreement.packetNo[0] = packetNoBytes[1];
                uploadPictureAgreement.packetNo[1] = packetNoBytes[0];
                byte[] packetNoBytes2 = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                uploadPictureAgreement.subpacketNo[0] = packetNoBytes2[1];
                uploadPictureAgreement.subpacketNo[1] = packetNoBytes2[0];
                if (allPictureData != null) {
                    // Once fewer than 1024 bytes remain, the packet holds only those bytes. For
                    // 2048 bytes both packets are full-size.
                    if (allPictureSize < uploadPictureByte) {
                        uploadPictureAgreement.pictureData = new byte[(int) allPictureSize];
                        for (int j = 0; j < allPictureSize; j++) {
                            uploadPictureAgreement.pictureData[j] = allPictureData[(i * uploadPictureByte) + j];
                        }
                        allPictureSize = allPictureSize - allPictureSize;
                    } else {
                        uploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int k = 0; k < uploadPictureByte; k++) {
                            uploadPictureAgreement.pictureData[k] = allPictureData[(i * uploadPictureByte) + k];
                        }
                        allPictureSize = allPictureSize - uploadPictureByte;
                    }
                    uploadPictureAgreement.inite();
                    byte[] senData = uploadPictureAgreement.getUdpBytes();
                    try {
                        // The pause before each send is read from settings on every packet and
                        // defaults to 80 ms.
                        int s = (Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80);
                        Thread.sleep(s);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(senData);
                }
            }
            startUploadPictureAgreements.clear();
            endUploadPictureTag = 0;
            endUploadPicture(requstPictureUpload);

        } catch (Exception e) {
            // Any failure during sending returns the state to idle and lets the screen turn off
            // again.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * 结束上传图片
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        // Returns at once after a reset, so a reset to photoTag 0 also stops any further end-frame
        // retries.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;

        LogUtils.e("endUploadPictureTag:" + endUploadPictureTag);
        // Gives up after 10 attempts and resets the upload state.
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        // The first attempt waits 5 s and later attempts wait 10 s, blocking the calling thread.
        if (endUploadPictureTag > 1) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        final CqUploadPictureEndAgreement endUploadAgreement = new CqUploadPictureEndAgreement();
        endUploadAgreement.channelNum = requstPictureUpload.chanalCode;
        endUploadAgreement.presettingNo = requstPictureUpload.yuzhiCode;
        endUploadAgreement.inite();
        byte[] senData = endUploadAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag + DataCategoryTransformUtils.toHexString(senData));
        ConnectFactory.getConnectHelper().sendData(senData);
        // If photoTag is still 3 after 10 s, no reply has arrived, and the end frame is sent again
        // while the retry counter is below 11.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int i) {
                            LogUtils.e("requestTime:" + i);
                            if (i < 11)
                                endUploadPicture(requstPictureUpload);
                        }
                    }, 10);
                }
            }
        }, 10000);
    }

    /**
     * Channel is byte 24 and preset is byte 25 of the frame; the shot is requested with type 1.
     */
    private void verifyTakePhoneData(byte[] receivedData, MainActivity activity) {
        yuzhiweiTakePhoto(receivedData[24], receivedData[25], 1);
    }

    /**
     * 此方法作为校验数据使用，校验规则为按字节求和后取反
     *
     * @param receivedData
     * @return
     */

    @SuppressWarnings("unused")
    private static boolean verifyCheckCode(byte[] receivedData) {
        byte allOther = 0;
        byte oldCheckCode = receivedData[receivedData.length - 2];
        // Sums bytes 1 through length-3 and wraps at 8 bits; the first and last bytes are left
        // out. The checksum is the byte at length-2.
        for (int i = 0; i < receivedData.length - 3; i++) {
            allOther += receivedData[i + 1];
        }
        byte checkCode = (byte) ~allOther;//按位取反操作
        return oldCheckCode == checkCode;
    }


    /**
     * The first pair is the interval between shots, the second the start time, the third the end
     * time. Each value must parse as an int.
     */
    public void setDeafaltTimeTable(String h0, String m0, String h1, String m1, String h2, String m2) {
        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
        takePictureTimeExcelSetAgreement.groupNum = 3;
        takePictureTimeExcelSetAgreement.groupData = new byte[3][3];
        takePictureTimeExcelSetAgreement.ChanalCode = 1;
        takePictureTimeExcelSetAgreement.groupData[0][0] = (byte) Integer.parseInt(h0);
        takePictureTimeExcelSetAgreement.groupData[0][1] = (byte) Integer.parseInt(m0);
        takePictureTimeExcelSetAgreement.groupData[0][2] = 1;
        takePictureTimeExcelSetAgreement.groupData[1][0] = (byte) Integer.parseInt(h1);
        takePictureTimeExcelSetAgreement.groupData[1][1] = (byte) Integer.parseInt(m1);
        takePictureTimeExcelSetAgreement.groupData[1][2] = 1;
        takePictureTimeExcelSetAgreement.groupData[2][0] = (byte) Integer.parseInt(h2);
        takePictureTimeExcelSetAgreement.groupData[2][1] = (byte) Integer.parseInt(m2);
        takePictureTimeExcelSetAgreement.groupData[2][2] = 1;

        if (takePictureTimeExcelSetAgreement.ChanalCode == 1) {

            int beiginHour = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][0]);  //第一组小时
            int beiginMiniter = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][1]);  //第一组分钟

            int beiginHour2 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][0]);  //第二组小时
            int beiginMiniter2 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][1]);  //第二组分钟

            int endHour = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][0]);  //第三组小时
            int endMiniter = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][1]);  //第三组分钟

            // When the end hour is before the start hour, neither table is saved.
            if (endHour < beiginHour2) {
                return;
            }

            //开始拍照时间的分钟数
            int beginTimeTotalMinter = beiginHour2 * 60 + beiginMiniter2;
            //有效时间段的分钟数
            int timesTotalMinuter = endHour * 60 + endMiniter - beginTimeTotalMinter;
            //第一组的分钟数
            int beginTimeTotalMinter2 = beiginHour * 60 + beiginMiniter;
            //拍照次数
            int circleTime = 0;
            // With a zero interval, only one shot is scheduled, at the start time.
            if (beginTimeTotalMinter2 != 0) {
                circleTime = timesTotalMinuter / beginTimeTotalMinter2;
            }
            int allCount = 1 + circleTime;
            // Example: interval 1:00, start 6:00 and end 18:00 give 720 / 60 = 12, so 13 shots
            // from 6:00 to 18:00, capped at 300.
            if (allCount > 300) {
                allCount = 300;
            }
            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
            takePictureTimeExcelSet.ChanalCode = 1;
            takePictureTimeExcelSet.groupNum = (byte) allCount;
            takePictureTimeExcelSet.groupData = new byte[allCount][3];
            for (int i = 0; i < allCount; i++) {
                int h, m;

                int otherTime = beginTimeTotalMinter2 * i + beginTimeTotalMinter;
                h = otherTime / 60;
                m = otherTime - (60 * h);
                takePictureTimeExcelSet.groupData[i][0] = (byte) h;
                takePictureTimeExcelSet.groupData[i][1] = (byte) m;
                // Presets cycle 1 to 6 across consecutive shots.
                byte presetBit = (byte) (i % 6 + 1);
                takePictureTimeExcelSet.groupData[i][2] = presetBit;
                LogUtils.e("设置的时间表为：小时：" + h + "，分钟：" + m + ",预置位：" + presetBit);
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoMoNiTimetableSetAgreementKey1");
    }

    /**
     * Turns the screen and the call power on, then starts playback 5 s later. When playback
     * completes, the player is released and power and screen are switched off again.
     */
    private void playRemoteAuto(final String remoteAgreementTag) {
        if (!TextUtils.isEmpty(remoteAgreementTag)) {
            File musicFiel = new File(FileSavePathUitl.getRemoteCallSaveFileFolderPath() + remoteAgreementTag + ".mp3");
            LogUtils.e("广播地址：" + FileSavePathUitl.getRemoteCallSaveFileFolderPath() + remoteAgreementTag + ".mp3");
            //此处将屏幕点亮，并保持屏幕长亮
            uIThreadKeepScreenSreenOn();
            openRemoteCallPower();
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final MediaPlayer mp = MediaPlayerUtil.create(UdpApplication.getContext(), (FileSavePathUitl.getRemoteCallSaveFileFolderPath() + remoteAgreementTag + ".mp3"));
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer medialayer) {
                            closeRemoteCall(medialayer);
                        }
                    });
                }
            }, 5000);
        }
    }

    private void closeRemoteCall(MediaPlayer mp) {
        LogUtils.e("关闭MediaPlayer");
        if (mp != null)
            MediaPlayerUtil.releaseMediaPlayer(mp);
        closeRemoteCallPower();
        //此处将屏幕关闭
        uIThreadClearSreenOn();
    }

    /**
     * I1报警上报
     */

    public void sendAlarmImageInfo(NotCompletePicture baojingDataClass) {
        NanJingAlarmInfoAgreement nanJingAlarmInfoAgreement = new NanJingAlarmInfoAgreement();
        nanJingAlarmInfoAgreement.channelNo = baojingDataClass.channal;
        nanJingAlarmInfoAgreement.alarmType = baojingDataClass.abnormal;
        nanJingAlarmInfoAgreement.alarmSubType = baojingDataClass.alarmSubType;
        nanJingAlarmInfoAgreement.alarmLevel = baojingDataClass.alarmLevel;
        // The name is copied one char per byte, keeping only the low 8 bits, so only ASCII names
        // arrive unchanged.
        String meinId = "file/?name=" + baojingDataClass.pictureName;
        nanJingAlarmInfoAgreement.meidaName = new byte[meinId.length()];
        for (int i = 0, size = meinId.length(); i < size; i++) {
            nanJingAlarmInfoAgreement.meidaName[i] = (byte) meinId.charAt(i);
        }
        nanJingAlarmInfoAgreement.inite();
        byte[] senData = nanJingAlarmInfoAgreement.getUdpBytes();
        LogUtils.e("上传报警图片信息:" + DataCategoryTransformUtils.toHexString(senData));
        ConnectFactory.getConnectHelper().sendData(senData);

    }


    /**
     * The reset methods set the send flag again so the next upload can start; the overloads with a
     * flag also let the screen turn off.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    public void resetUploadPictureData(boolean isCleerScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isCleerScreen);
    }


    public void resetUploadVideoData(boolean isCleerScreen) {
        LogUtils.e("resetUploadVideoData");

        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isCleerScreen);
    }

    public void isCleerScreen(boolean isClearScreen) {
        if (isClearScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    public void setVpnIpAndPort(String ip, String port) {
        Bundle bundle = new Bundle();
        bundle.putString("newGateway", ip);
        bundle.putString("newPort", port);
        Bundle config = UdpApplication.getContext().getContentResolver().call(
                Uri.parse("content://com.sgcc.vpn_client.provider"), "setConfigItem", null, bundle);
        config.getBoolean("setConfigItem");
        LogUtils.e("设置vpn的ip和端口号:true");
    }

    @Override
    public void yuzhiweiTakePhoto(byte channal, byte yuzhiwei, int type) {
        // The throttle runs before the busy check. Once the stored count reaches 5, the throttle
        // is skipped, and nothing in this method lowers the count again.
        long nowTime = System.currentTimeMillis();
        closePowerTag = (Integer) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
        LogUtils.e("closePowerTag:" + closePowerTag);
        if (closePowerTag >= 5) {
            LogUtils.e("不关闭电源");
        } else {
            //20秒内两次拍照，需要停止操作
            if ((nowTime - lastPhotoTime) <= 20000) {
                closePowerTag++;

                SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
                LogUtils.e("拍照操作太频繁，请稍后再试。closePowerTag：" + closePowerTag);
                return;
            } else {
                // A request more than 20 s after the last accepted shot clears the stored count.
                // The in-memory value becomes 1, but the stored value stays 0.
                if (closePowerTag > 0) {
                    SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", 0);
                    closePowerTag = 0;
                }
                lastPhotoTime = nowTime;
                closePowerTag++;
            }
        }

        fileLog("IsRunMoveYunTaiByPreset:" + NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset);
        // Only one preset shot may run at a time; while this flag is set, further requests are
        // dropped.
        if (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
            fileLog("正在运行预置位拍照，稍后...");
            return;
        } else {
            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = true;
        }

        String shotTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
        CurrentOpenType = type;
        // With no stored shot time, a new one is stored as time#channel#preset and the mode is set
        // to 1.
        if (TextUtils.isEmpty(shotTime)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + channal + "#" + yuzhiwei);
            CurrentWebcamMode = 1;
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", type);
        } else {
            // Here CurrentWebcamShotTime holds the whole stored string, including the channel and
            // preset suffixes.
            CurrentWebcamShotTime = shotTime;
            CurrentWebcamMode = type;
        }

        // Preset 0 selects the ONVIF path; any other preset moves the pan-tilt head to that single
        // preset.
        if (yuzhiwei == 0) {
            //采用ONVIF协议进行拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    LogUtils.e("开始通过ONVIF协议进行拍照");
                    openWebcameraTakePictureByOnvif(yuzhiwei, channal, type, 1, 0);
                }
            });
        } else {
            //采用云台协议进行拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    List<Preset> presetList = new ArrayList<>();
                    Preset preset = new Preset();
                    preset.setPresetPosition(yuzhiwei);
                    presetList.add(preset);
                    moveYunTaiByPresetList(presetList, channal, true, type);
                }
            });
        }
    }


}
