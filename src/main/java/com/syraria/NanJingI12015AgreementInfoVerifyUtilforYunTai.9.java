package com.syraria;

import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompleteVideo;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GotoPresetThread;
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

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {
    /**
     * The holder class is initialized by the JVM on first access, which creates the single
     * instance once, thread-safely.
     */
    private static class SingletonHolder {
        private static NanJingI12015AgreementInfoVerifyUtilforYunTai instance = new NanJingI12015AgreementInfoVerifyUtilforYunTai();
    }

    /**
     * Milliseconds; 0 means the next PTZ call performs a device search.
     */
    private long lastPTZControlTime;//上次ptz控制时间

    int sendSerialTimes;//发送指令次数
    /**
     * Set to true only by the 2 s echo check in openOrClosePower.
     */
    boolean isCanSendSerialOrder;//是否可以发送串口指令
    byte sendSerialPowerOrder, receiveSerialPowerOrder;//发送的电源指令,接收到的返回电源指令
    boolean isSendClosePowerInfo;//是否发送关闭电源指令
    boolean isSendOpenPowerInfo;//是否发送打开电源指令

    public void setPreset(byte chanal, String presetName, String presetToken) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SDK is initialized again on every call, on a pool thread, before the
                    // preset is stored.
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetName, presetToken, new SetPresetThread.PresetControlCallBack() {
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
                                // Clears the keep-screen-on state set by openAllPower when the
                                // camera cannot be reached.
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


    public void gotoPreset(final byte chanal, final String presetToken) {
        LogUtils.e("开始跳转预置位：" + presetToken);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same init-then-act sequence as setPreset, using the camera IP for chanal.
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetToken,
                                        new GotoPresetThread.GoToPresetControlCallBack() {
                                            @Override
                                            public void goToPresetResult(boolean isSuccess, Device device, String errorMsg) {
                                                if (isSuccess) {
                                                    LogUtils.e("跳转预置位" + presetToken + "成功");
                                                } else {
                                                    LogUtils.e("errorMsg:" + errorMsg);
                                                }
                                            }
                                        });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                // On failure, keep-screen-on is cleared just as in setPreset.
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
    public void openAllPower(final OnvifTakePhotoInterface onvifTakePhotoInterface) {
        // Keeps the screen on, posted to the UI thread, while the power-up and photo run in the
        // background.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });

        // Polls every 5 s until the voltage serial port reports a successful send, then powers up
        // once. The finally block breaks out even if a step throws, so this never retries.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                isSendOpenPowerInfo = false;
                while (!isSendOpenPowerInfo) {
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        try {
                            isSendOpenPowerInfo = true;
                            LogUtils.e("开始打开电源进行网络相机拍照");
                            fileLog("开始打开电源进行网络相机拍照");
                            // PowerControl 1 selects the multi-module sequence and 2 the
                            // integrated one. Any other value opens nothing, but startTakePhoto is
                            // still called.
                            int powerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                            if (powerControl == 1) {
                                openDuoMuGuoChanPower(true, true, true, true);
                            } else if (powerControl == 2) {
                                openYiTiHuaGuoChanPower(true, true, true, true);
                            }
                            if (AppConfiguer.SoftwareTest) {//软件测试开关
                                Thread.sleep(30000);
                            }
                            // Runs only after the commands have been queued, not after their
                            // echoes arrived. With all four switches the delay is at least 5 s of
                            // polling plus 4 × 5 s = 25 s.
                            onvifTakePhotoInterface.startTakePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * The arguments are not passed in order: first turns on the pan-tilt (or total) power, four
     * the camera, second USB-to-network and three the switch. In the integrated mode, three is
     * ignored.
     */
    public void openAllPower(boolean first, boolean second, boolean three, boolean four, final OnvifTakePhotoInterface onvifTakePhotoInterface) {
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
                    if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        try {
                            isSendOpenPowerInfo = true;
                            int powerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                            if (powerControl == 1) {
                                openDuoMuGuoChanPower(first, four, second, three);
                            } else if (powerControl == 2) {
                                openYiTiHuaGuoChanPower(first, four, second, three);
                            }
                            // Gives the last switched device 5 s to come up before the photo
                            // starts.
                            Thread.sleep(5000);
                            onvifTakePhotoInterface.startTakePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 打开多模过场电源
     *
     * @param isNeedOpenYunTaiPower
     * @param isNeedOpenWebcameraPower
     * @param isNeedOpenUsbToWangkouPower
     * @param isNeedOpenJiaoHuanJiPower
     * @throws InterruptedException
     * @throws IOException
     */
    private void openDuoMuGuoChanPower(boolean isNeedOpenYunTaiPower, boolean isNeedOpenWebcameraPower, boolean isNeedOpenUsbToWangkouPower, boolean isNeedOpenJiaoHuanJiPower) throws InterruptedException, IOException {
        // The loop body runs exactly once. Each switch is preceded by a 5 s pause, which keeps the
        // 2 s echo check of the previous command from overlapping the next.
        for (int i = 0; i < 1; i++) {
            if (isNeedOpenYunTaiPower) {
                Thread.sleep(5000);
                openYunTaiSwitch();
            }
            if (isNeedOpenWebcameraPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isNeedOpenUsbToWangkouPower) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
            if (isNeedOpenJiaoHuanJiPower) {
                Thread.sleep(5000);
                openJiaoHuanJiPower();
            }
        }
    }

    /**
     * 打开一体化过场电源
     *
     * @param isNeedOpenYunTaiPower
     * @param isNeedOpenWebcameraPower
     * @param isNeedOpenUsbToWangkouPower
     * @param isNeedOpenJiaoHuanJiPower
     * @throws InterruptedException
     * @throws IOException
     */
    private void openYiTiHuaGuoChanPower(boolean isNeedOpenYunTaiPower, boolean isNeedOpenWebcameraPower, boolean isNeedOpenUsbToWangkouPower, boolean isNeedOpenJiaoHuanJiPower) throws InterruptedException, IOException {
        // Same pattern as the multi-module sequence. The total power takes the pan-tilt slot and
        // there is no switch step.
        for (int i = 0; i < 1; i++) {
            if (isNeedOpenYunTaiPower) {
                Thread.sleep(5000);
                openTotalPower();
            }
            if (isNeedOpenWebcameraPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isNeedOpenUsbToWangkouPower) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
        }
    }

    @Override
    public void closeAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int powerControl2 = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl2", Constant.DeafaltPowerControl2);
                // In software-test mode nothing is closed at all.
                if (!AppConfiguer.SoftwareTest) {
                    isSendClosePowerInfo = false;
                    while (!isSendClosePowerInfo) {
                        try {
                            // An interrupted sleep or a failing close is caught inside the loop.
                            // If it happens before the flag is set, polling continues; after that,
                            // the loop ends.
                            Thread.sleep(5000);
                            if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                                isSendClosePowerInfo = true;
                                int count = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
                                // Closes only while the ClosePowerTag count is below 5 and
                                // PowerControl2 is 0. Otherwise it logs and leaves everything on.
                                if (count < 5 && powerControl2 == 0) {
                                    int powerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                                    if (powerControl == 1) {
                                        closeDuomuGuoChanPower();
                                    } else if (powerControl == 2) {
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

    /**
     * 关闭多模过场电源
     *
     * @throws InterruptedException
     * @throws IOException
     */
    private void closeDuomuGuoChanPower() throws InterruptedException, IOException {
        // Closing runs roughly opposite to opening: USB-to-network goes first and the camera last.
        // The 5 s pauses match the 2 s echo window.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeJiaoHuanJiPower();
        Thread.sleep(5000);
        closeYunTaiSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
    }

    /**
     * 关闭一体化过场电源
     *
     * @throws InterruptedException
     * @throws IOException
     */
    private void closeYitihuaGuoChanPower() throws InterruptedException, IOException {
        // The total power is cut last, after the devices behind it are off.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
        Thread.sleep(5000);
        closeTotalPower();
    }

    @Override
    public synchronized void openOrClosePower(byte switchMark, String str) throws IOException {
        SerialportControlQiuJiCommand serialPortInfo = new SerialportControlQiuJiCommand();
        serialPortInfo.switchMark = switchMark;
        serialPortInfo.inite();
        byte[] serialPortData = serialPortInfo.getUdpBytes();
        LogUtils.e(str + DataCategoryTransformUtils.toHexString(serialPortData));
        // Only index 7 of the frame is compared with receiveSerialPowerOrder. Changing the frame
        // layout means changing this index too.
        sendSerialPowerOrder = serialPortData[7];//发送的电源指令
        // isCanSendSerialOrder starts false and only becomes true in the delayed check. So the
        // very first command is not transmitted; it goes out on the first retry. A call made
        // inside the 2 s window is not transmitted either.
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(serialPortData);
        }
        // 2秒后检查是否收到返回指令，未收到则重发（最多3次）
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                // sendSerialTimes is shared by every command. After the third retry it returns to
                // 0 and the command is dropped without any further error.
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePower(switchMark, str);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {
                    // Setting receive to -1 forces a mismatch until a new reply sets it. Otherwise
                    // a stale echo could confirm the next command.
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    /**
     * The command codes come in pairs: an odd code opens and the next even code closes the same
     * supply, from 0x01/0x02 up to 0x11/0x12.
     */
    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0x01, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0x02, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbCameraPower(byte chanal) {
        try {
            // Constant.UsbCameraChanal maps to J5, 6 to J6 and 3 to J7. The first check wins if
            // UsbCameraChanal equals 6 or 3; any other channel does nothing.
            if (chanal == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (chanal == 6) {
                openUsbJ6Power();
            } else if (chanal == 3) {
                openUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbCameraPower(byte chanal) {
        try {
            if (chanal == Constant.UsbCameraChanal) {
                closeUsbJ5Switch();
            } else if (chanal == 6) {
                closeUsbJ6Power();
            } else if (chanal == 3) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0x03, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0x04, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0x05, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0x06, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0x07, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0x08, "关闭USB转网口电源：");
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

    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0x09, "开启加热片电源");
    }

    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0x0a, "关闭加热片电源");
    }

    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0x0b, "开启交换机电源");
    }

    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0x0c, "关闭交换机电源");
    }

    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0x0d, "开启USB(J6)摄像头电源");
    }

    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0x0e, "关闭USB(J6)摄像头电源");
    }

    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0x0f, "开启USB(J7)摄像头电源");
    }

    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0x10, "关闭USB(J7)摄像头电源");
    }

    public void openTotalPower() throws IOException {
        openOrClosePower((byte) 0x11, "开启总电源");
    }

    public void closeTotalPower() throws IOException {
        openOrClosePower((byte) 0x12, "关闭总电源");
    }

    public void setPTZControl(final byte chanal, final int xSpeed, final int ySpeed, final int timer) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The SDK is re-initialized (device search) only if 60 s have passed since the
                    // last successful control; otherwise the move goes straight to the camera.
                    if ((currentTimeMillis - lastPTZControlTime) > 60000) {//搜索设备
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                            @Override
                            public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                                if (isSuccess) {
                                    // The time is stored only after a successful init, so a failed
                                    // search is retried on the next call.
                                    lastPTZControlTime = currentTimeMillis;
                                    setPtzContrlQuikTime(chanal, xSpeed, ySpeed, timer);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }
                        });
                    } else {
                        // The fast path updates the time before the result is known; a failure
                        // resets it to 0 in setPtzContrlQuikTime.
                        lastPTZControlTime = currentTimeMillis;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(chanal, xSpeed, ySpeed, timer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置云台控制，成功后200毫秒停止云台
     */
    private void setPtzContrlQuikTime(final byte chanal, int xSpeed, int ySpeed, final int timer) {
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), xSpeed, ySpeed, timer, new OnvifPtzContinusMoveThread.PtzControlCallBack() {
            @Override
            public void setPtzResult(boolean isSuccess, Device device, String errorMsg) {
                if (isSuccess) {
                    LogUtils.e("设置成功");
                    try {
                        // The stop is sent 200 ms after the move is accepted, whatever timer was
                        // passed. The sleep blocks the thread that delivers the callback.
                        Thread.sleep(200);
                        OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new OnvifPtzStopThread.PtzStopCallBack() {
                            @Override
                            public void setPtzStopResult(boolean isSuccess, Device device, String errorMsg) {
                                LogUtils.e("停止云台：" + isSuccess + "," + errorMsg);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Resetting to 0 forces a device search on the next call.
                    lastPTZControlTime = 0;
                    LogUtils.e("errorMsg:" + errorMsg);
                }
            }
        });
    }

    /**
     * 判断是否包含某个预置位
     *
     * @param positon
     * @param presetList
     * @param things
     * @return
     */
    private boolean isContainPreset(int positon, List<Preset> presetList, boolean things) {
        // Returns things unchanged when no position matches or the list is empty. If true is
        // passed in, the result is always true.
        for (int i = 0; i < presetList.size(); i++) {
            Preset info = presetList.get(i);
            int presetPosition = info.getPresetPosition();
            if (positon == presetPosition)
                things = true;
        }
        return things;
    }


    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo v) {
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isTiYan) {

    }

    @Override
    public void getVideoRequestUploadVideo(String testTiem, byte videoCode, byte videoChanal) {

    }
}
