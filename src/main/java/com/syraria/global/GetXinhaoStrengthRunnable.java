/*
 * Waits for a network connection and records its type in UdpApplication.NetType. Then, once, it
 * asks the UI thread to sample signal strength: Wi-Fi info for WIFI, a dBm reading otherwise. The
 * first check comes after 2 s; if no type is found, it polls every 2 s until one appears, with no
 * upper limit. Since it sleeps, run() must be started on a worker thread.
 */
package com.syraria.global;

import android.text.TextUtils;

import com.syraria.MainActivity;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;

/**
 * 每2s检查一次网络类型，网络可用后在主线程采集一次信号强度
 */
public class GetXinhaoStrengthRunnable implements Runnable {

    @Override
    public void run() {
        try {
            //等待2s
            Thread.sleep(2000);
            String netType = "";

            // An empty result means no usable network, and NetType keeps its previous value in
            // that case.
            netType = NetUtil.GetNetworkType(UdpApplication.getContext());

            if (!TextUtils.isEmpty(netType)) {
                UdpApplication.NetType = netType;
            }

            if (!TextUtils.isEmpty(netType)) {
                // A separate copy is needed because the anonymous Runnable can only capture an
                // effectively final local, and netType is reassigned.
                String finalNetType = netType;
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(finalNetType)) {
                            LogUtils.e("开始采集信号强度");
                            //仅在主界面时采集
                            if (UdpApplication.currentActity instanceof MainActivity) {
                                // The screen is woken and unlocked before the reading is taken.
                                PhoneUtil.wakeUpAndUnlock();
                                if (finalNetType.equals("WIFI")) {
                                    WifiUtil.obtainWifiInfo((MainActivity) UdpApplication.currentActity);
                                } else {
                                    PhoneUtil.getCurrentNetDBM(((MainActivity) UdpApplication.currentActity), finalNetType);
                                }
                            }
                        }
                    }
                });
            } else {
                //停两秒重复检查网络状态
                while (true) {
                    Thread.sleep(2000);

                    netType = NetUtil.GetNetworkType(UdpApplication.getContext());

                    if (!TextUtils.isEmpty(netType)) {
                        UdpApplication.NetType = netType;
                    }

                    // Without a type the loop sleeps again. The first non-empty type posts the UI
                    // task below, and the break ends the loop.
                    if (TextUtils.isEmpty(netType)) {
                        continue;
                    }
                    String finalNetType = netType;
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(finalNetType)) {
                                LogUtils.e("开始采集信号强度");
                                //仅在主界面时采集
                                if (UdpApplication.currentActity instanceof MainActivity) {
                                    PhoneUtil.wakeUpAndUnlock();
                                    if (finalNetType.equals("WIFI")) {
                                        WifiUtil.obtainWifiInfo((MainActivity) UdpApplication.currentActity);
                                    } else {
                                        PhoneUtil.getCurrentNetDBM(((MainActivity) UdpApplication.currentActity), finalNetType);
                                    }
                                }
                            }
                        }
                    });

                    break;
                }
            }
        } catch (Exception e) {
            // An interrupt during either sleep ends the runnable here without sampling.
            e.printStackTrace();
        }
    }
}
