package com.syraria;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/**
 * The phone's SMS stack, which Robolectric lacks (no ISms service, so SmsManager.divideMessage throws): a text is
 * split into 160-character GSM parts, or 70-character UCS2 parts when it holds other than ASCII; each part sent is
 * printed, as the phone it goes to would show it.
 */
@Implements(SmsManager.class)
public class ShadowSmsStack extends ShadowSmsManager {
    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        int partLength = text.chars().allMatch(c -> c < 128) ? 160 : 70;
        ArrayList<String> parts = new ArrayList<>();
        for (int i = 0; i < text.length(); i += partLength) {
            parts.add(text.substring(i, Math.min(text.length(), i + partLength)));
        }
        return parts;
    }

    @Implementation
    @Override
    protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
        System.out.println("SMS to " + destinationAddress + ": " + text);
    }
}
