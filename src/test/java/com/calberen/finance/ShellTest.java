/*
 * Exercises the MainActivity shell through Robolectric against ApiServer. The tests cover tab
 * switching and its action bar, the login gate on the settings tab and the double-back exit. They
 * also cover the home tab's banners, figures, countdown, popup, pull-to-refresh and project list,
 * push-notification clicks and the update check. Network answers arrive later, so each test polls
 * with until before asserting. ApiServer.state is shared across tests, so any test that changes a
 * figure puts it back in a finally block.
 */
package com.calberen.finance;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.calberen.finance.Tools.EventPopupsDialog;
import com.calberen.finance.models.Project;
import com.calberen.finance.moudles.UmPush;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.LinkedHashMap;

import roboguice.RoboGuice;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The shell around the screens: tabs and back, home tab, push click, update check. */
public class ShellTest extends AppTest {

    @Test
    public void tabsSetTheActionBarMyTabAsksForLoginAndBackTwiceLeaves() {
        // The controller is kept so main can be paused and resumed around delivering the login
        // result.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        View bar = main.getActionBar().getCustomView();
        TextView title = (TextView) bar.findViewById(R.id.actionbar_title);
        View right = bar.findViewById(R.id.actionbar_right), radios = bar.findViewById(R.id.radioGroup);

        // The project tab clears the title, shows the radio group and makes the right button
        // invisible; the home tab shows it again.
        tabs.setCurrentTabByTag("project");
        assertEquals("", title.getText().toString());
        assertEquals(View.VISIBLE, radios.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        tabs.setCurrentTabByTag("my");
        assertEquals(main.getString(R.string.settings), title.getText().toString());
        assertEquals(View.GONE, radios.getVisibility());
        tabs.setCurrentTabByTag("home");
        assertEquals(main.getString(R.string.app_name), title.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());

        // Logged out, selecting settings leaves the home tab selected and starts LoginActivity
        // instead.
        tabs.setCurrentTabByTag("settings");
        assertEquals("home", tabs.getCurrentTabTag());
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.mobileEdit)).setText(PHONE);
        ((TextView) login.findViewById(R.id.passEdit)).setText(PASSWORD);
        login.login(null);
        until(login::isFinishing);
        c.pause();
        // Delivers the login's result to main between pause and resume, as returning from it
        // would. The pending settings tab is then selected with the my_account title and the
        // action bar hidden.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        c.resume();
        assertEquals("settings", tabs.getCurrentTabTag());
        assertEquals(main.getString(R.string.my_account), title.getText().toString());
        assertFalse(main.getActionBar().isShowing());

        // The first back press only toasts; a second press calls System.exit(0).
        main.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test JVM survives. checkPermission is
        // empty so the old manager can be put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity was finished before exit was called.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannersFiguresNewcomerCountdownListPopupRefreshesAndOpensAProject() {
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listview);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.pointsView);
        // Waits for project rows beyond the headers, at least one banner dot, and the event popup
        // dialog.
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() && dots.getChildCount() > 0
                && ShadowDialog.getLatestDialog() instanceof EventPopupsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clicking the popup image starts ProjectDetailsActivity for project 101.
        ShadowDialog.getLatestDialog().findViewById(R.id.windowsImg).performClick();
        Intent popped = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), popped.getComponent().getClassName());
        assertEquals("101", popped.getStringExtra("Id"));

        // There is one dot per banner, and only the current page's dot is white.
        assertEquals(ApiServer.state.banners.size(), dots.getChildCount());
        ((FocusView) main.findViewById(R.id.focusView)).setCurrentItem(1);
        assertEquals(Color.WHITE, ((ColorDrawable) dots.getChildAt(1).getBackground()).getColor());
        assertTrue(Color.WHITE != ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor());

        String shown = texts(main);
        TextView users = (TextView) main.findViewById(R.id.theNumberOf);
        // The user figure is base_users plus the number of users ApiServer holds, followed by 人.
        assertEquals((ApiServer.state.base_users + ApiServer.state.users.size()) + "人", users.getText().toString());
        assertTrue(shown.contains("新手专享002期"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noviceCountdown).getVisibility());
        TextView countdown = (TextView) main.findViewById(R.id.cView);
        String left = countdown.getText().toString();
        // Moves the main looper on two seconds. The countdown text keeps a fixed zero-padded
        // width, so the later text compares smaller as a string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(left.startsWith("0") && left.compareTo(countdown.getText().toString()) > 0);

        // Raising base_users makes the refreshed figure differ from the shown one; finally
        // restores it for the other tests.
        ApiServer.state.base_users += 5;
        try {
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.homeRefresh);
            // The pull starts the spinner.
            pullDown(refresh);
            assertTrue(refresh.isRefreshing());
            // Robolectric never ends the spinner's view animation, whose end hands over to the listener.
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            until(() -> users.getText().toString().equals((ApiServer.state.base_users + ApiServer.state.users.size()) + "人")
                    && !refresh.isRefreshing());
        } finally {
            ApiServer.state.base_users -= 5;
        }

        // The first project row comes right after the headers; getView builds it to read its shown
        // text.
        int row = list.getHeaderViewsCount();
        View first = list.getAdapter().getView(row, null, list);
        String name = ((Project) list.getItemAtPosition(row)).name;
        assertTrue(texts(first).contains(name));
        // The click opens ProjectDetailsActivity, which loads the project and then shows its name.
        list.performItemClick(first, row, list.getItemIdAtPosition(row));
        ProjectDetailsActivity details = next(main, ProjectDetailsActivity.class);
        until(() -> texts(details).contains(name));
    }

    @Test
    public void pushClickOpensProjectForBidAndWebPageForUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // A message with no extras starts nothing.
        UmPush.getPushAgent(app).getNotificationClickHandler().dealWithCustomAction(app, new UMessage());
        assertNull("no extras open nothing", shadowOf(app).getNextStartedActivity());
        UMessage bid = new UMessage();
        bid.extra = new LinkedHashMap<>();
        bid.extra.put("bid", "103");
        bid.extra.put("title", "新标上线");
        // A bid extra opens ProjectDetailsActivity, which loads project 103 by that id.
        UmPush.getPushAgent(app).getNotificationClickHandler().dealWithCustomAction(app, bid);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), opened.getComponent().getClassName());
        ProjectDetailsActivity details = start(ProjectDetailsActivity.class, opened);
        until(() -> texts(details).contains("企享盈0815期"));

        UMessage url = new UMessage();
        // The page address is taken from the server's base URL by swapping /app/ for
        // /page/push.html.
        String page = server.baseUrl().replace("/app/", "/page/push.html");
        url.extra.put("url", page);
        UmPush.getPushAgent(app).getNotificationClickHandler().dealWithCustomAction(app, url);
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        WebActivity web = start(WebActivity.class, opened);
        // The web screen shows app_name in its action bar and loads exactly the pushed URL.
        assertTrue(texts(web.getActionBar().getCustomView()).contains(web.getString(R.string.app_name)));
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void updateCheckIsSilentAtStartAndSaysUpToDateFromAboutUs() {
        boolean[] checked = {false};
        // The flag is set once a finished request's URL contains version.json. After that, startup
        // must have shown no toast and no 发现新版本 dialog.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(RequestQueue.class)
                .addRequestFinishedListener(r -> checked[0] |= r.getUrl().contains("version.json"));
        MainActivity main = start(MainActivity.class);
        until(() -> checked[0]);
        assertNull(lastToast());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(shown.getWindow().getDecorView()).contains("发现新版本"));
        }

        // The right action bar button opens AboutUsActivity, and a check started from its version
        // view must toast 已是最新版本.
        main.getActionBar().getCustomView().findViewById(R.id.actionbar_right).performClick();
        AboutUsActivity about = next(main, AboutUsActivity.class);
        about.about(about.findViewById(R.id.verView));
        until(() -> "已是最新版本".equals(lastToast()));
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View v) {
        // Sends a touch down at y 10, then moves at y 40, 100 and so on in steps of 60 up to 1000,
        // all at mid-width. The last move and the up event both fall at 1000.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 60) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
    }
}
