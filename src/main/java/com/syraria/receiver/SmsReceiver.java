package com.syraria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.syraria.global.UdpApplication;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A broadcast receiver who listens for incoming SMS
 */
public  class SmsReceiver extends BroadcastReceiver {

    public static long lastReceiveTime = 0;
    public static String lastContent = "";


    @Override
    public void onReceive(Context context, Intent intent) {

        String content = "";
        long date = 0;


        LogUtils.e("SmsReceiver"+ "收到短信了");
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");


            for (Object pdu : pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                String phoneNumber = sms.getDisplayOriginatingAddress();
                content = sms.getDisplayMessageBody();
                LogUtils.e("原始短信："+content);
                int index;
                index = content.indexOf("【YTH】");
                if(index!=-1){
                    content = content.substring(5);
                }

                date = sms.getTimestampMillis();
                Date d = new Date(date);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                LogUtils.e("短信时间："+ simpleDateFormat.format(d));
                lastReceiveTime = Long.parseLong((String) SPUtils.get(UdpApplication.getContext(),"LAST_SMS_RECEIVETIME","0"));

                    //相同内容的短信在3分钟内视为重复
                LogUtils.e("date:" + date + ",lastReceiveTime:" + lastReceiveTime);
                lastContent = (String) SPUtils.get(UdpApplication.getContext(),"LAST_SMS_CONTENT","");
                LogUtils.e("content:" + content + ",lastContent:" + lastContent );
                if(lastContent.equals(content)&&((date-lastReceiveTime)<180*1000)){
                    LogUtils.e("短信重复");
                    return;
                }
                lastContent = content;
                lastReceiveTime = date;
                SPUtils.put(UdpApplication.getContext(), "LAST_SMS_CONTENT",lastContent);
                SPUtils.put(UdpApplication.getContext(), "LAST_SMS_RECEIVETIME",date+"");
                
                ((UdpApplication) context.getApplicationContext()).getSms(phoneNumber, content);
            }
    }

}
