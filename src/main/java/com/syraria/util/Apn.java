package com.syraria.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.syraria.global.UdpApplication;

/**
 * 通过telephony/carriers增删、选择APN（需系统权限）
 */
public class Apn {

    public static String ApnName = "";
    public static String User = "";
    public static String Password = "";

    private static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private final ContentResolver resolver = UdpApplication.getContext().getContentResolver();

    //返回该接入点的_id，不存在为-1
    public int checkAPN(String apn) {
        int id = -1;
        Cursor cursor = resolver.query(APN_URI, new String[]{"_id"}, "apn = ?", new String[]{apn}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) id = cursor.getInt(0);
            cursor.close();
        }
        return id;
    }

    //返回新APN的_id，失败为-1
    public int addAPN(String name, String apn, String user, String password, String authtype) {
        String numeric = ((TelephonyManager) UdpApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("apn", apn);
        values.put("user", user);
        values.put("password", password);
        values.put("authtype", authtype);
        values.put("type", "default,supl");
        values.put("numeric", numeric);
        if (numeric != null && numeric.length() > 3) {
            values.put("mcc", numeric.substring(0, 3));
            values.put("mnc", numeric.substring(3));
        }
        Uri uri = resolver.insert(APN_URI, values);
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    public boolean SetAPN(int id) {
        ContentValues values = new ContentValues();
        values.put("apn_id", id);
        return resolver.update(PREFERRED_APN_URI, values, null, null) > 0;
    }

    public void deleteAPN(int id) {
        resolver.delete(APN_URI, "_id = ?", new String[]{String.valueOf(id)});
    }
}
