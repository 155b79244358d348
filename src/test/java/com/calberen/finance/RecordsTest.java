/*
 * Tests the record screens reached from the "my" tab: investment records, financial records, the
 * repayment calendar and messages, all against ApiServer. openRow() logs in, opens the tab, waits
 * for its account, drains started activities and taps one row, then next() brings up that row's
 * screen. still() and settle() keep the pull-to-refresh header from blocking later taps. rows()
 * and end() read list contents through the adapter for the asserts.
 */
package com.calberen.finance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record screens of the "my" tab. */
public class RecordsTest extends AppTest {
    /**
     * Set by openRow() and used by next() to find the screen that a row opened.
     */
    private MainActivity main;

    /** Logs in and opens the "my" tab, then taps the row rowId. */
    private void openRow(int rowId) {
        login();
        main = start(MainActivity.class);
        main.<FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTabByTag("settings");
        until(() -> main.getSupportFragmentManager().findFragmentByTag("settings") != null);
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        // my.acc is set once the tab's account is answered, so the row is tapped with the account
        // loaded.
        until(() -> my.acc != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The queue of started activities was drained just before this click, so next(main, …)
        // finds this row's screen.
        my.getView().findViewById(rowId).performClick();
    }

    /** The texts of every row of list, as its adapter draws them. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Rows are drawn with no view to recycle, so every adapter row is read, including
        // off-screen ones.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    private static String end(ListView list, int i) {
        // Reads the planned repayment end time of row i, compared as a string by the sort check.
        return ((com.calberen.finance.models.Invest) list.getItemAtPosition(i)).repay_end_time_plan;
    }

    /**
     * Robolectric's clock stands still while a task reposts itself at once, as ultra-ptr's header
     * scroller does: scrolls of no duration keep the screen's reloads from spinning.
     */
    private static void still(in.srain.cube.views.ptr.PtrFrameLayout refresh) {
        refresh.setDurationToClose(0);
        refresh.setDurationToCloseHeader(0);
    }

    /** Lets the pull-to-refresh header settle, as a user waits before the next tap. */
    private static void settle() {
        // Two seconds of looper time are allowed between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void investmentRecordsFilterSortAndLeadToDetailsAndPayments() {
        openRow(R.id.investmentRecordView);
        InvestmentRecordActivity records = next(main, InvestmentRecordActivity.class);
        still(records.refreshLayout);
        // mine counts ApiServer invests with uid 1, and the list and the "all" label must show
        // that count. For example, 5 gives "全部(5)".
        long mine = ApiServer.state.invests.stream().filter(i -> i.uid == 1).count();
        until(() -> records.listView.getCount() == mine);
        assertEquals("全部(" + mine + ")", records.allInvestment.getText().toString());

        // The expire-time header is tapped twice, with waits for in-flight answers and settling
        // between taps.
        settle();
        ((View) records.expireTimeLabel.getParent()).performClick();
        awaitInFlight();
        settle();
        ((View) records.expireTimeLabel.getParent()).performClick();
        // After the second tap the screen must order by "repay_time", and the first row's end time
        // must sort before the last row's.
        until(() -> "repay_time".equals(records.orderBy) && records.listView.getCount() == mine
                && end(records.listView, 0).compareTo(end(records.listView, (int) mine - 1)) < 0);

        settle();
        records.actionBarController.getTitleView().performClick();
        assertEquals(View.VISIBLE, records.menuView.getVisibility());
        // The menu item sets the title at once, but the list is reloaded, so its single row is
        // waited for.
        records.refundWin.performClick();
        assertEquals("还款成功", records.actionBarController.getTitleView().getText().toString());
        until(() -> records.listView.getCount() == 1 && rows(records.listView).contains("点享盈1501期"));

        records.listView.performItemClick(null, 0, 0);
        InvestmentDetailsActivity details = next(records, InvestmentDetailsActivity.class);
        until(() -> details.projectName.getText().length() > 0);
        assertEquals("点享盈1501期", details.projectName.getText().toString());
        // The invested amount is shown as a decimal number followed by "元".
        assertEquals("10000.0元", details.projectMoney.getText().toString());
        assertEquals("已还款", details.states.getText().toString());

        java.util.ArrayList<View> button = new java.util.ArrayList<>();
        // The repayment-plan button is found by its text, since the test holds no reference to it.
        details.getWindow().getDecorView().findViewsWithText(button, "查看回款计划", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        PayInterestActivity pays = next(details, PayInterestActivity.class);
        until(() -> pays.listView.getCount() == 1);
        // Every date followed by a newline is stripped, so only the period, amount and status of
        // the single repayment are compared.
        assertEquals("1期\n10073.97元\n已还\n", rows(pays.listView).replaceAll("\\d{4}-\\d\\d-\\d\\d\n", ""));
    }

    @Test
    public void financialRecordsPageAndFilterByType() {
        openRow(R.id.financialRecordView);
        FinancialRecordActivity records = next(main, FinancialRecordActivity.class);
        still(records.refreshLayout);
        ApiServer.User u = ApiServer.user(PHONE);
        // The first page holds 10 rows. Scrolling to row 9 loads more, up to 20 or fewer if the
        // user has fewer trades, so 14 trades gives 14.
        until(() -> records.listView.getCount() == 10);
        records.listView.setSelection(9);
        until(() -> records.listView.getCount() == Math.min(20, u.trades.size()));

        settle();
        records.actionBarController.getTitleView().performClick();
        assertEquals(View.VISIBLE, records.menuView.getVisibility());
        // The menu item tagged "3" keeps only trades whose trade_type is 1 or -1, hides the menu
        // and renames the title.
        records.menuView.findViewWithTag("3").performClick();
        long recharges = u.trades.stream().filter(t -> Math.abs(t.trade_type) == 1).count();
        until(() -> records.listView.getCount() == recharges);
        assertEquals(View.GONE, records.menuView.getVisibility());
        assertEquals("充值", records.actionBarController.getTitleView().getText().toString());
        // Recharge rows start with their label and a plus sign.
        assertTrue(rows(records.listView).startsWith("充值\n+"));
    }

    @Test
    public void repaymentCalendarShowsTheMonthPickedInThePicker() throws Exception {
        openRow(R.id.repaymentCalendarView);
        RepaymentCalendarActivity calendar = next(main, RepaymentCalendarActivity.class);
        Calendar now = Calendar.getInstance();
        until(() -> calendar.totalLabel.getText().toString().startsWith("本月回款 : "));
        // The title shows the current year and the two-digit month, so month index 2 (March) reads
        // "03".
        assertEquals(String.format("%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), calendar.actionBarController.getTitleView().getText().toString());

        Calendar last = Calendar.getInstance();
        // The target is invest "603"'s addtime plus 180 days, and the picker is set to day 1 of
        // that month.
        last.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ApiServer.state.invests.stream().filter(i -> i.id.equals("603")).findFirst().get().addtime));
        last.add(Calendar.DATE, 180);
        calendar.actionBarController.getTitleView().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String title = String.format("%d年%02d月", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        until(() -> calendar.actionBarController.getTitleView().getText().toString().equals(title));
        // The list for that month must hold a row with the target day of month and the amount
        // 50452.03.
        assertTrue(rows(calendar.listView), rows(calendar.listView).contains(last.get(Calendar.DATE) + "\n50452.03\n"));
    }

    @Test
    public void messagesExpandAndSelectedOnesAreDeleted() {
        openRow(R.id.myMessageCenter);
        MessagesActivity messages = next(main, MessagesActivity.class);
        ApiServer.User u = ApiServer.user(PHONE);
        int count = u.messages.size();
        until(() -> messages.listView.getCount() == count);
        // Tapping row 0 expands it, and the joined rows must then show the user's last message
        // content indented by four spaces.
        messages.listView.performItemClick(null, 0, 0);
        assertTrue(rows(messages.listView).contains("    " + u.messages.get(count - 1).content));

        // The right button switches the list to edit mode and its label changes.
        messages.actionBarController.getRightButton().performClick();
        assertEquals("取消", messages.actionBarController.getRightButton().getText().toString());
        messages.selectAllButton.performClick();
        // Select-all checks every row, and tapping row 0 unchecks it again, so the delete leaves
        // exactly that one message.
        messages.listView.performItemClick(null, 0, 0);
        messages.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "删除成功".equals(lastToast()));
        assertEquals(1, messages.listView.getCount());
        assertEquals(1, u.messages.size());
        // The remaining row is the unchecked one, both in the list and in ApiServer's user
        // messages.
        assertFalse(((com.calberen.finance.models.Message) messages.listView.getItemAtPosition(0)).checked);
    }
}
