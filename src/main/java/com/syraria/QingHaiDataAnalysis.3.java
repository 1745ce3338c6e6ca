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
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.qinghaiAgreement.QingHaiHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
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

/**
 * 青海2015协议的数据解析类
 */
public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    private Map<Integer, byte[]> packetDataMap = new HashMap<Integer, byte[]>();
    private int dataTatalLength = 0;//数据总长度
    private int totalPacket = 0;//总包数
    private int everyPacketLength = 0;//除最后一包每包的长度
    private int lastPacketLength = 0;//最后一包的长度
    private List<Integer> erroPackgetNum = new ArrayList<>();//错包序号
    private byte[] fileNameBytes = new byte[20];//软件文件名
    public static int UpgradeTag = 0;
    private int isTakePictureTag = 0;
    public QingHaiHeartAgreement heartBeatUdp = new QingHaiHeartAgreement();


    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20) {//连续20次心跳都不在发送状态，重置图片和视频上传数据
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if (!(UdpApplication.currentActity instanceof MainActivity)) {//如果发现当前不在主页面，跳回主页面
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }

        }

        //添加心跳信息表发送心跳 协议心跳
        if (heartBeatUdp == null) {
            heartBeatUdp = new QingHaiHeartAgreement();
        }
        heartBeatUdp.clocktimeStamp = TimeUtils.getCurretTimeToBytesJian8();
        //本次工作总时长(h)
        long totalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long totalCurrent = System.currentTimeMillis();
        float totalWorkingTime = ((totalCurrent - totalTime) / 1000) / 60 / 60;
        LogUtils.e("本次工作总时长：" + totalWorkingTime);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalWorkingTime);

        //本次工作时长
        long workStartTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? totalCurrent : HNEquipmentWorkStatusData.CurrentWorkTime;
        float workTime = ((totalCurrent - workStartTime) / 1000) / 60 / 60;
        LogUtils.e("本次工作时长：" + workTime);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(workTime);

        //电池电压
        float batteryVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(batteryVoltage);

        //电池容量百分百
        float batteryCapacity = PhoneUtil.getBatteryLevel((int) (batteryVoltage * 100));
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryCapacity);


        //工作温度
        float temperature = (float) SPUtils.get(UdpApplication.getContext(), "temperatureF", 0f);
        heartBeatUdp.operationTemperature = DataCategoryTransformUtils.float2byte(temperature);

        //协议的版本号
        heartBeatUdp.protocolVersion[0] = 1;
        heartBeatUdp.protocolVersion[1] = 1;
        byte big = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[2] = big;
        heartBeatUdp.protocolVersion[3] = 0;


        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ICEONLINE_ID", "V020032HBTEST0002");
        heartBeatUdp.setCmdId(onlineId);
        heartBeatUdp.inite();


        byte[] packetDatas = heartBeatUdp.getUdpBytes();

        //输出日志
        LogUtils.e("协议 = " + AgreementFactory.getCurrentAgreementName());
        fileLog("青海2015I1协议发送覆冰心跳:" + DataCategoryTransformUtils.toHexString(packetDatas));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            connectHelper.sendData(packetDatas);
        }
        String textOnlineId = (String) SPUtils.get(UdpApplication.getContext(), "WQXONLINE_ID", "V020032HBTEST0003");
        heartBeatUdp.setCmdId(textOnlineId);
        heartBeatUdp.inite();


        byte[] packetTextDatas = heartBeatUdp.getUdpBytes();

        //输出日志
        fileLog("青海2015I1协议发送微气象心跳:" + DataCategoryTransformUtils.toHexString(packetTextDatas));
        if (connectHelper != null) {
            connectHelper.sendData(packetTextDatas);
        }
    }

    /**
     * @param data 图像采集参数配置
     */
    public void pictureCollectionParameterConfigure(byte[] data) {
        byte frameNo = data[23];
        byte setFlag = data[24];

        CqPhotoCollectParameterSetAgreement c = new CqPhotoCollectParameterSetAgreement();
        c.setFrameNo(frameNo);
        if (setFlag == 0) {//查询
            PictureTakeParameterSet parameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (parameterSet == null) {
                parameterSet = new PictureTakeParameterSet();
            }
            int colorSelect = parameterSet.getColorSelect();
            int pictureSize = parameterSet.getPictureSize();
            int brigthness = parameterSet.getBrigthness();
            int contrast = parameterSet.getDuibiDu();
            int saturation = parameterSet.getBaoHeDu();

            c.colorSelect = (byte) colorSelect;
            c.resolution = (byte) pictureSize;
            c.luminance = (byte) brigthness;
            c.contrast = (byte) contrast;
            c.saturation = (byte) saturation;
        } else if (setFlag == 1) {//设置
            PictureTakeParameterSet parameterSet = new PictureTakeParameterSet();
            parameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[27]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(data[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(data[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(data[30]));
            parameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(data[27]) - 1);
            parameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
            parameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
            parameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));

            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, parameterSet, "PCHANNAL_1");
            c.colorSelect = data[26];
            c.resolution = (data[27]);
            c.luminance = data[28];
            c.contrast = data[29];
            c.saturation = data[30];
        }
        c.requestSetFlag = data[24];
        c.requestFlag = data[25];
        c.commandStatus = -1;

        c.inite();

        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(c.getUdpBytes()));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(c.getUdpBytes());

    }

    /**
     * 网络适配器查询与设置；
     */
    public void networkAdapterQueryAndSet() {
        final CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        //获取公网ip
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip = bytes;
                }
                String PhoneNumber = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                for (int i = 0; i < PhoneNumber.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) PhoneNumber.charAt(i);
                }


                cqQueryandSetNetworkAdapterAgreement.inite();

                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());

            }
        });


    }

    /**
     * 请求设备历史数据
     */
    public void requestEquipmentHistoryData() {
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();

        cqTestHistoricalDataAgreement.inite();

        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(cqTestHistoricalDataAgreement.getUdpBytes());

    }

    /**
     * 采样周期管理
     *
     * @param data
     */
    public void samplePeriodQueryAndSet(byte[] data) {
        byte requestSetFlag = data[24];
        if (requestSetFlag == 0) {//查询
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0;
            cqSamplePeriodQueryAgreement.requestFlag = data[25];
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) ((int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5));

            cqSamplePeriodQueryAgreement.inite();

            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));

            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        } else if (requestSetFlag == 1) {//设置
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 1;
            cqSamplePeriodQueryAgreement.requestFlag = data[25];
            byte heartbeatTime = data[29];
            int time = DataCategoryTransformUtils.byteToInt(heartbeatTime);
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, time);
            cqSamplePeriodQueryAgreement.heartbeatTime = heartbeatTime;

            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + cqSamplePeriodQueryAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        }
    }

    /**
     * 远程升级IP与端口设置
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        String content = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", content, false);
    }

    /**
     * 原样转发数据
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] data) {
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * 原样转发数据
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] data) {
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * 设备图像灵敏度测试，原样转发数据
     */
    public void equipmentPictureLingminDuTest(byte[] data) {
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * 原样转发数据
     */
    public void equipmentZCAreaParameterSet(byte[] data) {
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    public void editAndQueryIpPort(String ip, int port, byte type) {
        if (type == 0) {//查询
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentConnectIp = ConnectHelper.getCurrentConnectIp();
            int currentConnectPort = ConnectHelper.getCurrentConnectPort();

            byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
            byte[] portBuf = DataCategoryTransformUtils.getSmallByteMessageLen(currentConnectPort);

            cqSWJInfoQueryAgreement.iPAddress = bytes;
            cqSWJInfoQueryAgreement.port = portBuf;
            cqSWJInfoQueryAgreement.requestSetFlag = (byte) 0x00;

            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("查询设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            connectHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());

        } else if (type == 1) {//设置
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentConnectIp = ConnectHelper.getCurrentConnectIp();
            int currentConnectPort = ConnectHelper.getCurrentConnectPort();


            byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
            byte[] portBuf = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort);
            cqSWJInfoQueryAgreement.iPAddress = bytes;
            cqSWJInfoQueryAgreement.port = portBuf;
            cqSWJInfoQueryAgreement.requestSetFlag = (byte) 0x01;

            cqSWJInfoQueryAgreement.inite();

            LogUtils.e("设置设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));

            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            connectHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());

            editZhuzhanIpAndPortnumber(ip, port, true);
        }
    }

    /**
     * 主站的IP与端口设置
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isReconnect) {
        fileLog("青海覆冰平台修改的ip为：" + ip + ",修改的端口号为：" + port);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ip);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", port);
        if (isReconnect) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5000L);
        }
    }

    public void receiveSoftDataPacket(final byte[] data) {
        isFill = true;
        byte[] fileName = new byte[20];
        if (data.length > 42) {
            for (int i = 0; i < 20; i++) {
                fileName[i] = data[i + 24];
            }
            fileNameBytes = fileName;
            byte[] sun = new byte[]{data[47], data[46], data[45], data[44]};
            totalPacket = DataCategoryTransformUtils.byteToInt2(sun);
            LogUtils.e("总包数：" + totalPacket);
            byte[] packetNum = new byte[]{data[51], data[50], data[49], data[48]};
            int packetNums = DataCategoryTransformUtils.byteToInt2(packetNum);
            LogUtils.e("子包号：" + packetNums);
            if (packetNums == 1) {
                if (packetDataMap != null && packetDataMap.size() > 1) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }

            if (packetDataMap.containsKey(packetNums)) {//如果存在这个值，就不再重复存值
                return;
            }
            int everyPacketDataLenght = data.length - 55;

            dataTatalLength = dataTatalLength + everyPacketDataLenght;//数据总长度

            if (packetNums == totalPacket) {//设置最后一包的长度
                LogUtils.e("最后一条长度：" + everyPacketDataLenght);
                lastPacketLength = everyPacketDataLenght;
            } else {
                everyPacketLength = everyPacketDataLenght;
            }
            byte[] subbyte = new byte[everyPacketDataLenght];
            for (int i = 0; i < everyPacketDataLenght; i++) {
                subbyte[i] = data[i + 52];
            }
            LogUtils.e("subbyte长度：" + subbyte.length);
            byte[] buf = new byte[data.length - 5];
            for (int i = 0; i < data.length - 5; i++) {
                buf[i] = data[i + 2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(data), true);
            byte[] crcBuf = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(buf));
            if (crcBuf[0] == data[data.length - 3] && crcBuf[1] == data[data.length - 2]) {
                LogUtils.e("存入数据");
                packetDataMap.put(packetNums, subbyte);
            } else {
                LogUtils.e("验证不通过");
            }

        }

    }

    private byte[] packetDataBytes;
    private boolean isEnd = true;
    private boolean isFill = true;

    /**
     * 接收结束
     *
     * @param data
     */
    public void endReceiveSoftDataPacket(final byte[] data) {

        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            packetDataBytes = new byte[dataTatalLength];

            LogUtils.e("map的长度：" + packetDataMap.size());
            for (int j = 0; j < totalPacket; j++) {
                byte[] ssbyffte = packetDataMap.get(j + 1);
                if (j == totalPacket - 1) {//验证最后一条是否满包
                    if (ssbyffte == null || ssbyffte.length < lastPacketLength) {
                        erroPackgetNum.add(j);
                    }
                } else {//验证除最后一条是否满包
                    if (ssbyffte == null || ssbyffte.length < everyPacketLength) {
                        erroPackgetNum.add(j);
                    }
                }
                if (erroPackgetNum.size() == 0) {//没有错包的情况才可执行
                    if (j == totalPacket - 1) {
                        for (int k = 0; k < lastPacketLength; k++) {
                            packetDataBytes[j * everyPacketLength + k] = ssbyffte[k];
                        }

                    } else {
                        for (int k = 0; k < everyPacketLength; k++) {
                            packetDataBytes[j * everyPacketLength + k] = ssbyffte[k];
                        }

                    }
                }
            }

            //发送补包信息
            SoftwareUpgradeFillPacketUdp l = new SoftwareUpgradeFillPacketUdp();
            int number = erroPackgetNum.size();
            LogUtils.e("补包包数:" + number);
            byte[] buf = DataCategoryTransformUtils.intToByte(number);
            l.notReceiveTotal = buf;
            byte[] noterby = new byte[number * 4];
            for (int i = 0; i < number; i++) {
                byte[] subbuf = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i) + 1);
                for (int j = 0; j < subbuf.length; j++) {
                    noterby[(i * 4) + j] = subbuf[j];
                }
            }
            l.fillPacketNumXulie = noterby;
            l.fileName = fileNameBytes;
            l.inite();
            byte[] bookdatas = l.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(bookdatas));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            connectHelper.sendData(bookdatas);

            if (erroPackgetNum.size() == 0) {//补包为零说明传包完成
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                //安装apk
                String ap = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                File apkFile = new File(ap);
                LogUtils.e("apkFile.exists()：" + apkFile.exists());

                if (apkFile.exists()) {
                    apkFile.delete();
                }
                final boolean b = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (b) {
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
            isEnd = true;
        }
        UpgradeTag = 0;

    }
}
