/*
 * Login screen. A tap checks that both fields are filled and sends the mobile and password to the
 * server. On a success code it stores the returned userId and merchantId on the shared user, saves
 * the credentials to preferences and replaces itself with the main screen.
 */
package com.solbeno.xincap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.utils.XmlSaveUtils;
import com.solbeno.xincap.volley.VolleyHelper;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMobile;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mMobile = (EditText) findViewById(R.id.mobile);
        mPassword = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the mobile is trimmed; the password is sent exactly as typed.
        final String mobile = mMobile.getText().toString().trim();
        final String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        VolleyHelper.login(this, mobile, password, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isSuccess(response)) {
                    JSONObject content = response.optJSONObject("content");
                    // These ids must be set before MainActivity starts, because later screens read
                    // them from the shared user; the list fragments, for example, use merchantId.
                    App.mUser.userId = content.optString("userId");
                    App.mUser.merchantId = content.optString("merchantId");
                    XmlSaveUtils save = new XmlSaveUtils(mContext);
                    save.set("mobile", mobile);
                    save.set("password", password);
                    save.set("userId", App.mUser.userId);
                    startActivity(new Intent(mContext, MainActivity.class));
                    // Finishing removes the login screen from the back stack, so pressing back
                    // from the main screen does not return here.
                    finish();
                }
            }
        }, errorListener);
    }
}
