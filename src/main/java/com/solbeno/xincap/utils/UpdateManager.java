/*
 * Offers and performs app updates. A caller sets the apk url, new version and notes with
 * setUpdateParms, then calls checkUpdate. checkUpdate reports the comparison to the listener and
 * either toasts that the app is current or shows an update dialog. Accepting the dialog starts a
 * download on a background thread, which saves the apk to external storage. That thread then
 * returns to the UI thread to dismiss the progress dialog and launch the installer. The
 * constructor's context must be an Activity, because the download thread posts back through
 * runOnUiThread.
 */
package com.solbeno.xincap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.solbeno.xincap.SystemSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UpdateManager {
    private Context mContext;
    private OnUpdateListener mOnUpdateListener;
    private String mApkUrl;
    private String mVersionCode;
    private String mUpdateContent;
    private ProgressDialog mDownloadDialog;

    public interface OnUpdateListener {
        void onUpdate(boolean isUpdate);
    }

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mOnUpdateListener = listener;
    }

    public void setUpdateParms(String apkUrl, String versionCode, String updateContent) {
        mApkUrl = apkUrl;
        mVersionCode = versionCode;
        mUpdateContent = updateContent;
    }

    //获取当前版本号
    public static String getVersionName(Context context) {
        // Stays "0" when the package lookup fails.
        String versionName = "0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public void checkUpdate(boolean force) {
        // Compares the two as plain strings: "2.0" against an installed "1.5" is positive, so an
        // update is offered, while equal strings are not.
        boolean isUpdate = mVersionCode.compareTo(getVersionName(mContext)) > 0;
        // The listener hears the result before any toast or dialog appears.
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(isUpdate);
        }
        if (!isUpdate) {
            Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本V" + mVersionCode)
                .setMessage(mUpdateContent)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        // The dialog is indeterminate and not cancelable, so the user waits for the download to
        // finish.
        mDownloadDialog = ProgressDialog.show(mContext, null, "正在下载...", true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(Environment.getExternalStorageDirectory(), SystemSetting.FILE_SAVE_PATH);
                apk.mkdirs();
                // The file is named after the url's last path segment; for example, a url ending
                // in /app.apk saves as app.apk inside the save folder.
                apk = new File(apk, Uri.parse(mApkUrl).getLastPathSegment());
                try {
                    InputStream in = new URL(mApkUrl).openStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null result tells the UI step to skip installing.
                    apk = null;
                }
                final File result = apk;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadDialog.dismiss();
                        if (result != null) {
                            install(result);
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the saved file to the system installer through the package archive MIME type.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
