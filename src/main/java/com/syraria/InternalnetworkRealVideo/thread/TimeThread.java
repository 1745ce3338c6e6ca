/*
 * Once per second refreshes a shared time string, rewrites the time text file, and passes a
 * drawtext filter naming that file to H264 together with the current time.
 */
package com.syraria.InternalnetworkRealVideo.thread;

import com.syraria.InternalnetworkRealVideo.utils.FileUtil;
import com.syraria.InternalnetworkRealVideo.utils.TimeUtil;
import com.syraria.InternalnetworkRealVideo.video.H264;
import com.syraria.global.UdpApplication;

public class TimeThread extends Thread {

    public static String currentTime = "";

    @Override
    public void run() {
        while (true) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The format is yyyy-MM-dd HH:mm:ss, which gives a 19-character string.
            currentTime = TimeUtil.getRTPVideoTimeDesc(System.currentTimeMillis());
            String area = "textfile=" + UdpApplication.showTimeFilePath;
            String fontfile = "fontfile=" + UdpApplication.FreeSerifTTFPath;
            writeTimeToFile();
            // Example: drawtext=fontfile=<font path>:fontsize=28:textfile=<time file
            // path>:fontcolor=white:x=10:y=10.
            String filter = "drawtext=" + fontfile + ":" + "fontsize=" + 28 + ":" + area + ":fontcolor=white:x=10:y=10";
            H264.setCurrentTime(System.currentTimeMillis(), filter);
        }
    }

    private void writeTimeToFile() {
        // Deleting first matters because writeFile opens the file in rw mode, which keeps any old
        // bytes beyond the new text.
        FileUtil.deleteFile(UdpApplication.showTimeFilePath);
        FileUtil.writeFile(TimeUtil.getRTPVideoTimeDesc(System.currentTimeMillis()), UdpApplication.showTimeFilePath);
    }
}
