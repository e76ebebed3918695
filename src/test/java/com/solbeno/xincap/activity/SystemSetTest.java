/*
 * Exercises the settings screen and the feedback and about screens, each built after server() with
 * userId 1001 and merchantId 88 set on App.mUser. It checks the version row and the newer-version
 * marker, the feedback entry recorded in server().kept, the merchant contact text, the update
 * download with its install intent, and logout clearing the user and saved keys. setUp runs before
 * every test, so mActivity is always a freshly resumed SystemSetActivity.
 */
package com.solbeno.xincap.activity;

import static com.solbeno.xincap.StubHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.solbeno.xincap.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SystemSetTest {
    private SystemSetActivity mActivity;

    @Before
    public void setUp() throws Exception {
        server();
        // The user fields are set before building, so whatever these screens send carries userId
        // 1001.
        App.mUser.userId = "1001";
        App.mUser.merchantId = "88";
        mActivity = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
    }

    @Test
    public void showsVersionAndMarksTheServersNewerOne() throws Exception {
        assertEquals("设置 当前版本V1.0", text(mActivity, R.id.common_title_text) + " " + text(mActivity, R.id.textViewVersionCode));
        // The marker is waited for rather than asserted at once, as it depends on the server's
        // reply.
        await(() -> mActivity.findViewById(R.id.set_version_img).getVisibility() == View.VISIBLE);
        mActivity.findViewById(R.id.back).performClick();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void feedbackSendsTheTextAndRefusesAnEmptyOne() throws Exception {
        OpinionActivity activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        activity.findViewById(R.id.send).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.opinion_text)).setText("希望增加夜间模式");
        activity.findViewById(R.id.send).performClick();
        await(activity::isFinishing);
        // The last kept entry is the feedback just sent; its path, userId and content must match
        // what was typed.
        Map<String, String> advice = server().kept.get(server().kept.size() - 1);
        assertEquals("/user/addAdvice 1001 希望增加夜间模式", advice.get("path") + " " + advice.get("userId") + " " + advice.get("content"));
    }

    @Test
    public void aboutUsShowsTheMerchantsContact() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        await(() -> text(activity, R.id.contact).length() > 0);
        assertEquals("信卡商户\n电话：010-12345678\n地址：北京市朝阳区", text(activity, R.id.contact));
    }

    @Test
    public void updateDownloadsThePackageAndAsksTheSystemToInstallIt() throws Exception {
        mActivity.findViewById(R.id.llayout_version).performClick();
        // Waiting until the latest dialog is not a ProgressDialog makes sure the positive button
        // pressed belongs to the dialog that asks about the update.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the intent the moment one appears, because
        // getNextStartedActivity removes each intent it returns.
        await(() -> (install[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        // The package is expected under the external storage directory, and the install intent
        // must point at that file with the package-archive MIME type.
        File apk = new File(Environment.getExternalStorageDirectory(), "/com.solbeno.xincap/xincap.apk");
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getPath(), install[0].getData().getPath());
        assertEquals("stand-in package file of version 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void logoutClearsTheUserAndKeysAndOpensLoginOnAClearedTask() {
        SharedPreferences preferences = mActivity.getSharedPreferences("xincap", 0);
        // commit writes both keys at once, so the test can see whether logout clears them.
        preferences.edit().putString("userId", "1001").putString("password", "123456").commit();
        mActivity.findViewById(R.id.set_logout).performClick();
        assertNull(App.mUser.userId);
        // Joining the two lookups gives "" only when both keys hold empty strings; removed keys
        // would give "nullnull" and fail.
        assertEquals("", preferences.getString("userId", null) + preferences.getString("password", null));
        Intent login = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so login opens on a task with no
        // screen left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
