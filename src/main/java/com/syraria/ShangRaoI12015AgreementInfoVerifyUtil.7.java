package com.syraria;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.model.NotCompletePicture;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqStartUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqUploadPictureEndAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.UIUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles picture upload for the Shangrao I1 agreement:
 * sending picture data in packets, the end-of-upload handshake,
 * resetting upload state, and checking incoming data.
 */
public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    /**
     * 此处列了上饶i1协议实现方法
     */
    private byte chanalCode;
    private byte yuzhiCode;
    /**
     * 每包图片数据的字节数
     */
    public int uploadPictureByte = 1024;
    /**
     * Set when a request is sent. The first send and later fill packets both read this same file.
     */
    private String currentPictureSavePath = "";
    public int photoTag = 0;
    public int videoTag = 0;

    public boolean isTakePicture = true;

    //
    // 0---空闲状态，正常上传，可以接收新的的任务

    //1---占线,发送协商图片上传时间请求

    //2---占线,开始协商图片上传时间,传输图片数据

    //3---占线,结束协商图片上传时间,

    //4，正在上传图片

    /**
     * 处理中心验证返回上传图片请求时，
     * 若同一通道的id,总包数一样,且返回信息小于10s则不上传
     */
    int lastUploadImageTotalPacket = 0;
    /**
     * Set from System.currentTimeMillis(). The initial 0 lets the first confirmation through.
     */
    long lastUploadImageTimeLong = 0;

    /***
     * 上送结束标志的发送次数
     *
     * */
    private Integer endUploadPictureTag = 0;

    /***
     * 步骤六：开始补包上传
     *
     * */
    public void startFillPictureData(byte[] data) {

        // Bytes 24 to 27 are read unconditionally, so shorter frames are rejected.
        if (data == null || data.length < 28) {
            LogUtils.e("startFillPictureData-data length invalid");
            return;
        }

        // Fill packets are only valid after the end flag was sent (state 3). State 4 marks the
        // fill in progress until endUploadPicture sets 3 again.
        if (photoTag != 3) {

            LogUtils.e("startFillPictureData-photoTag:" + photoTag);

            return;
        }else {
            photoTag = 4;
        }
        //此处游走于收到包数即将开始补包过程（photoTag =4 ）


        byte[] lostByte = {data[27], data[26]};

        int lostFileNumber = DataCategoryTransformUtils.byteArrayToInt(lostByte);

        List<Integer> lostFillPictureList = new ArrayList<>();

        //总丢包数量
        int lostSize = lostFileNumber;


        //得到每段文件的lost packet number 并且存到lostFillPictureList
        if (lostSize > 0) {

            byte[] b;
            //该字节将包号 高八位低八位颠倒
            for (int integer = 0; integer < lostFileNumber && 29 + integer * 2 < data.length; integer++) {
                b = new byte[]{data[29 + integer * 2], data[28 + integer * 2]};
                Integer n = DataCategoryTransformUtils.byteArrayToInt(b);
                LogUtils.e("补包包号wai" + n);
                lostFillPictureList.add(n);
            }
        }


        CqStartUploadPictureAgreement startUploadPictureAgreement = new CqStartUploadPictureAgreement();
        //通道号
        startUploadPictureAgreement.chanalCode = data[24];
        //预置位号
        startUploadPictureAgreement.yuzhiCode = data[25];


        long fileSize = FileUtils.getFileSize(currentPictureSavePath);

        int num;
        //获得图片总包数量
        if (fileSize % uploadPictureByte == 0) {
            num = (int) (fileSize / uploadPictureByte);
        } else {
            num = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2));
            num += 1;
        }

        LogUtils.e("补包总包数量：" + lostFileNumber);

        //图片缓存
        byte[] pictureDataCache = null;

        try {
            pictureDataCache = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }


        for (int i = 0; i < num; i++) {
            //此处需要对包号field 高八位低八位颠倒

            //此处如果当前包号在lost list中，则开始包重包传输
            if (ArrayUtils.isContains(lostFillPictureList, i + 1)) {

                byte[] tem = DataCategoryTransformUtils.getByteMessageLen(num);
                startUploadPictureAgreement.packetNo[0] = tem[0];
                startUploadPictureAgreement.packetNo[1] = tem[1];


                int nei = i + 1;

                LogUtils.e("补包包号nei" + nei);

                tem = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureAgreement.subpacketNo[0] = tem[1];
                startUploadPictureAgreement.subpacketNo[1] = tem[0];

                if (pictureDataCache != null ) {
                    if (fileSize < uploadPictureByte) {
                        startUploadPictureAgreement.pictureData = new byte[(int) fileSize];
                        for (int j = 0; j < fileSize; j++) {
                            startUploadPictureAgreement.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                    } else {
                        startUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureAgreement.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                    }

                }

                startUploadPictureAgreement.inite();

                byte[] startUploadPictureAgreementData = startUploadPictureAgreement.getUdpBytes();

                try {
                    Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ConnectFactory.getConnectHelper().sendData(startUploadPictureAgreementData);
            }
            // fileSize shrinks on every pass, resent or not, so the last packet is recognised by
            // fileSize < uploadPictureByte. For 2500 bytes: 1024, 1024, then 452.
            fileSize = fileSize - uploadPictureByte;
        }

        // After the resent packets, the end flag is sent again with the same channel and preset.
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        cqRequestUploadPictureAgreement.chanalCode = startUploadPictureAgreement.chanalCode;
        cqRequestUploadPictureAgreement.yuzhiCode = startUploadPictureAgreement.yuzhiCode;
        endUploadPicture(cqRequestUploadPictureAgreement);

    }


    /***
     * 步骤一：（MainActivity步骤）
     *
     *
     * */


    @Override
    public void mainAcitivtyUploadPicture(final NotCompletePicture notCompletePicture) {
        // The screen is kept from closing while an upload runs; isCleerScreen(true) releases it.
        PhoneUtil.isMayCloseScreen = false;

        // The wake and keep-on calls run on the UI thread, and only while MainActivity is the
        // current activity.
        if (UdpApplication.currentActity instanceof MainActivity) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
        }

        getPictureRequestUploadImage(notCompletePicture);

    }

    /***
     * 步骤二：获取到协商图片上传时间
     *
     * */

    /***
     *
     * 请求上传图片到远程看守所指定通道
     *
     * */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {


        String uploadImageByType = (String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType);

        fileLog("上传图片方式uploadImageByType:" + uploadImageByType);

        // "0" selects the UDP handshake; any other value uploads the same picture over HTTP.
        if (uploadImageByType.equals("0")) {


            LogUtils.e("isSend:" + PublicData.isIsSend());

            // Only one UDP upload runs at a time. Both the isSend gate and photoTag 0 must hold,
            // and both are claimed before anything is sent.
            if (PublicData.isIsSend() && photoTag == 0) {

                PublicData.setIsSend(false);
                photoTag = 1;


                if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                    CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();

                    //通道号
                    cqRequestUploadPictureAgreement.chanalCode = notCompletePicture.channal;

                    //预置位号
                    cqRequestUploadPictureAgreement.yuzhiCode = notCompletePicture.yuzhi;

                    chanalCode = notCompletePicture.channal;
                    yuzhiCode = notCompletePicture.yuzhi;


                    currentPictureSavePath = notCompletePicture.picturePath;
                    isTakePicture = true;


                    long fileSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                    int num;
                    if (fileSize % uploadPictureByte == 0) {
                        num = (int) (fileSize / uploadPictureByte);
                    } else {
                        num = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2));
                        num += 1;
                    }

                    //包数量
                    byte[] tem = DataCategoryTransformUtils.getByteMessageLen(num);
                    cqRequestUploadPictureAgreement.baoshuHigh = tem[0];
                    cqRequestUploadPictureAgreement.baoshuLaw = tem[1];

                    cqRequestUploadPictureAgreement.inite();
                    byte[] cqRequestUploadPictureAgreementData = cqRequestUploadPictureAgreement.getUdpBytes();

                    LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(cqRequestUploadPictureAgreementData));
                    ConnectFactory.getConnectHelper().sendData(cqRequestUploadPictureAgreementData);
                }

                // If no confirmation arrives within 5 s (photoTag still 1), state is reset and the
                // request is retried. This also releases the claim when picturePath was empty and
                // nothing was sent.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);

                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requestTime) {
                                    // The callback re-enters the request only while requestTime is
                                    // below 6.
                                    if (requestTime < 6) {
                                        getPictureRequestUploadImage(notCompletePicture);
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 5 * 1000);
            }
        } else {
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName, notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }


    /***
     * 步骤三：验证通过确定上传图片
     *
     * */

    /***
     *
     * 确认上传图片
     *
     * */
    public void verifyConfirmUploadPicture(byte[] data) {

        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();

        byte[] num = {data[26], data[27]};

        int packNumTem = DataCategoryTransformUtils.byteArrayToInt(num);

        //在满足同一通道总包相同，且小于10s 时return掉
        if (packNumTem == lastUploadImageTotalPacket
                && System.currentTimeMillis() - lastUploadImageTimeLong < 10 * 1000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();

        lastUploadImageTotalPacket = packNumTem;

        cqRequestUploadPictureAgreement.chanalCode = data[24];

        cqRequestUploadPictureAgreement.yuzhiCode = data[25];

        startUploadPicture(cqRequestUploadPictureAgreement);
    }

    /***
     * 步骤四：开始上传图片数据
     *
     * */
    public void startUploadPicture(final CqRequestUploadPictureAgreement startUploadPicture) {
        try {
            // Only a request that is still waiting (state 1) may start sending, so duplicate
            // confirmations cannot start a second transfer.
            if (photoTag != 1) {

                LogUtils.e("startUploadPicture-photoTag:" + photoTag);

                return;
            }
            photoTag = 2;


            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }

            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long fileSize = FileUtils.getFileSize(currentPictureSavePath);
            int num;
            if (fileSize % uploadPictureByte == 0) {
                num = (int) (fileSize / uploadPictureByte);
            } else {
                num = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2));
                num += 1;
            }

            LogUtils.e("总包数量：" + num);

            byte[] pictureDataCache = null;
            try {
                pictureDataCache = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            List<CqStartUploadPictureAgreement> startUploadPictureAgreement = new ArrayList<>();

            for (int i = 0; i < num; i++) {

                CqStartUploadPictureAgreement startUploadPictureAgreement1 = new CqStartUploadPictureAgreement();
                startUploadPictureAgreement.add(startUploadPictureAgreement1);

                //通道号
                startUploadPictureAgreement1.chanalCode = startUploadPicture.chanalCode;
                //预置位号
                startUploadPictureAgreement1.yuzhiCode = startUploadPicture.yuzhiCode;

                // packetNo carries the total packet count in the order getByteMessageLen returns.
                // subpacketNo carries this packet's 1-based number with its two bytes swapped.
                byte[] tem = DataCategoryTransformUtils.getByteMessageLen(num);
                startUploadPictureAgreement1.packetNo[0] = tem[0];
                startUploadPictureAgreement1.packetNo[1] = tem[1];

                tem = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureAgreement1.subpacketNo[0] = tem[1];
                startUploadPictureAgreement1.subpacketNo[1] = tem[0];


                // If the file could not be read, no data packets are sent, but the end flag still
                // follows.
                if (pictureDataCache != null) {
                    if (fileSize < uploadPictureByte) {
                        startUploadPictureAgreement1.pictureData = new byte[(int) fileSize];
                        for (int j = 0; j < fileSize; j++) {
                            startUploadPictureAgreement1.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                        // The short final packet takes the remainder and brings fileSize to 0.
                        fileSize = fileSize - fileSize;
                    } else {
                        startUploadPictureAgreement1.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureAgreement1.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                        fileSize = fileSize - uploadPictureByte;
                    }

                    startUploadPictureAgreement1.inite();
                    byte[] startUploadPictureAgreementData = startUploadPictureAgreement1.getUdpBytes();

                    try {
                        // Pause between packets, read from preferences (default 70 ms).
                        Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(startUploadPictureAgreementData);

                }
            }

            startUploadPictureAgreement.clear();
            // Starts the end-flag send counter fresh for this picture.
            endUploadPictureTag = 0;
            endUploadPicture(startUploadPicture);
        } catch (Exception e) {
            // Any failure during sending returns to idle and releases the screen-on hold.
            resetUploadPictureData(true);

            e.printStackTrace();
        }
    }


    /***
     * 步骤五：图片数据传输完毕
     *  此处是拍照处理
     * */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        // photoTag 0 means idle, or reset by a timeout or by the send limit, so a late call sends
        // nothing. Any other state, including 4 after fill packets, moves to 3.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;

        // This counts end-flag sends across retries and fill rounds. Only startUploadPicture sets
        // it back to 0 before the first send. The 11th call resets to idle instead of sending.
        endUploadPictureTag++;
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            //上送结束标志，发送10次后，复位到空闲
            return;
        }
        // The sleep blocks the calling thread: 5 s before the first end flag, 10 s before each
        // resend.
        if (endUploadPictureTag > 1) {
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        CqUploadPictureEndAgreement cqUploadPictureEndAgreement = new CqUploadPictureEndAgreement();

        //通道号
        cqUploadPictureEndAgreement.channelNum = requstPictureUpload.chanalCode;
        //预置位号
        cqUploadPictureEndAgreement.presettingNo = requstPictureUpload.yuzhiCode;
        //请求发送上送结束标志


        cqUploadPictureEndAgreement.inite();
        byte[] cqUploadPictureEndAgreementData = cqUploadPictureEndAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(cqUploadPictureEndAgreementData);

        // If no reply has moved photoTag off 3 within 10 s, the end flag is sent again. The
        // callback resends only while requestTime is below 11.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {

                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);

                    //当没收到上传图片结束标志的回复，重传最大10次
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            LogUtils.e("requestTime:" + requestTime);
                            if (requestTime < 10 + 1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, 10);
                }

            }
        }, 10 * 1000);
    }


    /***
     *   拍照数据处理
     *
     */
    private void verifyTakePhoneData(byte[] data, MainActivity mainActivity) {
        mainActivity.startOpenCamreaTakephoto(data);
    }

    /***
     *   视频数据处理
     *
     */
    private void verifyZhuZhanVideoData(byte[] data, MainActivity mainActivity) {

        // The first byte must be 104 and the last 22; any other frame is dropped silently, before
        // the checksum is checked.
        if (data[0] != 104) {
            return;
        }

        if (data[data.length - 1] != 22) {
            return;
        }

        if (verifyCheckCode(data)) {
        } else {
            LogUtils.e("信息验证不通过");
            return;
        }

        ConnectFactory.getConnectHelper().sendData(data);

        FileBranch.equipmentVideo();

        mainActivity.startOpenCamreaVideo(data);
    }

    /**
     * Setting isSend back to true reopens the gate checked before a new request.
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

    public void isCleerScreen(boolean isCleerScreen) {
        if (isCleerScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /***
     * 验证校验码
     *
     * */
    private static boolean verifyCheckCode(byte[] bytes) {

        // The check code sits second from the end. It is the bitwise NOT of the byte-wrapped sum
        // of bytes 1 through length-3. For {104, 1, 2, X, 22} the sum is 3 and ~3 is -4, so X must
        // be -4.
        byte checkCode = bytes[bytes.length - 2];

        byte addUp = 0;

        // The loop runs i from 0 to length-4 and reads i + 1. This skips the first byte and the
        // last two, which are the check code and the end byte.
        for (int i = 0; i < bytes.length - 3; i++) {
            addUp += bytes[i + 1];
        }
        addUp = (byte) ~addUp;
        return checkCode == addUp;
    }

}
