package com.syraria;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** Builds the SMS_RECEIVED broadcast that the telephony stack would deliver: one GSM SMS-DELIVER PDU in UCS2. */
public final class SmsPdu {
    private SmsPdu() {
    }

    /** "+8613800000000 *SYSINFO" or just "*SYSINFO" (then from +8613800000000). */
    public static Intent smsReceived(String line) {
        String from = "+8613800000000";
        String text = line;
        int sp = line.indexOf(' ');
        if (line.startsWith("+") && sp > 0) {
            from = line.substring(0, sp);
            text = line.substring(sp + 1);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(from, text)});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no SMSC
        out.write(0x04); // SMS-DELIVER
        String digits = from.replace("+", "");
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        writeSemiOctets(out, digits);
        out.write(0x00); // PID
        out.write(0x08); // UCS2
        Calendar c = Calendar.getInstance();
        int[] ts = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 0};
        for (int v : ts) {
            out.write(((v % 10) << 4) | (v / 10));
        }
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(ud.length);
        out.write(ud, 0, ud.length);
        return out.toByteArray();
    }

    private static void writeSemiOctets(ByteArrayOutputStream out, String digits) {
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write((Character.digit(padded.charAt(i + 1), 16) << 4) | Character.digit(padded.charAt(i), 16));
        }
    }
}
