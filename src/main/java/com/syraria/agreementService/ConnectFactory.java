/*
 * Creates connection helpers for UDP, TCP or Netty, caches each one in a static field, and uses
 * SPUtils to save which transport code is current. createHelper builds and stores a helper.
 * getConnectHelper reads the saved code and returns the cached helper for it, so it yields null
 * until createHelper has run for that transport. Dual-platform connections keep their own saved
 * key and their own cached UDP/TCP pair, apart from the general ones.
 */
package com.syraria.agreementService;

import android.util.Log;

import com.syraria.global.UdpApplication;
import com.syraria.netty.NettyManager;
import com.syraria.util.SPUtils;

public class ConnectFactory {

    public static final String UdpConnectName = "udp";
  
    public static final int UDP_CONNECT = 0;

    public static final String TcpConnectName = "tcp";
   
    public static final int TCP_CONNECT = 1;

    public static final String NettyConnectName = "netty";
 
    public static final int Netty_CONNECT = 2;

    /**
     * Fallback when no "CurrentConnectType" has been saved; getConnectHelper(int) also uses it as
     * the fallback for the dual key.
     */
    public static int DefaultConnectType = TCP_CONNECT;

    public static int DualPlatformDefaultConnectType = TCP_CONNECT;

    /**
     * Written by createHelper(int, int, String, int) and returned by getConnectHelper(int); both
     * stay null until a dual-platform helper is built.
     */
    public static CompanyAgreementUdpHelper companyAgreementUdpHelper;
    public static DualplatformTcpHelper2 dualplatformTcpHelper2;

    public static ConnectHelper createHelper(int type, String ConnectIP, int ConnectPORT) {
        // Passing a new Exception makes the log include the caller's stack trace, which shows who
        // asked for the helper.
        Log.d("LogUtils", type + " createHelper " + ConnectIP + "  " + ConnectPORT, new Exception());
        // Each branch replaces the cached field for its transport, and this method does not close
        // the helper it replaces; an unknown type returns null and leaves every field as it was.
        switch (type) {
            case UDP_CONNECT:
                udpHelper = new UdpHelper(ConnectIP, ConnectPORT);
                return udpHelper;
            case TCP_CONNECT:
                tcpHelper = new TcpHelper2(ConnectIP, ConnectPORT);
                return tcpHelper;
            case Netty_CONNECT:
                myNettyClient = NettyManager.getInstance(ConnectIP, ConnectPORT);
                return myNettyClient;
            default:
                return null;
        }
    }

    public static ConnectHelper createHelper(int type, int AgreementType, String ConnectIP, int ConnectPORT) {
        // A new helper is built only for the dual-platform agreement; for any other agreement the
        // UDP and TCP branches return whatever was cached before, which may be null.
        switch (type) {
            case UDP_CONNECT:
                if (AgreementType == AgreementFactory.dualPlatformI1Agreement) {
                    companyAgreementUdpHelper = new CompanyAgreementUdpHelper(ConnectIP, ConnectPORT);
                }
                return companyAgreementUdpHelper;
            case TCP_CONNECT:
                if (AgreementType == AgreementFactory.dualPlatformI1Agreement) {
                    dualplatformTcpHelper2 = new DualplatformTcpHelper2(ConnectIP, ConnectPORT);
                }
                return dualplatformTcpHelper2;
            case Netty_CONNECT:
                myNettyClient = NettyManager.getInstance(ConnectIP, ConnectPORT);
                return myNettyClient;
            default:
                return null;
        }
    }

    private static UdpHelper udpHelper;
    private static UdpHelper udpHelperCustomerPlatform;
    private static TcpHelper2 tcpHelper;
    private static NettyManager myNettyClient;


    public static ConnectHelper getConnectHelper() {
        // The saved code picks the field, so after setConnectType(TCP_CONNECT) this returns
        // tcpHelper, which is null if only udpHelper was ever created.
        int currentConnectType = (int) SPUtils.get(UdpApplication.getContext(), "CurrentConnectType", DefaultConnectType);
        switch (currentConnectType) {
            case UDP_CONNECT:
                return udpHelper;

            case TCP_CONNECT:
                return tcpHelper;
            case Netty_CONNECT:
                return myNettyClient;
        }
        return null;
    }

    public static ConnectHelper getConnectHelper(int AgreementType) {
        // Only the dual-platform agreement with a saved UDP or TCP code yields a helper; a saved
        // Netty code or any other agreement returns null.
        int currentConnectType = (int) SPUtils.get(UdpApplication.getContext(), "CurrentDualConnectType", DefaultConnectType);
        if (AgreementType == AgreementFactory.dualPlatformI1Agreement) {
            switch (currentConnectType) {
                case UDP_CONNECT:
                    return companyAgreementUdpHelper;

                case TCP_CONNECT:
                    return dualplatformTcpHelper2;
            }
        }
        return null;
    }

    public static void setConnectType(String connectTypeName) {
        // Matching is case-sensitive: "udp" and "tcp" must match exactly, any name ending in
        // "netty" selects Netty, and every other name falls back to UDP_CONNECT, so "TCP" is saved
        // as 0; a null name throws NullPointerException.
        int connectType = UDP_CONNECT;
        if (connectTypeName.equals(UdpConnectName)) {
            connectType = UDP_CONNECT;
        } else if (connectTypeName.equals(TcpConnectName)) {
            connectType = TCP_CONNECT;
        } else if (connectTypeName.endsWith(NettyConnectName)) {
            connectType = Netty_CONNECT;
        }
        setConnectType(connectType);
    }

    public static void setConnectType(int connectType) {
        SPUtils.put(UdpApplication.getContext(), "CurrentConnectType", connectType);
    }

    public static int getCurrentConnectType() {
        int currentConnectType = (int) SPUtils.get(UdpApplication.getContext(), "CurrentConnectType", DefaultConnectType);
        return currentConnectType;
    }


    /**
     * Maps names exactly as setConnectType(String) does, but saves under "CurrentDualConnectType",
     * so it changes only what getConnectHelper(int) returns.
     */
    public static void setDualConnectType(String connectTypeName) {
        int connectType = UDP_CONNECT;
        if (connectTypeName.equals(UdpConnectName)) {
            connectType = UDP_CONNECT;
        } else if (connectTypeName.equals(TcpConnectName)) {
            connectType = TCP_CONNECT;
        } else if (connectTypeName.endsWith(NettyConnectName)) {
            connectType = Netty_CONNECT;
        }
        setDualConnectType(connectType);
    }

    public static void setDualConnectType(int connectType) {
        SPUtils.put(UdpApplication.getContext(), "CurrentDualConnectType", connectType);
    }

    public static int getCurrentDualConnectType() {
        int currentDualConnectType = (int) SPUtils.get(UdpApplication.getContext(), "CurrentDualConnectType", DualPlatformDefaultConnectType);
        return currentDualConnectType;
    }

}
