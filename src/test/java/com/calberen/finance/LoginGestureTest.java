/*
 * Covers login, the gesture lock at start and on return from background, setting a gesture and
 * switching the lock on the login-password screen. draw turns point numbers 1 to 9 into a touch
 * path over the gesture view. idle moves the main looper forward so delayed resets and checks run.
 * opened and verified pick up screens that the app starts by itself.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.base.ActivityLifecycleCallBacksListener;
import com.calberen.finance.models.UserAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the gesture lock, setting a gesture and the login-password settings. */
public class LoginGestureTest extends AppTest {

    @Test
    public void loginChecksFieldsLogsInRemembersTheUserAndOffersGestureSetUp() {
        LoginActivity login = start(LoginActivity.class);
        TextView mobile = (TextView) login.findViewById(R.id.mobileEdit), pass = (TextView) login.findViewById(R.id.passEdit);
        // Empty fields are checked in order, the phone first and then the password, each with its
        // own toast.
        login.login(null);
        assertEquals("请输入手机号/用户名", ShadowToast.getTextOfLatestToast());
        mobile.setText(PHONE);
        login.login(null);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Toasts are cleared so the wait below only ends on the server's answer to the wrong
        // password.
        ShadowToast.reset();
        pass.setText("wrong999");
        login.login(null);
        until(() -> lastToast() != null);
        assertEquals("密码错误", lastToast());
        pass.setText(PASSWORD);
        login.login(null);
        until(UserAccount::isLogin);
        assertTrue(login.isFinishing());
        // A successful login finishes the screen and offers gesture setup.
        next(login, GestureEditPasswordActivity.class);

        LoginActivity again = start(LoginActivity.class);
        // The next login screen comes pre-filled with the phone that last logged in.
        assertEquals(PHONE, ((TextView) again.findViewById(R.id.mobileEdit)).getText().toString());
        again.register(null);
        next(again, RegisterActivity.class);
        again.forgot(null);
        next(again, ForgotPwdActivity.class);
    }

    @Test
    public void storedGestureLocksTheStartAndTheReturnFromBackground() {
        Application app = RuntimeEnvironment.getApplication();
        login();
        // The gesture setup screen opened by login() is taken off the queue so it is not mistaken
        // for the lock screen.
        opened(GestureEditPasswordActivity.class);
        // A stored gesture of "1478" is what makes the app lock at start.
        GraduallyTransferSputil.put(app, "gesture_pasd", "1478");
        UserAccount.logout();
        // The listener stays registered with the JVM's first Application; this test's app is the one running.
        ActivityLifecycleCallBacksListener lifecycle = ActivityLifecycleCallBacksListener.get(app);
        app.unregisterActivityLifecycleCallbacks(lifecycle);
        // Registering the listener again ties it to this test's Application.
        app.registerActivityLifecycleCallbacks(lifecycle);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        GestureVerifyPassword lock = next(main.get(), GestureVerifyPassword.class);
        assertTrue(texts(lock).contains("欢迎" + PHONE));
        draw(lock, 1, 2, 3, 6);
        // A wrong pattern leaves 4 tries, and the 1.5 s idle lets the screen reset before the
        // right pattern is drawn.
        assertTrue(texts(lock).contains("手势密码错误,还可再试4次"));
        idle(1500);
        draw(lock, 1, 4, 7, 8);
        until(UserAccount::isLogin);
        assertTrue(lock.isFinishing());

        main.pause().stop();
        // The background check runs only after CHECK_DELAY, so the wait is 100 ms past it.
        idle(ActivityLifecycleCallBacksListener.CHECK_DELAY + 100);
        assertTrue(lifecycle.isBackground());
        // The app asks again only after more than five of its 36 s time units; stand for that wait.
        ((MyAppLication) app).onBecameBackground(StringTooles.init().getTime() - 6);
        main.restart().resume();
        next(main.get(), GestureVerifyPassword.class);
    }

    @Test
    public void gestureIsSetAndConfirmedThenUnlocksTheVerifyScreen() {
        login();
        GestureEditPasswordActivity edit = opened(GestureEditPasswordActivity.class);
        TextView title = (TextView) edit.findViewById(R.id.gesture_edit_title);
        // Three points are too few; four is the minimum.
        draw(edit, 1, 2, 3);
        assertEquals("最少链接4个点, 请重新输入", title.getText().toString());
        // idle(0) runs only tasks that are already due, which is enough for the screen to accept
        // the next draw.
        idle(0);
        draw(edit, 1, 2, 3, 6);
        assertEquals("请再输一遍", title.getText().toString());
        idle(0);
        draw(edit, 1, 5, 9, 8);
        assertEquals("与第一次绘制不一致，请重新绘制", title.getText().toString());
        // After a mismatch the screen needs more than a second before it takes a new first
        // pattern.
        idle(1100);
        draw(edit, 1, 2, 3, 6);
        assertTrue(edit.isFinishing());
        // The confirmed pattern is saved as its point digits, here "1236", and the lock screen
        // then accepts it.
        assertEquals("1236", GraduallyTransferSputil.get(edit, "gesture_pasd", ""));

        UserAccount.logout();
        GestureVerifyPassword lock = start(GestureVerifyPassword.class);
        draw(lock, 1, 2, 3, 6);
        until(UserAccount::isLogin);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void loginPasswordSettingsTurnTheGestureLockOnAndOff() {
        login();
        opened(GestureEditPasswordActivity.class);
        AccountInfoActivity info = start(AccountInfoActivity.class);
        info.modifyPwd(null);
        ActivityController<LoginPasswordActivity> settings = Robolectric.buildActivity(LoginPasswordActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        View switcher = settings.get().findViewById(R.id.isGestureSwitch), modify = settings.get().findViewById(R.id.isShowModifyLayout);
        // The modify layout is hidden until a gesture is turned on from this screen.
        assertEquals(View.GONE, modify.getVisibility());

        // The switch first asks for the login password, then opens gesture setup, where the same
        // pattern is drawn twice.
        settings.get().verifyPassword(switcher);
        GestureEditPasswordActivity edit = next(verified(settings.get()), GestureEditPasswordActivity.class);
        draw(edit, 7, 5, 3, 6);
        idle(0);
        draw(edit, 7, 5, 3, 6);
        assertTrue(edit.isFinishing());
        // Pausing and resuming the settings screen refreshes it, and the modify layout then shows.
        settings.pause().resume();
        assertEquals(View.VISIBLE, modify.getVisibility());

        // The second switch press, after the password check, clears the stored gesture to "" and
        // hides the layout again.
        settings.get().verifyPassword(switcher);
        verified(settings.get());
        assertEquals("", GraduallyTransferSputil.get(edit, "gesture_pasd", ""));
        settings.pause().resume();
        assertEquals(View.GONE, modify.getVisibility());
    }

    /** Types the login password into the VerifyLoginPasdActivity that from opened, and confirms it. */
    private static VerifyLoginPasdActivity verified(Activity from) {
        VerifyLoginPasdActivity verify = next(from, VerifyLoginPasdActivity.class);
        ((TextView) verify.findViewById(R.id.verifyLogPasd)).setText(PASSWORD);
        verify.verify(null);
        until(verify::isFinishing);
        return verify;
    }

    /** Brings up the screen that the app last started from outside an activity. */
    private static <T extends Activity> T opened(Class<T> expected) {
        // The application-level queue holds screens that the app started without an activity, and
        // the class name is checked before the screen is built.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drawing through the given points of the 3×3 pattern, numbered 1 to 9. */
    private static void draw(Activity screen, int... points) {
        // Touches go to the first child of the first child of gesture_container.
        View line = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0)).getChildAt(0);
        // Cells are square, taken from the smaller side, and the 3×3 grid is centered in the view.
        float cell = Math.min(line.getWidth(), line.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs one more time than there are points. The last pass repeats the final point
        // as ACTION_UP, and the passes before it are DOWN then MOVE, spaced 50 ms apart. For point
        // 6, p = 5 gives column 2 and row 1, so x = offset + 2.5 cells and y = offset + 1.5 cells.
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)] - 1;
            float x = (line.getWidth() - 3 * cell) / 2 + cell * (p % 3 + 0.5f), y = (line.getHeight() - 3 * cell) / 2 + cell * (p / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, action, x, y, 0));
        }
    }
}
