package com.syraria.hubei;

import android.app.AlarmManager;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/** The device's wall clock behind AlarmManager.setTime (SET_TIME granted), which Robolectric leaves out. */
@Implements(AlarmManager.class)
public class ShadowClockAlarmManager extends ShadowAlarmManager {
    @Implementation
    protected void setTime(long millis) {
        SystemClock.setCurrentTimeMillis(millis);
    }
}
