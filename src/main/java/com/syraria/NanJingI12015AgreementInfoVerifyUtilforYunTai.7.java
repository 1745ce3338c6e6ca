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

/**
 * Drives the picture upload exchange with the master station: request the upload, wait for its
 * confirmation, send the data packets, then send the end frame and repeat it while the stage stays
 * at 3. The stage lives in static fields, so all instances share one upload at a time.
 */
public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {

    /**
     * Payload bytes per data packet; the last packet carries whatever remains.
     */
    private int uploadPictureByte = 1024;

    /**
     * Upload stage: 0 idle, 1 request sent and awaiting confirmation, 2 sending data, 3 end frame
     * sent. The reset methods return it to 0.
     */
    public static int photoTag = 0;
    public static int videoTag = 0;
    public static int CurrentWebcamMode = 1;
    public static String CurrentWebcamShotTime = "";
    public static int CurrentOpenType = 0;

    /**
     * 要上传的图片路径
     */
    private String currentPictureSavePath = "";

    public boolean isTakePicture = true;

    private Integer endUploadPictureTag;

    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        // Both PublicData's send flag and stage 0 must hold. The flag is cleared here and set
        // again only by a reset, so a call while an upload is in flight does nothing.
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {

                CqRequestUploadPictureAgreement cq = new CqRequestUploadPictureAgreement();
                cq.chanalCode = notCompletePicture.channal;
                cq.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = notCompletePicture.picturePath;
                isTakePicture = true;
                long picutreSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                int baoshu;
                // An exact multiple needs no extra packet: 2048 bytes give 2 packets.
                if (picutreSize % uploadPictureByte == 0) {
                    baoshu = (int) (picutreSize / uploadPictureByte);
                } else {
                    int t321;
                    //Math.floor向下取整后再加1，如1.1个包就要2个包去发送。
                    double div = Arith.div(uploadPictureByte, picutreSize, 2);
                    t321 = (int) Math.floor((double) div);
                    baoshu = t321 + 1;
                }
                byte[] bs = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                // The helper's byte at index 1 goes into the high field and index 0 into the low
                // field.
                cq.baoshuHigh = bs[1];
                cq.baoshuLaw = bs[0];

                cq.inite();
                byte[] bytes = cq.getUdpBytes();
                LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(bytes));
                ConnectFactory.getConnectHelper().sendData(bytes);
            }

            // If the stage is still 1 after 5 s, the state is reset and the request is retried
            // through NetUtil, stopping once requstTime reaches 6. This timer is scheduled even
            // when the picture path is empty.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requstTime) {
                                if (requstTime < 6) {
                                    getPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);

                    }
                }
            }, 5000);
        }
    }

    /**
     * Total packet count and time of the last accepted confirmation, used to drop repeated
     * confirmations.
     */
    int lastUploadImageTotalPacket;
    long lastUploadImageTimeLong;

    /**
     * 收到主站确认上送图片的指令后，解析总包数并开始上传图片；10秒内总包数相同的重复指令不再上传。
     */
    public void verifyConfirmUploadPicture(byte[] bytes) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        // Channel, preset and packet count are read from offsets 24 to 27, so shorter frames are
        // ignored.
        if (bytes == null || bytes.length < 28) {
            LogUtils.e("verifyConfirmUploadPicture-invalid length");
            return;
        }
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        // Byte 27 is placed first, so the two count bytes are reversed before conversion.
        byte[] totalBytes = new byte[]{bytes[27], bytes[26]};
        int baoshu = DataCategoryTransformUtils.byteArrayToInt(totalBytes);
        LogUtils.e("主站下发总包数：" + baoshu);
        // The same total within 10 s counts as a repeat. The time is updated only for accepted
        // frames, so repeats do not stretch the window.
        if (baoshu == lastUploadImageTotalPacket
                && ((System.currentTimeMillis() - lastUploadImageTimeLong) < 10000)) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = baoshu;
        requstPictureUpload.chanalCode = bytes[24];
        requstPictureUpload.yuzhiCode = bytes[25];
        startUploadPicture(requstPictureUpload);
    }

    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {
        try {
            // Runs only while a request is pending; moving to 2 at once makes any later
            // confirmation return here.
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }

            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long picutreSize = FileUtils.getFileSize(currentPictureSavePath);
            int baoshu;
            if (picutreSize % uploadPictureByte == 0) {
                baoshu = (int) (picutreSize / uploadPictureByte);
            } else {
                int t321;
                double div = Arith.div(uploadPictureByte, picutreSize, 2);
                t321 = (int) Math.floor((double) div);
                baoshu = t321 + 1;
            }
            LogUtils.e("总包数量：" + baoshu);

            // On a read failure pictureByte stays null: no data packets go out, but the end frame
            // is still sent.
            byte[] pictureByte = null;
            try {
                pictureByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            List<CqStartUploadPictureAgreement> startUploadPictureList = new ArrayList<CqStartUploadPictureAgreement>();
            for (int i = 0; i < baoshu; i++) {
                CqStartUploadPictureAgreement cq = new CqStartUploadPictureAgreement();
                startUploadPictureList.add(cq);
                cq.chanalCode = requstPictureUpload.chanalCode;
                cq.yuzhiCode = requstPictureUpload.yuzhiCode;
                byte[] totalBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                // packetNo carries the total count and subpacketNo the 1-based index, both with
                // the helper's bytes swapped.
                cq.packetNo[0] = totalBytes[1];
                cq.packetNo[1] = totalBytes[0];
                byte[] subBytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                cq.subpacketNo[0] = subBytes[1];
                cq.subpacketNo[1] = subBytes[0];
                if (pictureByte != null) {
                    // picutreSize tracks the bytes not yet copied; once fewer than 1024 remain,
                    // the packet holds exactly that remainder.
                    if (picutreSize < uploadPictureByte) {
                        cq.pictureData = new byte[(int) picutreSize];
                        for (int k = 0; k < picutreSize; k++) {
                            cq.pictureData[k] = (byte) (pictureByte[i * uploadPictureByte + k]);
                        }
                        picutreSize -= picutreSize;
                    } else {
                        cq.pictureData = new byte[uploadPictureByte];
                        for (int k = 0; k < uploadPictureByte; k++) {
                            cq.pictureData[k] = (byte) (pictureByte[i * uploadPictureByte + k]);
                        }
                        picutreSize -= uploadPictureByte;
                    }

                    cq.inite();

                    byte[] bytes = cq.getUdpBytes();
                    try {
                        // Pause before every packet, read from the setting
                        // TimeIntervalforUploadingPictures with a default of 80 ms. This blocks
                        // the calling thread for the whole upload.
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(bytes);
                }
            }
            startUploadPictureList.clear();
            // Starts the end-frame attempt count. endUploadPicture unboxes this Integer, so it
            // must be set before the first call.
            endUploadPictureTag = 0;
            endUploadPicture(requstPictureUpload);
        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }


    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        // Runs for any stage except idle and marks stage 3.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;
        LogUtils.e("endUploadPictureTag:" + endUploadPictureTag);
        // Attempt 1 waits 5 s, attempts 2 to 10 wait 10 s, and attempt 11 gives up and resets. The
        // sleeps block the calling thread.
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        } else if (endUploadPictureTag > 1) {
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
        CqUploadPictureEndAgreement requstPictureUploadEnd = new CqUploadPictureEndAgreement();
        requstPictureUploadEnd.channelNum = requstPictureUpload.chanalCode;
        requstPictureUploadEnd.presettingNo = requstPictureUpload.yuzhiCode;
        requstPictureUploadEnd.inite();
        byte[] bytes = requstPictureUploadEnd.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag + DataCategoryTransformUtils.toHexString(bytes));
        ConnectFactory.getConnectHelper().sendData(bytes);
        // If the stage is still 3 after 10 s, the end frame is resent through NetUtil while
        // requstTime stays below 11.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requstTime) {
                            LogUtils.e("requestTime:" + requstTime);
                            if (requstTime < 10 + 1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, 10);
                }
            }
        }, 5000 * 2);
    }

    private void verifyTakePhoneData(byte[] bytes, MainActivity mainActivity) {
        // Needs byte 24 for the channel and byte 25 for the preset.
        if (bytes == null || bytes.length < 26) {
            LogUtils.e("verifyTakePhoneData-invalid length");
            return;
        }
        yuzhiweiTakePhoto(bytes[24], bytes[25], 1);
    }

    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        // Reopens the gate checked in getPictureRequestUploadImage.
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;

    }

    public void resetUploadPictureData(boolean isClearScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;

        isCleerScreen(isClearScreen);
    }

    public void resetUploadVideoData(boolean isClearScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isClearScreen);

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

    /**
     * The checksum sits in the second to last byte. It is the complement of the byte-wrapped sum
     * of bytes 1 through length-3, so the first and last bytes are left out. Example: {h, 0x01,
     * 0x02, 0xFC, t} sums to 0x03, whose complement is 0xFC, so it passes. Frames of 2 or 3 bytes
     * need a checksum of 0xFF.
     */
    private static boolean verifyCheckCode(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return false;
        }
        int checkCode = bytes[bytes.length - 2];
        byte Code = 0;
        for (int i = 0; i < bytes.length - 3; i++) {
            Code += bytes[i + 1];
        }
        Code = (byte) (~Code);
        if (checkCode == Code)
            return true;
        return false;
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric text, and each value is cast
     * to a byte.
     */
    public void setDeafaltTimeTable(String timeHour0Text, String timeMinute0Text, String timeHour1Text, String timeMinute1Text, String timeHour2Text, String timeMinute2Text) {
        //第一组为拍照间隔，第二组为开始时间，第三组为结束时间；按间隔生成实际拍照时间表并保存。
        TakePictureTimeExcelSetAgreement cq = new TakePictureTimeExcelSetAgreement();

        cq.groupNum = 3;

        int[] sizeArray = {3, 3};
        cq.groupData = new byte[sizeArray[0]][sizeArray[1]];
        cq.ChanalCode = 1;
        cq.groupData[0][0] = (byte) Integer.parseInt(timeHour0Text);
        cq.groupData[0][1] = (byte) Integer.parseInt(timeMinute0Text);
        cq.groupData[0][2] = 1;
        cq.groupData[1][0] = (byte) Integer.parseInt(timeHour1Text);
        cq.groupData[1][1] = (byte) Integer.parseInt(timeMinute1Text);
        cq.groupData[1][2] = 1;
        cq.groupData[2][0] = (byte) Integer.parseInt(timeHour2Text);
        cq.groupData[2][1] = (byte) Integer.parseInt(timeMinute2Text);
        cq.groupData[2][2] = 1;

        if (cq.ChanalCode == 1) {
            byte timeHour0byte = cq.groupData[0][0];
            byte timeMinute0byte = cq.groupData[0][1];
            byte timeHour1byte = cq.groupData[1][0];
            byte timeMinute1byte = cq.groupData[1][1];
            byte timeHour2byte = cq.groupData[2][0];
            byte timeMinute2byte = cq.groupData[2][1];
            int timeHour0 = DataCategoryTransformUtils.byteToInt(timeHour0byte);
            int timeMinute0 = DataCategoryTransformUtils.byteToInt(timeMinute0byte);
            int timeHour1 = DataCategoryTransformUtils.byteToInt(timeHour1byte);
            int timeMinute1 = DataCategoryTransformUtils.byteToInt(timeMinute1byte);
            int timeHour2 = DataCategoryTransformUtils.byteToInt(timeHour2byte);
            int timeMinute2 = DataCategoryTransformUtils.byteToInt(timeMinute2byte);
            // Returns without saving anything if the end hour is before the start hour; only the
            // hours are compared.
            if (timeHour2 < timeHour1) {
                return;
            }
            // Interval 0:30 from 8:00 to 10:00 gives (600 - 480) / 30 + 1 = 5 entries: 8:00, 8:30,
            // 9:00, 9:30, 10:00. Integer division drops a partial last interval.
            int timeMinute1long = timeHour1 * 60 + timeMinute1;
            int timeMinute2long = timeHour2 * 60 + timeMinute2;
            //拍照时间间隔
            int timeInterval = timeHour0 * 60 + timeMinute0;
            int timeCount = 0;
            // An interval of 0 yields a single entry at the start time.
            if (timeInterval != 0) {
                timeCount = ((timeMinute2long - timeMinute1long) / timeInterval);
            }
            timeCount += 1;
            // At most 300 entries are generated.
            if (timeCount > 300) {
                timeCount = 300;
            }
            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
            //通道号。
            takePictureTimeExcelSet.ChanalCode = 1;
            takePictureTimeExcelSet.groupNum = (byte) timeCount;
            int[] takePicture = {timeCount, 3};
            takePictureTimeExcelSet.groupData = new byte[takePicture[0]][takePicture[1]];
            for (int i = 0; i < timeCount; i++) {
                int realTimeLong = timeInterval * i + timeMinute1long;
                int realHour = realTimeLong / 60;
                int realMinute = realTimeLong - realHour * 60;
                takePictureTimeExcelSet.groupData[i][0] = (byte) realHour;
                takePictureTimeExcelSet.groupData[i][1] = (byte) realMinute;
                // Presets cycle 1 to 6, so entry 7 uses preset 1 again.
                byte realYuzhi = (byte) ((i % 6) + 1);
                takePictureTimeExcelSet.groupData[i][2] = realYuzhi;
                LogUtils.e("设置的时间表为：小时：" + realHour + "，分钟：" + realMinute + ",预置位：" + realYuzhi);
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }
        // The three requested groups are saved under their own key, next to the generated table.
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), cq, "CqPhotoMoNiTimetableSetAgreementKey1");
    }


    private void playRemoteAuto(String musicPath) {
        if (!TextUtils.isEmpty(musicPath)) {
            // musicPath is a file name without the .mp3 extension, looked up in the remote call
            // folder.
            File musicFile = new File(FileSavePathUitl.getRemoteCallSaveFileFolderPath() + musicPath + ".mp3");
            LogUtils.e("广播地址：" + FileSavePathUitl.getRemoteCallSaveFileFolderPath() + musicPath + ".mp3");
            uIThreadKeepScreenSreenOn();
            openRemoteCallPower();
            // Playback starts 5 s after power is switched on. On completion the player is
            // released, the power is switched off and the screen flag is cleared.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaPlayer mediaPlayer = MediaPlayerUtil.create(UdpApplication.getContext(), FileSavePathUitl.getRemoteCallSaveFileFolderPath() + musicPath + ".mp3");
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            closeRemoteCall(mp);
                        }
                    });
                }
            }, 5000);
        }
    }

    private void closeRemoteCall(MediaPlayer mp) {
        LogUtils.e("关闭MediaPlayer");
        if (mp != null) {
            MediaPlayerUtil.releaseMediaPlayer(mp);
        }
        closeRemoteCallPower();
        uIThreadClearSreenOn();
    }


    public void sendAlarmImageInfo(NotCompletePicture notCompletePicture) {
        NanJingAlarmInfoAgreement cq = new NanJingAlarmInfoAgreement();
        cq.channelNo = notCompletePicture.channal;
        cq.alarmType = notCompletePicture.abnormal;
        cq.alarmSubType = notCompletePicture.alarmSubType;
        cq.alarmLevel = notCompletePicture.alarmLevel;
        // Each char is cast to a byte, keeping only its low 8 bits, so only names made of
        // single-byte characters go out unchanged.
        String mediaUrl = "file/?name=" + notCompletePicture.pictureName;
        cq.meidaName = new byte[mediaUrl.length()];
        for (int i = 0; i < mediaUrl.length(); i++) {
            cq.meidaName[i] = (byte) mediaUrl.charAt(i);
        }
        cq.inite();
        byte[] bytes = cq.getUdpBytes();
        LogUtils.e("上传报警图片信息:" + DataCategoryTransformUtils.toHexString(bytes));
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 设置VPN绑定的IP和端口号
     */
    public void setVpnIpAndPort(String ipAddress, String port) {
        // Gateway and port are passed as strings to the VPN client's content provider under
        // newGateway and newPort.
        Bundle bundle = new Bundle();
        bundle.putString("newGateway", ipAddress);
        bundle.putString("newPort", port);
        Uri uri = Uri.parse("content://com.sgcc.vpn_client.provider");
        Bundle result = UdpApplication.getContext().getContentResolver().call(uri, "setConfigItem", null, bundle);
        Boolean boolean_result = result.getBoolean("setConfigItem");
        LogUtils.e("设置vpn的ip和端口号:true");
    }

    public int closePowerTag = 0;
    private long lastPhotoTime = 0;

    //判断当前是否正在执行预置位拍照，如果正在执行，本次拍照放弃。
    @Override
    public void yuzhiweiTakePhoto(final byte chanal, final byte yuzhiwei, final int takePhotoMode) {
        long currentTime = System.currentTimeMillis();
        // The counter is read from and written to the setting ClosePowerTag. lastPhotoTime lives
        // only in this object and starts at 0, so the first call always passes the time check.
        closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
        LogUtils.e("closePowerTag:" + closePowerTag);
        // Once the stored counter reaches 5, the 20 s check is skipped and neither the counter nor
        // lastPhotoTime changes. Later calls keep passing until the stored value drops below 5.
        if (closePowerTag >= 5) {
            LogUtils.e("不关闭电源");
        } else {
            // A call within 20 s of the last accepted one is rejected and counted. After a longer
            // gap the count restarts at 1.
            if (currentTime - lastPhotoTime <= 20000) {
                closePowerTag++;
                SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
                LogUtils.e("拍照操作太频繁，请稍后再试。closePowerTag：" + closePowerTag);
                return;
            } else {
                if (closePowerTag > 0) {
                    closePowerTag = 0;
                    SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
                }
                lastPhotoTime = currentTime;
                closePowerTag++;
            }
        }

        fileLog("IsRunMoveYunTaiByPreset:" + NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset);
        if (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
            fileLog("正在运行预置位拍照，稍后...");
            return;
        }

        // Set before power-on so overlapping calls return early; this method never clears it.
        NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = true;

        String saveShotTimeForWebCamera = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
        CurrentOpenType = takePhotoMode;
        // With no saved shot, a new time is saved as "time#channel#preset" and the mode is stored.
        // Otherwise CurrentWebcamShotTime receives the whole saved string, channel and preset
        // parts included.
        if (TextUtils.isEmpty(saveShotTimeForWebCamera)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanal + "#" + yuzhiwei);
            CurrentWebcamMode = 1;
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", takePhotoMode);
        } else {
            CurrentWebcamShotTime = saveShotTimeForWebCamera;
            CurrentWebcamMode = takePhotoMode;
        }

        //开始进行预置位拍照。
        if (yuzhiwei == 0) {
            //这块逻辑是发送请求电子眼拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    LogUtils.e("开始通过ONVIF协议进行拍照");
                    // Preset 0 shoots over ONVIF without moving the head.
                    openWebcameraTakePictureByOnvif(yuzhiwei, chanal, takePhotoMode, 1, 0);
                }
            });
        } else {

            //这块逻辑是发送请求电子眼拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    // Any other preset is moved to as a one-entry list before shooting.
                    List<Preset> presetList = new ArrayList<Preset>();
                    Preset preset = new Preset();
                    preset.setPresetPosition(yuzhiwei);
                    presetList.add(preset);
                    moveYunTaiByPresetList(presetList, chanal, true, takePhotoMode);
                }
            });
        }
    }


}
