/*
 * Keeps one process-wide instance registered with the Application as its activity lifecycle
 * callback, and uses activity resume and pause events to work out whether the app as a whole is
 * visible. A resume marks the app foreground at once. If the app was in the background, it also
 * tells the listener, unless the resumed screen is one of the excluded login-type screens. A pause
 * does not mark background directly: it posts a check that runs after CHECK_DELAY ms and declares
 * background only if no activity resumed in between. The foreground, paused and check fields are
 * shared between the callbacks and that delayed runnable.
 */
package com.calberen.finance.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calberen.finance.Tools.StringTooles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听整个Activity生命周期，判断app在前台与后台之间的切换。
 */
public class ActivityLifecycleCallBacksListener implements Application.ActivityLifecycleCallbacks {


    /**
     * Milliseconds the pause check waits before it runs. For example, if activity A pauses at 0 ms
     * and B resumes at 120 ms, the check is cancelled and no background event fires.
     */
    public static final long CHECK_DELAY = 500;
    public static final String TAG = ActivityLifecycleCallBacksListener.class.getName();


    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    /**
     * 监听器
     */
    public interface ActivityLifecycleListener {
        void onBecameForeground(long time);

        void onBecameBackground(long time);
    }

    private static ActivityLifecycleCallBacksListener instance;

    public static ActivityLifecycleCallBacksListener get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    public static ActivityLifecycleCallBacksListener get(Context ctx) {
        if (instance == null) {
            Context appCtx = ctx.getApplicationContext();
            if (appCtx instanceof Application) {
                init((Application) appCtx);
            } else {
                throw new IllegalStateException(
                        "Foreground is not initialised and cannot obtain the Application object");
            }
        }
        return instance;
    }

    public static ActivityLifecycleCallBacksListener get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    //  是否是前台状态
    private boolean foreground = false;

    //  是否是退出状态
    private boolean paused = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so init
     * must first run on a thread that has a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    /**
     * addListener keeps at most one entry, and the copy-on-write list lets a listener remove
     * itself during notification without breaking the loop.
     */
    private List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<ActivityLifecycleListener>();
    private Runnable check;


    /**
     * Registers only on the first call; later calls return the existing instance and do not
     * register with the given Application again.
     */
    public static ActivityLifecycleCallBacksListener init(Application application) {
        if (instance == null) {
            instance = new ActivityLifecycleCallBacksListener();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    // 只保留最后添加的监听器
    public void addListener(ActivityLifecycleListener listener) {
        // Clearing first replaces any earlier listener, so only the most recent caller is
        // notified.
        listeners.clear();
        listeners.add(listener);
    }

    public void removeListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancelling the pending check stops a recent pause from declaring background now that an
        // activity is visible again.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        // If the resumed screen is excluded, foreground is still set to true, but no foreground
        // event fires for this return.
        if (wasBackground&&isActivityNameThrough(activity.getLocalClassName())) {
            Log.e( "ActivityLifecycleCallBacksListener", "went foreground");
            for (ActivityLifecycleListener l : listeners) {
                try {

                    l.onBecameForeground(StringTooles.init().getTime());
                } catch (Exception e1) {
                    Log.e("Listener threw exception!", String.valueOf(e1.getMessage()));
                }
            }
        } else {
            Log.e( "ActivityLifecycleCallBacksListener", "still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        // 延迟检查，若期间没有新的Activity恢复，则认为进入后台
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both conditions must hold. foreground makes the background event fire once per
                // transition, and paused is false if any activity resumed in the meantime.
                if (foreground && paused) {
                    foreground = false;
                    Log.e( TAG, "went background");
                    for (ActivityLifecycleListener l : listeners) {
                        try {
                            l.onBecameBackground(StringTooles.init().getTime());
                        } catch (Exception e) {
                            Log.e("Listener threw exception!", String.valueOf(e.getMessage()));
                        }
                    }
                } else {
                    Log.e( TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    private boolean isListening = true;

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // 判断是否需要拦截的页面
    private boolean isActivityNameThrough(String activityName) {
        Log.d(TAG, activityName);
        // Exact match on the local class name, which drops the application package, so an activity
        // in a subpackage carries a dotted prefix and is not matched.
        return !activityName.equals("LoginActivity") && !activityName.equals("GestureVerifyPassword")
                && !activityName.equals("RegisterActivity") && !activityName.equals("LoginPasswordActivity")
                && !activityName.equals("RegisterActivity");
    }

}
