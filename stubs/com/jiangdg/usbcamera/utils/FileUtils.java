// Stand-in for AndroidUSBCamera's com.jiangdg.usbcamera.utils.FileUtils: putFileStream appends H.264 data to the
// stream its createfile opened; nothing here opens one, so as in the library the data is dropped.
package com.jiangdg.usbcamera.utils;

public class FileUtils {
    public static void putFileStream(byte[] data, int offset, int length) {
    }
}
