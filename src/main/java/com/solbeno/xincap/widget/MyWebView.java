/*
 * A WebView usable from layout XML, with JavaScript turned on in the constructor. pause and resume
 * simply forward to WebView's own onPause and onResume.
 */
package com.solbeno.xincap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
