package com.syraria;
import android.content.Intent;
import android.text.TextUtils;

import com.syraria.Interface.GetNetIpCallback;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.shangraoAgreement.CqSamplePeriodQueryAgreement;
import com.syraria.shangraoAgreement.CqTestHistoricalDataAgreement;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {
    public static int UpgradeTag = 0;
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    private byte[] packetDataBytes;
    private int isTakePictureTag;

    private int dataTatalLength = 0;
    private int totalPacket = 0;
    private int everyPacketLength = 0;
    private int lastPacketLength = 0;
    private List<Integer> erroPackgetNum = new ArrayList<>();
    private byte[] fileNameBytes = new byte[20];
    private boolean isEnd = true;
    private boolean isFill = true;
    @Override
    public void getVideoRequestUploadVideo(String filename,byte channelNum,byte yuzhiwei){
        String time = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        LogUtils.e("filename:"+filename+",channelNum:"+channelNum+",yuzhiwei:"+yuzhiwei+",time:"+time);
        uploadImageByHttp(filename,time,channelNum,yuzhiwei, (byte) 0);
    }
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
        getVideoRequestUploadVideo(notCompleteVideo.videoPath,notCompleteVideo.channal,notCompleteVideo.yuzhi);
    }

    public void receiveSoftDataPacket(byte[] receiveData) {
        isFill = true;
        byte[] filenamebytes = new byte[20];

        if (receiveData.length > 24 + 18) {

            for(int i = 0; i < 20; ++i) {
                filenamebytes[i] = receiveData[24 + i];
            }

            this.fileNameBytes = filenamebytes;
            this.totalPacket = DataCategoryTransformUtils.byteToInt2(new byte[]{receiveData[47], receiveData[46], receiveData[45], receiveData[44]});
            LogUtils.e("总包数：" + this.totalPacket);
            byte[] currentPacketNumbytes = new byte[]{receiveData[51], receiveData[50], receiveData[49], receiveData[48]};
            int currentPacketNum = DataCategoryTransformUtils.byteToInt2(currentPacketNumbytes);
            LogUtils.e("子包号：" + currentPacketNum);
            if (currentPacketNum == 1 && this.packetDataMap != null && this.packetDataMap.size() > 1) {

                this.packetDataMap.clear();
                this.dataTatalLength = 0;
            }
            if (this.packetDataMap.containsKey(currentPacketNum)) {

                return;
            }

            int currentEveryPacdataLength = receiveData.length - 24 - 18 - 13;
            this.dataTatalLength += currentEveryPacdataLength;
            if (currentPacketNum == this.totalPacket) {

                LogUtils.e("最后一条长度：" + currentEveryPacdataLength);
                this.lastPacketLength = currentEveryPacdataLength;
            } else {

                this.everyPacketLength = currentEveryPacdataLength;
            }

            byte[] currentPacketData = new byte[currentEveryPacdataLength];

            int crcCheckData2Length;
            for(crcCheckData2Length = 0; crcCheckData2Length < currentEveryPacdataLength; ++crcCheckData2Length) {
                currentPacketData[crcCheckData2Length] = receiveData[crcCheckData2Length + 52];
            }

            LogUtils.e("subbyte长度：" + currentPacketData.length);
            byte[] crcCheckData = new byte[receiveData.length - 5];

            for(crcCheckData2Length = 0; crcCheckData2Length < receiveData.length - 5; ++crcCheckData2Length) {
                crcCheckData[crcCheckData2Length] = receiveData[crcCheckData2Length + 2];
            }

            LogUtils.e(DataCategoryTransformUtils.toHexString(receiveData), true);
            byte[] crcCheckData2 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcCheckData));
            if (crcCheckData2[0] == receiveData[receiveData.length - 3] && crcCheckData2[1] == receiveData[receiveData.length - 2]) {

                LogUtils.e("存入数据");
                this.packetDataMap.put(currentPacketNum, currentPacketData);
            } else {

                LogUtils.e("验证不通过");
            }

        }
    }

    public void endReceiveSoftDataPacket(byte[] receiveData) {
        if (this.isEnd && this.isFill) {

            this.isEnd = false;
            if (this.erroPackgetNum.size() > 0) {

                this.erroPackgetNum.clear();
            }

            this.packetDataBytes = new byte[this.dataTatalLength];
            LogUtils.e("map的长度：" + this.packetDataMap.size());

            byte[] currentPacketData;

            for(int i = 0; i < this.totalPacket; ++i) {
                currentPacketData = this.packetDataMap.get(Integer.valueOf(i) + 1);
                if (i == this.totalPacket - 1) {

                    if (currentPacketData == null || currentPacketData.length < this.lastPacketLength) {

                        this.erroPackgetNum.add(i);
                    }
                } else if (currentPacketData == null || currentPacketData.length < this.everyPacketLength) {

                    this.erroPackgetNum.add(i);
                }

                if (this.erroPackgetNum.size() == 0) {

                    if (i != this.totalPacket - 1) {

                        for (int j = 0; j < this.everyPacketLength; ++j) {
                            this.packetDataBytes[i * this.everyPacketLength + j] = currentPacketData[j];
                        }
                    } else {
                        for (int j = 0; j < this.lastPacketLength; ++j) {
                            this.packetDataBytes[i * this.everyPacketLength + j] = currentPacketData[j];
                        }
                    }
                }
            }

            SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            int fillPacketNum = this.erroPackgetNum.size();
            LogUtils.e("补包包数:" + fillPacketNum);
            softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(fillPacketNum);
            softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[fillPacketNum * 4];

            for(int i = 0; i < fillPacketNum; ++i) {
                currentPacketData = DataCategoryTransformUtils.intToByte(((Integer)this.erroPackgetNum.get(i)) + 1);

                for(int j = 0; j < currentPacketData.length; ++j) {
                    softwareUpgradeFillPacketUdp.fillPacketNumXulie[i * 4 + j] = currentPacketData[j];
                }
            }

            softwareUpgradeFillPacketUdp.fileName = this.fileNameBytes;
            softwareUpgradeFillPacketUdp.inite();
            currentPacketData = softwareUpgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(currentPacketData));
            ConnectFactory.getConnectHelper().sendData(currentPacketData);
            if (this.erroPackgetNum.size() == 0) {
                this.packetDataMap.clear();
                this.dataTatalLength = 0;
                isFill = false;
                String filepath = FileSavePathUitl.getApkSaveFileFolderPath()+"syraria.apk";
                File file = new File(filepath);
                LogUtils.e("apkFile.exists()："+file.exists());
                if (file.exists()) {
                    file.delete();
                }
                boolean isOk = FileUtils.createFileWithByte(this.packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (isOk) {
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                        }
                    });

                }
                LogUtils.e("下载完毕");
            }

            this.isEnd = true;
        }
        UpgradeTag = 0;
    }

    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20) {
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent mainIntent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(mainIntent);
                UdpApplication.currentActity.finish();
            }

        }
        if (heartBeatUdp == null) {
            heartBeatUdp = new CqHeartAgreement();
        }
        heartBeatUdp.clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        long totalWorkTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long cuttentTime = System.currentTimeMillis();
        float allhour = (cuttentTime - totalWorkTime) / 1000 / 60 / 60;
        LogUtils.e("本次工作总时长：" + allhour);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(allhour);
        long currentStartTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        if (0 == currentStartTime) {
            currentStartTime = cuttentTime;
        }
        float currentHour = (cuttentTime - currentStartTime) / 1000 / 60 / 60;
        LogUtils.e("本次工作时长：" + currentHour);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(currentHour);
        float voltage = (float) SPUtils.get(UdpApplication.getContext(),"EquipmentVoltage",12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);
        int BatteryCapacity = PhoneUtil.getBatteryLevel((int) (voltage * 100));
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(BatteryCapacity);
        float localTemp = (float)SPUtils.get(UdpApplication.getContext(),"temperatureF",0f);
        heartBeatUdp.operationTemperature = DataCategoryTransformUtils.float2byte(localTemp);
        heartBeatUdp.protocolVersion[0] = 0x01; //主版本
        heartBeatUdp.protocolVersion[1] = 0x01; //次版本
        byte appInnerVersion = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[2] = appInnerVersion; //版本号
        heartBeatUdp.protocolVersion[3] = 0x00; //阶段号
        heartBeatUdp.inite();
        byte[] bytes = heartBeatUdp.getUdpBytes();
        String log = ("上饶I1协议发送心跳:"+DataCategoryTransformUtils.toHexString(bytes));
        LogUtils.e("协议 = " +  AgreementFactory.getCurrentAgreementName());
        fileLog(log);
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            connectHelper.sendData(bytes);
        }
    }

    /**
     * 发送数据到平台
     */
    private void sendDataToPlatform(byte[] data) {
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            LogUtils.e("发送远程升级2返回指令到平台");
            connectHelper.sendData(data);
        }
    }


    /**
     * 拍照并上传
     */
    private void takePhotoToServer() {
        if (UdpApplication.currentActity != null && UdpApplication.currentActity instanceof MainActivity) {
            ((MainActivity) UdpApplication.currentActity).openUsbCamera((byte) 2, (byte) -1, 1, 2);
        }
    }

    public void pictureCollectionParameterConfigure(byte[] byteData) {
        byte frameNo = byteData[23];
        byte requestSetFlag = byteData[24];
        CqPhotoCollectParameterSetAgreement agreement = new CqPhotoCollectParameterSetAgreement();
        agreement.setFrameNo(frameNo);
        if (requestSetFlag == 0) {
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            //彩色图像标志选择
            int colorSelect = pictureTakeParameterSet.getColorSelect();
            //分辨率
            int pictureSize = pictureTakeParameterSet.getPictureSize();
            //亮度
            int brigthness = pictureTakeParameterSet.getBrigthness();
            //对比度
            int duibiDu = pictureTakeParameterSet.getDuibiDu();
            //饱和度
            int baoHeDu = pictureTakeParameterSet.getBaoHeDu();

            agreement.colorSelect = (byte) colorSelect;
            agreement.resolution = (byte) pictureSize;
            agreement.luminance = (byte) brigthness;
            agreement.contrast = (byte) duibiDu;
            agreement.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == 1) {

            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(byteData[26]));
            byte photoSizeb = byteData[27];
            int photoSize = DataCategoryTransformUtils.byteToInt(photoSizeb);
            LogUtils.e("picturesize:"+photoSize);
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(byteData[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(byteData[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(byteData[30]));
            pictureTakeParameterSet.setPictureSize(photoSize-1);
            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(byteData[28]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(byteData[29]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(byteData[30]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
            /** ========================下发参数===============================   */

            agreement.colorSelect = byteData[26];
            agreement.resolution = byteData[27];
            agreement.luminance = byteData[28];
            agreement.contrast = byteData[29];
            agreement.saturation = byteData[30];
        }

        agreement.requestSetFlag = byteData[24];
        agreement.requestFlag = byteData[25];
        agreement.commandStatus = -1;
        agreement.inite();
        LogUtils.e("发送图像参数配置："+DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
    }

    /**************************************
     * 网络适配器查询设置
     * */
    public void networkAdapterQueryAndSet() {
        final CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    cqQueryandSetNetworkAdapterAgreement.ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                }
                String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                for (int i = 0; i < imie.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) imie.charAt(i);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
            }
        });
    }

    /******************************************************
     * 设备历史数据测试
     */
    public void requestEquipmentHistoryData() {
        final CqTestHistoricalDataAgreement heartBeat = new CqTestHistoricalDataAgreement();
        heartBeat.inite();
        ConnectFactory.getConnectHelper().sendData(heartBeat.getUdpBytes());
    }

    /*****************************
     * 采样周期查询与设置
     */
    public void samplePeriodQueryAndSet(byte[] data) {
        byte integer = data[24];
        if (integer == 0x00) {
            CqSamplePeriodQueryAgreement agreement = new CqSamplePeriodQueryAgreement();
            agreement.requestSetFlag = 0x00;
            agreement.requestFlag = data[25];
            byte requestType = data[26]; //区域类型标志
            agreement.requestType = requestType;
            int value = (int) SPUtils.get(UdpApplication.getContext(), "CollectionCircle" + requestType, 10);
            byte[] msbyte = DataCategoryTransformUtils.shortToByte((short) value);
            LogUtils.e("采样周期为：" + value);
            agreement.mainTime = msbyte;
            value = (int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5);
            LogUtils.e("心跳周期为：" + value);
            agreement.heartbeatTime = (byte) value;
            agreement.inite();
            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        } else {
            if (integer == 0x01) {
                CqSamplePeriodQueryAgreement agreement = new CqSamplePeriodQueryAgreement();
                agreement.requestSetFlag = 0x01;
                agreement.requestFlag = data[25];
                agreement.requestType = data[26]; //区域类型标志
                byte requestType = data[26]; //区域类型标志
                LogUtils.e("采集类型：" + requestType);
                byte[] mainTimes = {data[27], data[28]}; //主采集周期
                short mainTime = DataCategoryTransformUtils.byteToShort(mainTimes);
                agreement.mainTime = mainTimes; //主采集周期
                LogUtils.e("采集周期为：" + mainTime);
                int temp = mainTime;
                SPUtils.put(UdpApplication.getContext(), "CollectionCircle" + requestType, temp);
                byte heartbeatTime = data[29]; //心跳周期
                int value = DataCategoryTransformUtils.byteToInt(heartbeatTime);
                SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, value);
                agreement.heartbeatTime = heartbeatTime;
                agreement.inite();
                LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
            }
        }
    }

    /**
     * 远程升级IP和端口设置
     *
     * @param ip
     * @param port
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        String contrnt = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", contrnt, false);
    }

    /********************************
     * 背景灯测控补控查询/设置
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /********************************
     * 背景灯测控补控设置和补控扣估参数查询
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /***********************************
     * 设备图片灵敏度测试
     *
     */
    public void equipmentPictureLingminDuTest(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /***********************************
     * 设备整车区域参数设置
     *
     */
    public void equipmentZCAreaParameterSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }


}
