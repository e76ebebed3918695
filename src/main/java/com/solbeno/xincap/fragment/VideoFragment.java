/*
 * Shows a video list as a web page in a WebView and opens a detail screen when the page reports a
 * tapped item. initView encrypts the current user id with RSAUtil, URL-encodes it into the page's
 * key parameter, registers a script bridge and a progress handler, then loads the page. The
 * bridge's onItemClicked starts VideoDetailActivity with the clicked video's URL as the "url"
 * extra.
 */
package com.solbeno.xincap.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.activity.VideoDetailActivity;
import com.solbeno.xincap.rsa.RSAUtil;

/**
 * 视频列表碎片，通过 WebView 加载
 */
public class VideoFragment extends BaseFragment{
    private WebView mWebView ;
    private String mLoadUrl ;
    private ProgressBar mProgressBar ;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.video_fragment , container , false) ;
        initView(view) ;
        return view ;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView (View parentView)
    {
         mWebView = (WebView) parentView.findViewById(R.id.webView) ;
        // The user id is encrypted with the embedded key string before being sent, and Uri.encode
        // escapes characters such as "+" and "/" that the encrypted text may contain.
        String key = RSAUtil.encryptData (App.mUser.userId ,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbJzmbLVws1Lp7kCS5bkhxwvGsR8U8sO3n2f8N1umx0ggNkP+PUB4gT2bJmh9BDPBmUMXKwQ829/E4ItZ1ppoXyDYNJJ7ja+NUYWCN3gmm6uGfRXP/DYlO4ZabNj56+IyEvHQmMrmZM9VIxoSmtfrK+aieFGfRLGFEymclH/yjlQIDAQAB");
        String url ="https://web.example/video/videoListHtm?key="+ Uri.encode(key);
        mLoadUrl = url;
        Log.e("","userId = "+App.mUser.userId);
        Log.e("","url = "+url);
        // Exposes the bridge to page script under the name "android", so the page calls
        // android.onItemClicked(url).
        mWebView.addJavascriptInterface(new JavascriptInterface(),"android");
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown at progress 0 and hidden at 100; values in between leave it
                // unchanged.
                if (newProgress == 0)
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                }else if (newProgress == 100)
                {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // Looked up before loadUrl so the progress callback finds the bar once loading starts.
        mProgressBar = (ProgressBar) parentView.findViewById(R.id.progressBar) ;
        mWebView.loadUrl(url);
    }

    private void loadNetData ()
    {

    }

    class JavascriptInterface
    {
        /**
         * Only methods carrying this annotation are callable from page script on newer Android
         * versions.
         */
        @android.webkit.JavascriptInterface
        public void onItemClicked (String videoUrl)
        {
            Intent intent = new Intent(mContext, VideoDetailActivity.class) ;
            intent.putExtra("url",videoUrl);
            startActivity(intent);
        }
    }
}
