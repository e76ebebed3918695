/*
 * Feedback screen. The send button trims the typed text, rejects it if empty, and otherwise sends
 * it with the shared user's id. On a success code it thanks the user and closes. On a failure code
 * or network error the base class shows a toast, and the screen stays open with the text kept.
 */
package com.solbeno.xincap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.volley.VolleyHelper;

import org.json.JSONObject;

public class OpinionActivity extends BaseActivity implements View.OnClickListener {
    private EditText mOpinionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ((TextView) findViewById(R.id.common_title_text)).setText("意见反馈");
        findViewById(R.id.send).setOnClickListener(this);
        mOpinionText = (EditText) findViewById(R.id.opinion_text);
    }

    @Override
    public void onClick(View v) {
        // Input made only of whitespace counts as empty once it is trimmed.
        String content = mOpinionText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        VolleyHelper.addAdvice(this, App.mUser.userId, content, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isSuccess(response)) {
                    Toast.makeText(mContext, "感谢您的反馈", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, errorListener);
    }
}
