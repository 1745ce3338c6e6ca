package com.syraria;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The start's wall clock (shadow of android.os.SystemClock): setCurrentTimeMillis (SET_TIME, also behind
 * AlarmManager.setTime through ShadowClockAlarmManager) sets the clock of the whole process, libdevice-clock
 * (stubs/native/device-clock.c, preloaded by the start profile), so the app's own readings of the time follow it;
 * the looper's clock keeps running as before.
 */
@Implements(SystemClock.class)
public class ShadowDeviceClock extends ShadowPausedSystemClock {
    static {
        System.loadLibrary("device-clock");
    }

    static native void setTime(long millis);

    @Implementation
    protected static boolean setCurrentTimeMillis(long millis) {
        setTime(millis);
        return true;
    }
}
