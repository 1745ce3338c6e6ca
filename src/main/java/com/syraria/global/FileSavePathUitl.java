/*
 * Builds the on-device folder and file paths used for photos, videos, logs, upgrade files and
 * QianXun GPS data, almost all under a KYNESAVE folder on the SD card. Each SD path getter checks
 * SDCardUtils.isSDCardEnable(). When no card is available, String getters return "" and File
 * getters return null. File getters also create the folder on demand. A few paths are built from
 * values stored through SPUtils, and some sit in the app cache dir or at fixed locations
 * regardless of the card.
 */
package com.syraria.global;

import android.content.Context;
import android.text.TextUtils;

import com.syraria.InternalnetworkRealVideo.utils.AssetsUtil;
import com.syraria.InternalnetworkRealVideo.utils.FileUtil;
import com.syraria.util.SDCardUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

import java.io.File;

public class FileSavePathUitl {

    /**
     * Read once when the class loads, whereas getBaseSavePath() asks SDCardUtils again on each
     * call; only getRadarParasSavePath() uses this cached value.
     */
    public final static String getSDCardPath = SDCardUtils.getSDCardPath();  // SD卡路径

    public final static String BeidouinfoPath = "bd";
    public final static String BeidouinfoPath2 = "id_";

    /**
     * 获取底板程序的升级目录路径
     */
    public static String getDiBanUpgradeSaveFileFolderPath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Same folder as getDiBanUpgradeSaveFile(), but returned as text and never created.
            String filePath = getBaseSavePath() + "DiBan" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 文件类型：File
     * 获取底板程序的升级目录，不存在时创建
     */
    public static File getDiBanUpgradeSaveFile() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "DiBan" + File.separator;
            // mkdirs creates missing parents too. The File is returned whether or not creation
            // worked, so exists() tells the caller.
            File savePathFolder = new File(filePath);
            if (!savePathFolder.exists()) {
                savePathFolder.mkdirs();
            }
            return savePathFolder;
        } else {
            return null;
        }
    }


    /**
     * 获取基础目录 ：SD卡路径/KYNESAVE/
     */
    public static String getBaseSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Example: a card path P gives P + "KYNESAVE/". No separator is inserted before
            // KYNESAVE, so the result relies on how SDCardUtils ends its path.
            String filePath = SDCardUtils.getSDCardPath() + "KYNESAVE" + File.separator;
            return filePath;
        } else {
            // Every other String getter checks the card again before calling this. "" is reached
            // through them only if the card disappears between the two checks, giving a relative
            // result such as "CameraPhoto/".
            return "";
        }
    }

    /**
     * 获取图片保存路径
     * :/KYNESAVE/CameraPhoto/
     */
    public static String getPhotoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Plain string only; use getPhotoSaveFile() when the folder must exist.
            String filePath = getBaseSavePath() + "CameraPhoto" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取双平台图片保存路径
     * :/KYNESAVE/DualPlatform/
     */
    public static String getDualPlatformsPhotoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Dual-platform photos and videos each get their own folder beside CameraPhoto and
            // Video.
            String filePath = getBaseSavePath() + "DualPlatform" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取双平台视频保存路径
     * :/KYNESAVE/DualPlatformVideo/
     */
    public static String getDualPlatformsVideoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "DualPlatformVideo" + File.separator; //存储视频文件
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取身份图片保存路径
     * :/KYNESAVE/Identity/
     */
    public static String getIdentityPhotoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "Identity" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取报警图片保存路径
     * :/KYNESAVE/AlarmCameraPhoto/
     */
    public static String getAlarmPhotoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Alarm photos and alarm videos (getAlarmVideoSavePath) are kept apart from regular
            // captures.
            String filePath = getBaseSavePath() + "AlarmCameraPhoto" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取测试图片保存路径
     * :/KYNESAVE/TestCameraPhoto/
     */
    public static String getTestPhotoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Test captures get their own TestCameraPhoto folder.
            String filePath = getBaseSavePath() + "TestCameraPhoto" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取图片保存目录，不存在时创建
     */
    public static File getPhotoSaveFile() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "CameraPhoto" + File.separator;
            File savePathFolder = new File(filePath);
            if (!savePathFolder.exists()) {
                savePathFolder.mkdirs();
            }
            return savePathFolder;
        } else {
            return null;
        }
    }


    /**
     * 获取视频保存路径
     * :/KYNESAVE/Video/
     */
    public static String getVideoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Folder getters like this end with File.separator, so callers append a bare file
            // name.
            String filePath = getBaseSavePath() + "Video" + File.separator; //存储视频文件
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取报警视频保存路径
     * :/KYNESAVE/AlarmVideo/
     */
    public static String getAlarmVideoSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "AlarmVideo" + File.separator; //存储视频文件
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取视频保存目录/KYNESAVE/Video/，不存在时创建
     */
    public static File getVideoSaveFile() {
        if (SDCardUtils.isSDCardEnable()) {
            // Creates the same folder that getVideoSavePath() only names.
            String filePath = getBaseSavePath() + "Video" + File.separator;
            File savePathFolder = new File(filePath);
            if (!savePathFolder.exists()) {
                savePathFolder.mkdirs();
            }
            return savePathFolder;
        } else {
            return null;
        }
    }

    /**
     * 获取文本保存路径
     */
    public static String getTextPath() {
        if (SDCardUtils.isSDCardEnable()) {
            // TEXT is shared: getIsRoteUpgradeTextPath() and getExceptionMyLogFolderPath() return
            // this same folder. exception.txt, upgradeHeartTime.txt and the hand-added address
            // file live in it.
            String filePath = getBaseSavePath() + "TEXT" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取logServerTxt保存路径
     */
    public static String getLogServerPath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Per-device log files from getLogSaveFilePath() are placed here.
            String filePath = getBaseSavePath() + "LogServer" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取QianXunPath保存路径
     */
    public static String getQianXunPath() {
        if (SDCardUtils.isSDCardEnable()) {
            // The .gps task files from getQianXunFilePath() and the result folder sit under here.
            String filePath = getBaseSavePath() + "QianXun" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取存储的手动添加的服务路径
     */
    public static String getTextHandAddIpAndPortFilePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Unlike the folder getters, this returns a file path with no trailing separator.
            String filePath = getBaseSavePath() + "TEXT" + File.separator + "handCreateIpAddressFile.txt";
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取远程升级标志文本所在的文件夹路径
     */
    public static String getIsRoteUpgradeTextPath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "TEXT" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取异常日志的txt文件
     */
    public static String getExceptionLogPath() {

        if (SDCardUtils.isSDCardEnable()) {
            // A single exception.txt file, separate from the exception/ folder given by
            // getExceptionLogFolderPath().
            String filePath = getBaseSavePath() + "TEXT" + File.separator + "exception.txt";
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取异常日志的文件夹路径
     */
    public static String getExceptionLogFolderPath() {

        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "TEXT" + File.separator + "exception" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取自定义日志的文件夹路径
     */
    public static String getExceptionMyLogFolderPath() {

        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "TEXT" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取资源文件夹的路径
     */
    public static String getResourceFolderPath() {

        if (SDCardUtils.isSDCardEnable()) {
            // Also holds the night-vision comparison image.
            String filePath = getBaseSavePath() + "Resource" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取夜视对比图片的路径
     */
    public static String getNightVisionComparisonImagesPath() {

        if (SDCardUtils.isSDCardEnable()) {
            // Points into the Resource folder from getResourceFolderPath(); this method does not
            // check that the image exists.
            String filePath = getBaseSavePath() + "Resource" + File.separator + "NightVisionComparisonImages.jpg";
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取epview的保存路径
     */
    public static String getEpviewSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "epview" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取百度AI测试图片的路径
     */
    public static String getPhotoTestBaiduAiImagePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // The folder named intToByteZF holds the test images, and getBaiduTestSaveImagePath()
            // writes results into its testsave subfolder.
            String filePath = getBaseSavePath() + "intToByteZF" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取百度AI测试结果图片的保存路径
     */
    public static String getBaiduTestSaveImagePath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "intToByteZF" + File.separator + "testsave" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取目录 ：/KYNESAVE/RemoteCall/
     */
    public static String getRemoteCallSaveFileFolderPath() {
        if (SDCardUtils.isSDCardEnable()) {
            // Pairs with getRemoteCallSaveFile(), which creates this folder.
            String filePath = getBaseSavePath() + "RemoteCall" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取远程喊话保存目录:/KYNESAVE/RemoteCall/，不存在时创建
     */
    public static File getRemoteCallSaveFile() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "RemoteCall" + File.separator;
            File savePathFolder = new File(filePath);
            if (!savePathFolder.exists()) {
                savePathFolder.mkdirs();
            }
            return savePathFolder;
        } else {
            return null;
        }
    }

    /**
     * 获取目录 ：/KYNESAVE/ApkSave/
     */
    public static String getApkSavePath() {
        if (SDCardUtils.isSDCardEnable()) {
            // getApkSaveFileFolderPath() returns exactly the same string.
            String filePath = getBaseSavePath() + "ApkSave" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 文件类型：File
     * 获取APK存储目录:/KYNESAVE/ApkSave/，不存在时创建
     */
    public static File getApkSaveFile() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "ApkSave" + File.separator;
            File savePathFolder = new File(filePath);
            if (!savePathFolder.exists()) {
                savePathFolder.mkdirs();
            }
            return savePathFolder;
        } else {
            return null;
        }
    }

    /**
     * 获取目录 ：/KYNESAVE/ApkSave/
     */
    public static String getApkSaveFileFolderPath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "ApkSave" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取升级心跳时间文本的路径
     */
    public static String getUpgradeHeartTimeTextPath() {
        if (SDCardUtils.isSDCardEnable()) {
            // A file path inside TEXT, not a folder.
            String filePath = getBaseSavePath() + "TEXT" + File.separator + "upgradeHeartTime.txt";
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取LogServer 文件路径
     */
    public static String getLogSaveFilePath() {
        // Example: ONLINE_ID "A1" gives <base>LogServer/A1.txt. Unlike the folder getters, a
        // missing id or card yields null, not "".
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
        if (TextUtils.isEmpty(onlineId) || !SDCardUtils.isSDCardEnable()) {
            return null;
        }
        String filePath = getLogServerPath() + onlineId + ".txt";
        return filePath;
    }


    /**
     * 获取qianxun 保存的路径
     */
    public static String getQianXunFilePath(int index) {
        // An unset line name or id falls back to the default text given here, which then appears
        // in the file name.
        String LineName = (String) SPUtils.get(UdpApplication.getContext(), Constant.LINE_NAME, "线路名称");
        String MoblieNumber = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "设备id");
        String filePath = "";
        if (SDCardUtils.isSDCardEnable()) {
            // When no task name is stored for this index, the current time is used, so two calls
            // with no stored name can return different paths. Example: line L, id D, index 2, task
            // T gives <base>QianXun/L-D-2-T.gps.
            String AddTaskName = (String) SPUtils.get(UdpApplication.getContext(), "AddTaskInfoName" + index, TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL));
            filePath = getQianXunPath() + LineName + "-" + MoblieNumber + "-" + index + "-" + AddTaskName + ".gps";
        }
        // Without a card the stored values are still read, but "" is returned.
        return filePath;
    }


    /**
     * 获取保存接口任务的必须参数
     *
     * @param index
     * @return
     */
    public static String getQianXunTaskName(int index) {
        String LineName = (String) SPUtils.get(UdpApplication.getContext(), Constant.LINE_NAME, "线路名称");
        String MoblieNumber = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "设备id");
        // Builds the same line-id-index prefix as getQianXunFilePath(), without the task part and
        // extension, and does not depend on the SD card.
        String taskName = LineName + "-" + MoblieNumber + "-" + index;
        return taskName;
    }


    /**
     * 获取保存结果的路径
     */
    public static String getQianXunResultSaveFile() {
        String filePath = "";
        if (SDCardUtils.isSDCardEnable()) {
            // Unlike the folder getters, this path has no trailing separator, so callers must add
            // one before a file name. The folder is created on first use.
            filePath = getQianXunPath() + "result";
            File savePathFolder = new File(filePath);
            if (!savePathFolder.exists()) {
                savePathFolder.mkdirs();
            }
        }
        return filePath;
    }


    /**
     * 获取时间显示文件读取的路径
     */
    public static String getTimeTextPath(Context context) {
        // Lives in the app cache dir, so it needs a Context and no SD card.
        return context.getCacheDir().getAbsolutePath() + File.separator + "showtime.txt";
    }


    /**
     * 获取字体文件路径，缓存中不存在或为空时从assets复制
     */
    public static String getFreeSerifPath(Context context) {
        String fontPath = context.getCacheDir().getAbsolutePath() + File.separator + "FreeSerif.ttf";
        File file = new File(fontPath);
        // Copies when the file is missing or zero bytes, so an empty cached file is replaced. The
        // path is returned whatever the copy's outcome.
        if (!FileUtil.isExist(fontPath) || file.length() == 0) {
            AssetsUtil.copyAssetToFile(context, "FreeSerif.ttf", fontPath);
        }
        return fontPath;
    }


    /**
     * 获取apk的存放路径
     */
    public static String getApkPath() {
        if (SDCardUtils.isSDCardEnable()) {
            String filePath = getBaseSavePath() + "Apk" + File.separator;
            return filePath;
        } else {
            return "";
        }
    }


    /**
     * 获取雷达参数配置文件的路径
     */
    public static String getRadarParasSavePath() {
        String filePath = "";
        if (SDCardUtils.isSDCardEnable()) {
            // Sits at the card root, not under KYNESAVE, and joins the path cached at class load
            // with an added separator.
            filePath = getSDCardPath + File.separator + "setting.json";
        }
        return filePath;
    }


    /**
     * 获取配置文件路径
     */
    public static String getConfigFileTextPath() {
        // A fixed absolute location with no card check, so it is returned even when no card is
        // available.
        String filePath = "/storage/emulated/0/configure.txt";
        return filePath;
    }



    /**
     * 获取服务器保存apk的路径
     */
    public static String getHttpApkSavePath() {
        // Uses the same folder names as getApkSavePath(), but with no card prefix and no card
        // check.
        String filePath = "/KYNESAVE/ApkSave/";
        return filePath;
    }
}
