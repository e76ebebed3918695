/*
 * Shows a complaint input dialog and passes the trimmed, non-empty text to the caller's listener.
 */
package com.solbeno.xincap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 投诉输入框；可在非 UI 线程（网页回调）中调用
 */
public class ComplainDialog {
    public interface OnDialogClickListener {
        void onDialogClick(String txt);
    }

    public static void show(final Activity activity, final OnDialogClickListener listener) {
        // All view and dialog work is posted to the UI thread, since it must be created there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText editText = new EditText(activity);
                editText.setHint("请输入投诉内容");
                new AlertDialog.Builder(activity)
                        .setTitle("投诉")
                        .setView(editText)
                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String txt = editText.getText().toString().trim();
                                // Empty or whitespace-only input only shows a toast and does not
                                // call the listener. The button press still dismisses the dialog,
                                // as AlertDialog buttons do by default.
                                if (TextUtils.isEmpty(txt)) {
                                    Toast.makeText(activity, "投诉内容不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Runs on the UI thread, so the listener may touch views directly.
                                listener.onDialogClick(txt);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
