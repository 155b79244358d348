/*
 * Application class that sets up shared services at startup: a static application context, the
 * image loader, the crash handler, and a Umeng push click handler. The click handler routes a
 * tapped notification by its "bid" or "url" extra. The class also listens for the app moving
 * between foreground and background. On return to the foreground after more than 5 time units, it
 * opens GestureVerifyPassword when a gesture password is stored. The single intent field is shared
 * by the click handler and that foreground check.
 */
package com.calberen.finance;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.base.ActivityLifecycleCallBacksListener;
import com.calberen.finance.moudles.UmPush;
import com.calberen.finance.service.CrashHandler;

import java.util.Map;

import roboguice.RoboGuice;

public class MyAppLication extends FrontiaApplication implements ActivityLifecycleCallBacksListener.ActivityLifecycleListener {
    /**
     * Key and value of the extra chosen by the last notification click.
     */
    private String key;
    private String value;
    /**
     * Set in onCreate and returned by getMyAppLiction; it is null until onCreate has run.
     */
    public static Context context;
    private static final String TAG = MyAppLication.class.getName();

    private CrashHandler crashHandler;

    static {
        // Runs when the class loads, before any injection, so RoboGuice works without annotation
        // databases.
        RoboGuice.setUseAnnotationDatabases(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context=this.getApplicationContext();
        initImageLoader(context);
        crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        initUmengChick();

    }

    private Intent intent;

    private void initUmengChick() {
        intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required because activities are started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UmengNotificationClickHandler notificationClickHandler = new
                UmengNotificationClickHandler() {
                    @Override
                    public void dealWithCustomAction(Context context, UMessage
                            msg) {
                        //点击消息后处理消息的行为,例如跳转到某个页面,或者打开某个网页
                        key = null;
                        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                            // The loop stops at the "bid" or "url" entry; routing uses that key
                            // and value.
                            key = entry.getKey();
                            value = entry.getValue();
                            if (key.equals("bid") || key.equals("url")) break;
                        }
                        // "bid" opens project details with the value as "Id", and "url" opens it
                        // in WebActivity. A message with neither opens nothing.
                        if ("bid".equals(key)) {
                            intent.setClass(getApplicationContext(), ProjectDetailsActivity.class);
                            intent.putExtra("Id", value);
                            startActivity(intent);

                        }
                        if ("url".equals(key)) {
                            intent.setClass(getApplicationContext(), WebActivity.class);
                            intent.putExtra("title", getResources().getString(R.string.app_name));
                            intent.putExtra("url", value);
                            startActivity(intent);
                        }
                    }
                };
        UmPush.getPushAgent(MyAppLication.this)
                .setNotificationClickHandler(notificationClickHandler);

        // 监听应用前后台切换
        ActivityLifecycleCallBacksListener.get(this).addListener(this);
    }


    void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(3);
        config.denyCacheImageMultipleSizesInMemory();
        // Caps the memory cache at an eighth of the maximum heap; for example, a 256 MiB heap
        // gives a 32 MiB cache.
        config.memoryCache(new LruMemoryCache((int) Runtime.getRuntime().maxMemory() / 8));
        config.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 8); // 占据运行内存的1/8
        // Disk cache limited to 10 MiB and, below, to 50 files; downloads are queued first in,
        // first out on 3 threads.
        config.diskCacheSize(10 * 1024 * 1024); // 硬盘缓存容量
        config.memoryCacheSizePercentage(13);
        config.tasksProcessingOrder(QueueProcessingType.FIFO); // 执行顺序
        config.diskCacheFileCount(50); // 缓存图片数量

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Set by onBecameBackground together with backTime, and read on the next return to the
     * foreground.
     */
    private boolean isBackground = false;
    private long backTime = 0;

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActivityLifecycleCallBacksListener.get(this).removeListener(this);
        // Clears the stored "user_cooike" preference when the app terminates.
        GraduallyTransferSputil.remove(this, "user_cooike");


    }

    @Override
    public void onBecameForeground(long time) {
        if (isBackground) {
            // The lock screen is shown only when a non-empty gesture password is saved.
            if (!GraduallyTransferSputil.get(getApplicationContext(), "gesture_pasd", "").equals("")) {
                // Compares the time passed to onBecameForeground with the time saved when the app
                // went to the background, in the same units the callbacks pass; a gap of 5 or less
                // skips the lock.
                if (time - backTime > 5) {
                    startActivity(intent.setClass(getApplicationContext(), GestureVerifyPassword.class));
                    // The flag is reset only when the lock opens, so a short absence leaves
                    // isBackground true until a later return qualifies.
                    isBackground = false;
                }
            }
        }
    }

    @Override
    public void onBecameBackground(long time) {

        backTime = time;
        isBackground = true;
    }
  public static Context  getMyAppLiction(){
    return context;
  }
}
