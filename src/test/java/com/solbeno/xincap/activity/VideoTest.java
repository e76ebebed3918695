/*
 * Checks the video screens: the video tab of MainActivity loads a list page whose URL carries a
 * key, the list page's JavaScript bridge opens a detail screen, and the detail screen's bridge
 * sends complaints and shares videos. webView builds a VideoDetailActivity from an intent after
 * setting userId and merchantId, and bridge takes the object that activity registered in its
 * WebView under the name android. The complaint test compares server().kept sizes, so it holds
 * only if nothing else adds to that list meanwhile.
 */
package com.solbeno.xincap.activity;

import static com.solbeno.xincap.StubHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.webkit.*;
import android.widget.*;

import com.solbeno.xincap.*;
import com.solbeno.xincap.constants.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static WebView webView(Intent intent) {
        App.mUser.userId = "1001";
        App.mUser.merchantId = "88";
        return (WebView) Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    private static VideoDetailActivity.JavascriptInterface bridge() {
        return (VideoDetailActivity.JavascriptInterface) shadowOf(webView(new Intent())).getJavascriptInterface("android");
    }

    @Test
    public void videoTabLoadsTheUsersListAndAnItemOpensItsDetail() throws Exception {
        App.mUser.userId = "1001";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.indicator_four).performClick();
        await(() -> true);
        WebView list = (WebView) main.findViewById(R.id.webView);
        // Splitting at the first '=' only keeps any '=' padding inside the key; the key is
        // URL-decoded, then Base64-decoded, and must give 128 bytes.
        String[] url = shadowOf(list).getLastLoadedUrl().split("=", 2);
        assertEquals("https://web.example/video/videoListHtm?key", url[0]);
        assertEquals(128, android.util.Base64.decode(android.net.Uri.decode(url[1]), 0).length);

        // The bridge's method is looked up by reflection, so the test does not depend on the
        // bridge's declared type.
        Object bridge = shadowOf(list).getJavascriptInterface("android");
        Method onItemClicked = bridge.getClass().getMethod("onItemClicked", String.class);
        onItemClicked.setAccessible(true);
        // A relative path given to onItemClicked starts a detail activity whose WebView loads
        // VIDEO_BASE_URL followed by that path; the started intent is passed straight into
        // webView.
        onItemClicked.invoke(bridge, "video/detail?id=7");
        WebView detail = webView(shadowOf(main).getNextStartedActivity());
        assertEquals(RequestUrl.VIDEO_BASE_URL + "video/detail?id=7", shadowOf(detail).getLastLoadedUrl());
    }

    @Test
    public void complaintSendsTheTextAndRefusesAnEmptyOne() throws Exception {
        int before = server().kept.size();
        bridge().complaintVideo("55");
        // Confirming with nothing typed must give a toast and keep nothing, which the final count
        // of before + 1 also proves.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());

        bridge().complaintVideo("55");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("画面违规");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String tips = dialog.getContext().getString(R.string.complaint_tips);
        await(() -> tips.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server().kept.size());
        // The entry at index before is the one this complaint added, with objId 55 from the bridge
        // call and type 3.
        Map<String, String> sent = server().kept.get(before);
        assertEquals("/complain/complain 1001 55 3 画面违规", sent.get("path") + " " + sent.get("userId")
                + " " + sent.get("objId") + " " + sent.get("type") + " " + sent.get("content"));
    }

    @Test
    public void shareCarriesTheVideoAndTheMerchant() {
        bridge().shareVideo("55", "好视频", "精彩内容", "http://media.example/55.mp4");
        // The intent started through the application wraps the share intent in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好视频", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the description, a space, then VIDEO_SHARE_BASE_URL followed by the id and
        // merchantId; with id 55 and merchant 88 it ends in 55&merchantId=88.
        assertEquals("精彩内容 " + RequestUrl.VIDEO_SHARE_BASE_URL + "55&merchantId=88", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
