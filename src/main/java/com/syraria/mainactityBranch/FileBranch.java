/*
 * Static helpers for a text log. One creates a test file under the SD card path, and the others
 * append timestamped lines about sleep, photo and video events to mylog.txt. Each append first
 * checks that mylog.txt exists, so no line is written until that file has been created.
 */
package com.syraria.mainactityBranch;

import com.syraria.global.FileSavePathUitl;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SDCardUtils;
import com.syraria.util.TimeUtils;

import java.io.File;
import java.io.IOException;

public class FileBranch {
  public static  void createUdpDataTestFile(){
        //在指定的文件夹中创建文件
        String filename = SDCardUtils.getSDCardPath()+"UDPTEXT"+ File.separator + "text"+".txt";///保存的绝对路径
        LogUtils.e("filename:"+filename);
        File file=new File(filename);
        // Parent folders are created first because createNewFile fails when the directory is
        // missing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getUdpFilePath(){
         return FileSavePathUitl.getExceptionMyLogFolderPath() + "mylog.txt";   //没有的话自己手动创建哈

    }
    /**
     * This overload builds a per-name path, UDPTEXT/<name>.txt under the base save path, which is
     * separate from the log file.
     */
    public static String getUdpFilePath(String imageName){
        return FileSavePathUitl.getBaseSavePath()+"UDPTEXT"+ File.separator + imageName + ".txt";
    }

    public  static void logFile(String log){
        // If the log file is missing the line is silently dropped; the true flag appends to the
        // end instead of overwriting.
        if(!(new File(getUdpFilePath())).exists()){
            return;
        }
        FileUtils.writeFile(getUdpFilePath(), log+"\n", true);

    }

    public  static void equipmentSleep(){
        // The timestamp uses the YMDHFM pattern and is taken before the existence check, so it is
        // computed even when nothing gets written.
        String time= TimeUtils.getCurrentTime(TimeUtils.YMDHFM);
        if(!(new File(getUdpFilePath())).exists()){
            return;
        }
        FileUtils.writeFile(getUdpFilePath(), time+":休眠了"+"\n", true);

    }
    public  static void equipmentCarmer(){
        String time= TimeUtils.getCurrentTime(TimeUtils.YMDHFM);
        if(!(new File(getUdpFilePath())).exists()){
            return;
        }
        FileUtils.writeFile(getUdpFilePath(), time+":拍照了"+"\n", true);

    }

    public  static void equipmentVideo(){
        String time= TimeUtils.getCurrentTime(TimeUtils.YMDHFM);
        if(!(new File(getUdpFilePath())).exists()){
            return;
        }
        FileUtils.writeFile(getUdpFilePath(), time+":录像了"+"\n", true);

    }
}
