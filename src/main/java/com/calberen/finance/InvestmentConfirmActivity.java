/*
 * Last step of an investment. It shows the amount from the "money" extra and the predicted
 * earnings from the "predictEarnings" string extra. It asks the server which vouchers apply to
 * this project and amount, and collects their ids into a comma-separated voucherIds. ok requires
 * the agreement box to be checked and a payment password to be present, then submits the
 * investment. On success it opens InvestmentConfirmWaitActivity with the returned Invest and
 * finishes.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Invest;
import com.calberen.finance.models.NewVouchers;
import com.calberen.finance.models.Project;
import com.calberen.finance.update.RedPackterDialog;
import com.calberen.finance.views.ShowPasdChenkBox;

import java.util.Locale;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.investment_confirm)
public class InvestmentConfirmActivity extends BaseActivity {
    private static final String TAG = InvestmentConfirmActivity.class.getName();
    @InjectView(R.id.moneyLabel)
    TextView moneyLabel;

    @InjectView(R.id.voucherLabel)
    TextView voucherLabel;
    @InjectView(R.id.passwordEdit)
    EditText passwordEdit;
     @Inject
     ActionBarController actionBarController;
    @InjectView(R.id.voucherNumber)
    TextView voucherNumber;
    @InjectView(R.id.totalRevenue)
    TextView totalRevenue;
    @InjectView(R.id.showPalypasd)
    ShowPasdChenkBox showPalypasd;
    @InjectView(R.id.agreeBox)
    CheckBox agreeBox;
    @Inject
    Rest rest;
    float money;
    float voucherMoney;

    Project project;
    @Inject
    CostomToast toast;
    String voucherIds = "";
    private RedPackterDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = (Project) getIntent().getSerializableExtra("project");
        money = getIntent().getFloatExtra("money", 0);
        voucherMoney = getIntent().getFloatExtra("voucherMoney", 0);
        actionBarController.setActionBarLeft(0,null).setTitle("投资确认");
        // The cast drops the fraction, so 1000.75 shows as "1000元".
        moneyLabel.setText((int) money + "元");
        // The extra is a string parsed as a float, so "98.6" shows as "98.60元".
        totalRevenue.setText(String.format("%.2f元",Float.valueOf(getIntent().getStringExtra("predictEarnings"))));
        // Links the show-password box to the password field it toggles.
        showPalypasd.setEd(passwordEdit);
        getVoucherAmount();
    }
    String nvestAmount="";
    private void getVoucherAmount(){
        // The amount is sent through Float.toString, so 1000 is sent as "1000.0".
        rest.getNewVouchers(project.id, money+"", new ResponseListener<NewVouchers>(this) {
            @Override
            protected void onSuccess(NewVouchers response) {
                voucherNumber.setText("使用代金券("+response.ids.length+"张)");
                voucherLabel.setText(response.amount+"元");
                // Each id is followed by a comma, so ids 7 and 9 give "7,9,". The loop appends to
                // the existing value, and this method runs once, from onCreate.
                for (int i = 0;i<response.ids.length;i++){
                    voucherIds += response.ids[i] + ",";
                }
            }
        });
    }
    public void ok(View view) {
        // The agreement is checked before the password, so an unchecked box stops here with a
        // toast.
        if(!agreeBox.isChecked())
        {
            toast.text(this,"未同意协议");
            return;
        }
        if (Validation.hasTextForEditText(passwordEdit, "支付密码")) {
           // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1000 is
           // sent as "1000.00".
           rest.invest(String.format(Locale.US, "%.2f", money), this.project.id, this.voucherIds, passwordEdit.getText().toString(), new ResponseListener<Invest>(this) {
                @Override
                protected void onSuccess(Invest invest) {
                    Intent intent = new Intent(InvestmentConfirmActivity.this, InvestmentConfirmWaitActivity.class);
                    intent.putExtra("invest", invest);
                    startActivity(intent);
                    // Finishing here stops the user from going back and submitting the same
                    // investment twice.
                    finish();
                }
            });
        }
    }
    public void instructions (View v){
         dialog=new RedPackterDialog(this);
        dialog.show();
    }
    public void agree (View view){
        // Opens the payment agreement page in WebActivity under the given title.
        WebActivity.startWebActivity(this,"移动支付协议","https://my.app.example/agreement.html?type=wappay&_code=appandroid");
    }
}
