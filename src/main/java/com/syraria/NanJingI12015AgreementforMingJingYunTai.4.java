package com.syraria;
import android.content.Intent;
import android.text.TextUtils;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.nanjingI1Agreement.CqHeartAgreement;
import com.syraria.nanjingI1Agreement.NanJingBuFangQueryAgreement;
import com.syraria.nanjingI1Agreement.NanJingHttpUpgradeAgreement;
import com.syraria.nanjingI1Agreement.NanJingQueryEquipmentVersionInfoAgreement;
import com.syraria.util.AsciiUtil;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.VersionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {
    private byte[] fileNameBytes;
    private Map<Integer, byte[]> packetDataMap;// 数据
    private int totalPacket;// 总包数
    private boolean isFill;//补包项
    private int dataTatalLength;//data总长度
    private int everyPacketLength;//每个包的长度
    private int lastPacketLength;//最后一个包的长度
    private List<Integer> erroPackgetNum;//存放丢包包号
    private boolean isEnd;
    private byte[] packetDataBytes;//最终下载文件数据
    public static int UpgradeTag;

    /**
     * 查询和设置布防时间
     *
     * @param data
     * @param tag
     */
    private void QueryAndSetBuFangTime(byte[] data, byte tag) {
        NanJingBuFangQueryAgreement buFangQueryAgreement = new NanJingBuFangQueryAgreement();
        if (tag == 0) {
            String start = (String) SPUtils.get(UdpApplication.getContext(), "BuFangStartTime", "");
            Long aLong = TimeUtils.getStringTolong(start, TimeUtils.YMDHFM);
            byte[] pictureStartTime = TimeUtils.longTimeToShiJiMiaoBytes(aLong);
            buFangQueryAgreement.beginTime = pictureStartTime;

            String end = (String) SPUtils.get(UdpApplication.getContext(), "BuFangEndTime", "");
            Long endlong = TimeUtils.getStringTolong(end, TimeUtils.YMDHFM);
            byte[] endTime = TimeUtils.longTimeToShiJiMiaoBytes(endlong);
            buFangQueryAgreement.endTime = endTime;
            buFangQueryAgreement.inite();
            byte[] udpBytes = buFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应查询布防时间：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
        } else if (tag == 1) {
            byte[] beginTime = new byte[]{data[28], data[27], data[26], data[25]};
            String s1 = TimeUtils.byteTimeToString(beginTime);
            SPUtils.put(UdpApplication.getContext(), "BuFangStartTime", s1);
            buFangQueryAgreement.beginTime = beginTime;

            byte[] endTime = new byte[]{data[32], data[31], data[30], data[29]};
            String end1 = TimeUtils.byteTimeToString(endTime);
            SPUtils.put(UdpApplication.getContext(), "BuFangEndTime", end1);
            buFangQueryAgreement.endTime = endTime;

            int photoJiange = (int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0);
            LogUtils.e("布防设置的时间间隔为：" + photoJiange);
            int timeFenZhong = photoJiange / 60;
            int timeMiao = photoJiange % 60;
            Long aLong = TimeUtils.getStringTolong(s1, TimeUtils.YMDHFM);
            String shi = TimeUtils.getHour(aLong);
            String fen = TimeUtils.getMinute(aLong);
            Long bLong = TimeUtils.getStringTolong(end1, TimeUtils.YMDHFM);
            String endShi = TimeUtils.getHour(bLong);
            String endfen = TimeUtils.getMinute(bLong);
            UIUtils.setThreeTimeTable(timeFenZhong + "", timeMiao + "", shi, fen, endShi, endfen);
            buFangQueryAgreement.inite();
            byte[] udpBytes = buFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应设置回复布防时间：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
        }
    }

    /**
     * 下发系统信息
     */
    private void queryEquipmentVersonInfo() {
        NanJingQueryEquipmentVersionInfoAgreement equipmentVersionInfoAgreement = new NanJingQueryEquipmentVersionInfoAgreement();
        String localVersionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        for (int i = 0; i < localVersionName.length(); i++) {
            char c = localVersionName.charAt(i);
            equipmentVersionInfoAgreement.versionNumber[i] = (byte) c;
        }
        String dataTypeCode = "SPMG101";//装置型号
        for (int i = 0; i < dataTypeCode.length(); i++) {
            char c = dataTypeCode.charAt(i);
            equipmentVersionInfoAgreement.devicType[i] = (byte) c;
        }
        String date = "2020-03-05";//发布日期
        for (int i = 0; i < date.length(); i++) {
            char c = date.charAt(i);
            equipmentVersionInfoAgreement.versionDate[i] = (byte) c;
        }
        String no = "000001";//出厂编号
        for (int i = 0; i < no.length(); i++) {
            char c = no.charAt(i);
            equipmentVersionInfoAgreement.deviceSerialNo[i] = (byte) c;
        }

        String date2 = "2021-03-05";//出厂日期
        for (int i = 0; i < date2.length(); i++) {
            char c = date2.charAt(i);
            equipmentVersionInfoAgreement.leaveFactoryDate[i] = (byte) c;
        }

        String kernel = "V8.1";//内核版本
        for (int i = 0; i < kernel.length(); i++) {
            char c = kernel.charAt(i);
            equipmentVersionInfoAgreement.kernelVersion[i] = (byte) c;
        }

        equipmentVersionInfoAgreement.inite();
        byte[] udpBytes = equipmentVersionInfoAgreement.getUdpBytes();
        LogUtils.e("发送设备版本信息：" + DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }

    /**
     * 相应远程升级
     */
    private void httpRemoteUpgrade(byte[] data) {
        int httpUpgrade = data[24];
        if (httpUpgrade == 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 25; i < 25 + 260; i++) {
                if (data[i] != 0x00) {
                    char c = (char) data[i];
                    sb.append(c);
                }
            }
            String address = sb.toString();
            LogUtils.e("远程升级地址：" + address);
            NanJingHttpUpgradeAgreement httpUpgradeAgreement = new NanJingHttpUpgradeAgreement();
            httpUpgradeAgreement.inite();
            byte[] udpBytes = httpUpgradeAgreement.getUdpBytes();
            LogUtils.e("回复http远程升级：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpUpgradeApk(address);
                }
            }, 2000);
        }
    }

    /**
     * http下载完整升级包升级
     */
    @Override
    public void httpUpgradeApk(String address) {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        VersionManager.AppVersion app = new VersionManager.AppVersion();
        app.setApkUrl(address);
        final VersionManager versionManager = VersionManager.getInstance(UdpApplication.getContext(), app);
        versionManager.setOnUpdateListener(new VersionManager.OnUpdateListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("下载apk成功");
                PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                //关闭页面常亮
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                    }
                });
            }

            @Override
            public void onError(String errorCode) {
                LogUtils.e("升级APP失败");
            }

            @Override
            public void onDownloading() {
                LogUtils.e("APP下载中，请稍后");
            }

            /**
             * 检测是否有新版本
             */

            @Override
            public void hasNewVersion(boolean isHave) {
                if (isHave) {
                    LogUtils.e("检测到新版本");
                    versionManager.downLoad();
                }
            }
        });
        versionManager.checkUpdateInfo();
    }

    /**
     * 接收平台发送的补包数据包
     */
    public void receiveSoftDataPacket(byte[] data) {
        LogUtils.e("升级总长度：" + data.length);
        isFill = true;
        byte[] fileNameBytes = new byte[20];
        if (data.length > 42) {
            for (int i = 0; i < 20; i++) {
                fileNameBytes[i] = data[i + 24];
            }
            this.fileNameBytes = fileNameBytes;
            //总包数
            LogUtils.e("总包数：" + totalPacket);
            //子包号
            byte[] srcNum = new byte[]{data[44], data[45], data[46], data[47]};
            int byteToInt = DataCategoryTransformUtils.byteToInt(srcNum);
            LogUtils.e("子包号：" + byteToInt);
            if (byteToInt == 1) {//要重新计算总长度
                if (packetDataMap != null && packetDataMap.size() > 1) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }
            if (packetDataMap.containsKey(Integer.valueOf(byteToInt))) {
                return;
            }
            int everyLength = data.length - 51;//每个包的长度
            dataTatalLength += everyLength;
            if (byteToInt == totalPacket) {// 最后一包
                LogUtils.e("最后一条长度：" + everyLength);
                lastPacketLength = everyLength;
            } else {//第一包以及中间包
                everyPacketLength = everyLength;
            }
            byte[] subbyte = new byte[everyLength];
            for (int i = 0; i < everyLength; i++) {
                subbyte[i] = data[i + 48];
            }
            LogUtils.e("subbyte长度：" + subbyte.length);
            byte[] crcData = new byte[data.length - 5];
            for (int i = 0; i < data.length - 5; i++) {
                crcData[i] = data[i + 2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(data), true);
            DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcData));
            //保存数据
            LogUtils.e("存入数据");
            packetDataMap.put(byteToInt, subbyte);
        }
    }

    /**
     * 获取完毕后
     */
    public void endReceiveSoftDataPacket() {
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            packetDataBytes = new byte[dataTatalLength];
            LogUtils.e("map的长度：" + packetDataMap.size());
            for (int i = 0; i < totalPacket; i++) {
                byte[] integer = packetDataMap.get(Integer.valueOf(i).intValue() + 1);
                if (i == totalPacket - 1) {
                    if (integer == null || integer.length < lastPacketLength) {//该包为丢包
                        erroPackgetNum.add(i);
                    }
                } else {
                    if (integer == null || integer.length < everyPacketLength) {
                        erroPackgetNum.add(i);
                    }
                }
                if (erroPackgetNum.size() == 0) {
                    if (i == totalPacket - 1) {
                        for (int j = 0; j < lastPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = integer[j];
                        }
                    } else {
                        for (int j = 0; j < everyPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = integer[j];
                        }
                    }
                }
            }
            SoftwareUpgradeFillPacketUdp upgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            int size = erroPackgetNum.size();
            LogUtils.e("补包包数:" + size);
            byte[] notReceiveTotal = DataCategoryTransformUtils.intToByte(size);
            upgradeFillPacketUdp.notReceiveTotal = notReceiveTotal;
            byte[] xuliehaoTotal = new byte[size * 4];
            for (int i = 0; i < size; i++) {
                int integer = erroPackgetNum.get(i);
                byte[] xulie = DataCategoryTransformUtils.intToByte(integer + 1);
                for (int j = 0; j < xulie.length; j++) {
                    xuliehaoTotal[i * 4 + j] = xulie[j];
                }
            }
            upgradeFillPacketUdp.fillPacketNumXulie = xuliehaoTotal;
            //文件名称
            upgradeFillPacketUdp.fileName = fileNameBytes;
            String fileHouZui = "";
            List<Byte> fileList = new ArrayList<>();
            for (int i = 0; i < fileNameBytes.length; i++) {
                if (fileNameBytes[i] != 0x00) {
                    fileList.add(fileNameBytes[i]);
                }
            }
            byte[] fileNameZhengshu = new byte[fileList.size()];
            for (int i = 0; i < fileNameZhengshu.length; i++) {
                fileNameZhengshu[i] = fileList.get(i);
            }
            String fileNameString = DataCategoryTransformUtils.toDecString(fileNameZhengshu);
            if (!TextUtils.isEmpty(fileNameString)) {
                String asciiToString = AsciiUtil.asciiToString(fileNameString);
                String upgrade = asciiToString.substring(0, asciiToString.indexOf("."));
                LogUtils.e("fileNameString:" + upgrade);
                fileHouZui = asciiToString.substring(asciiToString.lastIndexOf(".") + 1);
                LogUtils.e("fileHouZui:" + fileHouZui);
            }
            upgradeFillPacketUdp.inite();
            byte[] udpBytes = upgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
            if (erroPackgetNum.size() == 0) {
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                //文件保存
                boolean falg = false;
                if (!TextUtils.isEmpty(fileHouZui)) {
                    if (!fileHouZui.equals("patch")) {//完整包
                        String apkSavePath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                        File apkFile = new File(apkSavePath);
                        LogUtils.e("apkFile.exists()：" + apkFile.exists());
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        falg = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                    } else {
                        String patchSavePath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch";
                        File patchFile = new File(patchSavePath);
                        LogUtils.e("addFile.exists()：" + patchFile.exists());
                        if (patchFile.exists()) {
                            patchFile.delete();
                        }
                        falg = FileUtils.createFileWithByte(packetDataBytes, "add.patch", FileSavePathUitl.getApkSaveFile());
                        LogUtils.e("patch文件保存成功");
                        if (falg) {//成功后安装并替换app
                            falg = chafenUpgradeApp();
                            LogUtils.e("chafenUpgradeApp结果：" + falg);
                        }
                    }
                }
                if (falg) {
                    //关闭页面常亮
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            //执行完全量升级
                            PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                        }
                    });
                }
                LogUtils.e("下载完毕");
            }
            isEnd = true;
        }
        UpgradeTag = 0;
    }

    /***
     * 心跳包
     */
    public CqHeartAgreement heartBeatUdp;
    private int isTakePictureTag;

    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        // 连续多次心跳未发送时，重置上传数据并回到主页面
        if (isTakePictureTag > 20) {
            getInstance().resetUploadPictureData();
            getInstance().resetUploadVideoData();
            isTakePictureTag = 0;
            //关闭页面
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        if (heartBeatUdp == null) {
            heartBeatUdp = new CqHeartAgreement();
        }
        //计算总工作时长的时间t1
        long LAST_TIME_UP = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long currentTimeMillis = System.currentTimeMillis();
        float t1 = (currentTimeMillis - LAST_TIME_UP) / 1000 / 60 / 60;
        LogUtils.e("本次工作总时长：" + t1);
        byte[] totaltime = DataCategoryTransformUtils.float2byte(t1);
        heartBeatUdp.totalWorkingTime = totaltime;
        //计算工作时长的时间t2
        long l1 = HNEquipmentWorkStatusData.CurrentWorkTime;
        if (l1 == 0) {
            l1 = currentTimeMillis;
        }
        float t2 = (currentTimeMillis - l1) / 1000 / 60 / 60;
        LogUtils.e("本次工作时长：" + t2);
        byte[] workTime = DataCategoryTransformUtils.float2byte(t2);
        heartBeatUdp.workingTime = workTime;
        //电池电压
        float outVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        byte[] dianyaData = DataCategoryTransformUtils.float2byte(outVoltage);
        heartBeatUdp.batteryVoltage = dianyaData;
        //剩余电量
        int batteryLevel = PhoneUtil.getBatteryLevel((int) (outVoltage * 100));
        byte[] dianliangData = DataCategoryTransformUtils.float2byte(batteryLevel);
        heartBeatUdp.batteryCapacity = dianliangData;
        heartBeatUdp.protocolVersion[0] = (byte) 1;
        String s = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        byte b = Byte.parseByte(s);
        heartBeatUdp.protocolVersion[1] = b;
        heartBeatUdp.protocolVersion[2] = (byte) 15;
        heartBeatUdp.protocolVersion[3] = (byte) 1;
        heartBeatUdp.inite();
        byte[] udpBytes = heartBeatUdp.getUdpBytes();
        LogUtils.e("南京南瑞I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(udpBytes));
        fileLog("南京南瑞I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }
}
