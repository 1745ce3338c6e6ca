package com.syraria;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvif.GotoPresetThread;
import com.syraria.onvif.onvif.OnvifPtzContinusMoveThread;
import com.syraria.onvif.onvif.OnvifPtzStopThread;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetPresetThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.ImageSetting;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.ShellUtils;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import java.io.IOException;

/**
 * Drives the NanWang protocol's power switches over the voltage serial port and controls ONVIF
 * cameras by channel. Every camera action except quick PTZ control first runs initeWebcamera and
 * OnvifSdk.initSdk, and acts only when device info succeeds.
 */
public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {
    private long lastPTZControlTime;
    boolean isSendOpenPowerInfo;
    /**
     * This is compared with sendSerialPowerOrder when the 2 s check runs, and is set to -1 after a
     * match.
     */
    byte receiveSerialPowerOrder;

    public void setWebcameraImageSetting(final byte chanal, final int brigthness, final int contrast, final int saturation, final int tag) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), brigthness, contrast, saturation, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                    @Override
                                    public void setImagingSettingsThreadResult(boolean b, Device device, String errorMsg) {
                                        if (b) {
                                            sendHardsoftInfoErroUdp("imageParamSetSuccess");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);

                                        }
                                        //分辨率
                                        Integer width = ImageSetting.getWidth(tag);
                                        Integer hight = ImageSetting.getHight(tag);

                                        LogUtils.e("设置图像分辨率");
                                        OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), width, hight, 50, new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack() {
                                            @Override
                                            public void setVideoEncoderConfigurationThreadResult(boolean b, Device device, String errorMsg) {
                                                if (b) {
                                                    LogUtils.e("分辨率设置成功");
                                                    sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                                } else {
                                                    LogUtils.e("errorMsg:" + errorMsg);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
                                // When the camera cannot be reached, only the keep-screen-on state
                                // is released. No error is reported back over UDP.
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

    /**
     * 获取PTZ的视角
     */
    public void getPTZStatus(final byte chanal, final GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        try {
            LogUtils.e("获取云台的状态");
            initeWebcamera();
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                    if (b) {
                        OnvifSdk.getPtzStatus(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), getPTZStatusCallBack);
                    } else {
                        LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the pool. Failures are logged and never reported to the caller.
     */
    public void setPTZControl(final byte chanal, final int x, final int y, final int z) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Discovery and SDK init are redone only when more than 60 s have passed since
                    // the last successful control. Inside that window the move is sent directly to
                    // save the init round trip.
                    if (currentTimeMillis - lastPTZControlTime > 60000) {
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                            @Override
                            public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                                if (b) {
                                    // The timestamp is taken from before discovery, so the 60 s
                                    // window counts from when the request started.
                                    lastPTZControlTime = currentTimeMillis;
                                    setPtzContrlQuikTime(chanal, x, y, z);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }
                        });
                    } else {
                        lastPTZControlTime = currentTimeMillis;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(chanal, x, y, z);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each call moves the head continuously for about 200 ms and then sends a stop, so one request
     * is a short step rather than an ongoing move. The sleep blocks the callback thread for that
     * time.
     */
    private void setPtzContrlQuikTime(final byte chanal, final int x, final int y, final int z) {
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), x, y, z, new OnvifPtzContinusMoveThread.PtzControlCallBack() {
            @Override
            public void setPtzResult(boolean b, Device device, final String errorMsg) {
                if (b) {
                    LogUtils.e("设置成功");
                    try {
                        Thread.sleep(200);
                        OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new OnvifPtzStopThread.PtzStopCallBack() {
                            @Override
                            public void setPtzStopResult(boolean b, Device device, String errorMsg) {
                                LogUtils.e("停止云台：" + b + "," + errorMsg);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Zero forces the next setPTZControl call back through discovery, because any
                    // current time is more than 60 s past 0.
                    lastPTZControlTime = 0;
                    LogUtils.e("errorMsg:" + errorMsg);
                }
            }
        });

    }

    public void setPTZStopControl(final byte chanal) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new OnvifPtzStopThread.PtzStopCallBack() {
                                    @Override
                                    public void setPtzStopResult(boolean b, Device device, String errorMsg) {
                                        if (b) {
                                            LogUtils.e("ptzt停止设置成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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

    public void setPreset(final byte chanal, final String presetName, final String presetToken) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetName, presetToken, new SetPresetThread.PresetControlCallBack() {
                                    @Override
                                    public void setPresetResult(boolean b, Device device, final String errorMsg) {
                                        if (b) {
                                            LogUtils.e("预置位设置成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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

    /**
     * The preset token is passed to the camera unchanged, and a failed jump is only logged.
     */
    public void gotoPreset(final byte chanal, final String presetToken) {
        LogUtils.e("开始跳转预置位：" + presetToken);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetToken, new GotoPresetThread.GoToPresetControlCallBack() {
                                    @Override
                                    public void goToPresetResult(boolean b, Device device, final String errorMsg) {
                                        if (b) {
                                            LogUtils.e("跳转预置位" + presetToken + "成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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

    private byte chanalCode;

    /**
     * Clears the open flag before the pins are switched off, so other code sees the camera as
     * closed even while closeGPIOCtrl is still sleeping.
     */
    public void stopWebcameraShot() {
        try {
            MainActivity.WebCameraIsOpen = false;
            closeGPIOCtrl(chanalCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only channel 0x05 has pins to switch, and any other channel does nothing. The pins are
     * closed in a fixed order 2 s apart, which blocks the caller for about 6 s.
     */
    private void closeGPIOCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        if (chanal == 0x05) {
            try {
                ShellUtils.closeGpio(47);

                Thread.sleep(2000);
                ShellUtils.closeGpio(33);
                Thread.sleep(2000);
                ShellUtils.closeGpio(66);
                Thread.sleep(2000);
                ShellUtils.closeGpio(97);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the pool, so the caller returns at once. An interrupt only cuts a wait short and
     * does not stop the polling.
     */
    public void openAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                isSendOpenPowerInfo = false;
                // This polls every 5 s until the voltage serial port reports a successful send. If
                // that never happens, the loop keeps a pool thread forever.
                while (!isSendOpenPowerInfo) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boolean serialPortDataIsSendSuccess = SerialPortManagerForVoltage.SerialPortDataIsSendSuccess;
                    if (serialPortDataIsSendSuccess) {
                        try {
                            // The flag is set before the sequence, so an exception partway through
                            // still ends the polling.
                            isSendOpenPowerInfo = true;
                            // The four devices are switched on three times over, with 5 s before
                            // each command (about 60 s in total). The gaps are longer than the 2 s
                            // acknowledgement window, so the checks do not overwrite each other's
                            // order byte.
                            for (int i = 0; i < 3; i++) {
                                Thread.sleep(5000);
                                openYunTaiSwitch();
                                Thread.sleep(5000);
                                openWebcameraSwitch();
                                Thread.sleep(5000);
                                openUsbToWangkouSwitch();
                                Thread.sleep(5000);
                                openJiaoHuanJiPower();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });


    }

    @Override
    public void closeAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The order here is pan-tilt, camera, USB-to-network, then switch, 5 s apart, so it holds a
     * pool thread for about 15 s.
     */
    public void clickCloseAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeYunTaiSwitch();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                    Thread.sleep(5000);
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the order byte (frame byte 7) of the last command, and is 0 after a matched
     * acknowledgement.
     */
    byte sendSerialPowerOrder;
    boolean isCanSendSerialOrder;

    /**
     * Sends a power switch command over the serial port and retries up to 3 times
     * if no matching acknowledgement has arrived after 2 seconds.
     */
    @Override
    public synchronized void openOrClosePower(final byte mark, final String message) throws IOException {
        SerialportControlQiuJiCommand command = new SerialportControlQiuJiCommand();
        command.switchMark = mark;
        command.inite();
        byte[] bytes = command.getUdpBytes();
        LogUtils.e(message + DataCategoryTransformUtils.toHexString(bytes));
        sendSerialPowerOrder = bytes[7];
        // The frame goes out only while isCanSendSerialOrder is set. It is set again only by the
        // delayed check below, so a call made before that check runs just records the order byte
        // and sends nothing.
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(bytes);
        }
        // Byte 7 of the sent frame is the only thing an acknowledgement is matched on. The field
        // is shared by every command, so a second call within the 2 s window overwrites it, and
        // the earlier check then tests the later order. Callers here keep power commands 5 s apart
        // for that reason.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    // sendSerialTimes is one counter for all commands. Up to 3 resends follow the
                    // first attempt, then the counter returns to 0 and the command is given up.
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            // The resend goes back through this synchronized method on the handler
                            // thread and schedules its own 2 s check.
                            NanWangInfoVerifyUtil.this.openOrClosePower(mark, message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }

                } else {
                    // Both sides are reset to values that differ (0 and -1), so a stale
                    // acknowledgement cannot match the next order.
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    int sendSerialTimes;

    /**
     * Switch marks come in pairs: the odd value opens and the next even value closes the same
     * device.
     */
    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 1, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 2, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the USB camera channel, 0x06 and 0x03 have power switches. Any other channel is ignored
     * silently.
     */
    public void openUsbCameraPower(byte chanal) {
        try {
            if (chanal == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (chanal == 0x06) {
                openUsbJ6Power();
            } else if (chanal == 0x03) {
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
            } else if (chanal == 0x06) {
                closeUsbJ6Power();
            } else if (chanal == 0x03) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 5, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 6, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 7, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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

    @Override
    public void editZhuzhanIpAndPortnumber(final String ip, final int port, boolean full) {
        // When the ip is longer than 20 characters, error 0x50 is reported. A null ip throws here
        // before anything is stored.
        if (ip.length() > 20) {
            sendInfoErro((byte) 0x50);
        }
        // The address is persisted before the delayed crash below, so it outlasts the restart.
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Throws a NumberFormatException on purpose so that the app gets restarted
                Integer.parseInt("restart app");
            }
        }, 5000);
    }

    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 9, "开启加热片电源");
    }

    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 10, "关闭加热片电源");
    }

    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 11, "开启交换机电源");
    }

    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 12, "关闭交换机电源");
    }

    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 13, "开启USB(J6)摄像头电源");
    }

    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 14, "关闭USB(J6)摄像头电源");
    }

    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 15, "开启USB(J7)摄像头电源");
    }
}
