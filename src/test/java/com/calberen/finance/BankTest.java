/*
 * Exercises the bank card, recharge and withdraw screens, each reached from the "my" tab, and
 * checks what ApiServer recorded for the user PHONE. Each test reads card and order counts, and
 * the balance, from ApiServer before acting, so its assertions hold against whatever data already
 * exists. pickBranch drives the city dialog and BranchActivity, then hands the branch result back
 * to BankCardDetails with receiveResult. pull drags the CustomPtrRefresh layout to reload the card
 * list. right returns the action bar button whose label tells which action the details screen
 * offers.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.update.HintDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards, recharge and withdraw, each from its row or button on the "my" tab. */
public class BankTest extends AppTest {

    @Test
    public void addCardWithCityAndBranchThenOpenDeleteAndUnbind() {
        MyBankCard cards = next(myTab(R.id.myBankCard), MyBankCard.class);
        ListView list = (ListView) cards.findViewById(R.id.listMyBankCard);
        // The list shows one row more than the server has cards, so with 2 cards the adapter count
        // is 3.
        int count = ApiServer.user(PHONE).cards.size();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);

        cards.findViewById(R.id.cardViewAdd).performClick();
        BankCardDetails add = next(cards, BankCardDetails.class);
        TextView number = (TextView) add.findViewById(R.id.bankCardNumber);
        number.setText("6222080012345678");
        // Pressing done on the number field is what fills bankCardName, so the wait below depends
        // on this call.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until(() -> "中国工商银行".equals(((TextView) add.findViewById(R.id.bankCardName)).getText().toString()));
        add.check(null);
        // The bank list is read from the second-newest shown dialog, not the latest one.
        Dialog banks = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        until(() -> texts(banks.findViewById(R.id.bankName)).contains("招商银行"));
        banks.findViewById(R.id.bankDigClecn).performClick();
        pickBranch(add, "鼓楼");
        add.findViewById(R.id.addOrModirfBankCard).performClick();
        until(add::isFinishing);
        // A new card is appended, so it sits at index count in the server list.
        ApiServer.Card card = ApiServer.user(PHONE).cards.get(count);
        assertEquals("中国工商银行南京鼓楼支行", card.branch);
        // 320100 is the city id that pickBranch's choice of province and city leaves on the card.
        assertEquals("320100", card.city_id);

        // The list only learns of the new card after a pull refresh, which brings the row count to
        // count + 2.
        pull((CustomPtrRefresh) cards.findViewById(R.id.myBankCardRefresh));
        until(() -> list.getAdapter().getCount() == count + 2);
        // Row count is the card just added.
        list.performItemClick(null, count, count);
        BankCardDetails details = next(cards, BankCardDetails.class);
        // For this new card the right button reads 删除, and confirming it removes the card, so the
        // size returns to count.
        until(() -> "删除".equals(right(details).getText().toString()));
        right(details).performClick();
        ((HintDialog) ShadowDialog.getLatestDialog()).hintDialogConfirm.performClick();
        until(details::isFinishing);
        assertEquals(count, ApiServer.user(PHONE).cards.size());

        // Row 0 is an older card whose button reads 解绑, and confirming it keeps the card but sets
        // is_contract to "0".
        list.performItemClick(null, 0, 0);
        BankCardDetails first = next(cards, BankCardDetails.class);
        until(() -> "解绑".equals(right(first).getText().toString()));
        right(first).performClick();
        ((HintDialog) ShadowDialog.getLatestDialog()).hintDialogConfirm.performClick();
        until(first::isFinishing);
        assertEquals("0", ApiServer.user(PHONE).cards.get(0).is_contract);
    }

    @Test
    public void rechargeWithTheCardOrATypedNumberShowsThePayersAnswer() {
        BankCardRechargeActivity recharge = next(myTab(R.id.rechargeButton), BankCardRechargeActivity.class);
        ApiServer.Card card = ApiServer.user(PHONE).cards.get(0);
        until(() -> texts(recharge).contains(card.account));
        ((TextView) recharge.findViewById(R.id.priceEdit)).setText("200");
        int orders = ApiServer.state.orders.size();
        // The order is recorded before payment, so the order list grows even though the toast
        // reports that payment did not finish.
        recharge.ok(null);
        until(() -> "支付未完成（测试环境不连接支付服务）".equals(lastToast()));
        assertEquals(card.account_num, ApiServer.state.orders.get(orders).get("card").getAsString());
        assertEquals(200, ApiServer.state.orders.get(orders).get("amount").getAsDouble(), 0);

        // bankView starts MyBankCard for a result, and tapping add in that picker returns a result
        // that shows the field for a typed card number.
        recharge.findViewById(R.id.bankView).performClick();
        Intent pick = shadowOf(recharge).getNextStartedActivity();
        MyBankCard cards = start(MyBankCard.class, pick);
        cards.findViewById(R.id.cardViewAdd).performClick();
        shadowOf(recharge).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.bankNewView).getVisibility());
        ((TextView) recharge.findViewById(R.id.numberEdit)).setText("6217000010009876543");
        recharge.ok(null);
        // The typed-number order lands at index orders + 1, right after the first order.
        until(() -> ApiServer.state.orders.size() == orders + 2);
        assertEquals("6217000010009876543", ApiServer.state.orders.get(orders + 1).get("card").getAsString());
    }

    @Test
    public void withdrawFromANewDefaultCardWithItsFee() {
        BankCardExtractActivity extract = next(myTab(R.id.extractButton), BankCardExtractActivity.class);
        until(() -> extract.findViewById(R.id.bankView).getVisibility() == View.VISIBLE);
        extract.findViewById(R.id.bankView).performClick();
        MyBankCard cards = next(extract, MyBankCard.class);
        ListView list = (ListView) cards.findViewById(R.id.listMyBankCard);
        // More than two rows means the second card, row 1, exists.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 1);
        BankCardDetails details = next(cards, BankCardDetails.class);
        until(() -> right(details).getText().length() > 0);
        pickBranch(details, "南京");
        details.findViewById(R.id.addOrModirfBankCard).performClick();
        until(details::isFinishing);
        ApiServer.Card card = ApiServer.user(PHONE).cards.get(1);
        // After its branch is saved, the second card has status "1" and area_id 320102.
        assertEquals("1", card.status);
        assertEquals("320102", card.area_id);

        // Saving the details starts BankCardExtractActivity again, and that fresh screen is the
        // one used from here on.
        BankCardExtractActivity again = next(details, BankCardExtractActivity.class);
        TextView money = (TextView) again.findViewById(R.id.moneyEdit);
        until(() -> money.getHint().toString().startsWith("本卡可提现金额"));
        assertTrue(texts(again).contains(card.account));
        ApiServer.User user = ApiServer.user(PHONE);

        // back on the screen after the card is gone, there is no card to withdraw to
        java.util.List<ApiServer.Card> kept = new java.util.ArrayList<>(user.cards);
        // ProjectsTest.server runs the change against the server data, and onRestart makes the
        // screen reload with no cards.
        ProjectsTest.server(user.cards::clear);
        again.onRestart();
        until(() -> again.findViewById(R.id.bankNewView).getVisibility() == View.VISIBLE);
        ((TextView) again.findViewById(R.id.pwdEdit)).setText("123456");
        money.setText("100");
        again.ok(null);
        // With no card the withdraw stops at a toast, even with a password and an amount typed.
        assertEquals("请选择银行卡", lastToast());
        ProjectsTest.server(() -> user.cards.addAll(kept));
        again.onRestart();
        // After the cards are restored, a positive mCradId shows that the screen has picked a card
        // again.
        until(() -> again.mCradId > 0);

        // Only the part above free_cash is charged. With free_cash 250.4 the amount is 250 + 100 =
        // 350. At fee_rate 0.005, 99.6 × 0.005 × 100 = 49.8, which rounds to 50, so the fee is
        // 0.50.
        double balance = user.balance, amount = Math.floor(user.free_cash) + 100;
        double fee = Math.round((amount - user.free_cash) * ApiServer.state.fee_rate * 100) / 100.0;
        // The money field is touched and focused before typing, and focus then moves to the
        // password field; the fee label is only checked after that move.
        money.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        money.requestFocus();
        money.setText(String.valueOf((int) amount));
        again.findViewById(R.id.pwdEdit).requestFocus();
        until(() -> String.format("手续费:%.2f元", fee).equals(((TextView) again.findViewById(R.id.feeLabel)).getText().toString()));
        ((TextView) again.findViewById(R.id.pwdEdit)).setText("123456");
        again.ok(null);
        until(again::isFinishing);
        assertEquals("提现申请已提交，预计1-2个工作日到账", lastToast());
        // The balance falls by the amount plus the fee, within a 0.001 tolerance.
        assertEquals(balance - amount - fee, user.balance, 0.001);
    }


    /** Picks 江苏省/南京市 in the city picker, then the first branch matching filter in BranchActivity. */
    private static void pickBranch(BankCardDetails details, String filter) {
        details.findViewById(R.id.bankCardCity).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View province = dialog.findViewById(R.id.province);
        // The province view must be laid out before a tap position can be taken from its height.
        until(() -> province.getHeight() > 0);
        // The tap lands 40 dp below the middle of the province view, scaled by the screen density.
        float y = province.getHeight() / 2f + 40 * province.getResources().getDisplayMetrics().density;
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirmed choice queue the intent that opens
        // BranchActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toBranch = shadowOf(details).getNextStartedActivity();
        BranchActivity branch = start(BranchActivity.class, toBranch);
        ListView list = (ListView) branch.findViewById(R.id.branchList);
        until(() -> list.getAdapter() != null);
        ((TextView) branch.findViewById(R.id.branchName)).setText(filter);
        list.performItemClick(null, 0, 0);
        // The branch screen is started separately, so its result code and intent are handed back
        // to details by hand.
        shadowOf(details).receiveResult(toBranch, shadowOf(branch).getResultCode(), shadowOf(branch).getResultIntent());
    }

    /** Waits for the last refresh to close, then drags the layout down and lets go (its animations take no time here). */
    private static void pull(CustomPtrRefresh layout) {
        // Idling for two seconds lets the earlier refresh close before a new drag begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Zero close durations make the refresh header close at once, so no animation has to run
        // out.
        layout.setDurationToClose(0);
        layout.setDurationToCloseHeader(0);
        long t = SystemClock.uptimeMillis();
        // One gesture at x = 50 goes down at y 10, moves to 200 and 600, then lifts at 600, a 590
        // px drag down. All events share the time t.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
    }

    private static TextView right(Activity activity) {
        // The right button lives in the action bar's custom view, not in the activity layout.
        return (TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_right);
    }
}
