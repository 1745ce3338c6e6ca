package com.syraria.onvif.onvifBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 一台ONVIF网络相机：地址、登录用户、设备信息、各服务地址、媒体配置、图像参数和云台状态。
 * OnvifSdk 按相机IP缓存。
 */
public class Device {
    private String ip;
    private String userName;
    private String password;
    private String serviceUrl;
    private String mediaUrl;
    private String ptzUrl;
    private String imagingUrl;
    private String manufacturer;
    private String model;
    private String firmwareVersion;
    private String serialNumber;
    private List<MediaProfile> profiles = new ArrayList<>();
    private Float brightness;
    private Float contrast;
    private Float colorSaturation;
    private PtzStatus ptzStatus = new PtzStatus();

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JSONField(serialize = false)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getPtzUrl() {
        return ptzUrl;
    }

    public void setPtzUrl(String ptzUrl) {
        this.ptzUrl = ptzUrl;
    }

    public String getImagingUrl() {
        return imagingUrl;
    }

    public void setImagingUrl(String imagingUrl) {
        this.imagingUrl = imagingUrl;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<MediaProfile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<MediaProfile> profiles) {
        this.profiles = profiles;
    }

    public Float getBrightness() {
        return brightness;
    }

    public void setBrightness(Float brightness) {
        this.brightness = brightness;
    }

    public Float getContrast() {
        return contrast;
    }

    public void setContrast(Float contrast) {
        this.contrast = contrast;
    }

    public Float getColorSaturation() {
        return colorSaturation;
    }

    public void setColorSaturation(Float colorSaturation) {
        this.colorSaturation = colorSaturation;
    }

    public PtzStatus getPtzStatus() {
        return ptzStatus;
    }

    public void setPtzStatus(PtzStatus ptzStatus) {
        this.ptzStatus = ptzStatus;
    }
}
