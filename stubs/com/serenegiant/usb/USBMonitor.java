// Stand-in for libuvccamera's com.serenegiant.usb.USBMonitor (USB attach/permission watcher); a type only here.
package com.serenegiant.usb;

public class USBMonitor {
}
