package com.syraria.util;

public class AsciiUtil {

    //"97,98" -> "ab"，0填充的字节略去
    public static String asciiToString(String value) {
        StringBuilder sb = new StringBuilder();
        for (String s : value.split(",")) {
            s = s.trim();
            if (s.length() == 0) continue;
            int c = Integer.parseInt(s);
            if (c != 0) sb.append((char) c);
        }
        return sb.toString();
    }

    //"ab" -> "97,98"
    public static String stringToAscii(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            if (i > 0) sb.append(',');
            sb.append((int) value.charAt(i));
        }
        return sb.toString();
    }
}
