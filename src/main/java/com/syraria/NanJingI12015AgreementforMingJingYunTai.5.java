package com.syraria;

import android.text.TextUtils;
import com.syraria.Interface.GetNetIpCallback;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.nanjingI1Agreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.nanjingI1Agreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.nanjingI1Agreement.CqSWJInfoQueryAgreement;
import com.syraria.nanjingI1Agreement.CqSamplePeriodQueryAgreement;
import com.syraria.nanjingI1Agreement.CqTestHistoricalDataAgreement;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.AsciiUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {

    byte receiveSerialPowerOrder;

    /**
     * 拍照参数设置
     *
     * @param data
     */
    public void pictureCollectionParameterConfigure(byte[] data) {
        if (data == null || data.length < 27) {
            return;
        }
        byte frameNo = data[23];
        byte requestSetFlag = data[24];
        byte channelNo = data[26];
        CqPhotoCollectParameterSetAgreement agreement = new CqPhotoCollectParameterSetAgreement();
        agreement.setFrameNo(frameNo);
        if (requestSetFlag == 0) {
            PictureTakeParameterSet set = null;

            if (channelNo == Constant.MiPiCameraChanal) {
                set = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_1");
            } else if (channelNo == Constant.UsbCameraChanal) {
                set = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_2");
            }
            if (set == null) {
                set = new PictureTakeParameterSet();
            }
            int colorSelect = set.getColorSelect();//颜色
            int pictureSize = set.getPictureSize();//分辨率
            int brigthness = set.getBrigthness();//亮度
            int duibiDu = set.getDuibiDu();//对比度
            int baoHeDu = set.getBaoHeDu();//饱和度
            agreement.colorSelect = (byte) colorSelect;
            agreement.resolution = (byte) pictureSize;
            agreement.luminance = (byte) brigthness;
            agreement.contrast = (byte) duibiDu;
            agreement.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == 1) {
            //设置
            if (data.length < 32) {
                return;
            }
            PictureTakeParameterSet set = new PictureTakeParameterSet();
            set.setColorSelect(DataCategoryTransformUtils.byteToInt(data[27]));
            PictureTakeParameterSet set1 = new PictureTakeParameterSet();
            set1.setColorSelect(DataCategoryTransformUtils.byteToInt(data[27]));

            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[28]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(data[29]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(data[30]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(data[31]));

            //分辨率转换
            int picturesize = DataCategoryTransformUtils.byteToInt(data[28]);
            if (picturesize == 0x01) {
                picturesize = 1;
            } else if (picturesize == 0x02) {
                picturesize = 2;
            } else if (picturesize == 0x03 || picturesize == 0x04) {
                picturesize = 3;
            } else if (picturesize == 0x05) {
                picturesize = 4;
            } else if (picturesize == 0x06) {
                picturesize = 8;
            } else if (picturesize == 0x07 || picturesize == 0x08) {
                picturesize = 9;
            } else if (picturesize == 0x09) {
                picturesize = 11;
            } else if (picturesize == 0x0a) {
                picturesize = 12;
            } else if (picturesize == 0x0b) {
                picturesize = 10;
            } else if (picturesize == 0x0c) {
                picturesize = 13;
            } else {
                picturesize = 16;
            }
            if (picturesize > 16) {
                picturesize = 16;
            }
            int brightness = DataCategoryTransformUtils.byteToInt(data[29]);
            int contrast = DataCategoryTransformUtils.byteToInt(data[30]);
            int saturation = DataCategoryTransformUtils.byteToInt(data[31]);
            set.setPictureSize(DataCategoryTransformUtils.byteToInt(data[28]));
            set1.setPictureSize(picturesize);
            set1.setBrigthness(DataCategoryTransformUtils.byteToInt(data[29]));
            set1.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[30]));
            set1.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[31]));
            if (channelNo == Constant.MiPiCameraChanal) {
                if (picturesize == 16 || picturesize == 11) {
                    SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set1, "PCHANNAL_1");
                }
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set, "PingTaiPCHANNAL_1");
            } else if (channelNo == Constant.UsbCameraChanal) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set1, "PCHANNAL_2");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set, "PingTaiPCHANNAL_2");
            }
            agreement.colorSelect = data[27];// 设置的颜色
            agreement.resolution = data[28];// 设置的分辨率
            agreement.luminance = data[29];// 设置的亮度
            agreement.contrast = data[30];// 设置的对比度
            agreement.saturation = data[31];// 设置的饱和度

        }

        agreement.requestSetFlag = data[24];
        agreement.channelNo = channelNo;
        // 请求标记
        agreement.requestFlag = data[25];
        // 设置结束，进行发送
        agreement.commandStatus = -1;
        agreement.inite();

        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
    }

    @Override
    public void getSerialPortDataFor9600(byte[] bytes) {
        LogUtils.e("串口接受的数据：" + DataCategoryTransformUtils.toHexString(bytes) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (bytes.length > 7 && bytes[0] == 'J' && bytes[1] == 'Y') {
            if (DataCategoryTransformUtils.ValidateLeiJiaToByte1(bytes)) {

                byte equipmentType = bytes[6];
                // 8为查询电池电压和版本号
                if (equipmentType == (byte) 0x08) {
                    // 查询电池电压和版本号
                    if (bytes != null) {
                        if (bytes.length > 10) {
                            byte voltage1 = bytes[7];
                            byte voltage2 = bytes[8];

                            float voltage = (float) voltage1 + (float) voltage2 * 0.01f;
                            if (voltage == 0) {
                                return;
                            }
                            LogUtils.e("电池电压：" + voltage);
                            SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltage);
                            SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;
                            //版本号截取
                            if (bytes.length > 15) {
                                byte[] versionBy = {bytes[9], bytes[10], bytes[11],
                                        bytes[12], bytes[13], bytes[14], bytes[15]};
                                String version = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(versionBy));
                                LogUtils.e("底板版本为：" + version);
                                SPUtils.put(UdpApplication.getContext(), "DiBanVersion", version);
                            }
                        }
                    }
                } else if (equipmentType == 0x09) {
                    receiveSerialPowerOrder = bytes[7];
                }
            } else {
                LogUtils.e("校验不通过");
                return;
            }
        }
        SerialPortManagerForVoltage.getInstance().close();
    }

    /**
     * 网络适配器查询和设置
     */
    public void networkAdapterQueryAndSet() {
        CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip = bytes;
                }
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                for (int x = 0; x < phoneIMIE.length(); x++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[x] = (byte) phoneIMIE.charAt(x);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));

                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
            }
        });
    }

    /**
     * 设备历史页面数据
     */
    public void requestEquipmentHistoryData() {
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());
    }

    /**
     * 采样周期查询和设置
     */
    public void samplePeriodQueryAndSet(byte[] bytes1) {
        if (bytes1 == null || bytes1.length < 27) {
            return;
        }
        byte setFlag = bytes1[24];
        if (setFlag == 0x00) {
            // 查询
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0x00;//请求设置标记
            cqSamplePeriodQueryAgreement.requestFlag = bytes1[25];
            // 采样周期 - 查询
            if (bytes1[26] == (byte) 0xb4) {
                // 拍照间隔
                byte[] mainTime = DataCategoryTransformUtils.getByteMessageLen((int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0));
                cqSamplePeriodQueryAgreement.mainTime[0] = mainTime[1];
                cqSamplePeriodQueryAgreement.mainTime[1] = mainTime[0];
            }

            //心跳周期（s）
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) ((int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5));
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("回复查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        } else if (setFlag == 0x01) {
            // 设置
            if (bytes1.length < 30) {
                return;
            }
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0x01;//请求设置标记
            cqSamplePeriodQueryAgreement.requestFlag = bytes1[25];
            // 采样周期的标记（用来判断哪个采样周期）
            byte periodFlag = bytes1[26];
            // 采集周期（低字节在前）
            byte[] data7 = new byte[]{bytes1[28], bytes1[27]};
            {
                cqSamplePeriodQueryAgreement.mainTime[0] = bytes1[27];// 采集周期
                cqSamplePeriodQueryAgreement.mainTime[1] = bytes1[28];// 采集周期
            }
            int i = DataCategoryTransformUtils.byteArrayToInt(data7);
            LogUtils.e("采样时间间隔为：" + i);
            if (periodFlag == -76) {
                // 设置拍照时间间隔
                SPUtils.put(UdpApplication.getContext(), "TakePhotoInterval", i);
            }
            // 设置心跳周期（单位秒）
            byte xinTaio = bytes1[29];
            int heartbeat = DataCategoryTransformUtils.byteToInt(xinTaio);
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, heartbeat);
            cqSamplePeriodQueryAgreement.heartbeatTime = xinTaio;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }
    }

    /**
     * 远程升级IP和端口设置
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        String remoteIpAndPort = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", remoteIpAndPort, false);
    }

    /**
     * 直接发送收到的数据
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 直接发送收到的数据
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 设备照片平台灵敏度测试
     */
    public void equipmentPictureLingminDuTest(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /**
     * 设置设备的注册区域参数
     */
    public void equipmentZCAreaParameterSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /**
     * 修改主站的ip和端口地址 0x00查询当前的IP和端口号，0x01设置当前的IP和端口号
     *
     * @param ip
     * @param port
     */
    public void editZhuzhanIpAndPortnumber(String ip, int port, byte setOrQuery) {
        if (setOrQuery == (byte) 0x00) {
            // 如果是查询，把当前连接平台的ip和端口号返回
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            // 当前tcp连接使用的ip和端口号
            {
                String currentConnectIp = ConnectHelper.getCurrentConnectIp();
                int currentConnectPort = ConnectHelper.getCurrentConnectPort();
                cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
                cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort);
            }
            cqSWJInfoQueryAgreement.inite();
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());
        } else if (setOrQuery == (byte) 0x01) {
            int ipLength = ip.length();
            LogUtils.e("修改的ip为：" + ip + ",修改的端口号为：" + port);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
            // 修改平台ip和端口号需要重启应用
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 故意抛出异常使应用崩溃重启
                    int i = Integer.parseInt("restart app");
                }
            }, 5000);
        }
    }
}
