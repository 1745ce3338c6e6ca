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

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {

    byte receiveSerialPowerOrder;

    /**
     * 图像采集参数查询和设置
     *
     * @param resultData 23：帧编号，24：请求/设置标识（0：请求；1：设置），25：指令应答，26：通道号，
     *                   27：颜色选择，28：分辨率，29：亮度，30：对比度，31：饱和度
     */
    public void pictureCollectionParameterConfigure(byte[] resultData) {
        // 27 bytes reach the channel byte at index 26, which is all a query reads. The set branch
        // checks again for the 32 bytes that indexes 27 to 31 need.
        if (resultData == null || resultData.length < 27) {
            LogUtils.e("图像参数数据长度不足");
            return;
        }
        byte frameIndex = resultData[23];
        byte requestSetFlag = resultData[24];
        // Byte 26 is the channel number; it decides which stored keys are read and written.
        byte colorAndPictureSize = (byte) resultData[26];
        CqPhotoCollectParameterSetAgreement cqPhotoCollectParameterSet = new CqPhotoCollectParameterSetAgreement();
        cqPhotoCollectParameterSet.setFrameNo(frameIndex);
        if (requestSetFlag == 0) {
            PictureTakeParameterSet chanalObject = null;
            if (colorAndPictureSize == Constant.MiPiCameraChanal) {
                // A query answers with the values the platform last set (the PingTai keys), not
                // the mapped local ones. An unknown channel or an empty store yields a default
                // PictureTakeParameterSet.
                chanalObject = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_1");
            } else if (colorAndPictureSize == Constant.UsbCameraChanal) {
                chanalObject = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_2");
            }
            if (chanalObject == null) {
                chanalObject = new PictureTakeParameterSet();
            }
            int colorSelect = chanalObject.getColorSelect();
            int pictureSize = chanalObject.getPictureSize();
            int brigthness = chanalObject.getBrigthness();
            int duibiDu = chanalObject.getDuibiDu();
            int baoHeDu = chanalObject.getBaoHeDu();
            cqPhotoCollectParameterSet.colorSelect = (byte) colorSelect;
            cqPhotoCollectParameterSet.resolution = (byte) pictureSize;
            cqPhotoCollectParameterSet.luminance = (byte) brigthness;
            cqPhotoCollectParameterSet.contrast = (byte) duibiDu;
            cqPhotoCollectParameterSet.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == 1) {//设置，应答时回复平台下发的值
            // Colour, resolution, brightness, contrast and saturation sit at indexes 27 to 31.
            if (resultData.length < 32) {
                LogUtils.e("图像参数数据长度不足");
                return;
            }
            PictureTakeParameterSet chanalObject3 = new PictureTakeParameterSet();
            int colorSelect = DataCategoryTransformUtils.byteToInt(resultData[27]);
            chanalObject3.setColorSelect(colorSelect);

            PictureTakeParameterSet chanalObject4 = new PictureTakeParameterSet();
            int colorSelect2 = DataCategoryTransformUtils.byteToInt(resultData[27]);
            chanalObject4.setColorSelect(colorSelect2);

            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(resultData[28]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(resultData[29]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(resultData[30]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(resultData[31]));

            //把平台下发的分辨率编号转换为本地的分辨率编号
            int pictureSize = DataCategoryTransformUtils.byteToInt(resultData[28]);
            // Maps platform resolution codes to local ones. Platform codes 3 and 4 both become 3,
            // 7 and 8 both become 9, and any code outside 1 to 12 becomes 16.
            int setPictureSize = 1;
            if (pictureSize == 1) {
                setPictureSize = 1;
            } else if (pictureSize == 2) {
                setPictureSize = 2;
            } else if (pictureSize == 3 || pictureSize == 4) {
                setPictureSize = 3;
            } else if (pictureSize == 5) {
                setPictureSize = 4;
            } else if (pictureSize == 6) {
                setPictureSize = 8;
            } else if (pictureSize == 7 || pictureSize == 8) {
                setPictureSize = 9;
            } else if (pictureSize == 9) {
                setPictureSize = 11;
            } else if (pictureSize == 10) {
                setPictureSize = 12;
            } else if (pictureSize == 11) {
                setPictureSize = 10;
            } else if (pictureSize == 12) {
                setPictureSize = 13;
            } else {
                setPictureSize = 16;
            }

            if (setPictureSize > 16) {
                setPictureSize = 16;
            }
            //chanalObject4 保存平台下发的原始参数，chanalObject3 保存转换后的本地参数
            chanalObject4.setPictureSize(pictureSize);
            chanalObject3.setPictureSize(setPictureSize);
            DataCategoryTransformUtils.byteToInt(resultData[29]);
            DataCategoryTransformUtils.byteToInt(resultData[30]);
            DataCategoryTransformUtils.byteToInt(resultData[31]);
            chanalObject3.setBrigthness(DataCategoryTransformUtils.byteToInt(resultData[29]));
            chanalObject3.setDuibiDu(DataCategoryTransformUtils.byteToInt(resultData[30]));
            chanalObject3.setBaoHeDu(DataCategoryTransformUtils.byteToInt(resultData[31]));


            if (colorAndPictureSize == Constant.MiPiCameraChanal) {
                // On the MIPI channel the local settings are overwritten only when the mapped size
                // is 16 or 11. That means platform code 9 or an unknown code. The platform's raw
                // values are saved every time.
                if (setPictureSize == 16 || setPictureSize == 11) {
                    SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject3, "PCHANNAL_1");
                }
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject4, "PingTaiPCHANNAL_1");//保存平台下发的参数
            } else if (colorAndPictureSize == Constant.UsbCameraChanal) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject3, "PCHANNAL_2");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject4, "PingTaiPCHANNAL_2");
            }
            // The reply echoes the platform's raw bytes, not the mapped local values.
            cqPhotoCollectParameterSet.colorSelect = (byte) resultData[27];
            cqPhotoCollectParameterSet.resolution = (byte) resultData[28];
            cqPhotoCollectParameterSet.luminance = (byte) resultData[29];
            cqPhotoCollectParameterSet.contrast = (byte) resultData[30];
            cqPhotoCollectParameterSet.saturation = (byte) resultData[31];
        }
        cqPhotoCollectParameterSet.requestSetFlag = resultData[24];
        cqPhotoCollectParameterSet.channelNo = colorAndPictureSize;
        // The reply repeats the request's byte 25 and always reports status 0xff.
        cqPhotoCollectParameterSet.requestFlag = resultData[25];//还是填之前的
        cqPhotoCollectParameterSet.commandStatus = (byte) 0xff;

        cqPhotoCollectParameterSet.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(cqPhotoCollectParameterSet.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(cqPhotoCollectParameterSet.getUdpBytes());

    }


    /**
     * 获得平台 设备的电池信息和版本信息
     *
     * @param buffer
     */
    @Override
    public void getSerialPortDataFor9600(byte[] buffer) {
        LogUtils.e("串口接受的数据：" + DataCategoryTransformUtils.toHexString(buffer) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));

        // Fewer than 7 bytes cannot hold the header and the command byte at index 6, so the port
        // is closed without parsing.
        if (buffer == null || buffer.length < 7) {
            SerialPortManagerForVoltage.getInstance().close();
            return;
        }
        byte originalByte1 = buffer[0];
        byte originalByte2 = buffer[1];

        // Only frames starting 0x4A 0x59 are parsed. Any other frame falls through to the close
        // below.
        boolean v1 = (originalByte1 == 0x4A ? true : false) && (originalByte2 == 0x59 ? true : false);
        if (v1) {//在这个条件里面才去解析
            if (!DataCategoryTransformUtils.ValidateLeiJiaToByte1(buffer)) {
                LogUtils.e("校验不通过");
                return;
            }
            byte originalValue = buffer[6];
            if (originalValue == 0x08) {//信息请求
                // Bytes 7 to 15 are read, so the frame needs at least 16 bytes.
                if (buffer != null && buffer.length > 15) {

                    int batteryInte = buffer[7];
                    int batteryIte = buffer[8];

                    // Byte 7 is the whole volts and byte 8 the hundredths, so 0x0C, 0x2D gives
                    // 12.45 V. A zero reading is dropped: nothing is stored and the success flag
                    // stays unset.
                    float batteryVoltage = (float) ((batteryInte) + (batteryIte * 0.01f));//电池电压
                    if (batteryVoltage == 0) {
                        return;
                    }
                    LogUtils.e("电池电压：" + batteryVoltage);
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", batteryVoltage);//存下这个信息
                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;//达到这里，说明数据完全发送成功

                    //底板版本
                    String byteStr = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(new byte[]{buffer[9], buffer[10], buffer[11], buffer[12], buffer[13], buffer[14], buffer[15]}));
                    LogUtils.e("底板版本为：" + byteStr);


                    SPUtils.put(UdpApplication.getContext(), "DiBanVersion", byteStr);
                }
            } else if (originalValue == (byte) 0x09) {//位控制请求应答
                // Keeps the bit-control reply byte in the field for later reads.
                receiveSerialPowerOrder = buffer[7];
            }
        }
        // Every frame that reaches this point closes the port, whether or not its command byte
        // matched.
        SerialPortManagerForVoltage.getInstance().close();
    }


    //网络适配器查询和设置
    public void networkAdapterQueryAndSet() {
        CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        // The reply is built and sent inside the callback, once the IP lookup has answered.
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                // With no IP the ip field keeps whatever the agreement object already holds.
                if (!TextUtils.isEmpty(ip)) {//只有ip不为空的时候才填入
                    byte[] ipArr = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip = ipArr;
                }
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // Each character becomes one byte, so only ASCII is kept intact. A string longer
                // than phoneNumber throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < phoneIMIE.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) phoneIMIE.charAt(i);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
            }
        });
    }


    //请求设备历史数据
    public void requestEquipmentHistoryData() {
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());
    }


    /**
     * 数据采集周期查询和设置
     *
     * @param resultData
     */
    public void samplePeriodQueryAndSet(byte[] resultData) {
        CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement;
        if (resultData == null || resultData.length < 27) {
            LogUtils.e("采样周期数据长度不足");
            return;
        }
        byte requestSetFlag = resultData[24];
        if (requestSetFlag == 0) {
            cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = (byte) 0x00;
            cqSamplePeriodQueryAgreement.requestFlag = resultData[25];
            //这里要判断 是哪个 标识 0xB4：主采样周期
            int channel = resultData[26];
            // The int copy of byte 26 keeps its sign, so the main-period marker 0xB4 (180) arrives
            // here as -76. The set branch compares the same marker as (byte) 0xB4.
            if (channel == -76) {
                int takePhotoInterVal = (int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0);
                //换下高字节和低字节的位置
                byte[] mainTimeByteArr = DataCategoryTransformUtils.getByteMessageLen(takePhotoInterVal);
                // mainTime goes out low byte first. With the high byte in [0], an interval of 300
                // (0x012C) is sent as 2C 01.
                byte byteHign = mainTimeByteArr[0];
                byte byteLow = mainTimeByteArr[1];
                cqSamplePeriodQueryAgreement.mainTime[0] = byteLow;
                cqSamplePeriodQueryAgreement.mainTime[1] = byteHign;
            }
            // Defaults to 5 when no cycle has been saved. The byte cast keeps only the low 8 bits,
            // so a stored 256 would be sent as 0.
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) ((int) (int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5));
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("回复查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        } else if (requestSetFlag == 1) {
            if (resultData.length < 30) {
                LogUtils.e("采样周期数据长度不足");
                return;
            }
            cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = (byte) 0x01;
            cqSamplePeriodQueryAgreement.requestFlag = resultData[25];
            byte originalValue = resultData[26];
            // The frame carries the period low byte first at 27 and high at 28. It is rebuilt
            // high-first for byteArrayToInt, so 27=0x2C, 28=0x01 gives 300. mainTime echoes the
            // bytes in wire order unchanged.
            byte byteHign = resultData[28];//高位
            byte byteLow = resultData[27];//低位
            byte[] mainTimeByteArr = new byte[]{byteHign, byteLow};
            cqSamplePeriodQueryAgreement.mainTime[0] = resultData[27];
            cqSamplePeriodQueryAgreement.mainTime[1] = resultData[28];
            int timeInter = DataCategoryTransformUtils.byteArrayToInt(mainTimeByteArr);
            LogUtils.e("采样时间间隔为：" + timeInter);
            // Only the 0xB4 main period is stored; any other marker is still echoed back but not
            // saved.
            if (originalValue == (byte) 0xB4) {
                SPUtils.put(UdpApplication.getContext(), "TakePhotoInterval", timeInter);
            }
            byte originalHeatByte = resultData[29];//心跳 周期
            int hertbeatTime = DataCategoryTransformUtils.byteToInt(originalHeatByte);

            //保存平台下发的心跳周期，并回复给平台
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, hertbeatTime);
            cqSamplePeriodQueryAgreement.heartbeatTime = originalHeatByte;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }
    }


    /**
     * 远程升级IP和端口设置
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ip).append("&").append(port).append("*");
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", stringBuilder.toString(), false);
    }

    //原样转发数据
    public void bjlckcbSetAndBjkgckcbQuery(byte[] originalArray) {
        // Forwarded unchanged; the frame is not checked or rebuilt.
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }

    //原样转发数据
    public void bjlckcbSetAndBjkgckcbSet(byte[] originalArray) {
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }


    //设备图片灵敏度测试
    public void equipmentPictureLingminDuTest(byte[] originalArray) {
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }


    /**
     * 设备图像区域参数配置
     *
     * @param originalArray
     */
    public void equipmentZCAreaParameterSet(byte[] originalArray) {
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }


    /**
     * 查询或设置当前连接主站的ip和端口号
     *
     * @param ip
     * @param port
     * @param requestFlag 0：查询；1：设置
     */
    public void editZhuzhanIpAndPortnumber(String ip, int port, byte requestFlag) {

        // A query ignores the ip and port arguments and reports the address currently connected.
        if (requestFlag == (byte) 0x00) {//请求，上传当前的 ip和port

            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentConnectIp = ConnectHelper.getCurrentConnectIp();
            int currentConnectPort = ConnectHelper.getCurrentConnectPort();
            byte[] ipArr = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);//ip地址 要转换的
            cqSWJInfoQueryAgreement.iPAddress = ipArr;
            // Unlike mainTime, the port bytes are sent in the order the helper returns them,
            // without a swap.
            byte[] portArr = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort);
            cqSWJInfoQueryAgreement.port = portArr;
            cqSWJInfoQueryAgreement.inite();
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());
        } else if (requestFlag == (byte) 0x01) {//设置 ipv4和端口
            ip.length();

            LogUtils.e("修改的ip为：" + ip + ",修改的端口号为：" + port);

            // Saved before the delayed throw so the next start connects with the new address.
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);

            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //故意抛出异常，让应用重启
                    Integer.parseInt("restart app");
                }
            }, 5 * 1000);

        }
    }




}
