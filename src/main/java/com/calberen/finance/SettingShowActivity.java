/*
 * Shows the user's current automatic-investment settings as fetched from the server, and lets them
 * switch the feature on or off, list the accepted collateral names, or open the settings editor.
 * setData requests the settings and fills every view from the response. It runs on create, after a
 * successful on/off change and on every restart, so the screen always reflects the last server
 * answer. The switch's checked state and the pwanName array are both written only by setData:
 * onClick reads the first to decide which state to request, and pawnDlg reads the second.
 */
package com.calberen.finance;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.AuotInvestInfo;
import com.calberen.finance.models.Entity;
import com.calberen.finance.update.PayPaswodDialog;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.setting_show)
public class SettingShowActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.pawnDialog)
    LinearLayout pawnDialog;
    @InjectView(R.id.switchLayout)
    LinearLayout switchLayout;
    @InjectView(R.id.pawnCount)
    TextView pawnCount;
    @InjectView(R.id.autoSwitch)
    CheckBox autoSwitch;
    @InjectView(R.id.accountMoney)
    TextView accountMoney;
    @InjectView(R.id.autoMonth)
    TextView autoMonth;
    @InjectView(R.id.autoAmend)
    TextView autoAmend;
    @InjectView(R.id.autoRate)
    TextView autoRate;
    @InjectView(R.id.autoFlag)
    TextView autoFlag;
    @InjectView(R.id.imgSwitch)
    ImageView imgSwitch;
    @InjectView(R.id.auotText)
    TextView auotText;

    /**
     * Collateral names from the latest autoInfo response; its length is shown as the count and its
     * entries fill the list dialog.
     */
    String[] pwanName;
    /**
     * Kept as a field so the success callback can dismiss the same dialog that collected the
     * password.
     */
    PayPaswodDialog payDig;

    @Inject
    ActionBarController barController;
    @Inject
    CostomToast toast;
    @Inject
    StringTooles tooles;
    @Inject
    Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barController.setActionBarLeft(0, null);
        barController.setTitle("自动投资");
        barController.setActionBarRight("规则说明",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startWebActivity(SettingShowActivity.this, "自动投资说明", "http://api.lender.example/app/help_autoinvest.html");
            }
        });
        // The checkbox only mirrors the server status; the user changes the state through
        // switchLayout, which goes through the password dialog.
        autoSwitch.setEnabled(false);
        setData();
        listener();
    }

    void listener() {
        pawnDialog.setOnClickListener(this);
        autoAmend.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
    }

    /**
     * The requested state is sent only after the user enters a payment password. The dialog is
     * dismissed and the screen reloaded only in onSuccess, so it stays open if the request does
     * not succeed.
     */
    void payDialog(final String setState) {
        payDig = new PayPaswodDialog(SettingShowActivity.this, "请输入支付密码");
        payDig.show();
        payDig.setDialogClickListener(new PayPaswodDialog.DialogClickListener() {
            @Override
            public void buttonlistener(String password) {
                rest.setStatus(setState, password, new ResponseListener<Entity>(SettingShowActivity.this) {
                    @Override
                    protected void onSuccess(Entity response) {
                        toast.text(SettingShowActivity.this, response._msg);
                        setData();
                        payDig.dismiss();
                    }
                });
            }
        });
    }

    /**
     * A period bound of "0" is shown as the full 1 to 12 month range. For example, period_min "0"
     * and period_max "6" display "1月-6月", and the rate text comes from returnReat("1月") and
     * returnReat("6月").
     */
    void setData() {
        rest.autoInfo(new ResponseListener<AuotInvestInfo>(this) {
            @Override
            protected void onSuccess(AuotInvestInfo response) {
                // A status of "1" means the feature is on; any other value shows it as off.
                autoSwitch.setChecked(response.status.equals("1"));
                imgSwitch.setImageResource(response.status.equals("1")? R.drawable.switch_on : R.drawable.switch_off);
                auotText.setText(autoSwitch.isChecked() ? "开启" : "关闭");
                accountMoney.setText(response.autoinvest.tender_account_min + "-" + response.autoinvest.tender_account_max + "元");
                String min = response.autoinvest.period_min.equals("0") ? "1" : response.autoinvest.period_min;
                String max = response.autoinvest.period_max.equals("0") ? "12" : response.autoinvest.period_max;
                autoMonth.setText(min + "月-" + max + "月");
                autoRate.setText("(" + tooles.returnReat(min + "月") + "-" + tooles.returnReat(max + "月") + ")");
                // A flag of "2" means short-term priority; any other value is shown as long-term
                // priority.
                autoFlag.setText(response.autoinvest.flag.equals("2") ? "短期优先" : "长期优先");
                pwanName = response.autoinvest.vouch_names;
                pawnCount.setText(pwanName.length + "个");
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.switchLayout:

                // Requests the opposite of the current server state: "0" when it is on and "1"
                // when it is off.
                if (autoSwitch.isChecked()) {
                    payDialog("0");
                } else {
                    payDialog("1");
                }
                break;
            case R.id.pawnDialog:
                pawnDlg();
                break;
            case R.id.autoAmend:
                Intent intent = new Intent(this, SettingsAuotInviteActivity.class);
                // Passes along the url extra this activity received, which the editor opens as its
                // rules page.
                intent.putExtra("url", getIntent().getStringExtra("url"));
                startActivity(intent);
                break;
        }
    }

    void pawnDlg() {
        // show() comes before setContentView on the window so the custom list layout replaces the
        // content the AlertDialog installs when it is first shown.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window w = dialog.getWindow();
        w.setContentView(R.layout.pawn_dialog_list);
        ListView lv = (ListView) w.findViewById(R.id.pawnList);
        ArrayAdapter<String> array = new ArrayAdapter<>(this, R.layout.pwan_dialog_list_item,R.id.dialogPwanName,pwanName);
        lv.setAdapter(array);
        array.notifyDataSetChanged();

    }

    /**
     * Reloads when the user returns to this screen, so changes made in other screens are
     * displayed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setData();
    }
}
