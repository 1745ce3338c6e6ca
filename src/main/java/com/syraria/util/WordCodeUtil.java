/*
 * Converts strings to and from hex text or bytes of their UTF-16 code units, one char at a time,
 * so a character outside the basic plane appears as two surrogate units.
 */
package com.syraria.util;

/**
 * <pre>
 * 主要功能：中文转16进制unicode编码类
 * </pre>
 * 
 */
public class WordCodeUtil {

	/**
	 * 将中文变成unicode编码
	 * 
	 * @param cn
	 * @return
	 */
	public static String cnToUnicode(String cn) {
		char[] chars = cn.toCharArray();
		String returnStr = "";
		for (int i = 0; i < chars.length; i++) {
			// Hex is lowercase and not zero-padded: "A" gives a backslash, u and "41", while
			// U+4E2D gives "4e2d" after the prefix.
			returnStr += "\\u" + Integer.toString(chars[i], 16);
		}
		return returnStr;
	}
	
	/**
	 * 将中文变成unicode编码（不带前缀）
	 * 
	 * @param cn
	 * @return
	 */
	public static String cnToUnicodeNotU(String cn) {
		char[] chars = cn.toCharArray();
		String returnStr = "";
		for (int i = 0; i < chars.length; i++) {
			// Without a separator or padding the output cannot be split back: "A" followed by
			// U+4E2D gives "414e2d".
			returnStr += Integer.toString(chars[i], 16);
		}
		return returnStr;
	}

	/**
	 * unicode转成中文
	 * 
	 * @param unicode
	 * @return
	 */
	public static String unicodeToCn(String unicode) {
		// 以 \ u 分割，因为java注释也能识别unicode，因此中间加了一个空格   
		String[] strs = unicode.split("\\\\u");
		String returnStr = "";
		// 由于unicode字符串以 \ u 开头，因此分割出的第一个字符是""。   
		for (int i = 1; i < strs.length; i++) {
			returnStr += (char) Integer.valueOf(strs[i], 16).intValue();
		}
		return returnStr;
	}

	// 每个字符按高字节在前转为2个字节
	public static byte[] stringTobytes(final String string) {
		byte[] newBytes = new byte[string.length() * 2];
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			String unicodeStr = cnToUnicode(String.valueOf(ch));
			// Strips the two-character prefix and left-pads to four digits, giving UTF-16BE: 'A'
			// becomes 0041, so the bytes are {0x00,0x41}.
			String hex = unicodeStr.substring(2);
			// 不足4位的十六进制前面补0
			while (hex.length() < 4) {
				hex = "0" + hex;
			}
			byte high = (byte) Integer.parseInt(hex.substring(0, 2), 16);
			byte low = (byte) Integer.parseInt(hex.substring(2), 16);
			newBytes[2 * i] = high;
			newBytes[2 * i + 1] = low;
		}
		return newBytes;
	}
	
	
	public static byte[] messageToByte(String messageStr) {
        try {
			// Java's "unicode" charset is UTF-16, which encodes big-endian with a leading FE FF
			// byte-order mark, so n chars give 2 + 2n bytes; null is returned on failure.
			return messageStr.getBytes("unicode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
}
