package com.syraria.heinan;

/**
 * 网络适配器参数：IP、子网掩码、网关、DNS
 */
public class NetInfoBean {
    private String ipAddress;
    private String netMask;
    private String gateWay;
    private String dsnServer;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getDsnServer() {
        return dsnServer;
    }

    public void setDsnServer(String dsnServer) {
        this.dsnServer = dsnServer;
    }

    @Override
    public String toString() {
        return "NetInfoBean{ipAddress='" + ipAddress + "', netMask='" + netMask + "', gateWay='" + gateWay
                + "', dsnServer='" + dsnServer + "'}";
    }
}
