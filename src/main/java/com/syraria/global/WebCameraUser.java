package com.syraria.global;

/**
 * 网络相机的登录用户（ONVIF WS-Security 用户名和密码）
 */
public class WebCameraUser {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
