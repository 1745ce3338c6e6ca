package com.syraria.onvif.util;

import android.util.Xml;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析ONVIF的SOAP应答。命名空间前缀去掉后按元素路径取值：
 * 元素文本记为 "Envelope/Body/.../Name"，属性记为 "...元素路径@属性名"。
 */
public class XmlDecodeUtil {

    public static void getDeviceInformation(String xml, Device device) throws XmlPullParserException, IOException {
        for (String[] node : parse(xml)) {
            if (node[0].endsWith("/Manufacturer")) {
                device.setManufacturer(node[1]);
            } else if (node[0].endsWith("/Model")) {
                device.setModel(node[1]);
            } else if (node[0].endsWith("/FirmwareVersion")) {
                device.setFirmwareVersion(node[1]);
            } else if (node[0].endsWith("/SerialNumber")) {
                device.setSerialNumber(node[1]);
            }
        }
    }

    public static void getCapabilities(String xml, Device device) throws XmlPullParserException, IOException {
        for (String[] node : parse(xml)) {
            if (node[0].endsWith("/Media/XAddr")) {
                device.setMediaUrl(node[1]);
            } else if (node[0].endsWith("/PTZ/XAddr")) {
                device.setPtzUrl(node[1]);
            } else if (node[0].endsWith("/Imaging/XAddr")) {
                device.setImagingUrl(node[1]);
            }
        }
    }

    public static List<MediaProfile> getProfiles(String xml) throws XmlPullParserException, IOException {
        List<MediaProfile> profiles = new ArrayList<>();
        MediaProfile profile = null;
        for (String[] node : parse(xml)) {
            String path = node[0];
            if (path.endsWith("/Profiles@token")) {
                profile = new MediaProfile();
                profile.setToken(node[1]);
                profiles.add(profile);
            } else if (profile == null) {
                continue;
            } else if (path.endsWith("/Profiles/Name")) {
                profile.setName(node[1]);
            } else if (path.endsWith("/VideoSourceConfiguration/SourceToken")) {
                profile.setVideoSourceToken(node[1]);
            } else if (path.endsWith("/VideoEncoderConfiguration@token")) {
                profile.setEncoderToken(node[1]);
            } else if (path.endsWith("/VideoEncoderConfiguration/Name")) {
                profile.setEncoderName(node[1]);
            } else if (path.endsWith("/VideoEncoderConfiguration/UseCount")) {
                profile.setEncoderUseCount(Integer.parseInt(node[1]));
            } else if (path.endsWith("/VideoEncoderConfiguration/Encoding")) {
                profile.setEncoding(node[1]);
            } else if (path.endsWith("/RateControl/FrameRateLimit")) {
                profile.setFrameRateLimit(Integer.parseInt(node[1]));
            } else if (path.endsWith("/RateControl/EncodingInterval")) {
                profile.setEncodingInterval(Integer.parseInt(node[1]));
            } else if (path.endsWith("/RateControl/BitrateLimit")) {
                profile.setBitrateLimit(Integer.parseInt(node[1]));
            }
        }
        return profiles;
    }

    public static String getSnapshotUri(String xml) throws XmlPullParserException, IOException {
        for (String[] node : parse(xml)) {
            if (node[0].endsWith("/MediaUri/Uri")) {
                return node[1];
            }
        }
        return null;
    }

    public static void getImagingSettings(String xml, Device device) throws XmlPullParserException, IOException {
        for (String[] node : parse(xml)) {
            if (node[0].endsWith("/ImagingSettings/Brightness")) {
                device.setBrightness(Float.parseFloat(node[1]));
            } else if (node[0].endsWith("/ImagingSettings/Contrast")) {
                device.setContrast(Float.parseFloat(node[1]));
            } else if (node[0].endsWith("/ImagingSettings/ColorSaturation")) {
                device.setColorSaturation(Float.parseFloat(node[1]));
            }
        }
    }

    /**
     * 云台移动状态 PTZStatus/MoveStatus/PanTilt：IDLE、MOVING 或 UNKNOWN
     */
    public static void getPTZStatus(String xml, Device device) throws XmlPullParserException, IOException {
        for (String[] node : parse(xml)) {
            if (node[0].endsWith("/MoveStatus/PanTilt")) {
                device.getPtzStatus().setPanTilt(node[1]);
            }
        }
    }

    private static List<String[]> parse(String xml) throws XmlPullParserException, IOException {
        List<String[]> nodes = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        StringBuilder path = new StringBuilder();
        StringBuilder text = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                path.append('/').append(localName(parser.getName()));
                text.setLength(0);
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    nodes.add(new String[]{path + "@" + localName(parser.getAttributeName(i)), parser.getAttributeValue(i)});
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                if (text.toString().trim().length() > 0) {
                    nodes.add(new String[]{path.toString(), text.toString().trim()});
                }
                text.setLength(0);
                path.setLength(path.lastIndexOf("/"));
            }
        }
        return nodes;
    }

    private static String localName(String name) {
        return name.substring(name.indexOf(':') + 1);
    }
}
