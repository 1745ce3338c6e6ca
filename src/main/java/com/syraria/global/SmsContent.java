package com.syraria.global;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.syraria.util.LogUtils;

public class SmsContent extends ContentObserver {
    private Cursor cursor = null;
    private String SMS_URI_INBOX = "content://sms/inbox";

    public SmsContent(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Uri uri = Uri.parse(SMS_URI_INBOX);
        String[] projection = new String[]{"_id", "DefaultConnectIP", "person", "body", "date", "type"};
        cursor = UdpApplication.getContext().getContentResolver().query(uri, projection, "read = ?", new String[]{"0"}, "date desc");

        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("read", "1");        //修改短信为已读模式
            if (cursor.moveToFirst()) {
                int indexBody = cursor.getColumnIndex("body");
                LogUtils.e("smsBody = " + cursor.getString(indexBody));
            }

            while (true) {
                try {
                    String smsId = cursor.getString(cursor.getColumnIndex("_id"));
                    UdpApplication.getContext().getContentResolver().update(Uri.parse(SMS_URI_INBOX), values, "_id=" + smsId, null);
                } catch (Exception e) {
                    LogUtils.e("Mark Read");
                }
                LogUtils.e("更新短信状态");
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
    }
}
