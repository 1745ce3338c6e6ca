package com.syraria.util;

import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.SerialportHeartBeatKN;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ShellUtils {

    //拉高GPIO（写GpioCtrl的mt_gpio节点）
    public static void openGpio(int gpio) {
        GpioCtrl.getInstance().UsbCameraEnable(true, new String[]{String.valueOf(gpio)});
    }

    public static void closeGpio(int gpio) {
        GpioCtrl.getInstance().UsbCameraEnable(false, new String[]{String.valueOf(gpio)});
    }

    //以root执行命令；没有su时返回false，最多等10秒
    public static boolean RootCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            return process.waitFor(10, TimeUnit.SECONDS) && process.exitValue() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    //向底板发串口心跳，应答(AA帧)刷新电压、温度
    public static void querySolarState() {
        SerialportHeartBeatKN heartBeat = new SerialportHeartBeatKN();
        heartBeat.inite();
        SerialPortManagerForVoltage serialPortManager = SerialPortManagerForVoltage.getInstance();
        if (serialPortManager == null) return;
        try {
            serialPortManager.sendData(heartBeat.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
