/*
 * Stand-in for an ONVIF IP camera (device, media, imaging and PTZ services) on 127.0.0.1. It answers the SOAP
 * operations the app sends with minimal responses, checks the WS-Security UsernameToken digest, keeps a PTZ
 * status (MOVING after ContinuousMove or for moveMillis after GotoPreset, IDLE after Stop) and serves
 * GET /snapshot.jpg from the image file it is given.
 */
package com.syraria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpCameraStub {
    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\""
            + " xmlns:tt=\"http://www.onvif.org/ver10/schema\" xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\""
            + " xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\" xmlns:timg=\"http://www.onvif.org/ver20/imaging/wsdl\""
            + " xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\"><s:Body>%s</s:Body></s:Envelope>";
    private final HttpServer server;
    private final String userName;
    private final String password;
    private final String snapshotPath;
    private final long moveMillis;
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    private volatile long movingUntil;

    public IpCameraStub(int port, String userName, String password, String snapshotPath, long moveMillis) throws IOException {
        this.userName = userName;
        this.password = password;
        this.snapshotPath = snapshotPath;
        this.moveMillis = moveMillis;
        for (String s : "Brightness=50,Contrast=50,ColorSaturation=50,Width=1920,Height=1080,Quality=50".split(",")) {
            settings.put(s.split("=")[0], s.split("=")[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/onvif/", this::soap);
        server.createContext("/snapshot.jpg", e -> send(e, 200, "image/jpeg", Files.readAllBytes(Paths.get(snapshotPath))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void soap(HttpExchange e) throws IOException {
        String req = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String op = find(req, "Body[^>]*>\\s*<(?:\\w+:)?(\\w+)");
        String base = "http://" + e.getRequestHeaders().getFirst("Host");
        if (!authorized(req)) {
            fault(e, "ter:NotAuthorized");
            return;
        }
        String body;
        switch (String.valueOf(op)) {
            case "GetDeviceInformation":
                body = "<tds:GetDeviceInformationResponse><tds:Manufacturer>Stand-in</tds:Manufacturer><tds:Model>IpCameraStub</tds:Model>"
                        + "<tds:FirmwareVersion>1.0</tds:FirmwareVersion><tds:SerialNumber>0001</tds:SerialNumber><tds:HardwareId>1</tds:HardwareId></tds:GetDeviceInformationResponse>";
                break;
            case "GetCapabilities":
                body = "<tds:GetCapabilitiesResponse><tds:Capabilities><tt:Device><tt:XAddr>" + base + "/onvif/device_service</tt:XAddr></tt:Device>"
                        + "<tt:Imaging><tt:XAddr>" + base + "/onvif/imaging</tt:XAddr></tt:Imaging><tt:Media><tt:XAddr>" + base + "/onvif/media</tt:XAddr></tt:Media>"
                        + "<tt:PTZ><tt:XAddr>" + base + "/onvif/ptz</tt:XAddr></tt:PTZ></tds:Capabilities></tds:GetCapabilitiesResponse>";
                break;
            case "GetProfiles":
                body = "<trt:GetProfilesResponse><trt:Profiles token=\"Profile_1\" fixed=\"true\"><tt:Name>mainStream</tt:Name>"
                        + "<tt:VideoSourceConfiguration token=\"VideoSourceConfig_1\"><tt:Name>VideoSourceConfig</tt:Name><tt:UseCount>1</tt:UseCount><tt:SourceToken>VideoSource_1</tt:SourceToken></tt:VideoSourceConfiguration>"
                        + "<tt:VideoEncoderConfiguration token=\"VideoEncoder_1\"><tt:Name>VideoEncoder_1</tt:Name><tt:UseCount>1</tt:UseCount><tt:Encoding>H264</tt:Encoding>"
                        + "<tt:Resolution><tt:Width>" + settings.get("Width") + "</tt:Width><tt:Height>" + settings.get("Height") + "</tt:Height></tt:Resolution>"
                        + "<tt:Quality>" + settings.get("Quality") + "</tt:Quality><tt:RateControl><tt:FrameRateLimit>25</tt:FrameRateLimit><tt:EncodingInterval>1</tt:EncodingInterval>"
                        + "<tt:BitrateLimit>4096</tt:BitrateLimit></tt:RateControl></tt:VideoEncoderConfiguration></trt:Profiles></trt:GetProfilesResponse>";
                break;
            case "GetSnapshotUri":
                body = "<trt:GetSnapshotUriResponse><trt:MediaUri><tt:Uri>" + base + "/snapshot.jpg</tt:Uri><tt:InvalidAfterConnect>false</tt:InvalidAfterConnect>"
                        + "<tt:InvalidAfterReboot>false</tt:InvalidAfterReboot><tt:Timeout>PT0S</tt:Timeout></trt:MediaUri></trt:GetSnapshotUriResponse>";
                break;
            case "SetImagingSettings":
            case "SetVideoEncoderConfiguration":
                for (String key : new String[]{"Brightness", "Contrast", "ColorSaturation", "Width", "Height", "Quality"}) {
                    String value = find(req, "<(?:\\w+:)?" + key + ">([^<]*)<");
                    if (value != null) {
                        settings.put(key, value);
                    }
                }
                body = "<" + ("SetImagingSettings".equals(op) ? "timg:" : "trt:") + op + "Response/>";
                break;
            case "GetImagingSettings":
                body = "<timg:GetImagingSettingsResponse><timg:ImagingSettings><tt:Brightness>" + settings.get("Brightness") + "</tt:Brightness><tt:ColorSaturation>"
                        + settings.get("ColorSaturation") + "</tt:ColorSaturation><tt:Contrast>" + settings.get("Contrast") + "</tt:Contrast></timg:ImagingSettings></timg:GetImagingSettingsResponse>";
                break;
            case "ContinuousMove":
                movingUntil = Long.MAX_VALUE;
                body = "<tptz:ContinuousMoveResponse/>";
                break;
            case "Stop":
                movingUntil = 0;
                body = "<tptz:StopResponse/>";
                break;
            case "GotoPreset":
                movingUntil = System.currentTimeMillis() + moveMillis;
                body = "<tptz:GotoPresetResponse/>";
                break;
            case "SetPreset":
                body = "<tptz:SetPresetResponse><tptz:PresetToken>" + find(req, "PresetToken>([^<]*)<") + "</tptz:PresetToken></tptz:SetPresetResponse>";
                break;
            case "GetStatus":
                body = "<tptz:GetStatusResponse><tptz:PTZStatus><tt:MoveStatus><tt:PanTilt>" + (System.currentTimeMillis() < movingUntil ? "MOVING" : "IDLE")
                        + "</tt:PanTilt><tt:Zoom>IDLE</tt:Zoom></tt:MoveStatus></tptz:PTZStatus></tptz:GetStatusResponse>";
                break;
            case "SetSystemDateAndTime":
                body = "<tds:SetSystemDateAndTimeResponse/>";
                break;
            default:
                fault(e, "ter:ActionNotSupported");
                return;
        }
        send(e, 200, "application/soap+xml; charset=utf-8", String.format(ENVELOPE, body).getBytes(StandardCharsets.UTF_8));
    }

    /** PasswordDigest = Base64(SHA1(nonce + created + password)) */
    private boolean authorized(String req) {
        try {
            String nonce = find(req, "Nonce[^>]*>([^<]*)<");
            String created = find(req, "Created[^>]*>([^<]*)<");
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(Base64.getDecoder().decode(nonce));
            sha1.update((created + password).getBytes(StandardCharsets.UTF_8));
            return userName.equals(find(req, "Username>([^<]*)<"))
                    && Base64.getEncoder().encodeToString(sha1.digest()).equals(find(req, "Password[^>]*>([^<]*)<"));
        } catch (Exception ex) {
            return false;
        }
    }

    private void fault(HttpExchange e, String subcode) throws IOException {
        String body = "<s:Fault><s:Code><s:Value>s:Sender</s:Value><s:Subcode><s:Value>" + subcode + "</s:Value></s:Subcode></s:Code></s:Fault>";
        send(e, 400, "application/soap+xml; charset=utf-8", String.format(ENVELOPE.replace("xmlns:s=", "xmlns:ter=\"http://www.onvif.org/ver10/error\" xmlns:s="), body).getBytes(StandardCharsets.UTF_8));
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange e, int code, String type, byte[] bytes) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}
