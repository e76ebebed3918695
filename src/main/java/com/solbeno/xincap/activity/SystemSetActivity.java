/*
 * Settings screen that binds the feedback, about, version-check and logout rows, then immediately
 * asks the server for the latest app version so a new-version marker can be shown. Tapping the
 * version row repeats that request through checkUpdate, which passes the download address, version
 * and notes to the UpdateManager built in initView. Logout wipes the in-memory user and the stored
 * login and splash values, then restarts at the login screen.
 */
package com.solbeno.xincap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.Setting;
import com.solbeno.xincap.utils.UpdateManager;
import com.solbeno.xincap.utils.Util;
import com.solbeno.xincap.utils.XmlSaveUtils;
import com.solbeno.xincap.volley.VolleyHelper;

import org.json.JSONObject;

public class SystemSetActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "SystemSetActivity";
    private ImageView btnBack;
    private LinearLayout llayout_opinion;// 意见反馈
    private LinearLayout llayout_about;// 关于我们
    private LinearLayout llayout_version;// 版本检测
    private LinearLayout set_logout; // 退出
    private TextView mTextViewVersionCode;
    /**
     * Shown by loadNetData only when the server reports a newer version.
     */
    private ImageView set_version_img;

    private UpdateManager mUpdateManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        initView();
        loadNetData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.common_title_text);
        title.setText("设置");

        btnBack = (ImageView)findViewById(R.id.back);
        llayout_opinion = (LinearLayout) findViewById(R.id.llayout_opinion);
        llayout_about = (LinearLayout) findViewById(R.id.llayout_about);
        llayout_version = (LinearLayout) findViewById(R.id.llayout_version);
        set_version_img = (ImageView) findViewById(R.id.set_version_img);
        set_logout = (LinearLayout) findViewById(R.id.set_logout);

        //获取应用版本号
        mTextViewVersionCode = (TextView)findViewById(R.id.textViewVersionCode);
        mTextViewVersionCode.setText("当前版本V" + UpdateManager.getVersionName(mContext));

        mUpdateManager = new UpdateManager(this);
        mUpdateManager.setOnUpdateListener(new UpdateManager.OnUpdateListener() {
            @Override
            public void onUpdate(boolean isUpdate) {
            }
        });

        btnBack.setOnClickListener(this);
        llayout_opinion.setOnClickListener(this);
        llayout_about.setOnClickListener(this);
        llayout_version.setOnClickListener(this);
        set_logout.setOnClickListener(this);
        // When an invite code is set, the whole version-check row is hidden, so checkUpdate can
        // only be reached without one.
        if (Setting.INVITE_CODE != null) {
            llayout_version.setVisibility(View.GONE);
        }
    }

    public void loadNetData() {
        // Runs once from onCreate; its result only toggles set_version_img and never starts an
        // update.
        showProgress();
        VolleyHelper.getAppVersion(this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isSuccess(response)) {
                    JSONObject obj = response.optJSONObject("content");
                    if (obj != null) {
                        String versionCode = obj.optString("versionCode");
                        // Plain String.compareTo on the two version strings, so the marker shows
                        // when the server value sorts after the installed name, e.g. "2.0" against
                        // "1.5"; a missing versionCode comes back as "", sorts first and hides it.
                        if (versionCode.compareTo(UpdateManager.getVersionName(mContext)) > 0) {
                            set_version_img.setVisibility(View.VISIBLE);
                        }else{
                            set_version_img.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, errorListener);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(btnBack)){
            finish();
        }else if (v.equals(llayout_opinion)) {
            Intent it = new Intent(this, OpinionActivity.class);
            startActivity(it);
        } else if (v.equals(llayout_about)) {
            Intent it = new Intent(this, AboutUsActivity.class);
            startActivity(it);
        } else if (v.equals(llayout_version)) {
            checkUpdate();
        } else if (v.equals(set_logout)) {
            // Stored keys are overwritten with empty strings rather than removed, so later reads
            // of credentials and splash data see "" instead of the old values.
            App.mUser.reset();
            XmlSaveUtils save = new XmlSaveUtils(mContext);
            save.set("mobile", "");
            save.set("password", "");
            save.set("userId", "");
            save.set("splash_text", "");
            save.set("splash_img_url", "");
            Intent it = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one
            // included, so Back from the login screen cannot return here.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("state", true);

            startActivity(it);
        }
    }

    /**
     * True for null, empty or the literal text "null", which org.json's optString returns when a
     * field holds JSON null, so such a version counts as absent.
     */
    public static boolean isEmptyString(String url) {
        return TextUtils.isEmpty(url) || "null".equals(url);
    }

    private void checkUpdate(){
        VolleyHelper.getAppVersion(this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isSuccess(response)) {
                    JSONObject obj = response.optJSONObject("content");
                    if (obj != null) {
                        String versionCode = obj.optString("versionCode");
                        String apkUrl = obj.optString("downloadUrl");
                        // optBoolean yields false when forceUpdate is missing or not boolean, and
                        // updateContent defaults to "" before going through Util.checkNetString.
                        boolean forceUpdate = obj.optBoolean("forceUpdate");
                        String updateContent=obj.optString("updateContent", "");
                        updateContent=Util.checkNetString(updateContent, "");

                        // Without a download address or a usable version there is nothing to
                        // install, so the response is dropped silently.
                        if (TextUtils.isEmpty(apkUrl) || isEmptyString(versionCode)) {
                            return;
                        }
                        // Parameters must be set first, because checkUpdate itself receives only
                        // the force flag.
                        mUpdateManager.setUpdateParms(apkUrl, versionCode,
                                updateContent);
                        mUpdateManager.checkUpdate(forceUpdate);

                    }
                }
            }
        }, errorListener);
    }
}
