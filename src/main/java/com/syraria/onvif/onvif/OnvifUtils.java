package com.syraria.onvif.onvif;

import android.content.Context;
import android.util.Base64;

import com.syraria.onvif.onvifBean.Device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 组装SOAP请求：assets 里的模板中 %1$s 是 WS-Security 头，%2$s 起依次是参数。
 */
public class OnvifUtils {

    private static final String SECURITY_HEADER = "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\""
            + " xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\"><wsse:UsernameToken>"
            + "<wsse:Username>%s</wsse:Username>"
            + "<wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest\">%s</wsse:Password>"
            + "<wsse:Nonce EncodingType=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary\">%s</wsse:Nonce>"
            + "<wsu:Created>%s</wsu:Created></wsse:UsernameToken></wsse:Security>";

    public static String getPostString(String assetXml, Context context, Device device, boolean needAuth, String... params) throws IOException {
        String template;
        try (InputStream in = context.getAssets().open(assetXml)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            template = out.toString("UTF-8");
        }
        Object[] args = new Object[params.length + 1];
        args[0] = needAuth ? getSecurityHeader(device.getUserName(), device.getPassword()) : "";
        System.arraycopy(params, 0, args, 1, params.length);
        return String.format(Locale.US, template, args);
    }

    /**
     * UsernameToken 摘要：Base64(SHA1(nonce + created + password))
     */
    private static String getSecurityHeader(String userName, String password) {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String created = format.format(new Date());
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(nonce);
            sha1.update(created.getBytes(StandardCharsets.UTF_8));
            sha1.update(password.getBytes(StandardCharsets.UTF_8));
            String digest = Base64.encodeToString(sha1.digest(), Base64.NO_WRAP);
            return String.format(SECURITY_HEADER, userName, digest, Base64.encodeToString(nonce, Base64.NO_WRAP), created);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
