/*
 * Drives GPIO pins through one lazily created singleton by writing single-line text commands to a
 * device node. UsbCameraEnable walks a caller-given list of pin numbers and writes each one high
 * or low. Every write opens the node, writes, and closes it, with closeWriter releasing the shared
 * fw field in each finally block.
 */
package com.syraria.util;

import android.util.Log;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GpioCtrl {
    private FileReader fr;
    /**
     * Read once, when the singleton is built: the gpio.node system property wins, otherwise the
     * fixed default node is used.
     */
    final String path=System.getProperty("gpio.node", "/sys/devices/platform/1000b000.pinctrl/mt_gpio");//gpio.node: 另一个节点（测试读写入内容）
    FileWriter fw;
    private static final String TAG = "GpioCtrl";
    /**
     * Pin numbers stay strings because they are concatenated straight into the node commands.
     */
    public static final String[] USB1GPIO = {"71", "74", "24", "20", "7"};
    public static final String[] USB2GPIO = {"71", "74", "24", "20", "27"};
    public static final String[] USB4GPIO = {"71", "74", "24", "20", "28"};
    public static final String[] USBGPIOEnable = {"24", "74", "27", "36", "20"};
    public static final String[] USBGPIODISABLE = {"20", "27"};
    private static volatile GpioCtrl instance;
    private GpioCtrl(){}
    /**
     * The volatile field plus the second check inside the lock keep racing threads from building
     * two instances or seeing a half-built one.
     */
    public static GpioCtrl getInstance(){
        if (instance==null)
        {
            synchronized (GpioCtrl.class)
            {
                if (instance==null)
                {
                    instance=new GpioCtrl();
                }
            }
        }
        return instance;
    }
    public void UsbCameraEnable(boolean enable,String[] s){
        // Pins are written in array order with one node open per pin, and only the enable path
        // logs.
        if (enable)
        {
            for (String pin:s) {
                setGpioHigt(pin);

            }
            Log.e(TAG, "UsbCameraEnable: " );
        }
        else
        {
            for (String pin:s) {
                setGpioLow(pin);
            }
        }
    }

    // Closes the node writer, also when the write above failed before its own close.
    private void closeWriter() {
        try {
            if (fw != null) {
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setGpioLow(String s) {
        String string = "out " + s + " 0";
        try {
            // FileWriter without append truncates, so each command replaces the node's content;
            // pin "20" gives "out 20 0".
            fw = new FileWriter(path);
            fw.write(string);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }

    private void setGpioHigt(String s){
        String string = "out " + s + " 1";
        try {
            fw = new FileWriter(path);
            fw.write(string);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }
    //设置GPIO模式
    private void setGpioMode(String s){
        String string = "mode " + s + " 0";

        try {
            fw = new FileWriter(path);
            fw.write(string);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }
    private void setGpioDir(String s){
        String string = "dir " + s + " 1";

        try {
            fw = new FileWriter(path);
            fw.write(string);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeWriter();
        }
    }
}
