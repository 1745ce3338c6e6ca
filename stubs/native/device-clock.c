/* Stand-in for the board's wall clock in the start (preloaded into the launcher's JVM, LD_PRELOAD in the start
 * profile): a system app with SET_TIME sets the device's time (SystemClock.setCurrentTimeMillis,
 * AlarmManager.setTime), and every reading of the clock follows it. Here the clock is the host's plus an offset that
 * com.syraria.ShadowDeviceClock sets, so System.currentTimeMillis, new Date() and Calendar in the app read the
 * time the platform set. Built by gcc as libdevice-clock.so. */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <time.h>

static volatile long long offset_ns;

static int host_clock(clockid_t id, struct timespec *ts) {
    static int (*host)(clockid_t, struct timespec *);
    if (!host) host = (int (*)(clockid_t, struct timespec *)) dlsym(RTLD_NEXT, "clock_gettime");
    return host(id, ts);
}

/* the JVM reads the wall clock (System.currentTimeMillis, Instant.now) here */
int clock_gettime(clockid_t id, struct timespec *ts) {
    int r = host_clock(id, ts);
    if (r == 0 && offset_ns != 0 && (id == CLOCK_REALTIME || id == CLOCK_REALTIME_COARSE)) {
        long long ns = ts->tv_sec * 1000000000LL + ts->tv_nsec + offset_ns;
        ts->tv_sec = ns / 1000000000LL;
        ts->tv_nsec = ns % 1000000000LL;
    }
    return r;
}

JNIEXPORT void JNICALL Java_com_syraria_ShadowDeviceClock_setTime(JNIEnv *env, jclass cls, jlong millis) {
    struct timespec now;
    host_clock(CLOCK_REALTIME, &now);
    offset_ns = millis * 1000000LL - (now.tv_sec * 1000000000LL + now.tv_nsec);
}
