/*
 * Holds app-wide settings as static fields. Final ones are compile-time constants such as camera
 * count, rotation and per-region send speeds. Non-final ones such as CurrentMode, cameraType and
 * BeidouFrequencyMode can be changed at runtime and are read by whatever code uses them next.
 */
package com.syraria.global;

public class AppConfiguer {


    /**
     * IsRemoteCall 远程喊话标志位，true，表示版本需要支持远程喊话功能，false,不支持
     * CameraNumber 表示接的摄像头数量
     * <p>
     * cameraType 目前支持的摄像头成像尺寸只有两种 Camera3P3(3.3英寸)，Camera3P9(3.9英寸)
     */

    public static final String MyServiceTag = "MyService";

    public final static boolean IsRemoteCall = false;

    /**
     * Qualified with the class name because RELEASE_MODE is declared further down, and a bare name
     * here would be an illegal forward reference. It starts as 2 and may be switched to DEBUG_MODE
     * (1).
     */
    public static int CurrentMode = AppConfiguer.RELEASE_MODE;


    public final static int DEBUG_MODE = 1;
    public final static int RELEASE_MODE = 2;

    public final static int ShangRaoDefaultSendSpeed = 70;

    public final static int ChengDuDefaultSendSpeed = 80;

    public final static int NingXiaDefaultSendSpeed = 150;

    public final static int NanJingDefaultSendSpeed = 80;

    public final static int GanSuDefaultSendSpeed = 200;

    public final static int CangzhouDefaultSendSpeed = 50;

    public final static int WBFBDefaultSendSpeed = 80;

    public static int isReceiveDataTime = 3000;

    public static int NetworkDisconnectionRestartTimes = 40;

    public final static float ImageRecongtionZhiXinDu = 0.3f;//识别的图像的置信度

    public final static int UploadBeidouDataCircle = 20;

    public static CameraType cameraType = CameraType.Camera3P9;//目前支持的摄像头成像尺寸只有两种 Camera3P3(3.3英寸)，Camera3P9(3.9英寸)

    public static UsbCameraType usbCameraType = UsbCameraType.UsbCamera01;

    public static int DeafaltImageYaSuoScale = 40;


    public static final int CameraRotation = 180;


    public static final String ClearRainPullTime = "2020-08-11 00:00:00";

    public static String OnlineEquipmentId = "V020032WHWQX23888";

    public static String ComponentEquipmentId = "V020032WHWQX23666";

    public static boolean timeGap = false;

    /**
     * Defaults to 2, the value of BdDoubleFrequency; BdSingleFrequency is 1.
     */
    public static int BeidouFrequencyMode = 2;  //北斗定位频率模式

    public static boolean SoftwareTest = false;

    public static boolean CollectOriginalTension = false;

    public static final int BdSingleFrequency = 1;
    public static final int BdDoubleFrequency = 2;

    /**
     * Static final int constants are inlined into the code that reads them, so changing one means
     * rebuilding those callers.
     */
    public static final int CameraNumber = 2;


    /**
     * Inside this class this name hides com.syraria.global.CameraType, so other code
     * must qualify which enum it means.
     */
    public enum CameraType {
        Camera3P3, Camera3P9
    }


    //USB摄像头是 USB口的插号
    public enum UsbCameraType {
        UsbCamera01, UsbCamera02
    }

}
