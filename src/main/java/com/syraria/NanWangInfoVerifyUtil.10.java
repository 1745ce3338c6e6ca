package com.syraria;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.nanwangAgreement.NWEndUploadPicture;
import com.syraria.nanwangAgreement.NWHardSoftErroUdp;
import com.syraria.nanwangAgreement.NWRequstPictureUpload;
import com.syraria.nanwangAgreement.NWRequstVideoUpload;
import com.syraria.nanwangAgreement.NWUploadPicture;
import com.syraria.nanwangAgreement.NWUploadVideo;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {
    /**
     * Picture upload state: 0 is idle, 1 means a request was sent and the confirm is awaited, 2
     * means packets are being sent, and 3 means the end frame was sent and its reply is awaited.
     * Every timeout and confirm handler checks this value before acting, so it must move only
     * forward within one upload.
     */
    public static int photoTag=0;
    public static int videoTag=0;
    /**
     * The payload size per packet, shared by picture and video uploads.
     */
    public static int uploadPictureByte=1024;
    public static boolean isTakePicture=true;
    public static boolean isTakeVideo=true;
    private String currentPictureSavePath="";
    public static String currentVideoSavePath="";
    private byte chanalCode;
    private byte yuzhiCode;
    private byte videoChanalCode;
    private byte videoYuzhiCode;

    @Override
    public void mainAcitivtyUploadPicture(final NotCompletePicture notCompletePicture) {

        // Set before the upload starts. The wake-up runs on the UI thread only while MainActivity
        // is current, and the request does not wait for it.
        PhoneUtil.isMayCloseScreen=false;
        if(UdpApplication.currentActity instanceof MainActivity){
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

    @Override
    public void getPictureRequestUploadImage(String picPath, String time, byte chanalCode, byte yuzhiCode, byte photoType) {
        LogUtils.e("isSend:"+PublicData.isIsSend());
        final NWRequstPictureUpload requstPictureUpload=new NWRequstPictureUpload(time);
        requstPictureUpload.chanalCode=chanalCode;
        requstPictureUpload.yuzhiCode=yuzhiCode;
        // The request goes out only when the global send flag is set and no picture upload is in
        // progress. Clearing the flag blocks other requests until it is set again.
        if(PublicData.isIsSend()&&photoTag==0) {
            photoTag=1;
            PublicData.setIsSend(false);
            if(!TextUtils.isEmpty(picPath)) {
                currentPictureSavePath=picPath;
                isTakePicture=true;
                long len = FileUtils.getFileSize(picPath);
                // An exact multiple of 1024 gives len / 1024 packets, so 4096 bytes makes 4. The
                // count is sent as two bytes.
                if (len % uploadPictureByte == 0) {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) (len / uploadPictureByte));
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                } else {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, len, 2)) + 1);
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                }
                requstPictureUpload.inite();
                final byte[] requestUpload = requstPictureUpload.getUdpBytes();
                LogUtils.e("南网协议请求上送图片：" + DataCategoryTransformUtils.toHexString(requestUpload));
                ConnectFactory.getConnectHelper().sendData(requestUpload);
            }
        }

        // Posted even when the gate above was closed. It acts only if photoTag is still 1 after 3
        // s, meaning no confirm arrived.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(photoTag==1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int overTime) {
                            if (overTime < 6) {
                                // The retry uses the saved path, not picPath. The codes and time
                                // are the ones captured by this call.
                                getPictureRequestUploadImage(currentPictureSavePath,time,chanalCode,yuzhiCode,photoType);
                            }
                        }
                    }, 5);
                }
            }
        },3000);


    }

    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("isSend:"+PublicData.isIsSend());
        // The same gate as the other overload. Here the timeout is posted only when the gate is
        // open.
        if(PublicData.isIsSend()&&photoTag==0) {
            PublicData.setIsSend(false);
            photoTag=1;
            if(!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                NWRequstPictureUpload requstPictureUpload=new NWRequstPictureUpload(notCompletePicture.pictureName);
                requstPictureUpload.chanalCode=notCompletePicture.channal;
                requstPictureUpload.yuzhiCode=notCompletePicture.yuzhi;
                chanalCode=notCompletePicture.channal;
                yuzhiCode=notCompletePicture.yuzhi;
                currentPictureSavePath=notCompletePicture.picturePath;
                isTakePicture=true;
                long len = FileUtils.getFileSize(notCompletePicture.picturePath);
                if (len % uploadPictureByte == 0) {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) (len / uploadPictureByte));
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                } else {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, len, 2)) + 1);
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                }
                requstPictureUpload.inite();
                byte[] requestUpload = requstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(requestUpload);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(photoTag==1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int overTime) {
                                // NetUtil passes an attempt count, and the request is reissued
                                // only while that count is below 6.
                                if (overTime < 6) {
                                    getPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }
                }
            },3000);
        }
    }

    public void mainAcitivtyUploadVideo(NotCompleteVideo notCompleteVideo) {
        PhoneUtil.isMayCloseScreen=false;
        if(UdpApplication.currentActity instanceof MainActivity){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);

                }
            });
        }
        // A null video skips the upload, but the screen has already been kept on above.
        if (notCompleteVideo != null) {
            LogUtils.e(LogInfoString.startSendVideo);
            getVideoRequestUploadVideo(notCompleteVideo);
        }
    }

    @Override
    public void getVideoRequestUploadVideo(final NotCompleteVideo notCompleteVideo) {
        LogUtils.e("getVideoRequestUploadVideo:send:"+PublicData.isIsSend());
        // Picture and video share the global send flag, so a video request cannot start while the
        // flag is cleared by a picture request.
        if(PublicData.isIsSend()&&videoTag==0) {
            PublicData.setIsSend(false);
            videoTag=1;
            LogUtils.e(LogInfoString.getVideoRequstSendVideo+notCompleteVideo.videoPath);
            if(!TextUtils.isEmpty(notCompleteVideo.videoPath)) {
                NWRequstVideoUpload requstVideoUpload=new NWRequstVideoUpload(notCompleteVideo.videoName);
                requstVideoUpload.chanalCode=notCompleteVideo.channal;
                requstVideoUpload.yuzhiCode=notCompleteVideo.yuzhi;
                videoChanalCode=notCompleteVideo.channal;
                videoYuzhiCode=notCompleteVideo.yuzhi;
                currentVideoSavePath=notCompleteVideo.videoPath;
                isTakeVideo=true;
                long len = FileUtils.getFileSize(notCompleteVideo.videoPath);
                if (len % uploadPictureByte == 0) {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) (len / uploadPictureByte));
                    requstVideoUpload.baoshuHigh = bytes[0];
                    requstVideoUpload.baoshuLaw = bytes[1];
                } else {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, len, 2)) + 1);
                    requstVideoUpload.baoshuHigh = bytes[0];
                    requstVideoUpload.baoshuLaw = bytes[1];
                }
                requstVideoUpload.inite();
                byte[] requestUpload = requstVideoUpload.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(requestUpload);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timeout acts only if videoTag is still 1 after 3 s, meaning no confirm
                    // moved it to 2.
                    if(videoTag==1) {
                        LogUtils.e(LogInfoString.notReceiZhuzhanConfirmSendVideo);
                        resetUploadVideoData();
                        NetUtil.getInstance().sendRequstMethod("getVideoRequestUploadVideo", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int overTime) {
                                if (overTime < 6) {
                                    getVideoRequestUploadVideo(notCompleteVideo);
                                }
                            }
                        }, 5);
                    }
                }
            },3000);
        }
    }

    String lastUploadImageTime;
    long lastUploadImageTimeLong;
    public void verifyConfirmUploadPicture(byte[] backDatas) {
        LogUtils.e("南网协议"+LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        // A reply must be at least 18 bytes, start with 0x68 and end with 0x16. Bytes 10 to 15
        // hold the time, and bytes 16 and 17 hold the two codes read below.
        if (backDatas == null || backDatas.length < 18){
            return;
        }
        if (backDatas[0]!=0x68){
            return;
        }
        if (backDatas[backDatas.length-1]!=0x16){
            return;
        }
        if (!verifyCheckCode(backDatas)) {
            LogUtils.e("信息验证不通过");
            return;
        }
        NWRequstPictureUpload requstPictureUpload=new NWRequstPictureUpload();
        String time=TimeUtils.getTimeStringYMDHFMNULLByBytes6(new byte[]{backDatas[10],backDatas[11],backDatas[12],backDatas[13],backDatas[14],backDatas[15]});
        LogUtils.e("主站下发时间："+time);
        // A confirm carrying the same non-empty time within 10 s of the last accepted one is
        // dropped. An empty time is never treated as a duplicate. The stored time and clock are
        // updated only after this check passes.
        if (!TextUtils.isEmpty(time)&&time.equals(lastUploadImageTime)&&(System.currentTimeMillis()-lastUploadImageTimeLong)<10000){
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong=System.currentTimeMillis();
        lastUploadImageTime=time;
        requstPictureUpload.chanalCode=backDatas[16];
        requstPictureUpload.yuzhiCode=backDatas[17];
        startUploadPicture(requstPictureUpload);

    }

    private NWUploadPicture uploadPicture;
    public void startUploadPicture(NWRequstPictureUpload requstPictureUpload){
        try {
            // Only a pending request (state 1) may start packet sending. This blocks a late or
            // repeated confirm from sending the file twice.
            if (photoTag!=1){
                LogUtils.e("startUploadPicture-photoTag:"+photoTag);
                return;
            }
            // The state is advanced before the path check, so an empty path leaves photoTag at 2.
            photoTag=2;
            if (TextUtils.isEmpty(currentPictureSavePath)){
                return;
            }
            uploadPicture=new NWUploadPicture();
            String uploadPicturePath=currentPictureSavePath;
            LogUtils.e("uploadPicturePath:"+uploadPicturePath);
            int packNum;
            long pictureFileLen = FileUtils.getFileSize(uploadPicturePath);

            if (pictureFileLen % uploadPictureByte == 0) {
                packNum = (int) (pictureFileLen / uploadPictureByte);
            } else {
                packNum = (int) Math.floor(Arith.div(uploadPictureByte, pictureFileLen, 2)) + 1;
            }
            LogUtils.e("总包数量：" + packNum);
            byte[] pictureData = null;
            try {
                pictureData = FileUtils.InputStream2ByteArray(uploadPicturePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<NWUploadPicture> uploadPictureList=new ArrayList<NWUploadPicture>();
            for (int n = 0; n < packNum; n++) {
                NWUploadPicture uploadPicture=new NWUploadPicture();
                uploadPictureList.add(uploadPicture);
                uploadPicture.ChanalCode=requstPictureUpload.chanalCode;
                uploadPicture.yuzhiCode=requstPictureUpload.yuzhiCode;
                // Packet numbers start at 1 and are split into two bytes.
                byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(n+1);
                uploadPicture.baoshuHigh=bytes[0];
                uploadPicture.baoshuLaw=bytes[1];
                // If reading the file failed, no packet is sent, but the loop still runs and the
                // end frame still follows.
                if (pictureData != null) {
                    // Once fewer than 1024 bytes remain, this packet takes all of them and the
                    // count drops to zero. Any packet after that gets an empty payload.
                    if (pictureFileLen < uploadPictureByte) {
                        uploadPicture.pictureData = new byte[(int) pictureFileLen];
                        for (int j = 0; j < pictureFileLen; j++) {
                            // Slices by packet index, not by the remaining length. For a 2500-byte
                            // file the remaining count goes 2500, 1476, 452, so the third packet
                            // copies offsets 2048 to 2499.
                            uploadPicture.pictureData[j] = pictureData[n * uploadPictureByte + j];
                        }
                        pictureFileLen = pictureFileLen - pictureFileLen;
                    } else {
                        uploadPicture.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            uploadPicture.pictureData[j] = pictureData[n * uploadPictureByte + j];
                        }
                        pictureFileLen = pictureFileLen - uploadPictureByte;
                    }
                    uploadPicture.inite();
                    byte[] uploadPictureByte=uploadPicture.getUdpBytes();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(uploadPictureByte);
                }
            }

            uploadPictureList.clear();
            // The counter must be zeroed before endUploadPicture increments it.
            endUploadPictureTag=0;
            endUploadPicture(requstPictureUpload);
        }catch (Exception e){
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    private Integer endUploadPictureTag;
    public void endUploadPicture(final NWRequstPictureUpload requstPictureUpload){
        // A reset to state 0 stops further end-frame retries that are still queued.
        if (photoTag==0){
            LogUtils.e("endUploadPicture-photoTag:"+photoTag);
            return;
        }
        photoTag=3;
        // Counts end frames sent for this upload. startUploadPicture sets it to 0 just before the
        // first call, so the first frame counts as 1.
        endUploadPictureTag=endUploadPictureTag+1;
        // The limit comes from the preference "UploadedPicturePacksTimes", defaulting to 10. Once
        // the count passes it, the upload is reset instead of sending another end frame.
        int uploadtagtimes=(int)SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (endUploadPictureTag>uploadtagtimes){
            resetUploadPictureData(true);
            endUploadPictureTag=0;
            return;
        }
        // The first end frame waits 2 s after the last packet. Each repeat waits 20 s, and this
        // blocks the calling thread for that time.
        if(endUploadPictureTag>1) {
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NWEndUploadPicture nwEndUploadPicture=new NWEndUploadPicture();
        nwEndUploadPicture.ChanalCode=requstPictureUpload.chanalCode;
        nwEndUploadPicture.yuzhiCode=requstPictureUpload.yuzhiCode;
        nwEndUploadPicture.inite();
        byte[] endUpload = nwEndUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag+ DataCategoryTransformUtils.toHexString(endUpload));
        ConnectFactory.getConnectHelper().sendData(endUpload);
        // If no reply has moved the state off 3 within 10 s, the end frame is sent again through
        // NetUtil. The callback allows it up to the limit plus one.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag==3) {
                    LogUtils.e("南网协议"+LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int overTime) {
                            if (overTime <= uploadtagtimes+1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, uploadtagtimes);
                }
            }
        },10*1000);

    }

    String lastUploadVideoTime;
    long lastUploadVideoTimeLong;
    public void verifyConfirmUploadVideo(byte[] backDatas) {
        LogUtils.e(LogInfoString.startSendVideo);
        if (backDatas == null || backDatas.length < 18){
            return;
        }
        if (backDatas[0]!=0x68){
            return;
        }
        if (backDatas[backDatas.length-1]!=0x16){
            return;
        }
        // Frame checks match the picture confirm. The video duplicate window is also 10 s, tracked
        // separately from pictures.
        if (verifyCheckCode(backDatas)) {
            NWRequstVideoUpload requstVideoUpload =new NWRequstVideoUpload();
            String time=TimeUtils.getTimeStringYMDHFMNULLByBytes6(new byte[]{backDatas[10],backDatas[11],backDatas[12],backDatas[13],backDatas[14],backDatas[15]});
            LogUtils.e("主站下发视频时间："+time);
            if (!TextUtils.isEmpty(time)&&time.equals(lastUploadVideoTime)&&(System.currentTimeMillis()-lastUploadVideoTimeLong)<10000){
                LogUtils.e("不能上传重复的视频");
                return;
            }
            lastUploadVideoTime=time;
            lastUploadVideoTimeLong=System.currentTimeMillis();
            requstVideoUpload.chanalCode=backDatas[16];
            requstVideoUpload.yuzhiCode=backDatas[17];
            startUploadVideo(requstVideoUpload);
        }else {
            LogUtils.e("信息验证不通过");
        }

    }
    private int endUploadVideoTag;
    public void startUploadVideo(NWRequstVideoUpload requstVideoUpload){
        try{
            // The path is checked before the state, so an empty path returns with videoTag still
            // at 1.
            if(TextUtils.isEmpty(currentVideoSavePath)){
                return;
            }
            // Only state 1 may start sending, which stops a repeated confirm from resending the
            // video.
            if (videoTag!=1){
                return;
            }
            videoTag=2;
            String uploadVideoPath=currentVideoSavePath;
            // Video uses the same payload size as pictures. Changing uploadPictureByte changes
            // both the packet count and the slicing here.
            int packLen=uploadPictureByte;
            MainActivity.endUploadVideo=0;
            int packNum;
            long pictureFileLen = FileUtils.getFileSize(uploadVideoPath);
            if (pictureFileLen % packLen == 0) {
                packNum = (int) (pictureFileLen / packLen);
            } else {
                packNum = (int) Math.floor(Arith.div(packLen, pictureFileLen, 2)) + 1;
            }
            LogUtils.e("总包数量：" + packNum);
            byte[] pictureData = null;
            try {
                pictureData = FileUtils.InputStream2ByteArray(uploadVideoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<NWUploadVideo> uploadPictureList=new ArrayList<NWUploadVideo>();
            for (int n = 0; n < packNum; n++) {
                NWUploadVideo uploadVideo=new NWUploadVideo();
                uploadPictureList.add(uploadVideo);
                uploadVideo.ChanalCode=requstVideoUpload.chanalCode;
                uploadVideo.yuzhiCode=requstVideoUpload.yuzhiCode;
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(n+1);
                uploadVideo.baoshuHigh = bytes[0];
                uploadVideo.baoshuLaw = bytes[1];
                if (pictureData != null) {
                    // The same slicing rule as for pictures: the last packet carries the remaining
                    // bytes.
                    if (pictureFileLen < packLen) {
                        uploadVideo.videoData = new byte[(int) pictureFileLen];
                        for (int j = 0; j < pictureFileLen; j++) {
                            uploadVideo.videoData[j] = pictureData[n * packLen + j];
                        }
                        pictureFileLen = pictureFileLen - pictureFileLen;
                    } else {
                        uploadVideo.videoData = new byte[packLen];
                        for (int j = 0; j < packLen; j++) {
                            uploadVideo.videoData[j] = pictureData[n * packLen + j];
                        }
                        pictureFileLen = pictureFileLen - packLen;
                    }
                    uploadVideo.inite();
                    byte[] uploadPictureByte=uploadVideo.getUdpBytes();
                    // Packets are spaced 20 ms apart here, compared with 50 ms for pictures.
                    Thread.sleep(20);
                    ConnectFactory.getConnectHelper().sendData(uploadPictureByte);
                }
            }
            LogUtils.e("视频传输结束");
            uploadPictureList.clear();
            endUploadVideoTag=0;
            endUploadVideo(requstVideoUpload);
        }catch (Exception e){
            LogUtils.e("上传小视频抛出异常");
            resetUploadVideoData(true);
            e.printStackTrace();
        }

    }

    /**
     * 错误信息上送
     */
    @Override
    public void sendHardsoftInfoErroUdp(String errorInfo ) {
        // Empty or null text sends nothing.
        if (TextUtils.isEmpty(errorInfo)){
            return;
        }
        NWHardSoftErroUdp hardSoftErroUdp=new NWHardSoftErroUdp();
        // Only the low 8 bits of each char are kept, one byte per char. For example, 'A' becomes
        // 0x41, and chars above 0xFF lose their high bits.
        hardSoftErroUdp.erroInfo=new byte[errorInfo.length()];
        for (int i = 0; i < errorInfo.length(); i++) {
            char c = errorInfo.charAt(i);
            hardSoftErroUdp.erroInfo[i]=(byte)c;
        }
        hardSoftErroUdp.inite();
        LogUtils.e("发送故障信息："+DataCategoryTransformUtils.toHexString(hardSoftErroUdp.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(hardSoftErroUdp.getUdpBytes());
    }
}
