package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.calberen.finance.models.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: one API stand-in on 127.0.0.1 for the JVM, the app pointed at it, logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800138000", PASSWORD = "abc12345";
    protected static ApiServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.base", server.baseUrl());
        }
        UserAccount.logout();
    }

    /** Lets the requests that the test left in flight reach their screens before the next test. */
    @After
    public void awaitInFlight() {
        Set<?> inFlight = ReflectionHelpers.getField(queue(), "mCurrentRequests");
        until(() -> {
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        });
    }

    static RequestQueue queue() {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(RequestQueue.class);
    }

    /** Runs step once the requests before it are answered, with Volley's dispatchers stopped: no answer arrives during it. */
    protected void beforeAnswers(Runnable step) {
        awaitInFlight();
        queue().stop();
        try {
            step.run();
        } finally {
            queue().start();
        }
    }

    /** Idles the main looper, where Volley delivers its answers, until done holds. */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Brings up the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
        }
        return start(expected, intent);
    }

    /** Every text that the view tree shows, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the last CostomToast shown. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastHint)).getText().toString();
    }

    /** Logs in, opens the "my" tab and taps the view with the given id; returns MainActivity. */
    protected static MainActivity myTab(int id) {
        login();
        MainActivity main = start(MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("settings");
        until(() -> main.findViewById(R.id.mobileLabel) != null && ((TextView) main.findViewById(R.id.mobileLabel)).getText().length() > 0);
        main.findViewById(id).performClick();
        return main;
    }

    /** Logs in through LoginActivity with the stand-in's user. */
    protected static void login() {
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.mobileEdit)).setText(PHONE);
        ((TextView) login.findViewById(R.id.passEdit)).setText(PASSWORD);
        login.login(null);
        until(UserAccount::isLogin);
    }
}
