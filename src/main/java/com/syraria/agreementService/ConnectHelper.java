/*
 * Base type for the transport helpers. Subclasses supply connect, close and raw send, and this
 * class adds a background loop that repeats a send until a per-tag flag is set. Static methods
 * work out the server address and port: they read values saved through SPUtils and fall back to
 * defaults chosen by agreement type.
 */
package com.syraria.agreementService;

import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;

public abstract class ConnectHelper {
    public static String DefaultConnectIP = "203.0.113.1";
    public static Integer DefaultConnectPORT = 28083;

    public static int NotContentTimes = 1;

    public static int HeartSendTag = 0;

    public static int HeartReceiveTag = -1;

    public boolean isThreadDisable = false;

    public int agreementType=1;


    public abstract void creatConnect();

    public abstract void closeConnect();

    public abstract void restartConnect();

    public abstract boolean sendData(byte[] sentMessgge);

    public abstract void receiveData();


    /**
     * synchronized only covers handing the runnable to the ThreadManager pool; the sends run later
     * on a pool thread, so the caller never waits for them.
     */
    public synchronized void sendData(final byte[] sentMessgge, final int tag) {
        Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {

                // Sends up to five times, sleeping 3 s after each send, and stops as soon as
                // Constant's flag for tag is true. If the flag is still false after the fifth
                // attempt it is forced to true. For example, a tag that is never set gets sends at
                // about 0, 3, 6, 9 and 12 s, and the flag is set about 15 s in.
                for (int i = 0; i < 5; i++) {
                    LogUtils.e("sendData:" + tag + "," + i );
                    sendData(sentMessgge);
                    try {
                        // An interrupt is only logged, so the loop still checks the flag and may
                        // send again.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!Constant.getBoolean(tag)) {
                        if (i == 4) {
                            LogUtils.e("发送失败，" + tag + "置为true");
                            Constant.setBoolean(tag, true);
                        }

                    } else {
                        break;
                    }
                }
            }
        };
        ThreadManager.getThreadPool().execute(sendRunnable);
    }

    public static String DefaultCompanyConnectIP = "203.0.113.2";
    public static Integer DefaultCompanyConnectPORT = 2000;
    public static String DefaultGanSuConnectIP = "203.0.113.2";
    public static Integer DefaultGanSuConnectPORT = 1033;
    public static String DefaultTianJinConnectIP = "203.0.113.2";
    public static Integer DefaultTianJinConnectPORT = 1037;

    /**
     * Each call overwrites the shared static DefaultConnectIP to suit the current agreement, and
     * every other reader of that field sees the change. A value saved under "ConnectIP" still
     * wins; the default is used only when nothing is stored.
     */
    public static String getCurrentConnectIp() {

        if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.shangraoI1Agreement) {
            ConnectHelper.DefaultConnectIP = "203.0.113.2";
        } else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.gansuI1Agreement) {
            ConnectHelper.DefaultConnectIP = "203.0.113.1";
        }else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.huBei2020I1Agreement){
            ConnectHelper.DefaultConnectIP="203.0.113.3";
        }
        return (String) SPUtils.get(UdpApplication.getContext(), "ConnectIP", ConnectHelper.DefaultConnectIP);
    }


    /**
     * Same pattern as getCurrentConnectIp: it writes DefaultConnectPORT and prefers a saved
     * "ConnectPORT".
     */
    public static int getCurrentConnectPort() {
        if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.shangraoI1Agreement) {
            ConnectHelper.DefaultConnectPORT = 2000;
        } else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.gansuI1Agreement) {
            ConnectHelper.DefaultConnectPORT = 28083;
        } else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.huBei2020I1Agreement) {
            ConnectHelper.DefaultConnectPORT = 28085;
        }
        return (int) SPUtils.get(UdpApplication.getContext(), "ConnectPORT", ConnectHelper.DefaultConnectPORT);
    }
    /**
     * Each agreement reads its own preference key, except that the dual-platform agreement shares
     * "CompanyConnectIpKey" with shangraoI1Agreement, so saving one changes both. An unlisted
     * agreement gets the empty string rather than null.
     */
    public static String getConnectIpByAgreement(int agreementType) {
        if (agreementType == AgreementFactory.shangraoI1Agreement) {
            return (String) SPUtils.get(UdpApplication.getContext(), "CompanyConnectIpKey", DefaultCompanyConnectIP);
        } else if (agreementType == AgreementFactory.gansuI1Agreement) {
            return (String) SPUtils.get(UdpApplication.getContext(), "GanSuConnectIpKey", DefaultGanSuConnectIP);
        }else if(agreementType==AgreementFactory.tianJinAgreement){
            return (String) SPUtils.get(UdpApplication.getContext(), "TianJinConnectIpKey", DefaultTianJinConnectIP);
        }else if(agreementType==AgreementFactory.dualPlatformI1Agreement){
            return (String) SPUtils.get(UdpApplication.getContext(), "CompanyConnectIpKey", DefaultCompanyConnectIP);
        }
        return "";
    }

    //获得该link下对应的连接的port值
    public static int getCurrentConnectPort(int agreementType) {
        // Mirrors getConnectIpByAgreement, with the dual-platform agreement sharing
        // "CompanyConnectPortKey"; an unlisted agreement yields 0.
        if (agreementType == AgreementFactory.shangraoI1Agreement) {
            return (int) SPUtils.get(UdpApplication.getContext(), "CompanyConnectPortKey", DefaultCompanyConnectPORT);
        } else if (agreementType == AgreementFactory.gansuI1Agreement) {
            return (int) SPUtils.get(UdpApplication.getContext(), "GanSuConnectPortKey", DefaultGanSuConnectPORT);
        }else if(agreementType==AgreementFactory.tianJinAgreement){
            return (int) SPUtils.get(UdpApplication.getContext(), "TianJinConnectPortKey", DefaultTianJinConnectPORT);
        }else if(agreementType==AgreementFactory.dualPlatformI1Agreement){
            return (int) SPUtils.get(UdpApplication.getContext(), "CompanyConnectPortKey", DefaultCompanyConnectPORT);
        }
        return 0;
    }

}
