package com.syraria;

import android.os.Build;
import android.text.TextUtils;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AllType;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetIdAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify{

    public int uploadPictureByte=1024;//每一包图片数据的大小，意向中为1024
    private byte chanalCode,yuzhiCode;//服务器下发进行上传图片的指定通道和预置位
    private String currentPictureSavePath="";//当前上传图片的保存路径

    public static void sendPhotograpSchedule(String []strArray){//发送拍照时间表信息
        HNOnvifTakePictureTimeExcelSet HNOnvifTakePictureTimeExcelSet=new HNOnvifTakePictureTimeExcelSet();
        HNOnvifTakePictureTimeExcelSet.ChanalCode=Byte.parseByte(strArray[strArray.length-1]);
        HNOnvifTakePictureTimeExcelSet.groupNum=3;
        HNOnvifTakePictureTimeExcelSet.groupData = new byte[3][3];
        for (int index=0;index < 3;index++){
            int position=index*3;
            byte hour=Byte.parseByte(strArray[position]);
            byte minute=Byte.parseByte(strArray[position+1]);
            byte xunlunjiange =Byte.parseByte(strArray[position+2]);
            HNOnvifTakePictureTimeExcelSet.groupData[index][0]=hour;
            HNOnvifTakePictureTimeExcelSet.groupData[index][1]=minute;
            HNOnvifTakePictureTimeExcelSet.groupData[index][2]=xunlunjiange;
        }
        CqPhotoTimetableSetAgreement photoTimetableSet=new CqPhotoTimetableSetAgreement();
        int firstHour=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[0][0]);
        int firstMinute=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[0][1]);
        int secondHour=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[1][0]);
        int secondMinute=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[1][1]);
        int thirdHour=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[2][0]);
        int thirdMinute=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[2][1]);
        //结束时间早于开始时间时跨过零点：零点之后的部分单独计算，当天部分截止到23:59
        int beforeTime1=0,afterTime1Count=0;
        if (thirdHour<secondHour){
            beforeTime1=secondMinute;
            afterTime1Count=(firstHour*60+firstMinute==0?0:(thirdHour*60+thirdMinute-beforeTime1)/(firstHour*60+firstMinute))+1;
            thirdHour=23;thirdMinute=59;
        }

        int beforeTime=secondHour*60+secondMinute;
        int afterTime=thirdHour*60+thirdMinute;
        int count=firstHour*60+firstMinute==0?0:(afterTime-beforeTime)/(firstHour*60+firstMinute);
            count+=1;
        count=count>500?500:count;
        //时间计算
        byte[][] a = new byte[afterTime1Count+count][3];
        photoTimetableSet.channelNo=HNOnvifTakePictureTimeExcelSet.ChanalCode;
                photoTimetableSet.group=(byte)(afterTime1Count+count);
                photoTimetableSet.configParameter=a;
        for (int i=0;i<afterTime1Count+count;i++){
            if (i<count) {
                int everyTime = firstHour * 60 + firstMinute;
                int totalTime = everyTime * i + beforeTime;
                int HoursNumber = totalTime / 60;
                int minuteNumber = totalTime - 60 * HoursNumber;
                //设置数据
                photoTimetableSet.configParameter[i][0]=(byte)(HoursNumber);
                photoTimetableSet.configParameter[i][1]=(byte)(minuteNumber);
                photoTimetableSet.configParameter[i][2]=1;
                LogUtils.e("小时：" + HoursNumber + ",分钟：" + minuteNumber);
            }else{
                int everyTime = firstHour * 60 + firstMinute;
                int totalTime = everyTime * (i-count) + beforeTime1;
                int HoursNumber = totalTime / 60;
                int minuteNumber = totalTime - 60 * HoursNumber;
                //设置数据
                photoTimetableSet.configParameter[i][0]=(byte)(HoursNumber);
                photoTimetableSet.configParameter[i][1]=(byte)(minuteNumber);
                photoTimetableSet.configParameter[i][2]=1;
                LogUtils.e("小时：" + HoursNumber + ",分钟：" + minuteNumber);
            }
        }
        //转移数据到特定存储结构
        TakePictureTimeExcelSetAgreement TakePictureTimeExcelSetAgreement=new TakePictureTimeExcelSetAgreement();
        TakePictureTimeExcelSetAgreement.ChanalCode=photoTimetableSet.channelNo;
        TakePictureTimeExcelSetAgreement.groupNum=photoTimetableSet.group;
        TakePictureTimeExcelSetAgreement.groupData=photoTimetableSet.configParameter;

        TakePictureTimeExcelSet TakePictureTimeExcelSet=new TakePictureTimeExcelSet();
        TakePictureTimeExcelSet.ChanalCode=TakePictureTimeExcelSetAgreement.ChanalCode;
        TakePictureTimeExcelSet.groupNum=TakePictureTimeExcelSetAgreement.groupNum;
        TakePictureTimeExcelSet.groupData=TakePictureTimeExcelSetAgreement.groupData;
        //按通道保存时间表
        if(photoTimetableSet.channelNo==1 ){
            LogUtils.e("通道1设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey1");
        }else  if(photoTimetableSet.channelNo==2 ){
            LogUtils.e("通道2设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey2");
        }else  if(photoTimetableSet.channelNo==3 ){
            LogUtils.e("通道3设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey3");
        }else  if(photoTimetableSet.channelNo==4 ){
            LogUtils.e("通道4设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey4");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey4");
        }
    }


    public int photoTag=0;
    public boolean isTakePicture=true;

    /**
     * HttpUpgrade data
     * @param apkPathValue
     */
    private void httpUpgrade(String apkPathValue){
        LogUtils.e("test","apkPathValue = "+apkPathValue);
        if(!TextUtils.isEmpty(apkPathValue)){
            if(apkPathValue.contains("apk")){
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(apkPathValue)){
                            PhoneUtil.openScreeKeepSreenOn();
                            String apkContent=HttpUtil.httpexecuteGet(apkPathValue);
                            if((!TextUtils.isEmpty(apkContent))&&(apkContent.contains("下载"))){
                                LogUtils.LogToastErroInfo(apkContent,UdpApplication.getContext(),true);
                                String apkPath= (String) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"apkStorePath");
                                LogUtils.e("test","apkPath = "+apkPath);
                                PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(),UdpApplication.getContext(),apkPath);
                            }

                        }else{
                            LogUtils.LogToastErroInfo("下发的地址为空",UdpApplication.getContext(),true);
                            PhoneUtil.closeScreenclearSreenOn();
                        }
                    }
                });
            }else if(apkPathValue.contains(".patch")) {
                LogUtils.e("开始进行差分升级");
                PhoneUtil.openScreeKeepSreenOn();
                String apkSavePathFolder = FileSavePathUitl.getApkSaveFileFolderPath();
                String filePath=apkSavePathFolder+"add.patch";
                File addFile=new File(filePath);
                LogUtils.e("addFile.exists()："+addFile.exists());
                if(addFile.exists()){
                    addFile.delete();
                }
                String apkContent = HttpUtil.httpexecuteGet(apkPathValue);
                if ((!TextUtils.isEmpty(apkContent)) && (apkContent.contains("成功"))) {
                    LogUtils.e("patch文件保存成功");
                    boolean upgradeResult = chafenUpgradeApp();
                    LogUtils.e("chafenUpgradeApp结果：" + upgradeResult);
                    if (upgradeResult) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                String apkSavePath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
                                    PhoneUtil.installSlient(UdpApplication.getContext(),"syraria.apk");
                                }else {
                                    PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), apkSavePath);
                                }
                            }
                        });
                    }
                    LogUtils.e("下载完毕");

                }
            }
        }
    }

    private void parseTouchuanData(String iceData,String code){
        if(code.equals("SetTraditionIceData")){//设置常规冰雪检测数据
        }else if(code.equals("GatherOriginalTension")){//采集张力原始值
        }else if(code.equals("SetConductParams")){//设置导线参数
        }
    }

    /**
     * 获取解析配置文件数据
     * @param fileData
     */
    private void parseConfigureFile(String fileData,String jsonData){
        boolean isParseConfigFile= (boolean) SPUtils.get(UdpApplication.getContext(),"IsParseConfigFile",true);
        if((!TextUtils.isEmpty(fileData))&&(isParseConfigFile)){
            try {
                JSONObject fileJsonObject = new JSONObject(fileData);
                JSONObject jsonObject=new JSONObject(jsonData);
                LogUtils.e("jsonObject = "+jsonObject.toString());
                String IceTypeV=jsonObject.optString("IceType","");//冰雪类型
                String WqxType=jsonObject.optString("WqxType","");//微气象类型
                String RadarTypeV=jsonObject.optString("RadarType","");
                String chanal1=jsonObject.optString("chanal1","");
                String chanal2=jsonObject.optString("chanal2","");
                String chanal3=jsonObject.optString("chanal3","");
                String chanal4=jsonObject.optString("chanal4","");
                String tuxiangShiBie=jsonObject.optString("tuxiangShiBie","");
                String isShowTime=jsonObject.optString("isShowTime","");
                String dibanType=jsonObject.optString("dibanType","");
                String DeviceModel=jsonObject.optString("DeviceModel","");
                String connectDualPlatformsV=jsonObject.optString("connectDualPlatforms","");//是否连接双平台--指的是利旧
                String ManufactureDate=jsonObject.optString("ManufactureDate","");//生产日期
                String OpenHeartedGlassV=jsonObject.optString("OpenHeartedGlass","");//是否打开爱心镜头
                String IsSwitchSimCardV=jsonObject.optString("IsSwitchSimCard","");//是否切换双卡,0否，1是
                LogUtils.e("test","透传指令下发结果 IceTypeV = "+IceTypeV+", connectDualPlatformsV = "+
                        connectDualPlatformsV+"OpenHeartedGlass = "+OpenHeartedGlassV+"channel1 = "+chanal1
                        +"channel2 = "+chanal2+" channel3 = "+chanal3+"channel4 = "+chanal4);

                if (!TextUtils.isEmpty(IceTypeV)){
                    fileJsonObject.put("IceType",IceTypeV);
                }
                if (!TextUtils.isEmpty(WqxType)){
                    fileJsonObject.put("WqxType",WqxType);
                }
                if (!TextUtils.isEmpty(RadarTypeV)){
                    fileJsonObject.put(AllType.RadarType.getType(),RadarTypeV);
                }
                if (!TextUtils.isEmpty(chanal1)){
                    fileJsonObject.put("chanal1",chanal1);
                }
                if (!TextUtils.isEmpty(chanal2)){
                    fileJsonObject.put("chanal2",chanal2);
                }
                if (!TextUtils.isEmpty(chanal3)){
                    fileJsonObject.put("chanal3",chanal3);
                }
                if (!TextUtils.isEmpty(chanal4)){
                    fileJsonObject.put("chanal4",chanal4);
                }
                //图像识别数据
                if (!TextUtils.isEmpty(tuxiangShiBie)){
                    fileJsonObject.put("tuxiangShiBie",tuxiangShiBie);
                }
                //是否显示时间
                if (!TextUtils.isEmpty(isShowTime)){
                    fileJsonObject.put("isShowTime",isShowTime);
                }
                //底板类型
                if (!TextUtils.isEmpty(dibanType)){
                    fileJsonObject.put("dibanType",dibanType);
                }
                //设备型号
                if (!TextUtils.isEmpty(DeviceModel)){
                    fileJsonObject.put("DeviceModel",DeviceModel);
                }
                //连接双平台
                if (!TextUtils.isEmpty(connectDualPlatformsV)){
                    fileJsonObject.put("connectDualPlatforms",connectDualPlatformsV);
                }
                //生产日期
                if (!TextUtils.isEmpty(ManufactureDate)){
                    fileJsonObject.put("ManufactureDate",ManufactureDate);
                }
                //是否开启爱心镜头
                if (!TextUtils.isEmpty(OpenHeartedGlassV)){
                    fileJsonObject.put("OpenHeartedGlass",OpenHeartedGlassV);
                }
                //是否切换双卡
                if (!TextUtils.isEmpty(IsSwitchSimCardV)){
                    fileJsonObject.put("IsSwitchSimCard",IsSwitchSimCardV);
                }

                //重写入数据
                FileUtils2.writeFile(FileSavePathUitl.getConfigFileTextPath(),
                        fileJsonObject.toString());
                FileUtils2.updateStorage(UdpApplication.getContext(),
                        FileSavePathUitl.getConfigFileTextPath());
                //重启应用
                PhoneUtil.restartApp(UdpApplication.currentActity);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除日志文件
     */
    private void clearLogFile(){
        String logSaveFilePath=FileSavePathUitl.getLogSaveFilePath();
        if(!TextUtils.isEmpty(logSaveFilePath)){
            FileUtils.deleteFile(logSaveFilePath);
        }
        FileUtils2.deleteFileDaysAgo(FileSavePathUitl.getLogServerPath(),30);
    }

    /**
     * 删除所有图片文件
     */
    @Override
    public void deleteAllImage(){
        String imageSavePath= FileSavePathUitl.getPhotoSavePath();
        FileUtils.delAllFile(imageSavePath);
    }

    /**
     * 删除所有视频文件
     */
    @Override
    public void deleteAllVideo(){
        String videoSavePath=FileSavePathUitl.getVideoSavePath();
        FileUtils.delAllFile(videoSavePath);
    }

    public void terminalCodeQueryAndSet(byte[] mesage){
        if(mesage[24]==0){//查询设备id
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement=new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag=0;//请求标识(0:查询，1:设置)
            cqQueryandSetIdAgreement.commandStatus=(byte)0xff;//指令执行情况(0:未响应，1:成功，2:失败)
            cqQueryandSetIdAgreement.componentID=cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID=cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID："+
                    DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }else if(mesage[24]==1){//设置设备id
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement=new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag=1;//请求标识(0:查询，1:设置)
            cqQueryandSetIdAgreement.commandStatus=(byte)0xff;//指令执行情况(0:未响应，1:成功，2:失败)
            cqQueryandSetIdAgreement.originalID=cqQueryandSetIdAgreement.getCmdId();
            StringBuilder SDK_Online_ID_StringBuilder=new StringBuilder();
            for (int index=0;index<17;index++){//解析设备ID
                SDK_Online_ID_StringBuilder.append((char) mesage[index+60]);
                cqQueryandSetIdAgreement.componentID[index]=mesage[index+60];
            }
            SPUtils.put(UdpApplication.getContext(),"ONLINE_ID",SDK_Online_ID_StringBuilder.toString());
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("设置设备Id发送数据："+
                    DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }
    }

    /**
     * 重置终端（参数初始化）
     */
    public void terminalIniteData(){
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启
     */
    public void terminalRestart(){
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }

    /**
     * wifi热点控制
     * 1024报文下发AP控制是否开关接口
     * @param type
     * @return
     */
    public boolean wifiControl(int type){
        if(type==0){//开启热点
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false,"KYNEHOTWIFI","12345678",true);
        }else if(type==1){//关闭热点
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false,"KYNEHOTWIFI","123456");//关闭
        }else if(type==2){//重启热点
            WifiUtil.restartWifi();
        }
        return true;
    }

    /**
     * 发送上传图片的请求
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture){
        String currentUploadImageByType= (String) SPUtils.get(UdpApplication.getContext(),"UploadImageByType",Constant.DeafaltUploadImageType);
        if(currentUploadImageByType.equals("0")){
            LogUtils.e("isSend:"+PublicData.isIsSend());
            LogUtils.e("photoTag:"+photoTag);
            if(PublicData.isIsSend()&&photoTag==0) {//保证只有发送一次图片请求
                photoTag=1;
                PublicData.setIsSend(false);
                String picturePath=notCompletePicture.picturePath;
                if(!TextUtils.isEmpty(picturePath)) {//存在有效的图片路径
                    CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement=new CqRequestUploadPictureAgreement();
                    cqRequestUploadPictureAgreement.chanalCode=notCompletePicture.channal;
                    cqRequestUploadPictureAgreement.yuzhiCode=notCompletePicture.yuzhi;
                    this.chanalCode=notCompletePicture.channal;
                    this.yuzhiCode=notCompletePicture.yuzhi;
                    currentPictureSavePath=picturePath;
                    isTakePicture=true;

                    long pictureSize= FileUtils.getFileSize(picturePath);
                    int packageNumber=0;
                    if(pictureSize%uploadPictureByte==0){
                        packageNumber=(int)(pictureSize/uploadPictureByte);
                    }else{
                        packageNumber=(int) Math.floor(Arith.div(pictureSize,uploadPictureByte,2))+1;
                    }
                    LogUtils.e("发送数据报文每包大小 = "+uploadPictureByte);
                    byte[] packagelenBytes=DataCategoryTransformUtils.getByteMessageLen(packageNumber);
                    cqRequestUploadPictureAgreement.baoshuHigh=packagelenBytes[0];
                    cqRequestUploadPictureAgreement.baoshuLaw=packagelenBytes[1];
                    cqRequestUploadPictureAgreement.inite();
                    byte []data=cqRequestUploadPictureAgreement.getUdpBytes();
                    String cqRequestUploadPictureAgreementData=DataCategoryTransformUtils.toHexString(data);
                    LogUtils.e("四川I1协议请求上传历史图片："+
                            cqRequestUploadPictureAgreementData);
                    ConnectFactory.getConnectHelper().sendData(data);
                    //3秒内未收到确认则重置并重发请求
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(photoTag==1){
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();
                                NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                    @Override
                                    public void requstMethod(int agreeId) {
                                        if(agreeId<6) {
                                            sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                }, 5);
                            }
                        }
                    },3000L);
                }
            }
        }else{//使用Http上传图片   并且上传完成删除本地历史图片
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName,
                    notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }

    public void deleteComplePicture(){
        if(!TextUtils.isEmpty(currentPictureSavePath)) {//存在有效的图片路径
            FileUtils.deleteFile(currentPictureSavePath);
            //删除对象
            final int beginIndex = currentPictureSavePath.lastIndexOf(".");
            String formatDate = currentPictureSavePath.substring(beginIndex - 14, beginIndex);
            SharePressSaveObject.reomove(UdpApplication.getContext(), formatDate);
        }
    }

}
