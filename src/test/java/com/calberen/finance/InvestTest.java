/*
 * Drives project details, voucher picking and the invest flow, from confirmation through the
 * waiting screen to success and back to the main activity's settings tab. Some tests change
 * projects or users in ApiServer through ProjectsTest.server and put the saved values back in
 * finally blocks, so later tests see the original data. signIn logs a user in on a given login
 * screen. forgetStarted empties the application's queue of started intents, so after and next see
 * only screens opened after that point. text reads a TextView by id.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calberen.finance.models.UserAccount;
import com.calberen.finance.update.HintDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project details, vouchers and the invest path to the "my" tab. */
public class InvestTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The loop pops intents until the queue returns null, so intents left over from login or setup
     * cannot be mistaken for the next screen.
     */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Logs in on the given login screen, from logged out. */
    static void signIn(LoginActivity login, String phone) {
        // Logging out first means the isLogin wait can only end through this login.
        UserAccount.logout();
        ((TextView) login.findViewById(R.id.mobileEdit)).setText(phone);
        ((TextView) login.findViewById(R.id.passEdit)).setText(PASSWORD);
        login.login(null);
        until(UserAccount::isLogin);
        forgetStarted();
    }

    /**
     * The wait on peekNextStartedActivity covers screens that open only after a server answer;
     * next then takes that intent.
     */
    static <T extends Activity> T after(Activity from, Class<T> expected) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    @Test
    public void detailsShowTheProjectCheckTheAmountAndRouteTheInvestButton() {
        // an amount typed before the project has arrived waits for it
        beforeAnswers(() -> ((EditText) start(ProjectDetailsActivity.class, new Intent().putExtra("Id", "103")).findViewById(R.id.investEdit)).setText("1000"));
        MainActivity main = start(MainActivity.class);
        ListView list = ProjectsTest.projectList(main, 0);
        // Project 105 has not opened yet, so it shows a countdown starting "02:" and no invest
        // button.
        ProjectDetailsActivity soon = ProjectsTest.tap(list, main, "105");
        assertEquals(View.GONE, soon.findViewById(R.id.commitView).getVisibility());
        assertTrue(text(soon, R.id.detailsCView).startsWith("02:"));

        ProjectDetailsActivity details = ProjectsTest.tap(list, main, "103");
        String shown = texts(details);
        assertTrue(shown, shown.contains("10.50%\n3个月\n100万") && shown.contains((int) ApiServer.project("103").percent + "%"));
        assertTrue(shown.contains("每月付息到期还本") && shown.contains("立即投资"));
        assertEquals("1000元起投", ((EditText) details.findViewById(R.id.investEdit)).getHint().toString());

        // a project not yet open, reloaded once it opens, takes investments again
        ApiServer.Project opening = ApiServer.project("104");
        try {
            // With status 10 the button is disabled and ends with 上线. After status 9 and a pull
            // down it reads 立即投资 and is enabled again.
            ProjectsTest.server(() -> opening.status = 10);
            ProjectDetailsActivity later = start(ProjectDetailsActivity.class, new Intent().putExtra("Id", "104"));
            until(() -> text(later, R.id.commitView).endsWith("上线"));
            assertFalse(later.findViewById(R.id.commitView).isEnabled());
            ProjectsTest.server(() -> opening.status = 9);
            later.onPullDown();
            until(() -> text(later, R.id.commitView).equals("立即投资"));
            assertTrue(later.findViewById(R.id.commitView).isEnabled());
        } finally {
            ProjectsTest.server(() -> opening.status = 9);
        }

        // The other user's realname_status and paypwd are saved here so the finally block can
        // restore them.
        ApiServer.User other = ApiServer.user("13900139000");
        int realname = other.realname_status;
        String paypwd = other.paypwd;
        try {
            ProjectsTest.server(() -> other.realname_status = 0);
            // A tap while logged out opens LoginActivity. Once the other user signs in, a second
            // tap shows the identity HintDialog, because realname_status is 0.
            details.findViewById(R.id.commitView).performClick();
            signIn(after(details, LoginActivity.class), other.phone);
            details.findViewById(R.id.commitView).performClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
            HintDialog hint = (HintDialog) ShadowDialog.getLatestDialog();
            assertEquals("为了您的资金安全, 请先进行身份认证", hint.hintDialogText.getText().toString());
            hint.hintDialogConfirm.performClick();
            assertEquals(other.phone, after(details, IdentityAuthActivity.class).getIntent().getStringExtra("mobile"));

            // With identity done but paypwd empty, the tap goes to PayPwdActivity instead, again
            // carrying the phone as "mobile".
            ProjectsTest.server(() -> { other.realname_status = 1; other.paypwd = ""; });
            signIn(start(LoginActivity.class), other.phone);
            details.findViewById(R.id.commitView).performClick();
            assertEquals(other.phone, after(details, PayPwdActivity.class).getIntent().getStringExtra("mobile"));
        } finally {
            ProjectsTest.server(() -> { other.realname_status = realname; other.paypwd = paypwd; });
        }

        signIn(start(LoginActivity.class), PHONE);
        EditText amount = (EditText) details.findViewById(R.id.investEdit);
        // 500 fails the 1000 minimum and 1050 fails the multiple-of-100 rule, and each shows its
        // message in predictEarnings.
        amount.setText("500");
        assertEquals("最小投资金额为1000.00元", text(details, R.id.predictEarnings));
        amount.setText("1050");
        assertEquals("必须为100.00的倍数", text(details, R.id.predictEarnings));
        // The cast covers (balance / 100 + 1) before multiplying by 100. With a balance of 2345.6
        // this gives 24 × 100 = 2400, the first multiple of 100 above the balance.
        amount.setText("" + (int) (UserAccount.account.balance_avalible / 100 + 1) * 100);
        assertTrue(text(details, R.id.predictEarnings).startsWith("预计收益"));
        details.findViewById(R.id.commitView).performClick();
        // An earlier identity HintDialog may still be the latest dialog, so the wait is for some
        // other AlertDialog, the one asking to recharge.
        until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof HintDialog));
        assertEquals("余额不足,是否充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void vouchersSelectAllShowTheTotalAndGoBackToTheDetails() {
        login();
        forgetStarted();
        ProjectDetailsActivity details = ProjectsTest.details("102");
        ((EditText) details.findViewById(R.id.investEdit)).setText("5000");
        details.findViewById(R.id.voucher).performClick();
        UseVoucherActivity use = next(details, UseVoucherActivity.class);
        ListView list = (ListView) use.findViewById(android.R.id.list);
        until(() -> list.getAdapter().getCount() > 0);
        // Only vouchers with status "0" and a money_limit of at most 5000 qualify. Their ids are
        // added at the front with a trailing comma, so vouchers 7 then 9 give "9,7,", and split
        // ignores the empty part after it.
        int sum = 0;
        String ids = "";
        for (ApiServer.Voucher v : ApiServer.user(PHONE).vouchers)
            if ("0".equals(v.status) && Double.parseDouble(v.money_limit) <= 5000) {
                sum += v.amount;
                ids = v.id + "," + ids;
            }
        assertEquals(ids.split(",").length, list.getAdapter().getCount());

        // checkButton selects every row, so the total is the sum of all qualifying amounts,
        // printed as a float with two decimals.
        use.checkButton.performClick();
        assertEquals(String.format("总计 : %.2f元", (float) sum), use.sumLabel.getText().toString());
        use.picker(null);
        assertEquals(Activity.RESULT_OK, shadowOf(use).getResultCode());
        Intent result = shadowOf(use).getResultIntent();
        assertEquals(ids, result.getStringExtra("ids"));
        // The result goes back to details with the intent that details started for a result.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals(String.format("代金券(%.2f)", (float) sum), text(details, R.id.voucher));
    }

    @Test
    public void investConfirmWaitSucceedAndLandOnTheMyTab() {
        login();
        forgetStarted();
        // MainActivity is kept as a controller so it can later be paused and given the success
        // screen's intent.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ProjectDetailsActivity details = ProjectsTest.tap(ProjectsTest.projectList(home.get(), 0), home.get(), "102");
        ApiServer.User me = ApiServer.user(PHONE);
        // The balance and the project's received total are read before investing, so the checks
        // below are differences from these values.
        double balance = me.balance, received = Double.parseDouble(ApiServer.project("102").account_received);
        ((EditText) details.findViewById(R.id.investEdit)).setText("500");
        details.findViewById(R.id.commitView).performClick();

        InvestmentConfirmActivity confirm = after(details, InvestmentConfirmActivity.class);
        until(() -> text(confirm, R.id.voucherNumber).startsWith("使用代金券("));
        assertEquals("500元", text(confirm, R.id.moneyLabel));
        // The voucher value is parsed from text such as "12.00元" and later added back to the
        // expected balance.
        double voucher = Double.parseDouble(text(confirm, R.id.voucherLabel).replace("元", ""));
        ((EditText) confirm.findViewById(R.id.passwordEdit)).setText("123456");
        confirm.ok(null);
        // Without the agree box ticked, confirming only shows a toast.
        assertEquals("未同意协议", lastToast());
        ((CheckBox) confirm.findViewById(R.id.agreeBox)).setChecked(true);
        confirm.ok(null);

        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent queued = shadowOf(confirm).getNextStartedActivity();
        // The first waiting screen is built as a controller so it can be destroyed partway, and
        // the same queued intent is reused for a second screen below.
        ActivityController<InvestmentConfirmWaitActivity> first = Robolectric.buildActivity(InvestmentConfirmWaitActivity.class, queued).setup();
        ProjectsTest.idleFor(2000);
        until(() -> text(first.get(), R.id.numLabel).equals("正在处理, 排队人数1"));
        ProjectsTest.idleFor(1000);
        // Three seconds in, the timer reads "4", which shows that a single countdown is running.
        assertEquals("one countdown runs", "4", text(first.get(), R.id.timeLabel));
        first.pause().stop().destroy();
        assertFalse("leaving stops it", first.get().handler.hasCallbacks(first.get().runnable));

        InvestmentConfirmWaitActivity wait = start(InvestmentConfirmWaitActivity.class, queued);
        ProjectsTest.idleFor(2000);
        InvestmentSuccessActivity success = after(wait, InvestmentSuccessActivity.class);
        assertEquals("恭喜您 ! 成功投资500.00元", text(success, R.id.label1));
        // The balance falls by 500 less the voucher, and the project's received total rises by the
        // full 500.
        assertEquals(balance - 500 + voucher, me.balance, 0.001);
        assertEquals(received + 500, Double.parseDouble(ApiServer.project("102").account_received), 0.001);

        success.accountClick(null);
        Intent back = shadowOf(success).getNextStartedActivity();
        // The success screen's intent reaches the existing MainActivity as a new intent, which
        // switches it to the "settings" tab, where the new balance then appears.
        home.pause().newIntent(back).resume();
        assertEquals("settings", ((FragmentTabHost) home.get().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        until(() -> texts(home.get()).contains(String.format("%.02f", (float) me.balance)));
    }
}
