/*
 * Shows the merchant's contact details. On create it shows the progress dialog and asks the server
 * for the contact of the merchant stored on the shared user. On a success code it fills one text
 * view with three lines.
 */
package com.solbeno.xincap.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.volley.VolleyHelper;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.common_title_text)).setText("关于我们");
        final TextView contact = (TextView) findViewById(R.id.contact);
        showProgress();
        VolleyHelper.getContact(this, App.mUser.merchantId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isSuccess(response)) {
                    JSONObject content = response.optJSONObject("content");
                    // Name, phone and address go on separate lines. optString gives an empty
                    // string for a missing field, so that line then shows only its label.
                    contact.setText(content.optString("name") + "\n电话：" + content.optString("phone")
                            + "\n地址：" + content.optString("address"));
                }
            }
        }, errorListener);
    }
}
