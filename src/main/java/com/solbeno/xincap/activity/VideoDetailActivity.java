/*
 * Hosts a web page for one video, loading the path passed in the "url" extra under VIDEO_BASE_URL.
 * It exposes a bridge object named "android" so page script can file a complaint or open a share
 * sheet. Pausing and resuming the web view follows the activity's own lifecycle.
 */
package com.solbeno.xincap.activity;

import android.os.Bundle;

import com.android.volley.Response;
import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.constants.RequestUrl;
import com.solbeno.xincap.utils.AppUtil;
import com.solbeno.xincap.utils.ComplainDialog;
import com.solbeno.xincap.utils.ToastUtils;
import com.solbeno.xincap.volley.VolleyHelper;
import com.solbeno.xincap.widget.MyWebView;

import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity {
    private MyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        mWebView = (MyWebView) findViewById(R.id.webView);
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing is loaded, but the bridge is still registered.
        if (url != null) {
            mWebView.loadUrl(RequestUrl.VIDEO_BASE_URL + url);
        }
        mWebView.addJavascriptInterface(new JavascriptInterface(), "android");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resume();
    }

    class JavascriptInterface {
        /**
         * Opens the complaint dialog. The entered text is sent as a complaint of type "3" against
         * videoCommentId for the current user, and a toast appears only when the server reports
         * success.
         */
        @android.webkit.JavascriptInterface
        public void complaintVideo(final String videoCommentId) {

            ComplainDialog.show(mActivity, new ComplainDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(String txt) {
                    VolleyHelper.complain(mContext, App.mUser.userId, videoCommentId, "3", txt , new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (isSuccess(jsonObject)) {
                                ToastUtils.showLong(mContext, R.string.complaint_tips);
                            }
                        }
                    }, errorListener);
                }
            });
        }
        @android.webkit.JavascriptInterface
        public void shareVideo(String videoId, String videoName, String videoContent, String videoUrl) {
            // The share link is VIDEO_SHARE_BASE_URL with the video id appended and the current
            // merchant id as a second query parameter; videoUrl is passed on separately.
            String url = RequestUrl.VIDEO_SHARE_BASE_URL + videoId + "&merchantId=" + App.mUser.merchantId;
            AppUtil.showShare(false, null, false, mContext, videoName, url, videoUrl, videoContent);

        }
    }
}
