/*
 * Base for the app's screens. It records itself as context, keeps one lazily created progress
 * dialog, and supplies the success check and network error listener that request callbacks use.
 * Callers show progress before a request, and both isSuccess and errorListener hide it again, so a
 * callback that uses either one closes the dialog.
 */
package com.solbeno.xincap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Activity mActivity;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
    }

    public void onBack(View view) {
        finish();
    }

    public void showProgress() {
        // One dialog per activity is created once and reused for later requests.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Call this on every server answer, because it also closes the progress dialog. A code other
     * than "0" shows the server's msg text as a long toast and returns false.
     */
    public boolean isSuccess(JSONObject response) {
        hideProgress();
        if ("0".equals(response.optString("code"))) {
            return true;
        }
        Toast.makeText(this, response.optString("msg"), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Created together with the activity, but it reads mContext only when a request fails, which
     * is after onCreate has set it.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgress();
            Toast.makeText(mContext, "网络连接失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    };
}
