/*
 * Drives the login screen and the main screen through Robolectric. It checks the toasts and saved
 * user fields after each login attempt, that the bottom radios and the ViewPager stay in step, how
 * setTitleAndLabel rebuilds the tabs, and what the info tab shows from the server's data. Every
 * activity is built after server() is called, and the main-screen tests set App.mUser.merchantId
 * to "88" first. The login, main and fragment helpers are shared by the tests.
 */
package com.solbeno.xincap.activity;

import static com.solbeno.xincap.StubHost.*;
import static org.junit.Assert.*;

import android.support.v4.app.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;

import com.solbeno.xincap.*;
import com.solbeno.xincap.fragment.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LoginAndMainTest {
    /**
     * Builds a fresh, set-up LoginActivity, fills both fields and clicks login, then returns
     * without waiting, so callers must wait for any reply themselves.
     */
    private static LoginActivity login(String mobile, String password) throws Exception {
        server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void loginRefusesEmptyAndWrongInputThenOpensMain() throws Exception {
        // An empty password must be refused with a toast; the sleep and the await call come before
        // the toast is read, so work the click posted has time to show it.
        login("13800000000", "");
        Thread.sleep(500);
        await(() -> true);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        login("13800000000", "wrong");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave App.mUser.userId null.
        assertNull(App.mUser.userId);

        // The right pair must finish the login screen, start MainActivity, take merchantId from
        // the reply and save userId 1001 in the xincap preferences.
        LoginActivity activity = login("13800000000", "123456");
        await(activity::isFinishing);
        assertEquals(".activity.MainActivity", started(activity));
        assertEquals("88", App.mUser.merchantId);
        assertEquals("1001", activity.getSharedPreferences("xincap", 0).getString("userId", null));
    }

    private static MainActivity main() throws Exception {
        server();
        // setup() runs the lifecycle through resume, so merchantId is set before the build for
        // anything read while the screen starts.
        App.mUser.merchantId = "88";
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainFragment fragment(MainActivity activity) {
        // Takes the first fragment the support manager holds, assuming MainFragment was added
        // before any other.
        return (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void radiosAndPagesFollowEachOtherAndTheTitleBarOpensItsScreens() throws Exception {
        MainActivity activity = main();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Clicking the fourth indicator moves the pager to index 3, and moving the pager to index
        // 1 checks the second indicator, so the link runs both ways.
        activity.findViewById(R.id.indicator_four).performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(((Checkable) activity.findViewById(R.id.indicator_two)).isChecked());

        activity.findViewById(R.id.personal_center_text).performClick();
        assertEquals(".activity.SystemSetActivity", started(activity));
        activity.findViewById(R.id.scan).performClick();
        assertEquals(".activity.MipcaActivityCapture", started(activity));
    }

    @Test
    public void titleAndLabelRebuildTheTabs() throws Exception {
        MainActivity activity = main();
        // The label holds comma-separated number:name entries; with "1:News,0:Events" the second
        // indicator reads Events, the third is hidden, and the adapter holds two pages, an
        // InfoFragment then an ActivityFragment.
        fragment(activity).setTitleAndLabel("T", "1:News,0:Events");
        assertEquals("T Events", text(activity, R.id.top_title) + " " + text(activity, R.id.indicator_two));
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_three).getVisibility());
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(InfoFragment.class, adapter.getItem(0).getClass());
        assertEquals(ActivityFragment.class, adapter.getItem(1).getClass());

        // The literal text "null" for the title falls back to the app name.
        fragment(activity).setTitleAndLabel("null", "null");
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.top_title));
    }

    @Test
    public void infoTabShowsTheServersListsAndKnowsItsBanner() throws Exception {
        MainActivity activity = main();
        View banner = activity.findViewById(R.id.banner);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Both the list adapter and the banner text come from the server after start-up, so the
        // test waits for both before reading them.
        await(() -> list.getAdapter() != null && text(activity, R.id.banner).length() > 0);
        assertEquals("新春特惠  |  会员日", text(activity, R.id.banner));
        assertEquals("门店开业公告", list.getAdapter().getItem(0));

        // getLocationOnScreen fills at with the banner's left and top; a point one pixel inside
        // its top-left corner must count as touching it, and one pixel below its bottom edge must
        // not.
        int[] at = new int[2];
        banner.getLocationOnScreen(at);
        assertTrue(fragment(activity).isTouchBanner(at[0] + 1, at[1] + 1));
        assertFalse(fragment(activity).isTouchBanner(at[0] + 1, at[1] + banner.getHeight() + 1));
    }
}
