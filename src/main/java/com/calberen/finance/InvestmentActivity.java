/*
 * Collects an investment amount for the Project passed in the "project" extra. On every edit it
 * checks the amount against the project's minimum and step and shows the expected profit.
 * voucherClick opens UseVoucherActivity, whose result for request code 0 sets the voucher total
 * and ids. ok compares the amount with the available balance plus the vouchers: it either offers
 * to recharge the shortfall or forwards the amount, voucher money and ids to
 * InvestmentConfirmActivity. The balance comes from the static UserAccount.account, which
 * onPostResume reloads from the server when the user is logged in.
 */
package com.calberen.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Project;
import com.calberen.finance.models.UserAccount;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

@ContentView(R.layout.investment)
public class InvestmentActivity extends BaseActivity {
    @InjectView(R.id.accountPriceLabel)
    TextView accountPriceLabel;

    @InjectView(R.id.moneyEdit)
    EditText moneyEdit;
    @InjectView(R.id.voucherLabel)
    TextView voucherLabel;
    @InjectView(R.id.voucherStatusLabel)
    TextView voucherStatusLabel;
    @InjectView(R.id.tipLabel)
    TextView tipLabel;
    @Inject
    ActionBarController actionBarController;
    @Inject
    Rest rest;
    private Project project;
    /**
     * This is the total value of the selected vouchers. ok counts it as available funds alongside
     * the balance.
     */
    float voucherMoney;
    /**
     * Holds the voucher ids returned by UseVoucherActivity, forwarded unchanged to the confirm
     * screen.
     */
    String voucherIds = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0,null).setTitle("立即投资");
        project = (Project) getIntent().getSerializableExtra("project");
        // UserAccount.account must already be loaded when this screen opens.
        accountPriceLabel.setText(String.format("%.2f",UserAccount.account.balance_avalible));
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // validMoney is called here only to refresh the tip text; its result is ignored.
                validMoney();
                // Any edit clears the voucher amount and ids, because vouchers are picked for the
                // amount that was sent to UseVoucherActivity.
                setVoucherMoney(0f);
                voucherIds = "";
            }
        });

    }
    public void ok(View view) {
        if (validMoney()) {
            float money = 0;
            try {
                // Text that cannot be parsed leaves money at 0.
                money = Float.parseFloat(Strings.toString(moneyEdit.getText()));
            } catch (NumberFormatException e) {
            }
            float bal = UserAccount.account.balance_avalible;
            // For example, with a balance of 800, vouchers worth 50 and an amount of 1000, the
            // amount exceeds 850, so the recharge dialog offers to top up 150.
            if (money > bal + voucherMoney) {
                final float finalMoney = money;
                new AlertDialog.Builder(this).setTitle("余额不足,是否充值")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The balance is read again at click time because onPostResume may
                                // have replaced UserAccount.account since the dialog opened.
                                float bal = UserAccount.account.balance_avalible;
                                float amount = finalMoney - bal - voucherMoney;
                                Intent intent = new Intent(InvestmentActivity.this, BankCardRechargeActivity.class);
                                intent.putExtra("amount", amount);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                Intent intent = new Intent(this, InvestmentConfirmActivity.class);
                intent.putExtra("project", project);
                intent.putExtra("money", money);
                intent.putExtra("voucherMoney", voucherMoney);
                intent.putExtra("voucherIds", voucherIds);
                startActivity(intent);
                // This screen is finished so that going back from the confirm screen skips it.
                finish();
            }
        }
    }


    public void voucherClick(View view){
        if (validMoney()) {
            float money = 0;
            try {
                money = Float.parseFloat(Strings.toString(moneyEdit.getText()));
            } catch (NumberFormatException e) {
            }
            Intent intent = new Intent(this, UseVoucherActivity.class);
            intent.putExtra("money", money);
            intent.putExtra("type", project.attribute_type);
            // Request code 0 is the one onActivityResult checks for.
            startActivityForResult(intent, 0);
        }

    }
     /**
      * Updates both labels from one value: 20 shows "代金券(20.00)" with the used status, and 0 shows
      * the unused status.
      */
     void setVoucherMoney(float money) {
        voucherMoney = money;
        voucherLabel.setText(String.format("代金券(%.2f)", voucherMoney));
        voucherStatusLabel.setText(voucherMoney > 0 ? "已使用" : "未使用");
    }

    /**
     * Returns true only when the entered amount is at least tender_account_min and an exact
     * multiple of tender_account_step. Each outcome writes its own tip, either an error or the
     * expected profit. Empty or unparsable text counts as 0.
     */
    boolean validMoney() {
        float money = 0;
        try {
            money = Float.parseFloat(Strings.toString(moneyEdit.getText()));
        } catch (NumberFormatException e) {
        }
        final float min = project.tender_account_min;
        final float step = project.tender_account_step;
        float r = project.borrow_apr;
        float d = project.surplus_day;// 剩余天数

        if (money < min) {
            tipLabel.setText(String.format("最小投资金额为%.2f元", project.tender_account_min));
            return false;
        }
        // This is a float remainder: with a step of 100, an amount of 250 leaves 50 and is
        // rejected, while 300 leaves 0 and passes. A step of 0 gives NaN, so every amount is
        // rejected.
        if (money % step != 0) {
            tipLabel.setText(String.format("投资金额必须为%.2f元",project.tender_account_step ));
            return false;

        }
        // This is simple interest over the remaining days: 10000 at 12% for 30 days gives
        // 10000*12/100/365*30 = 98.63.
        float profit = money * r / 100 / 365 * d;
        tipLabel.setText(String.format("您的预计收益为%.2f元", profit));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result's sum and ids replace any earlier voucher choice.
        if (resultCode == RESULT_OK && requestCode == 0) {
            float sum = data.getFloatExtra("sum", 0);
            String ids = data.getStringExtra("ids");
            setVoucherMoney(sum);
            voucherIds = ids;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The balance is reloaded on every resume, so a recharge done in another screen shows up
        // here when the user returns.
        if (UserAccount.isLogin()) {
            rest.account(new ResponseListener<UserAccount>(this) {
                @Override
                protected void onSuccess(UserAccount acc) {
                    UserAccount.account = acc;
                    accountPriceLabel.setText(String.format("%.2f",UserAccount.account.balance_avalible));
                }
            });
        }

    }

}
