/*
 * Robolectric test that walks the auto-invest flow end to end against ApiServer. It goes from the
 * account tab to the intro screen and its web explanation, then through the settings form's
 * validation and the shop grid. It saves with a pay password, checks the summary and switches the
 * feature off. Each step waits with until for the Volley answers and checks both the toasts and
 * the server's auto record.
 */
package com.calberen.finance;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.TextView;

import com.calberen.finance.update.PayPaswodDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auto-invest: from the "my" tab through the settings form and shop choice to the summary. */
public class AutoInvestTest extends AppTest {

    @Test
    public void setAutoInvestWithChosenShopsThenSwitchItOff() {
        // Gives the user a fresh Auto record on the server before login, so the flow starts from
        // its defaults.
        ApiServer.user(PHONE).auto = new ApiServer.Auto();
        login();
        MainActivity main = start(MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("settings");
        until(() -> main.findViewById(R.id.autoInvestView) != null);
        main.findViewById(R.id.autoInvestView).performClick();
        // peek leaves the intent queued, and next then starts the screen from it.
        until(() -> {
            Intent last = shadowOf(main).peekNextStartedActivity();
            return last != null && last.getComponent().getClassName().endsWith("AuotInviteActivity");
        });
        AuotInviteActivity intro = next(main, AuotInviteActivity.class);
        // The right action-bar button gets its text only after the intro has loaded.
        until(() -> "投资说明".equals(button(intro, R.id.actionbar_right).getText().toString()));
        button(intro, R.id.actionbar_right).performClick();
        assertTrue(next(intro, WebActivity.class).getIntent().getStringExtra("url").endsWith("/page/autoinvest.html"));

        intro.findViewById(R.id.auotGo).performClick();
        // The controller is kept so the form can later be paused, stopped and restarted around the
        // shop screen.
        ActivityController<SettingsAuotInviteActivity> form = Robolectric.buildActivity(SettingsAuotInviteActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
        SettingsAuotInviteActivity settings = form.get();
        ((TextView) settings.findViewById(R.id.edLeastAMT)).setText("1000");
        ((TextView) settings.findViewById(R.id.edMaxAMT)).setText("500");
        settings.findViewById(R.id.save).performClick();
        // The first save fails on the agreement check before the amounts are checked.
        assertEquals("未同意协议", lastToast());
        settings.findViewById(R.id.autoExplain).performClick();
        settings.findViewById(R.id.save).performClick();
        // After the autoExplain click the agreement check passes, and 500 < 1000 fails the next
        // check.
        assertEquals("最大金额不得小于最小金额", lastToast());

        settings.findViewById(R.id.selectPawn).performClick();
        // The form is paused and stopped as if covered by the shop screen; restarting it later
        // lets it show the choice.
        form.pause().stop();
        PawnActivity pawn = next(settings, PawnActivity.class);
        GridView grid = (GridView) pawn.findViewById(R.id.pawnGridView);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        // Grid positions 2 and 6 of the 7 shops are chosen, and on the server they end up as ids
        // "3" and "7".
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 6, 6);
        pawn.findViewById(R.id.pawnSave).performClick();
        form.restart().start().resume();
        assertEquals("2个", ((TextView) settings.findViewById(R.id.selectPawnInfiniti)).getText().toString());

        ((TextView) settings.findViewById(R.id.edMaxAMT)).setText("5000");
        settings.findViewById(R.id.shortRb).performClick();
        settings.findViewById(R.id.save).performClick();
        pay("123456");
        until(settings::isFinishing);
        assertEquals("自动投资设置成功", lastToast());
        assertEquals(Arrays.asList("3", "7"), ApiServer.user(PHONE).auto.vouch_ids);

        SettingShowActivity show = next(settings, SettingShowActivity.class);
        until(() -> "2个".equals(((TextView) show.findViewById(R.id.pawnCount)).getText().toString()));
        String shown = texts(show);
        // The amount range shows as 1000-5000, built from the two fields.
        assertTrue(shown.contains("1000-5000元") && shown.contains("短期优先") && shown.contains("开启"));
        show.findViewById(R.id.pawnDialog).performClick();
        until(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("成都锦城典当有限公司"));

        show.findViewById(R.id.switchLayout).performClick();
        // Switching off also asks for the pay password, and afterwards the server's status becomes
        // "0".
        pay("123456");
        until(() -> "关闭".equals(((TextView) show.findViewById(R.id.auotText)).getText().toString()));
        assertEquals("自动投资已关闭", lastToast());
        assertEquals("0", ApiServer.user(PHONE).auto.status);
    }

    private static TextView button(android.app.Activity activity, int id) {
        // Reads the custom action bar view that BasisActivity installs.
        return (TextView) activity.getActionBar().getCustomView().findViewById(id);
    }

    /** Types the pay password into the PayPaswodDialog just shown and confirms. */
    private static void pay(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PayPaswodDialog) dialog).passwordEdit.setText(password);
        dialog.findViewById(R.id.affrim).performClick();
    }
}
