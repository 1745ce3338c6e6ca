package com.syraria.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.syraria.service.MyJobService;
import com.syraria.service.MyService;
import com.syraria.util.LogUtils;

/**
 * 30秒定时闹钟的接收者: HEART_TAG 再次启动 MyService 的心跳, MyJobHEART_TAG 再次安排 MyJobService 的任务
 */
public class HeartBeatRevceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int heartTag = intent.getIntExtra("HEART_TAG", -1);
        int myJobHeartTag = intent.getIntExtra("MyJobHEART_TAG", -1);
        LogUtils.e("广播开启service HEART_TAG:" + heartTag + ",MyJobHEART_TAG:" + myJobHeartTag);
        if (heartTag == MyService.HEART_TAG) {
            Intent service = new Intent(context, MyService.class);
            service.putExtra("MyService", MyService.HEART_TAG);
            context.startService(service);
        } else if (myJobHeartTag == MyJobService.HEART_TAG) {
            PersistableBundle extras = new PersistableBundle();
            extras.putInt("MyJobService", MyJobService.HEART_TAG);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(new JobInfo.Builder(MyJobService.HEART_TAG, new ComponentName(context, MyJobService.class))
                    .setPersisted(true)
                    .setMinimumLatency(0)
                    .setExtras(extras)
                    .build());
        }
    }
}
