package com.syraria;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompleteVideo;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.OnvifPtzContinusMoveThread;
import com.syraria.onvif.onvif.OnvifPtzStopThread;
import com.syraria.onvif.onvif.SetPresetThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.UIUtils;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import java.io.IOException;
import java.util.List;

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {

    /*
     * 上次云台控制时间
     */
    private long lastPTZControlTime;

    /**
     * 打开电源的指令是否已开始发送，串口可发送后置为true
     */
    boolean isSendOpenPowerInfo;

    /**
     * 关闭电源的指令是否已开始发送，串口可发送后置为true
     */
    boolean isSendClosePowerInfo;

    /*
     * 发送的串口电源指令
     */
    byte sendSerialPowerOrder;
    /*
     * 接收的串口电源指令
     */
    byte receiveSerialPowerOrder;
    /*
     *控制供电的串口指令是否可以发送，每次发送完成后，两秒才能再次发送
     */
    boolean isCanSendSerialOrder;
    /*
     * 串口电源指令重发次数
     */
    int sendSerialTimes;

    /*
     * 打开所有电源，视频采集的第一阶段
     */
    @Override
    public void openAllPower(final OnvifTakePhotoInterface onvifTakePhotoInterface) {
        // Keeps the screen on while the power-up and capture run. This must run on the UI thread,
        // so it is posted there.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 5 seconds until the voltage serial port reports it can send, so the
                // first attempt waits at least 5 seconds.
                isSendOpenPowerInfo = false;
                while (!isSendOpenPowerInfo) {
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        continue;
                    }
                    try {
                        // The flag is set before powering up, so an exception still leaves the
                        // loop through the break and nothing is retried.
                        isSendOpenPowerInfo = true;
                        fileLog("开始打开电源进行网络相机拍照");
                        // PowerControl 1 selects the split sequence and 2 the integrated one; the
                        // default is 1. Any other value skips power-up but still starts the photo.
                        int PowerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                        if (PowerControl == 1) {
                            openDuoMuGuoChanPower(true, true, true, true);
                        } else if (PowerControl == 2) {
                            openYiTiHuaGuoChanPower(true, true, true, true);
                        }
                        // Test mode waits an extra 30 seconds before capturing.
                        if (AppConfiguer.SoftwareTest) {
                            Thread.sleep(30000);
                        }
                        onvifTakePhotoInterface.startTakePhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
    }


    /**
     * Same polling as the overload above, but only the selected loads are switched, and capture
     * always starts 5 seconds after power-up.
     */
    public void openAllPower(final boolean isOpenTotalPower, final boolean isOpenWebCamera,
                             final boolean isOpenCaiJIku, final boolean isOpenYunTaiPower,
                             final OnvifTakePhotoInterface onvifTakePhotoInterface) {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                isSendOpenPowerInfo = false;
                while (!isSendOpenPowerInfo) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        continue;
                    }
                    try {
                        isSendOpenPowerInfo = true;
                        int PowerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                        if (PowerControl == 1) {
                            // Flags are passed by position. The total flag switches the gimbal
                            // (5), the gimbal flag the network camera (1), the camera flag
                            // USB-to-network (7) and the CaiJIku flag the switch (11).
                            openDuoMuGuoChanPower(isOpenTotalPower, isOpenYunTaiPower, isOpenWebCamera, isOpenCaiJIku);
                        } else if (PowerControl == 2) {
                            openYiTiHuaGuoChanPower(isOpenTotalPower, isOpenYunTaiPower, isOpenWebCamera, isOpenCaiJIku);
                        }
                        Thread.sleep(5000);
                        onvifTakePhotoInterface.startTakePhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
    }

    /*
     * 打开分体式镉罐电源，视频采集的第一阶段
     */
    private void openDuoMuGuoChanPower(boolean isOpenTotalPower, boolean isOpenYunTaiPower,
                                       boolean isOpenWebCamera, boolean isOpenCaiJIku) throws InterruptedException, IOException {
        // Each enabled step waits 5 seconds first, longer than the two-second send window in
        // openOrClosePower, so each command gets its own window. With all four on, that is 20
        // seconds of waits before the last command.
        for (int i = 0; i < 1; i++) {
            if (isOpenTotalPower) {
                Thread.sleep(5000);
                openYunTaiSwitch();
            }
            if (isOpenYunTaiPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isOpenWebCamera) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
            if (isOpenCaiJIku) {
                Thread.sleep(5000);
                openJiaoHuanJiPower();
            }
        }
    }

    /*
     * 打开一体化镉罐电源，视频采集的第一阶段
     */
    private void openYiTiHuaGuoChanPower(boolean isOpenTotalPower, boolean isOpenYunTaiPower,
                                          boolean isOpenWebCamera, boolean isOpenCaiJIku) throws InterruptedException, IOException {
        // Integrated sequence: total power (17), network camera (1), then USB-to-network (7), each
        // 5 seconds apart.
        for (int i = 0; i < 1; i++) {
            if (isOpenTotalPower) {
                Thread.sleep(5000);
                openTotalPower();
            }
            if (isOpenYunTaiPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isOpenWebCamera) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
        }
    }

    /**
     * 关闭所有电源
     */
    @Override
    public void closeAllPower() {
        // PowerControl2 is read once, before polling starts. In test mode nothing is switched off.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int count2 = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl2", Constant.DeafaltPowerControl2);
                if (!AppConfiguer.SoftwareTest) {
                    isSendClosePowerInfo = false;
                    while (!isSendClosePowerInfo) {
                        try {
                            // Like opening, this waits 5 seconds per poll until the serial port
                            // can send. Once it can, the flag ends the loop even if closing
                            // throws.
                            Thread.sleep(5000);
                            if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                                isSendClosePowerInfo = true;
                                int closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
                                // Power is closed only when ClosePowerTag is below 5 and
                                // PowerControl2 is 0. Otherwise the poll ends without switching
                                // anything.
                                if (closePowerTag < 5 && count2 == 0) {
                                    int PowerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                                    if (PowerControl == 1) {
                                        closeDuomuGuoChanPower();
                                    } else if (PowerControl == 2) {
                                        closeYitihuaGuoChanPower();
                                    }
                                } else {
                                    LogUtils.e("不关闭电源");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /*
     * 关闭分体式镉罐电源
     */
    private void closeDuomuGuoChanPower() throws InterruptedException, IOException {
        // Split shutdown order: USB-to-network (8), switch (12), gimbal (6), network camera (2).
        // The 5 second gaps keep each command outside the previous send window, about 15 seconds
        // in all.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeJiaoHuanJiPower();
        Thread.sleep(5000);
        closeYunTaiSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
    }

    /*
     * 关闭一体化镉罐电源
     */
    private void closeYitihuaGuoChanPower() throws InterruptedException, IOException {
        // Integrated shutdown: USB-to-network (8), network camera (2), then total power (18) last.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
        Thread.sleep(5000);
        closeTotalPower();
    }

    /*
     * 打开或关闭电源
     */
    @Override
    public synchronized void openOrClosePower(byte value, String serialPortSendPowerOrderInfo) throws IOException {
        // Every power command goes through here. Its code comes from the switch value. Odd values
        // switch on and the next even value switches the same load off: 1/2 network camera, 3/4
        // USB J5, 5/6 gimbal, 7/8 USB-to-network, 9/10 heater, 11/12 switch, 13/14 USB J6, 15/16
        // USB J7, 17/18 total power.
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = value;
        serialportControlQiuJiCommand.inite();

        byte[] powerOrder = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(serialPortSendPowerOrderInfo + DataCategoryTransformUtils.toHexString(powerOrder));
        // Byte 7 of the built command is what the delayed check compares with
        // receiveSerialPowerOrder, so it must stay at this offset if the command layout changes.
        sendSerialPowerOrder = powerOrder[7];
        // Only one command goes out per two-second window. A call made while the window is closed
        // sends nothing, but it still overwrites sendSerialPowerOrder and schedules its own check.
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(powerOrder);
        }

        /*
         * 两秒后比较发送与接收的电源指令，不一致则重新发送，最多重发3次
         */
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            // The resend runs on the handler thread and posts another two-second
                            // check of its own.
                            openOrClosePower(value, serialPortSendPowerOrderInfo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {
                    // Sent and received are set to 0 and -1, which differ. A later check cannot
                    // count a leftover value as a success until a new reply is stored.
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    /**
     * 打开网络摄像头电源
     */
    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 1, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭网络摄像头电源
     */
    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 2, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开USB摄像头电源
     */
    public void openUsbCameraPower(byte usbCameraChanel) {
        // A channel equal to Constant.UsbCameraChanal is checked first. Otherwise 6 selects J6 and
        // 3 selects J7, and any other channel switches nothing.
        try {
            if (usbCameraChanel == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (usbCameraChanel == 6) {
                openUsbJ6Power();
            } else if (usbCameraChanel == 3) {
                openUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB摄像头电源
     */
    public void closeUsbCameraPower(byte usbCameraChanel) {
        try {
            if (usbCameraChanel == Constant.UsbCameraChanal) {
                closeUsbJ5Switch();
            } else if (usbCameraChanel == 6) {
                closeUsbJ6Power();
            } else if (usbCameraChanel == 3) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 打开Usb J5摄像头电源
     */
    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB J5摄像头电源
     */
    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开云台电源
     */
    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 5, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭云台电源
     */
    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 6, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开USB转网口电源
     */
    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 7, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB转网口电源
     */
    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 8, "关闭USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openWebCameraPower() {
        openWebcameraSwitch();
    }

    @Override
    public void closeWebCamera() {
        closeWebcameraSwitch();
    }

    /*
     * 打开加热片电源
     */
    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 9, "开启加热片电源");
    }

    /*
     * 关闭加热片电源
     */
    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 10, "关闭加热片电源");
    }

    /*
     * 打开交换机电源
     */
    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 11, "开启交换机电源");
    }

    /*
     * 关闭交换机电源
     */
    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 12, "关闭交换机电源");
    }

    /*
     * 打开USB J6摄像头电源
     */
    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 13, "开启USB(J6)摄像头电源");
    }

    /*
     * 关闭USB J6摄像头电源
     */
    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 14, "关闭USB(J6)摄像头电源");
    }

    /*
     * 打开USB J7摄像头电源
     */
    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 15, "开启USB(J7)摄像头电源");
    }

    /*
     * 关闭USB J7摄像头电源
     */
    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 16, "关闭USB(J7)摄像头电源");
    }

    /*
     * 打开总电源
     */
    public void openTotalPower() throws IOException {
        openOrClosePower((byte) 17, "开启总电源");
    }

    /*
     * 关闭总电源
     */
    public void closeTotalPower() throws IOException {
        openOrClosePower((byte) 18, "关闭总电源");
    }

    /**
     * 控制Onvif设备的方向
     *
     * @param cameraChanal 摄像头通道
     * @param speedX
     * @param speedY
     * @param Zoom
     */
    public void setPTZControl(final byte cameraChanal, final int speedX, final int speedY, final int Zoom) {
        // lastPTZControlTime starts at 0, so the first call always searches for the device. After
        // that, a call more than 60 seconds after the last control re-initialises the camera and
        // looks the device up again. Calls within 60 seconds go straight to the move and refresh
        // the timestamp, so steady control keeps skipping the lookup.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastPTZControlTime > 60000) {
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), cameraChanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {

                            @Override
                            public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                                if (isSuccess) {
                                    // The timestamp is set only after a successful lookup. A
                                    // failed lookup leaves it unchanged, so the next call searches
                                    // again.
                                    lastPTZControlTime = currentTimeMillis;
                                    setPtzContrlQuikTime(cameraChanal, speedX, speedY, Zoom);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }

                        });
                    } else {
                        lastPTZControlTime = currentTimeMillis;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(cameraChanal, speedX, speedY, Zoom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 设置云台快速控制时间
     */
    private void setPtzContrlQuikTime(final byte cameraChanal, int speedX, int speedY, int Zoom) {
        // Each call is a short nudge: a continuous move, 200 ms, then a stop. The speeds and zoom
        // pass through unchanged. The sleep blocks whichever thread runs the callback.
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(cameraChanal), speedX, speedY,
                Zoom, new OnvifPtzContinusMoveThread.PtzControlCallBack() {

                    @Override
                    public void setPtzResult(boolean isSuccess, Device device, String errorMsg) {
                        if (isSuccess) {
                            LogUtils.e("设置成功");
                            try {
                                Thread.sleep(200);
                                OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(cameraChanal), new OnvifPtzStopThread.PtzStopCallBack() {

                                    @Override
                                    public void setPtzStopResult(boolean isSuccess, Device device, String errorMsg) {
                                        LogUtils.e("停止云台：" + isSuccess + "," + errorMsg);
                                    }

                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed move resets the timestamp, so the next control call does a
                            // full device lookup.
                            lastPTZControlTime = 0;
                            LogUtils.e("errorMsg:" + errorMsg);
                        }
                    }

                });
    }

    private boolean isContainPreset(int preset, List<Preset> presetList, boolean ishas) {
        for (int i = 0; i < presetList.size(); i++) {
            if (preset == presetList.get(i).getPresetPosition()) {
                ishas = true;
            }
        }
        return ishas;
    }

    /**
     * Unlike PTZ control, this always re-initialises and looks the device up, and it does not
     * touch lastPTZControlTime.
     */
    public void setPreset(final byte cameraChanal, final String presetName, final String presetListToken) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), cameraChanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {

                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(cameraChanal), presetName, presetListToken, new SetPresetThread.PresetControlCallBack() {

                                    @Override
                                    public void setPresetResult(boolean isSuccess, Device device, String errorMsg) {
                                        if (isSuccess) {
                                            LogUtils.e("预置位设置成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                PhoneUtil.cancleScreeKeepSreenOn();
                            }
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String newZhuzhanIp, int newHongSYcjPort, boolean isChick) {
    }

    @Override
    public void getVideoRequestUploadVideo(String videoNameWithSuffix, byte videocompleteTag, byte videoContent) {

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    private static class SingletonHolder {
        private static NanJingI12015AgreementforMingJingYunTai instance = new NanJingI12015AgreementforMingJingYunTai();
    }
}
