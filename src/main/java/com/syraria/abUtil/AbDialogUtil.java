package com.syraria.abUtil;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 以对话框显示一个View，并按同一个View关闭
 */
public class AbDialogUtil {
    private static final Map<View, Dialog> dialogs = new HashMap<>();

    public static void showDialog(View view) {
        Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(view);
        dialogs.put(view, dialog);
        dialog.show();
    }

    public static void removeDialog(View view) {
        Dialog dialog = dialogs.remove(view);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
