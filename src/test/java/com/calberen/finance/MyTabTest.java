/*
 * Drives the "my" tab of MainActivity against ApiServer under Robolectric and checks what it shows
 * and which screens it opens. Each test first calls myTab(), which logs in, switches the tab host
 * to "settings" and empties the queue of started activities. After that, each tap's effect is read
 * with opened() or next() from that same queue. The tests compare shown figures with the matching
 * ApiServer user, and after an exchange or an address save they check that user's state again. The
 * main field holds the activity from the last myTab() call, and opened() reads from it.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calberen.finance.Tools.EventPopupsDialog;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.update.ConversionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab. */
public class MyTabTest extends AppTest {
    private MainActivity main;

    /** Logs in, opens MainActivity on the "my" tab and waits for the account figures. */
    private MyFragment myTab() {
        login();
        main = start(MainActivity.class);
        // The "my" tab is reached through the tag "settings", and the fragment is found again
        // under the same tag.
        main.<android.support.v4.app.FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTabByTag("settings");
        until(() -> main.getSupportFragmentManager().findFragmentByTag("settings") != null);
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        // The phone label is filled only from an account answer, so matching it against PHONE
        // shows the tab has drawn its account. The loop after this line then drains the activities
        // started so far, so the first opened() in a test sees only what its own tap started.
        until(() -> my.mobileLabel != null && PHONE.equals(my.mobileLabel.getText().toString()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return my;
    }

    /** The name of the screen that from started last. */
    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads a different
        // start, and it returns null once none are left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the view that shows exactly text, as a user taps a labelled button. */
    private static void tap(Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. The
        // removeIf below keeps only views whose text is exactly equal. get(0) throws when nothing
        // matches, which fails the test.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((android.widget.TextView) v).getText().toString().equals(text));
        found.get(0).performClick();
    }

    /** The texts of every row of list, as its adapter draws them. */
    private static String rows(android.widget.ListView list) {
        StringBuilder out = new StringBuilder();
        // Each row is built through getView with no view to recycle, so rows scrolled off screen
        // are read too, not only the children currently laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    @Test
    public void myTabShowsAccountAndEveryRowOpensItsScreen() {
        MyFragment my = myTab();
        ApiServer.User u = ApiServer.user(PHONE);
        // The balance is shown with two decimals, so a balance of 1234.5 must read "1234.50".
        assertEquals(String.format("%.02f", u.balance), my.balanceLabel.getText().toString());
        // Only vouchers whose status is "0" count as usable. With statuses "0", "1", "0", the
        // label must read "2".
        long usable = u.vouchers.stream().filter(v -> v.status.equals("0")).count();
        assertEquals(View.VISIBLE, my.myVouchCenter.getVisibility());
        assertEquals("" + usable, my.myVouchCenter.getText().toString());
        // The main looper's clock is moved on three seconds before riseNumber is compared with the
        // account's plan_recover_interest.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // plan_recover_interest is parsed as a Float and then formatted, so "12.3" must show as
        // "12.30".
        assertEquals(String.format("%.02f", Float.valueOf(my.acc.plan_recover_interest)), my.riseNumber.getText().toString());
        // the home tab's pop-up and this tab's
        until(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EventPopupsDialog).count() == 2);

        // Each pair holds a view id and the activity its click must start. The loop clicks them in
        // order and reads one started intent per click.
        Object[][] rows = {{R.id.investmentRecordView, InvestmentRecordActivity.class}, {R.id.financialRecordView, FinancialRecordActivity.class},
                {R.id.repaymentCalendarView, RepaymentCalendarActivity.class}, {R.id.myVoucherView, MyVoucherActivity.class},
                {R.id.myCoinMoneyView, MyCoinActivity.class}, {R.id.inviteView, InviteActivity.class}, {R.id.myBankCard, MyBankCard.class},
                {R.id.myMessageCenter, MessagesActivity.class}, {R.id.accountInfoView, AccountInfoActivity.class},
                {R.id.rechargeButton, BankCardRechargeActivity.class}, {R.id.extractButton, BankCardExtractActivity.class},
                {R.id.myTodayEarnings, UserOverviewOfAsssetsActivity.class}};
        for (Object[] row : rows) {
            // For myTodayEarnings the click goes to the view's parent, not to the view found by
            // the id.
            View v = my.getView().findViewById((Integer) row[0]);
            (row[0].equals(R.id.myTodayEarnings) ? (View) v.getParent() : v).performClick();
            // opened() consumes the intent. If a click started nothing, this reads null; if it
            // started two, the extra one would be compared with the next row.
            assertEquals(((Class<?>) row[1]).getName(), opened(main));
        }
        my.getView().findViewById(R.id.autoInvestView).performClick();
        // The auto-invest screen is started later than the click, so the test first waits with
        // peekNextStartedActivity, which leaves the intent queued for opened().
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The expected screen depends on the user's auto_status: "0" leads to AuotInviteActivity,
        // and any other value leads to SettingShowActivity.
        assertEquals((u.auto.auto_status.equals("0") ? AuotInviteActivity.class : SettingShowActivity.class).getName(), opened(main));

        // a new tab's rows work before its account answer, from the login's account
        MainActivity again = start(MainActivity.class);
        beforeAnswers(() -> {
            again.<android.support.v4.app.FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTabByTag("settings");
            // Running the looper's pending tasks lets the switched tab build its fragment, so the
            // ids below can be found on the new activity.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            again.findViewById(R.id.myBankCard).performClick();
            // The bank card screen receives the realname of the logged-in UserAccount as
            // "user_name", because this tab's own account has not been answered yet.
            assertEquals(UserAccount.account.realname, shadowOf(again).getNextStartedActivity().getStringExtra("user_name"));
            again.findViewById(R.id.accountInfoView).performClick();
            assertEquals(AccountInfoActivity.class.getName(), opened(again));
            again.findViewById(R.id.extractButton).performClick();
            assertEquals(BankCardExtractActivity.class.getName(), opened(again));
        });

        // a pull-down once logged out ends
        UserAccount.logout();
        // After logout the pull-down is started in code. One second of looper time later it must
        // no longer be refreshing.
        my.myRefresh.autoRefresh();
        ProjectsTest.idleFor(1000);
        assertFalse(my.myRefresh.isRefreshing());
    }

    @Test
    public void assetScreensShowTheFiguresAndDetails() {
        MyFragment my = myTab();
        ApiServer.User u = ApiServer.user(PHONE);
        ((View) my.totalLabel.getParent()).performClick();
        UserOverviewOfAsssetsActivity overview = next(main, UserOverviewOfAsssetsActivity.class);
        // overview.account begins as the tab's object and is replaced once the overview loads its
        // own account. A different reference means the figures below come from that answer.
        until(() -> overview.account != my.acc);
        assertEquals(my.totalLabel.getText().toString(), overview.totalLabel.getText().toString());
        // Cumulative recharge and withdrawals show the user's total_recharge and total_cash with
        // two decimals.
        assertEquals(String.format("%.02f", u.total_recharge), overview.cumulative.getText().toString());
        assertEquals(String.format("%.02f", u.total_cash), overview.withdrawals.getText().toString());

        overview.findViewById(R.id.totalAssetsLayout).performClick();
        MyAssetActivity asset = next(overview, MyAssetActivity.class);
        until(() -> asset.useBalance.getText().length() > 0);
        // The usable balance is followed by a "＞" mark, so a balance of 50 reads "50.00＞".
        assertEquals(String.format("%.02f", u.balance) + "＞", asset.useBalance.getText().toString());
        // Balance details stay hidden until the balance row is tapped. After the tap they show,
        // and the row's label ends in "∨".
        assertEquals(View.GONE, asset.balanceDetails.getVisibility());
        asset.balance.performClick();
        assertEquals(View.VISIBLE, asset.balanceDetails.getVisibility());
        assertTrue(asset.balance.getText().toString().endsWith("∨"));

        overview.findViewById(R.id.totalRevenueLayout).performClick();
        UserTotalRevenueActivity revenue = next(overview, UserTotalRevenueActivity.class);
        // Total revenue is interest received plus interest awaited. For example, 120.5 + 30.25
        // must show "150.75", which must also equal the overview's own total revenue label.
        assertEquals(String.format("%.02f", overview.account.total_interest_received + overview.account.interest_await), revenue.totalAssets.getText().toString());
        assertEquals(overview.totalRevenue.getText().toString(), revenue.totalAssets.getText().toString());
    }

    @Test
    public void myVouchersListsEveryVoucher() {
        MyFragment my = myTab();
        my.getView().findViewById(R.id.myVoucherView).performClick();
        MyVoucherActivity vouchers = next(main, MyVoucherActivity.class);
        ApiServer.User u = ApiServer.user(PHONE);
        // The list must hold every voucher of the user, whatever its status.
        until(() -> vouchers.listView.getCount() == u.vouchers.size());
        String shown = rows(vouchers.listView);
        // The joined row texts must contain all three status labels, so each state is drawn at
        // least once.
        assertTrue(shown, shown.contains("未使用") && shown.contains("已使用") && shown.contains("已过期"));
    }

    @Test
    public void coinsShowTotalsRecordsAndExchangeAVoucher() {
        MyFragment my = myTab();
        ApiServer.User u = ApiServer.user(PHONE);
        // available is the sum of the user's coin scores, and count is the number of vouchers
        // before the exchange. Both are read before anything is changed.
        int available = u.coins.stream().mapToInt(c -> c.score).sum(), count = u.vouchers.size();
        my.getView().findViewById(R.id.myCoinMoneyView).performClick();
        MyCoinActivity coin = next(main, MyCoinActivity.class);
        until(() -> coin.coinAuont.getText().toString().equals("" + available));

        // The action bar's right button opens the coin records. That list has one row per coin
        // entry and repeats the same total.
        coin.actionBarController.getRightButton().performClick();
        MyCoinMoneyActivity records = next(coin, MyCoinMoneyActivity.class);
        until(() -> records.listView.getCount() == u.coins.size() && records.availableLabel.getText().toString().equals("" + available));

        tap(coin, "兑换");
        CoinConversionActivity shop = next(coin, CoinConversionActivity.class);
        // More than one row is required before the pull-down, so row 0 exists both before and
        // after the reload.
        until(() -> shop.listView.getAdapter() != null && shop.listView.getAdapter().getCount() > 1);
        // a row tapped while a pull-down reloads is the row shown
        beforeAnswers(() -> {
            shop.onPullDown();
            shop.listView.performItemClick(null, 0, 0);
        });
        // The exchange dialog is read from the shop activity after the row click, and its confirm
        // button appears once the dialog has built its view.
        ConversionDialog dialog = shop.dialog;
        until(() -> dialog.conversionConfirm != null);
        dialog.conversionConfirm.performClick();
        until(() -> !dialog.isShowing());
        // One exchange takes 100 from the summed scores and adds one voucher. With 500 available
        // beforehand, the scores must sum to 400 afterwards.
        assertEquals(available - 100, u.coins.stream().mapToInt(c -> c.score).sum());
        assertEquals(count + 1, u.vouchers.size());
    }

    @Test
    public void deliveryAddressIsAddedWithTheCityPicker() {
        MyFragment my = myTab();
        my.accountInfoView.performClick();
        AccountInfoActivity info = next(main, AccountInfoActivity.class);
        tap(info, "收货地址");
        MySiteActivity site = next(info, MySiteActivity.class);
        // The site screen shows either the add button or an existing address layout, depending on
        // its answer.
        until(() -> site.mySiteButton.getVisibility() == View.VISIBLE || site.layout.getVisibility() == View.VISIBLE);
        (site.userSite == null ? site.mySiteButton : site.mySiteImg).performClick();
        // With no userSite the add button is tapped; otherwise the existing address image is
        // tapped. Either way AddMySite must open.
        AddMySite add = next(site, AddMySite.class);
        add.userSiteName.setText("李四");
        add.userSitePhone.setText("13912345678");
        add.userDetailedAddress.setText("长安街1号");
        add.userSiteAddress.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The city picker is the custom view of the latest dialog, and its province wheel receives
        // the drag.
        View province = ((CityPicker) shadowOf(dialog).getView()).provincePicker;
        // row is 40 dp in pixels. The gesture presses at y 200 and moves up by one row before
        // lifting, so at density 1.0 it ends at y 160 and turns the wheel one province on.
        float row = 40 * province.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            province.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 200 : 200 - row, 0));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked province, city and district are joined with "-" into the address field.
        until(() -> add.userSiteAddress.getText().toString().equals("江苏省-南京市-玄武区"));
        add.addOrModirf.performClick();
        // The add screen finishes after the save, and a toast confirms it.
        until(add::isFinishing);
        assertEquals("收货地址已保存", lastToast());
        com.google.gson.JsonObject saved = ApiServer.user(PHONE).address;
        assertEquals("李四", saved.get("recipients").getAsString());
        // The saved address object on ApiServer's user carries the typed recipient and the area_id
        // of the picked district.
        assertEquals("320102", saved.get("area_id").getAsString());
    }
}
