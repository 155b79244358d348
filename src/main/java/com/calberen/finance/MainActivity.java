/*
 * Hosts the four-tab main screen in a FragmentTabHost and keeps the action bar in step with the
 * selected tab. selectedIndex is the shared state: the tab listener, onActivityResult and
 * onNewIntent via onResume write it, and onResume applies it with setCurrentTab. The tab keyed by
 * tabIds[3] needs a logged-in UserAccount. Without one, the listener restores the previous tab and
 * starts LoginActivity, whose RESULT_OK makes onActivityResult select tab 3 for the next onResume.
 * onCreate also registers the WX api, checks for updates, and opens GestureVerifyPassword when a
 * gesture password is saved.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.inject.Inject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.base.BaseFragmentActivity;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.update.UpdateChecker;

import roboguice.RoboGuice;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.main)
public class MainActivity extends BaseFragmentActivity {
    private static final String TAG = MainActivity.class.getName();
    static {
        // Runs once when the class loads, before onCreate performs any injection.
        RoboGuice.setUseAnnotationDatabases(false);
    }
    @Inject
    PreferencesController controller;
    @Inject
    ActionBarController actionBarController;
    @Inject
    Rest rest;
    @Inject
    CostomToast toast;
    @InjectView(android.R.id.tabhost)
    private FragmentTabHost tabHost;
    /**
     * Index into the tabs, 0 to 3. It is only applied to the tab host in onResume.
     */
    private int selectedIndex = 0;
    /**
     * The order must match the addTab calls below. Index 2 ("my") holds RegionFragment and index 3
     * ("settings") holds MyFragment; the listener branches on these ids, not on the fragment
     * classes.
     */
    private String[] tabIds = {"home", "project", "my", "settings"};
    /**
     * Holds the latest intent from onNewIntent until onResume consumes it once.
     */
    private Intent mainintent;
    /**
     * Time of the last back press. It starts at 0, so the first press always shows the toast.
     */
    private long mPressedTime = 0;
    private boolean isUserActivity = false;//用户界面是否显示
    private boolean isProjecyList = false;//项目列表是否显示
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getActionBar().getCustomView();
        // radioGroup lives in the action bar's custom view and is shown only on the project tab.
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), Constants.APP_ID, true);
        // Paired with unregisterApp in onStop.
        api.registerApp(Constants.APP_ID);
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        // The strip and dividers are turned off so only the custom indicator views show.
        tabWidget.setStripEnabled(false);
        tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        tabHost.addTab(tabHost.newTabSpec(tabIds[0]).setIndicator(
                getIndicator(tabWidget,
                        R.drawable.tabbar_home_selector, R.string.home)),
                HomeFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(tabIds[1]).setIndicator(
                getIndicator(tabWidget,
                        R.drawable.tabbar_project_selector,
                        R.string.project)), ProjectFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(tabIds[2]).setIndicator(
                getIndicator(tabWidget,
                        R.drawable.tabbar_more_selector, R.string.settings)),
                RegionFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(tabIds[3]).setIndicator(
                getIndicator(tabWidget,
                        R.drawable.tabbar_my_selector, R.string.my)), MyFragment.class,
                null);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Every change first resets the right button, sideline and radioGroup to defaults,
                // then the matching branch adjusts them.
                actionBarController.getRightButton().setVisibility(View.INVISIBLE);
                actionBarController.getSideline().setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.GONE);
                if (tabId.equals(tabIds[0])) {
                    isShow();
                    actionBarController.getRightButton().setVisibility(View.VISIBLE);
                    actionBarController.setTitle(getString(R.string.app_name));
                    selectedIndex = 0;
                } else if (tabId.equals(tabIds[1])) {
                    actionBarController.getRightButton().setVisibility(View.INVISIBLE);
                    actionBarController.getSideline().setVisibility(View.INVISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                    isShow();
                    actionBarController.setTitle("");
                    selectedIndex = 1;
                } else if (tabId.equals(tabIds[2])) {
                    actionBarController.getRightButton().setVisibility(View.INVISIBLE);
                    isShow();
                    actionBarController.setTitle(getString(R.string.settings));
                    selectedIndex = 2;
                } else if (tabId.equals(tabIds[3])) {
                    actionBarController.getRightButton().setVisibility(View.INVISIBLE);
                    // When logged out, selectedIndex is left unchanged and setCurrentTab returns
                    // to the previous tab. Example: from home, selectedIndex stays 0, home is
                    // shown again, and a successful login later sets 3 in onActivityResult.
                    if (UserAccount.isLogin()) {
                        actionBarController.setTitle(getString(R.string.my_account));
                        // This tab hides the action bar; the other branches call isShow to bring
                        // it back.
                        actionBarController.activity.getActionBar().hide();
                        selectedIndex = 3;
                    } else {
                        tabHost.setCurrentTab(selectedIndex);
                        final Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.putExtra("isMain", true);
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });
        initMainViews();
        inttGesturePasd();
    }

    public void initMainViews() {
        actionBarController.getLeftButton().setVisibility(View.GONE);
        actionBarController.setTitle(getString(R.string.app_name));
        actionBarController.setActionBarRight(R.drawable.about_us, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,AboutUsActivity.class));
            }
        });

        UpdateChecker.checkForDialog(this, false);
        // Stored on each onCreate; LoginActivity reads umeng_id when logging in.
        GraduallyTransferSputil.put(getApplicationContext(),"umeng_id", UmengRegistrar.getRegistrationId(this));
    }

    //actionBar 显示
    public ActionBarController isShow() {
        // Returns the controller only when it had to show the bar, and null when the bar was
        // already visible; the listener ignores the result.
        if(!actionBarController.activity.getActionBar().isShowing()){
            actionBarController.activity.getActionBar().show();
            return actionBarController;
        }
            return null;
    }

    private void inttGesturePasd(){
        // The empty default means no gesture password is saved, so no verify screen opens.
        if(!GraduallyTransferSputil.get(getApplicationContext(),"gesture_pasd","").equals("")){
            startActivity(new Intent(MainActivity.this,GestureVerifyPassword.class));
        }
    }

    private View getIndicator(TabWidget tabWidget, int iconResId, int textResId) {
        final View tabIndicator = getLayoutInflater().inflate(R.layout.tab_indicator, tabWidget, false);
        assert tabIndicator != null;
        final ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tabbarIcon);
        icon.setImageResource(iconResId);
        final TextView tv = (TextView) tabIndicator
                .findViewById(R.id.tabBarTitle);
        tv.setText(textResId);
        return tabIndicator;
    }

    @Override
    public void onBackPressed() {
        long nNowTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with mPressedTime 0 differs by more than 2000, so the toast
        // shows and 10000 is stored. A press at 11500 differs by 1500 and exits, while one at
        // 12500 would show the toast again.
        if ((nNowTime - mPressedTime) > 2000) {
            toast.text(this,"再按一次退出程序");
            mPressedTime = nNowTime;
        } else {//退出程序
            this.finish();
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show_acc selects 3 and show_project selects 1. If both are true, 1 wins because it is
        // checked later.
        if (mainintent != null) {
            isUserActivity = mainintent.getBooleanExtra("show_acc", false);
            isProjecyList = mainintent.getBooleanExtra("show_project", false);
            if (isUserActivity) {
                selectedIndex = 3;
            }
            if(isProjecyList){
                selectedIndex=1;
            }
        }
        // Cleared so later resumes do not reapply the same intent.
        mainintent = null;
        // Applies whatever index the listener, onActivityResult or a new intent last set.
        tabHost.setCurrentTab(selectedIndex);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so each visible span is reported.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // 取消该app在微信的注册
        api.unregisterApp();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mainintent = intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login started from tab 3. Because onActivityResult runs before
        // onResume, the new index is applied there.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            selectedIndex = 3;
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            selectedIndex = 0;
        }
    }

    private IWXAPI api;

    /**
     * Returns the application meta-data string for metaKey, or null when the package info cannot
     * be read, there is no meta-data or the key is absent; NameNotFoundException is swallowed.
     */
    public String getMetaValue(String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }
}
