package com.syraria;

import android.content.Intent;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.NWHeartBeatUdp;
import com.syraria.nanwangAgreement.NWPictureTakeParameterSet;
import com.syraria.nanwangAgreement.NWRequstPictureUpload;
import com.syraria.nanwangAgreement.NWRequstVideoUpload;
import com.syraria.nanwangAgreement.NWStartingUpConnectUdp;
import com.syraria.nanwangAgreement.NWTakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.NWUploadPicture;
import com.syraria.nanwangAgreement.NWUploadVideo;
import com.syraria.nanwangAgreement.NWVideoTakeParameterSet;
import com.syraria.nanwangAgreement.NWZhongduanBaseInformationQueryUdp;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Nanwang protocol handling: startup and heartbeat messages, camera parameter configuration,
 * timed photo queries, terminal information, and resending of missing packets for picture
 * and video uploads.
 */
public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {
    public static boolean isTakePicture = true;
    public static int uploadVideoByte = 1024;
    private byte chanalCode;
    private int isTakePictureTag;
    private byte yuzhiCode;
    private String currentPictureSavePath = "";
    public NWHeartBeatUdp heartBeatUdp;

    public byte[] getSavePassword(){
        String pass = (String) SPUtils.get(UdpApplication.getContext(), "Equipent_Password_Key", "49-50-51-52");
        String[] passStrArray = pass.split("-");
        byte[] passByte = new byte[4];
        byte temp1 = Byte.parseByte(passStrArray[0]);
        byte temp2 = Byte.parseByte(passStrArray[1]);
        byte temp3 = Byte.parseByte(passStrArray[2]);
        byte temp4 = Byte.parseByte(passStrArray[3]);
        passByte[0] = temp1;
        passByte[1] = temp2;
        passByte[2] = temp3;
        passByte[3] = temp4;
        return passByte;
    }

    public void sendStartingUpInfo(){
        NWStartingUpConnectUdp nwStartingUpConnectUdp = new NWStartingUpConnectUdp();
        nwStartingUpConnectUdp.inite();
        byte[] nwStartingUpConnectUdpBy = nwStartingUpConnectUdp.getUdpBytes();
        LogUtils.e("南网发送开机信息：" + DataCategoryTransformUtils.toHexString(nwStartingUpConnectUdpBy));
        ConnectFactory.getConnectHelper().sendData(nwStartingUpConnectUdpBy);
    }

    @Override
    public void sendHearbeat(){
        if(!PublicData.isIsSend()){
            isTakePictureTag++;
        }
        else{
            isTakePictureTag = 0;
        }
        if(isTakePictureTag > 20){
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if(!(UdpApplication.currentActity instanceof  MainActivity)){
                Intent intent = new Intent(UdpApplication.currentActity,MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        heartBeatUdp.inite();
        byte[] heartBeatUdpBy = heartBeatUdp.getUdpBytes();
        LogUtils.e("南网协议发送心跳数据:"+ DataCategoryTransformUtils.toHexString(heartBeatUdpBy));
        ConnectFactory.getConnectHelper().sendData(heartBeatUdpBy);
    }

    /**
     * 视频采集参数设置
     * @param msgData
     */
    public void videoCollectionParameterConfigure(byte[] msgData){
        NWVideoTakeParameterSet parameterSet = new NWVideoTakeParameterSet();
        parameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(msgData[10]));
        parameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(msgData[11]));
        parameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(msgData[12]));
        parameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(msgData[13]));
        parameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(msgData[14]));
        SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,parameterSet,"NWVCHANNAL_1");
        ConnectFactory.getConnectHelper().sendData(msgData);
    }

    public void pictureCollectionParameterConfigure(byte[] msgData){
        NWPictureTakeParameterSet parameterSet = new NWPictureTakeParameterSet();
        parameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(msgData[14]));
        parameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(msgData[15]));
        parameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(msgData[16]));
        parameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(msgData[17]));
        parameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(msgData[18]));
        LogUtils.e("通道1设置的分辨率，亮度，对比度，饱和度："+parameterSet.getPictureSize()+","+parameterSet.getBrigthness()+","+parameterSet.getDuibiDu()+","+parameterSet.getBaoHeDu());
        SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,parameterSet,"NWPCHANNAL_1");
        setWebcameraImageSetting((byte)1,parameterSet.getBrigthness(),parameterSet.getDuibiDu(),parameterSet.getBaoHeDu(), parameterSet.getPictureSize());

        int pictureSize2 = DataCategoryTransformUtils.byteToInt(msgData[20]);
        int brigthness2 = DataCategoryTransformUtils.byteToInt(msgData[21]);
        int duibiDu2 = DataCategoryTransformUtils.byteToInt(msgData[22]);
        int baoHeDu2 = DataCategoryTransformUtils.byteToInt(msgData[23]);
        NWPictureTakeParameterSet parameterSet2 = new NWPictureTakeParameterSet();
        parameterSet2.setPictureSize(pictureSize2);
        parameterSet2.setBrigthness(brigthness2);
        parameterSet2.setDuibiDu(duibiDu2);
        parameterSet2.setBaoHeDu(baoHeDu2);
        LogUtils.e("通道2设置的分辨率，亮度，对比度，饱和度："+parameterSet2.getPictureSize()+","+parameterSet2.getBrigthness()+","+parameterSet2.getDuibiDu()+","+parameterSet2.getBaoHeDu());
        SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,parameterSet2,"NWPCHANNAL_2");
        setWebcameraImageSetting((byte)2,parameterSet2.getBrigthness(),parameterSet2.getDuibiDu(),parameterSet2.getBaoHeDu(), parameterSet2.getPictureSize());
        ConnectFactory.getConnectHelper().sendData(msgData);
    }
    public void queryPhotoTimeSet(byte[] msgData){
        byte chanalCode = msgData[10];
        TakePictureTimeExcelSet timeExcelSet = null;
        if(chanalCode == 1)
            timeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey1");
        else if(chanalCode == 2)
            timeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey2");
        else if(chanalCode == 3)
            timeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey3");
        NWTakePictureTimeExcelSet pictureTimeExcelSet = new NWTakePictureTimeExcelSet();
        if(timeExcelSet != null){
            pictureTimeExcelSet.ChanalCode = chanalCode;
            pictureTimeExcelSet.groupNum = timeExcelSet.groupNum;
            pictureTimeExcelSet.groupData = timeExcelSet.groupData;
        }
        pictureTimeExcelSet.inite();
        byte[] bytes = pictureTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(bytes);
    }
    public void queryTerminalBaseinfo(){
        NWZhongduanBaseInformationQueryUdp zhongduanBaseInformationQueryUdp = new NWZhongduanBaseInformationQueryUdp();
        String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        String systemVersion = PhoneUtil.getSystemVersion();

        for(int i = 0;i<"The integration of image capture devices".length();i++){
            char c = "The integration of image capture devices".charAt(i);
            zhongduanBaseInformationQueryUdp.equipmentName[i] = (byte) c;
        }

        for(int i = 0;i<"YTHSPMG101".length();i++){
            char c = "YTHSPMG101".charAt(i);
            zhongduanBaseInformationQueryUdp.equipmentModel[i] = (byte) c;
        }
        zhongduanBaseInformationQueryUdp.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(versionName));
        zhongduanBaseInformationQueryUdp.equipmentHardwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(systemVersion.substring(0,systemVersion.lastIndexOf("."))));
        for(int i = 0;i< " TELECOM Technology Co. , Ltd.".length();i++){
            char c = " TELECOM Technology Co. , Ltd.".charAt(i);
            zhongduanBaseInformationQueryUdp.manufacturer[i] = (byte) c;
        }
        zhongduanBaseInformationQueryUdp.productDate = TimeUtils.getTimeToBytes("2019-03-05" + " 00:00:00");
        // wait until the IMEI can be read
        while(true){
            String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if(imie.equals("1")){
                try{
                    Thread.sleep(20);
                }catch (InterruptedException ex){
                    ex.printStackTrace();
                }
            }
            else{
                for(int i = 0;i<imie.length();i++){
                    char c = imie.charAt(i);
                    zhongduanBaseInformationQueryUdp.outFactoryCode[i] = (byte)c;
                }
                zhongduanBaseInformationQueryUdp.inite();
                byte[] zhongduanBaseInfoByte = zhongduanBaseInformationQueryUdp.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(zhongduanBaseInfoByte);
                break;
            }
        }

    }

    public static String currentVideoSavePath = "";//记录当前上传视频的路径
    public static int videoTag = 0;//0表示目前不存在需要发送的视频
    public void deleteCompleVideo(String result){
        if(result == null){
            int lastIndex= currentVideoSavePath.lastIndexOf(".");
            String picname = currentVideoSavePath.substring(lastIndex - 14, lastIndex);
            LogUtils.e("删除的图片名称："+picname);
            FileUtils.deleteFile(currentVideoSavePath);
            SharePressSaveObject.reomove(UdpApplication.getContext(), picname);
        }
    }
    public void startFillVideoData(byte[] msgData){
        LogUtils.e("南网协议开始补包");
        if (videoTag != 3) {
            LogUtils.e("startFillVideoData" + "videoTag:" + videoTag);
            return;
        }
        videoTag = 4;
        int baoshuzongshuliang = DataCategoryTransformUtils.byteToInt(msgData[12]);
        List<Integer> packjishu_number = new ArrayList<Integer>();
        if (baoshuzongshuliang > 0) {
            for (int i = 0; i < baoshuzongshuliang && 12 + i * 2 + 2 < msgData.length; i++) {
                byte[] temp = new byte[]{
                        msgData[12 + i * 2 + 1],
                        msgData[12 + i * 2 + 2],
                };
                Integer tempInt = (Integer) DataCategoryTransformUtils.byteArrayToInt(temp);
                LogUtils.e("补包包号wai" + tempInt);
                packjishu_number.add(tempInt);
            }
        }
        NWUploadVideo uploadVideo = new NWUploadVideo();
        uploadVideo.ChanalCode = msgData[10];
        uploadVideo.yuzhiCode = msgData[11];

        int ii = 0;
        long pictureLength = FileUtils.getFileSize(currentVideoSavePath);
        int totalCount = 0;
        if (pictureLength % uploadVideoByte == 0) {
            totalCount = (int) (pictureLength / uploadVideoByte);
        } else {
            totalCount = (int) (Math.floor(Arith.div(uploadVideoByte,pictureLength,2)) + 1);
        }
        LogUtils.e("视频补包数量："+baoshuzongshuliang);
        LogUtils.e("视频补包总包数量："+totalCount);
        byte[] picture = null;
        try{
            picture = FileUtils.InputStream2ByteArray(currentVideoSavePath);
        }catch (IOException ex){
            ex.printStackTrace();
        }
        while (ii < totalCount) {
            if(ArrayUtils.isContains(packjishu_number, ii + 1)){
                LogUtils.e("补包包号nei"+(ii+1));
                byte[] packjishu = DataCategoryTransformUtils.getByteMessageLen(ii + 1);
                uploadVideo.baoshuHigh = packjishu[0];
                uploadVideo.baoshuLaw = packjishu[1];
                if(picture != null){
                    byte[] temp = null;
                    if(pictureLength < uploadVideoByte){
                        temp = new byte[(int)pictureLength];
                        for(int i = 0;i<pictureLength;i++){
                            temp[i] = picture[ii * uploadVideoByte + i];
                        }
                    }
                    else{
                        temp = new byte[uploadVideoByte];
                        for(int i = 0;i<uploadVideoByte;i++){
                            temp[i] = picture[ii * uploadVideoByte + i];
                        }
                    }
                    uploadVideo.videoData = temp;
                }

                uploadVideo.inite();

                byte[] msgBody = uploadVideo.getUdpBytes();
                try{
                    Thread.sleep(10);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(msgBody);
            }
            pictureLength -= uploadVideoByte;
            ii++;
        }
        NWRequstVideoUpload requstVideoUpload = new NWRequstVideoUpload();
        requstVideoUpload.chanalCode = uploadVideo.ChanalCode;
        requstVideoUpload.yuzhiCode = uploadVideo.yuzhiCode;
        endUploadVideo(requstVideoUpload);
    }

    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture){
        LogUtils.e("isSend:"+PublicData.isIsSend());
        LogUtils.e("photoTag:"+photoTag);
        if(PublicData.isIsSend() && photoTag == 0){
            photoTag = 1;
            PublicData.setIsSend(false);
            final String path = notCompletePicture.picturePath;
            if(!TextUtils.isEmpty(path)){
                NWRequstPictureUpload requstPictureUpload = new NWRequstPictureUpload(notCompletePicture.pictureName);
                requstPictureUpload.chanalCode = notCompletePicture.channal;
                requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                chanalCode = notCompletePicture.channal;
                yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = path;
                isTakePicture = true;
                long pictureLength = FileUtils.getFileSize(path);
                int totalCount = 0;
                if (pictureLength % uploadPictureByte == 0) {
                    totalCount = (int) (pictureLength / uploadPictureByte);
                } else {
                    totalCount = (int) (Math.floor(Arith.div(uploadPictureByte,pictureLength,2)) + 1);
                }
                byte[] allpacket = DataCategoryTransformUtils.getByteMessageLen(totalCount);
                requstPictureUpload.baoshuHigh = allpacket[0];
                requstPictureUpload.baoshuLaw = allpacket[1];
                requstPictureUpload.inite();
                byte[] requstbytes = requstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(requstbytes);
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       if(photoTag == 1){
                           LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                           resetUploadPictureData();
                           NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                               @Override
                               public void requstMethod(int requstCode) {
                                   if(requstCode < 6){
                                       sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                   }
                               }
                           },5);
                       }
                    }
                },3000);
            }
        }
    }

    public static int uploadPictureByte = 1024;
    public static int photoTag = 0;//此标志判断是否正在传输图片
    public void deleteComplePicture(String result){
        if(result == null){
            FileUtils.deleteFile(currentPictureSavePath);
            int lastIndex= currentPictureSavePath.lastIndexOf(".");
            String picname = currentPictureSavePath.substring(lastIndex - 14, lastIndex);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称："+picname);
            SharePressSaveObject.reomove(UdpApplication.getContext(), picname);
        }
    }

    public void startFillPictureData(byte[] msgData){
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData" + "-" +"photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        int baoshuzongshuliang = DataCategoryTransformUtils.byteToInt(msgData[12]);
        List<Integer> packjishu_number = new ArrayList<Integer>();
        if (baoshuzongshuliang > 0) {
            for (int i = 0; i < baoshuzongshuliang && 12 + i * 2 + 2 < msgData.length; i++) {
                byte[] temp = new byte[]{
                        msgData[12 + i * 2 + 1],
                        msgData[12 + i * 2 + 2],
                };
                Integer tempInt = (Integer) DataCategoryTransformUtils.byteArrayToInt(temp);
                LogUtils.e("补包包号wai" + tempInt);
                packjishu_number.add(tempInt);
            }
        }
        NWUploadPicture uploadPicture = new NWUploadPicture();
        uploadPicture.ChanalCode = msgData[10];
        uploadPicture.yuzhiCode = msgData[11];

        int ii = 0;
        long pictureLength = FileUtils.getFileSize(currentPictureSavePath);
        int totalCount = 0;
        if (pictureLength % uploadPictureByte == 0) {
            totalCount = (int) (pictureLength / uploadPictureByte);
        } else {
            totalCount = (int) (Math.floor(Arith.div(uploadPictureByte,pictureLength,2)) + 1);
        }
        LogUtils.e("补包总包数量："+baoshuzongshuliang);
        byte[] picture = null;
        try{
            picture = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        }catch (IOException ex){
            ex.printStackTrace();
        }
        while (ii < totalCount) {
            if(ArrayUtils.isContains(packjishu_number, ii + 1)){
                LogUtils.e("补包包号nei"+(ii+1));
                byte[] packjishu = DataCategoryTransformUtils.getByteMessageLen(ii + 1);
                uploadPicture.baoshuHigh = packjishu[0];
                uploadPicture.baoshuLaw = packjishu[1];
                if(picture != null){
                    byte[] temp = null;
                    if(pictureLength < uploadPictureByte){
                        temp = new byte[(int)pictureLength];
                        for(int i = 0;i<pictureLength;i++){
                            temp[i] = picture[ii * uploadPictureByte + i];
                        }
                    }
                    else{
                        temp = new byte[uploadPictureByte];
                        for(int i = 0;i<uploadPictureByte;i++){
                            temp[i] = picture[ii * uploadPictureByte + i];
                        }
                    }
                    uploadPicture.pictureData = temp;
                }

                uploadPicture.inite();

                byte[] msgBody = uploadPicture.getUdpBytes();
                try{
                    Thread.sleep(10);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(msgBody);
            }
            pictureLength -= uploadPictureByte;
            ii++;
        }
        NWRequstPictureUpload requstPictureUpload = new NWRequstPictureUpload();
        requstPictureUpload.chanalCode = uploadPicture.ChanalCode;
        requstPictureUpload.yuzhiCode = uploadPicture.yuzhiCode;
        endUploadPicture(requstPictureUpload);
    }

}
