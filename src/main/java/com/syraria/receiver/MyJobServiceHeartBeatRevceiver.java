package com.syraria.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syraria.global.UdpApplication;
import com.syraria.service.MyJobService;
import com.syraria.util.LogUtils;

public class MyJobServiceHeartBeatRevceiver extends BroadcastReceiver {

	 public static final String HeartBeatRevceiver = "MyJobServiceHeartBeatRevceiver";
	 public static final int INTENT_REQUST_CODE = 0X01;


	@Override
	public void onReceive(Context context, Intent intent) {
			int MyJobHEART_TAG = intent.getIntExtra("MyJobHEART_TAG", -1);
            LogUtils.e("广播开启service " + HeartBeatRevceiver +":"+ MyJobHEART_TAG);
            if(MyJobHEART_TAG==INTENT_REQUST_CODE){
		final JobScheduler jobScheduler = (JobScheduler) UdpApplication.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
		ComponentName componentName  = new ComponentName(UdpApplication.getContext(), MyJobService.class);
		final JobInfo.Builder builder = new JobInfo.Builder(INTENT_REQUST_CODE, componentName)
				.setPersisted(true)
				.setMinimumLatency(0);

		int schedule = jobScheduler.schedule(builder.build());
            }


	}
}
