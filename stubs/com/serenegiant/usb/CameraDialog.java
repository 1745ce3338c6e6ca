// Stand-in for libuvccamera's com.serenegiant.usb.CameraDialog (its parent interface only).
package com.serenegiant.usb;

public class CameraDialog {
    public interface CameraDialogParent {
        USBMonitor getUSBMonitor();

        void onDialogResult(boolean canceled);
    }
}
