/*
 * Switches board power rails and an LED by writing short text commands to a GPIO control node
 * under /sys and to an LED brightness file. Each pin change opens a fresh FileWriter on the node
 * path, writes one command such as "out 74 1", and closes it. Many public methods chain these
 * writes in a fixed order with Thread.sleep pauses between them, blocking the caller while they
 * run. Pin numbers are kept as strings because they are pasted straight into the command text.
 * outPower and lastCheckTime are static and shared by all instances, while fw belongs to each
 * instance and is reused by every write.
 */
package com.syraria.hardware;

import android.util.Log;

import com.syraria.util.LogUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GpioCtrl2 {
    /**
     * The node path can be overridden through the system property gpio.node; the path shown is
     * used when that property is unset.
     */
    final String peth = System.getProperty("gpio.node", "/sys/devices/platform/1000b000.pinctrl/mt_gpio");

    private final String CC_EN = "24";//48  24(调试板子)CC-5V-EN (GPIO011 27)
    private final String OTG_EN = "74";//49 74(调试板子)USB0_EN 切换开关 ，拉低切换为USB-HOST-扩展使用，拉高结果为USB-OTG使用 (GPIO061 89)
    private final String USB_5V_1 = "28";//58 28(调试板子)5V输出 仅针对USB-HOST-扩展使用，USB-OTG接口不受其管理 (GPIO033 28)
    private final String USB_5V_2 = "27";//59 27(调试板子)USB_5V2 (GPIO032 31)
    private final String V12_5V_EN = "36";//46 36(调试板子)VDD-12-5V PAD5-P22(VDD-5V-PAD5-EN) (GPIO065 93)
    private final String ETH_EN = "72";//47 72(调试板子)ETH_EN ETH电源上电使能(投线器直供) (GPIO070 116)
    private final String OUT_12V_1 = "19";//68 19(调试板子)OUT_12V1 12V输出使能1（客户使用） (GPIO018 14)
    private final String RS485_5V = "20";//64 20(调试板子)5V输出使能（客户使用） (GPIO024 95)
    private final String RS485_EN_1 = "18";//67 18(调试板子)RS485_EN1 RS485_1通信使能 (GPIO017 52)
    private final String RS485_EN_2 = "17";//71 17(调试板子)RS485_EN2 RS485_2通信使能 (GPIO016 51)
    private final String I2C_EN = "76";//50 76(调试板子)I2C_EN USB_CAM电源控制 (GPIO076 17)
    private final String GPIO_94 = "94";//94 65(调试板子)GPIO94 ADC501使能
    private final String ADC_CHANGE = "4";//60 4(调试板子)调整ADC模块工作状态/关闭或者开启 26


    private final String FWP_1 = "1";//65 1(调试板子)调整48V/12V供电情况 （远整电源切换信号） 50
    private  final  String FWP_21  = "21";//给网口充电


    public static boolean outPower = false;
    private FileReader fr;
    /**
     * Holds whichever writer the latest helper opened, so the closeWriter call in each finally
     * block closes that one.
     */
    FileWriter fw;

    public GpioCtrl2() {

    }

    // Closes the node writer, also when the write above failed before its own close.
    private void closeWriter() {
        try {
            if (fw != null) {
                // Closing a FileWriter that the try block already closed has no effect, so the
                // second close does nothing.
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param Gpio_Num 要操作的GPIO编号
     * @Description 设置gpio_高电平
     */
    private void setGpioHigt(String Gpio_Num) {
        // Builds a command such as "out 19 1" for OUT_12V_1. The writer is opened without append,
        // so each open carries exactly one command.
        String content = "out " + Gpio_Num + " 1";
        try {
            fw = new FileWriter(peth);
            fw.write(content);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }

    /**
     * @param Gpio_Num 要操作的GPIO编号
     * @Description 设置gpio_ 模式
     */
    private void setGpioMode(String Gpio_Num) {
        // Writes "mode N 0" to the same node, for example "mode 24 0" for CC_EN.
        String content = "mode " + Gpio_Num + " 0";
        try {
            fw = new FileWriter(peth);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }

    /**
     * @param Gpio_Num 要操作的GPIO编号
     * @Description 设置gpio_方向 0为输入
     */
    private void setGpioDir(String Gpio_Num) {
        // The value 1 is fixed, so this helper cannot write a direction of 0.
        String content = "dir " + Gpio_Num + " 1";
        try {
            fw = new FileWriter(peth);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }

    /**
     * @param Gpio_Num 要操作的GPIO编号
     * @Description 设置gpio_低电平
     */
    private void setGpioLow(String Gpio_Num) {
        // Same command as setGpioHigt with level 0, for example "out 20 0" for RS485_5V; close
        // flushes the text.
        String content = "out " + Gpio_Num + " 0";
        try {
            fw = new FileWriter(peth);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }

    /**
     * @Description 获取65gpio的信号（正常等候工作电信号为1 电池供电信号为0）
     */
    private boolean getGpioStatus() {

        String Status = null;
        char[] c = new char[10];
        try {
            fr = new FileReader(peth);
            int len = 0;
            // Status keeps only the last chunk of up to 10 chars read, and only that text is
            // compared below.
            while ((len = fr.read(c)) != -1) {
                Status = new String(c, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only the exact text "0" counts as battery power; any other content, including "0"
        // followed by a newline, returns true.
        if (Status.equals("0")) {// 电池供电
            return false;
        } else {// 正常供电
            return true;
        }
    }

    //注意！！拉高供电 拉低关闭供电
    /**
     * @param open true打开 false关闭
     * @Description USB摄像机电源控制（0：关闭电源；1：打开电源）；
     */
    public void USbCameraEnable(boolean open) {
        if (open) {
            setGpioHigt(CC_EN);//拉高为USB摄像机供电     （0：关闭电源；1：打开电源） 24
            setGpioHigt(OTG_EN);//低电平为外部设备供电，拉高为OTG供电  74
            setGpioHigt(USB_5V_2);//不需要USB-HOST扩展供电     27
            setGpioHigt(V12_5V_EN);//拉高为USB摄像机供电使能（0：关闭电源；1：打开电源） 36
            setGpioHigt(RS485_5V);//USB-HOST-EXTEN5V输出使能	20
            Log.e("TAG", "USbCameraEnable: 2020123");
        } else {
            // Switching off lowers only RS485_5V and USB_5V_2, so CC_EN, OTG_EN and V12_5V_EN stay
            // at whatever level the on branch left them.
            setGpioLow(RS485_5V);
            setGpioLow(USB_5V_2);

        }

    }


    /**
     * @param onoff true打开 false关闭
     * @Description 控制摄像机电源OUT_12V1 12V输出使能1（客户使用） 19
     */
    public void OUT12VPowerCtr(boolean onoff) {

        if (onoff) {
            LogUtils.e("打开网络摄像机电源");
            // Separate instances run ETHEnable and I2CEnable with their own writers. ETHEnable's
            // five 10 ms pauses put about 50 ms between the log line and OUT_12V_1 going high.
            new GpioCtrl2().ETHEnable(true);
            new GpioCtrl2().I2CEnable(true);
            setGpioHigt(OUT_12V_1);
            // The off branch below does not touch outPower, so it stays true for every instance
            // once any instance has switched on.
            outPower = true;

            setETHFlag = 0;
        } else {
            setETHFlag = 0;
            setGpioLow(OUT_12V_1);

        }

    }

    /**
     * @param channel 1，2通道
     * @param onoff   true打开 false关闭
     * @Description 控制RS485电源 1通道使用RS485使用RS485_EN1即GPIO18（GPIO017），2使用RS485_EN2即GPIO17（GPIO016），
     * 由于RS485回路时需要5V供电，此处需要将RS485_5V拉高（也就是GPIO20）
     */
    public void RS485PowerCtr(int channel, boolean onoff) {
        //1通道使用RS485使用RS485_EN1即GPIO18（GPIO017），
        //2使用RS485_EN2即GPIO17（GPIO016），
        //由于RS485回路时需要5V供电，此处需要将RS485_5V拉高（也就是GPIO20）
        if (channel == 1) {
            // With onoff false, or with a channel other than 1 or 2, no pin is written, so this
            // method can only switch power on.
            if (onoff) {
                setGpioHigt(RS485_5V);
                setGpioHigt(RS485_EN_1);
                setGpioHigt(V12_5V_EN);
            }
        } else if (channel == 2) {
            if (onoff) {

                setGpioHigt(RS485_5V);
                setGpioHigt(RS485_EN_2);
                setGpioHigt(V12_5V_EN);
            }
        }
    }

    /**
     * @param onoff true打开 false关闭
     * @Description 控制RS232电源  打开RS485_5V供电即可（GPIO20）
     */
    public void RS232PowerCtr(boolean onoff) {
        //打开RS485_5V供电即可（GPIO20）
        //关闭的话 其他的一些还需开着 所以只做了打开！
        if (onoff) {
            setGpioHigt(RS485_5V);
        }
    }

    /**
     * @param change 1为低电平(关闭模块) 2为高电平(开启模块)
     * @Description 调整ADC模块工作状态/关闭或者开启 26
     */
    public void setADC_CHANGE(int change) {
        // Any value other than 1 or 2 leaves ADC_CHANGE as it is.
        if (change == 1) {
            setGpioLow(ADC_CHANGE);
        } else if (change == 2) {
            setGpioHigt(ADC_CHANGE);
        }
    }

    /**
     * Written only by OUT12VPowerCtr, which sets it to 0 in both branches on this instance.
     */
    private int setETHFlag;

    /**
     * @param open true打开 false关闭
     * @Description ETH_U10使能 (输出为高电平) 47
     */
    public void ETHEnable(boolean open) {
        if (open) {
            try {
                // A 10 ms pause comes before each write, so the five pins go high in this order
                // over about 50 ms. An interrupt during a pause skips every remaining pin and
                // leaves the earlier ones high.
                Thread.sleep(10);
                setGpioHigt(V12_5V_EN);//控制GPIO65_36
                Thread.sleep(10);
                setGpioHigt(CC_EN);
                Thread.sleep(10);
                setGpioHigt(OTG_EN);
                Thread.sleep(10);
                setGpioHigt(RS485_5V);
                Thread.sleep(10);
                setGpioHigt(ETH_EN);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The same pins go low in the same order: V12_5V_EN drops first and ETH_EN last.
                Thread.sleep(10);
                setGpioLow(V12_5V_EN);//控制GPIO65_36
                Thread.sleep(10);
                setGpioLow(CC_EN);
                Thread.sleep(10);
                setGpioLow(OTG_EN);
                Thread.sleep(10);
                setGpioLow(RS485_5V);
                Thread.sleep(10);
                setGpioLow(ETH_EN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * @param change 未使用
     * @Description 升压：拉低GPIO 21，再拉高GPIO 1
     */
    public void openFWP(boolean change) {

            // The change flag is ignored. The call blocks for about 2 s and holds GPIO 21 low for
            // 1 s before GPIO 1 goes high.
            try {
                Thread.sleep(1000);
                setGpioLow(FWP_21);
                LogUtils.e("setFWP_CHANGE: 我拉低了GPIO 21");
                Thread.sleep(1000);
                setGpioHigt(FWP_1);
                LogUtils.e("setFWP_CHANGE: 我拉高了GPIO 1");
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * @param change 未使用
     * @Description 降压：拉低GPIO 1，再拉高GPIO 21
     */
    public void closeFWP(boolean change) {

                // Mirrors openFWP and blocks for about 2 s. If interrupted during the second
                // pause, GPIO 1 is low and GPIO 21 keeps its previous level.
                try {
                    Thread.sleep(1000);
                    setGpioLow(FWP_1);
                    LogUtils.e("setFWP_CHANGE: 我拉低了GPIO 1");
                    Thread.sleep(1000);
                    setGpioHigt(FWP_21);
                    LogUtils.e("setFWP_CHANGE: 我拉高了GPIO 21");
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * Starts at 0, so the first setFWP_CHANGE call after the process starts always runs; being
     * static, the 10 minute gate covers all instances.
     */
    private static long lastCheckTime = 0;

    /**
     * 为网络摄像头的蓄电池充电（最多每10分钟执行一次）
     */
    public void setFWP_CHANGE() {
        if (System.currentTimeMillis() - lastCheckTime > 600000) {// 10分钟
            Log.e("setFWP_CHANGE", "lastCheckTime: " + lastCheckTime + " \r\n currentTimeMillis: " + System.currentTimeMillis());
            // The timestamp is taken before the pulses, so the next run waits 600000 ms (10 min)
            // from the start of this one, even if this run is interrupted.
            lastCheckTime = System.currentTimeMillis();
            Log.e("setFWP_CHANGE", "lastCheckTime: " + lastCheckTime);
            try {
                // Each pass pulses GPIO 21, then GPIO 1, then GPIO 21 again, sleeping
                // 500+500+500+4500+500+2500 = 9000 ms. Three passes plus the 1000 ms below block
                // the caller for about 28 s.
                for (int i = 0; i < 3; i++) {
                    setGpioHigt(FWP_21);
                    Thread.sleep(500);
                    Log.e("==", "setFWP_CHANGE: 我拉高了GPIO 21 \r\n");
                    setGpioLow(FWP_21);
                    Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 21 \r\n");
                    Thread.sleep(500);
                    setGpioHigt(FWP_1);
                    Log.e("==", "setFWP_CHANGE: 我拉高了GPIO 1 \r\n");
                    Thread.sleep(500);
                    setGpioLow(FWP_1);
                    Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 1 \r\n");
                    Thread.sleep(4500);
                    setGpioHigt(FWP_21);
                    Log.e("==", "setFWP_CHANGE: 我拉高了GPIO 21 \r\n");
                    Thread.sleep(500);
                    setGpioLow(FWP_21);
                    Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 21 \r\n");
                    Thread.sleep(2500);
                }
                // Both pins end low here. An interrupt skips these writes and can leave either pin
                // high, depending on where it struck.
                setGpioLow(FWP_1);
                Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 1 \r\n");
                Thread.sleep(1000);
                setGpioLow(FWP_21);
                Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 21 \r\n");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param open true打开 false关闭
     * @Description I2C_EN（USB_CAM电源控制） 50
     */
    public void I2CEnable(boolean open) {

        if (open) {
            setGpioHigt(I2C_EN);
        } else {
            setGpioLow(I2C_EN);
        }
    }


    // 测试：依次切换GPIO 21和GPIO 1
    public void testTgy() {
        // Blocks for about 16 s (2+6+2+6) and ends with GPIO 21 high and GPIO 1 low.
        try {
            setGpioLow(FWP_21);
            LogUtils.e("setFWP_CHANGE: 我拉低了GPIO 21");
            Thread.sleep(2000);
            setGpioHigt(FWP_1);
            LogUtils.e("setFWP_CHANGE: 我拉高了GPIO 1");
            Thread.sleep(6000);
            setGpioLow(FWP_1);
            LogUtils.e("setFWP_CHANGE: 我拉低了GPIO 1");
            Thread.sleep(2000);
            setGpioHigt(FWP_21);
            LogUtils.e("setFWP_CHANGE: 我拉高了GPIO 21");
            Thread.sleep(6000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void initFWP_CHANGE() {
        try {
            // Lowers both lines, GPIO 1 first, pausing 1 s after each, for a total of about 2 s.
            setGpioLow(FWP_1);
            Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 1");
            Thread.sleep(1000);
            setGpioLow(FWP_21);
            Log.e("==", "setFWP_CHANGE: 我拉低了GPIO 21");
            Thread.sleep(1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //初始化GPIO口：拉低GPIO 20、76、36，并关闭指示灯
    public void initGpio() {
        // Each pin is lowered 10 ms apart and then the LED is turned off. An interrupt skips the
        // remaining pins and the LED write.
        try {
            setGpioLow(RS485_5V);//低
            Thread.sleep(10);
            setGpioLow(I2C_EN);//低
            Thread.sleep(10);
            setGpioLow(V12_5V_EN);//低电平，关闭外部接口供电，全部关闭，包括USB-HOST扩展 ，结果关闭USB摄像机电源   GPIO65_36
            Thread.sleep(10);
            closeLed();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void changeLed() {
        // Blocks for 2 s. An interrupt only ends the wait early; the catch just prints, so
        // closeLed still runs.
        openLed();
        try {
            Thread.sleep(2 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        closeLed();
    }

    private void openLed() {
        try {
            // Writing 255 to the LED brightness file turns it fully on; closeLed writes 0 to turn
            // it off.
            fw = new FileWriter("/sys/class/leds/mt6370_pmu_led1/brightness");
            fw.write("255");
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }


    private void closeLed() {
        try {
            fw = new FileWriter("/sys/class/leds/mt6370_pmu_led1/brightness");
            fw.write("0");
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }

    //外部设备供电总开关
    public void WqxPowerSwitch(boolean isOpen) {
        // GPIO 1 and GPIO 94 go low whichever way isOpen goes; only I2C_EN and GPIO 21 follow
        // isOpen.
        setGpioLow(FWP_1);
        setGpioLow(GPIO_94);
        if (isOpen) {
            I2CEnable(true);//打开USB_CAM电源控制
            setGpioHigt(FWP_21);
        } else {
            I2CEnable(false);

            setGpioLow(FWP_21);
        }
    }
}
