/*
 * Tops up the user's balance from a bank card through a mobile payment SDK. On start it loads the
 * user's cards and preselects one, preferring a card marked as contracted. Tapping the card area
 * opens MyBankCard to choose another, and a link lists supported banks with their limits. ok()
 * validates the form and asks the server to create an order. createOrder then builds the payment
 * parameter map, signs part of it with an MD5 digest, and hands the JSON to MobileSecurePayer. The
 * payer's reply reaches handler, which closes the screen on success. The bankCard and bankNumber
 * fields carry the selected card through these steps.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Bank;
import com.calberen.finance.models.BankCard;
import com.calberen.finance.models.Order;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.UserAccount;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

@ContentView(R.layout.bank_card_recharge)
public class BankCardRechargeActivity extends BaseActivity {

    @Inject ActionBarController actionBarController;

    @InjectView(R.id.moneyLabel) TextView moneyLabel;
    @InjectView(R.id.priceEdit) EditText priceEdit;

    @InjectView(R.id.bankIcon) ImageView bankIcon;
    @InjectView(R.id.numberEdit) EditText numberEdit;
    @InjectView(R.id.bankNameLabel) TextView bankNameLabel;
    @InjectView(R.id.numberLabel) TextView numberLabel;
    @InjectView(R.id.cardBinDing) ImageView cardBinDing;
    @InjectView(R.id.backMoney) TextView backMoney;
    @InjectView(R.id.agreeBox) CheckBox agreeBox;
    @InjectView(R.id.checkBank) TextView checkBank;

    @InjectView(R.id.bankView) View bankView;
    @InjectView(R.id.bankNewView) View bankNewView;

    @Inject
    CostomToast toast;
    @Inject
    Rest rest;

    // 用户选择的默认银行
    BankCard bankCard;
    // 用户输入银行卡
    String bankNumber = "";
    /**
     * The amount the launching Intent passed under "amount"; 0 means none was given, which leaves
     * the price field empty.
     */
    float amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        amount = getIntent().getFloatExtra("amount", 0);

        actionBarController.setTitle("充值").setActionBarLeft(0, null);
        // The available balance is shown with two decimals in the device's default locale.
        moneyLabel.setText(String.format("%.2f", UserAccount.account.balance_avalible));
        priceEdit.setText(amount == 0 ? "" : String.format("%.2f", amount));


        this.bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 700 is also sent as the "deal" extra; onActivityResult reacts only
                // to this code.
                startActivityForResult(new Intent(BankCardRechargeActivity.this, MyBankCard.class).putExtra("deal", 700), 700);

            }
        });

        rest.getMyBankCare(new ResponseListener<Paging<BankCard>>(this) {
            @Override
            protected void onSuccess(Paging<BankCard> p) {

                if (!Strings.isEmpty(p.data)) {

                    bankNewView.setVisibility(View.GONE);
                    bankView.setVisibility(View.VISIBLE);
                    // Picks the first card whose is_contract is "1". Every card before it sets
                    // bankCard to the first card, so without a contracted card the first one is
                    // selected. Example: flags 0,0,1 select the third card, and flags 0,0 select
                    // the first.
                    for (int i = 0; i < p.data.size(); i++) {

                        if (p.data.get(i).is_contract.equals("1")) {

                            bankCard = p.data.get(i);
                            break;

                        } else {
                            bankCard = p.data.get(0);
                        }
                    }


                    // account_num becomes the number used for payment, while the label shows the
                    // card's account field.
                    bankNumber = bankCard.account_num;
                    Picasso.with(BankCardRechargeActivity.this).load(bankCard.wap_image).into(bankIcon);
                    bankNameLabel.setText(bankCard.bank);
                    numberLabel.setText(bankCard.account);
                    backMoney.setText(bankCard.contract_limit);
                    cardBinDing.setVisibility(bankCard.is_contract.equals("1") ? View.VISIBLE : View.GONE);
                } else {

                    // With no saved card, the entry view for a typed number is shown and bankCard
                    // stays null, which makes ok() require a typed number.
                    bankNewView.setVisibility(View.VISIBLE);
                    bankView.setVisibility(View.GONE);
                    backMoney.setVisibility(View.GONE);
                }
            }
        });


        checkBank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pawnDlg();
            }
        });

    }

    /**
     * Refetches the cards with the true flag and replaces bankCard with the first result, showing
     * its contract limit; bankNumber keeps the picked card's number.
     */
    void getData() {

        rest.bankCards(true, new ResponseListener<Paging<BankCard>>(BankCardRechargeActivity.this) {
            @Override
            protected void onSuccess(Paging<BankCard> p) {

                if (Strings.isEmpty(p.data) || p.data == null) {
                    backMoney.setVisibility(View.GONE);
                } else {
                    bankCard = p.data.get(0);
                    backMoney.setText(bankCard.contract_limit.length() == 0 ? "" : bankCard.contract_limit);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 700) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked card's icon, name, label, binding flag and number arrive as extras;
                // the binding icon is shown only when "binDing" is "1".
                Picasso.with(this).load(data.getStringExtra("imgUrl")).into(bankIcon);
                bankNameLabel.setText(data.getStringExtra("BankNa"));
                numberLabel.setText(data.getStringExtra("BankLable"));
                cardBinDing.setVisibility(data.getStringExtra("binDing").equals("1") ? View.VISIBLE : View.GONE);
                bankNumber = data.getStringExtra("BankNum");
                getData();
            } else if (resultCode == 888) {

                bankView.setVisibility(View.GONE);
                backMoney.setVisibility(View.GONE);
                bankNewView.setVisibility(View.VISIBLE);

                bankNumber = "";
                bankCard = null;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void ok(View view) {

        if (!agreeBox.isChecked()) {

            toast.text(this, "未同意协议");
            return;
        }

        // A typed number is required only when no saved card is selected.
        if (bankCard == null && Strings.isEmpty(numberEdit.getText())) {
            toast.text(this, "请输入银行卡号");
            return;
        }

        float price = 0;

        // Empty or unparsable input leaves price at 0, so the check below treats it as a missing
        // amount; a negative value is rejected the same way.
        try {
            price = Float.parseFloat(Strings.toString(priceEdit.getText()));
        } catch (NumberFormatException ignored) {

        }

        if (price <= 0) {
            toast.text(this, "请输入充值金额");
        } else {

            String card;
            // The saved card's number is used when a card is selected and its number is known;
            // otherwise the typed number is used.
            if (bankCard != null && !bankNumber.equals("")) {
                card = bankNumber;
            } else {
                card = numberEdit.getText().toString();
            }

            // Locale.US keeps a dot as the decimal separator with exactly two decimals; for
            // example, 12.5 is sent as "12.50".
            rest.createOrder(card, String.format(Locale.US, "%.2f", price), new ResponseListener<Order>(this) {
                @Override
                protected void onSuccess(Order order) {

                    createOrder(order);
                }
            });
        }
    }

    /**
     * Builds the payment request for the order the server returned. The amount is read again from
     * priceEdit, in the same way as in ok(), so it matches the order only if the field was not
     * edited in between.
     */
    void createOrder(Order order) {

        String signType = "MD5";

        Map<String, String> param = new HashMap<>();

        param.put("sign_type", signType);
        param.put("busi_partner", "101001");
        param.put("dt_order", order.dt_order);

        float price = 0;

        try {
            price = Float.parseFloat(Strings.toString(priceEdit.getText()));
        } catch (NumberFormatException ignored) {

        }

        param.put("money_order", String.format(Locale.US, "%.2f", price));

        // 从充值接口的返回值中获取
        param.put("no_order", order.no_order);

        param.put("name_goods", "充值");
        param.put("info_order", order.no_order);
        param.put("valid_order", "10080");

        UserAccount acc = UserAccount.account;

        String uid = String.valueOf(acc.user_id);
        String realname = acc.realname;
        String cardNum = acc.card_num;

        // risk_item is a JSON object written into a single string value, filled from the current
        // account; the user id serves as the merchant user number.
        param.put("risk_item", String.format("{" +
                "\"frms_ware_category\":\"%s\"," +
                "\"user_info_identify_state\":\"%s\"," +
                "\"user_info_identify_type\":\"%s\"," +
                "\"user_info_id_type\":\"%s\"," +
                "\"user_info_mercht_userno\":\"%s\"," +
                "\"user_info_bind_phone\":\"%s\"," +
                "\"user_info_dt_register\":\"%s\"," +
                "\"user_info_full_name\":\"%s\"," +
                "\"user_info_id_no\":\"%s\"" +
                "}",
                acc.frms_ware_category,
                acc.user_info_identify_state,
                acc.user_info_identify_type,
                acc.user_info_id_type,
                uid,
                acc.phone_num,
                acc.regist_time,
                realname,
                cardNum));

        param.put("flag_modify", "1");
        param.put("user_id", uid);
        param.put("id_no", cardNum);
        param.put("acct_name", realname);
        param.put("oid_partner", "YOUR_PARTNER_ID");

        /*-----以上为一般参数------*/

        param.put("notify_url", "https://my.finance.example/payment/llpay/notify_app.php");


        // card_no follows the same rule as ok(): the saved card's number when a card is selected
        // and bankNumber is set, otherwise the typed number.
        if (bankCard != null) {

            if (!Strings.isEmpty(bankNumber) && !bankNumber.equals("")) {

                param.put("card_no", bankNumber);// 银行卡号
            } else {
                param.put("card_no", numberEdit.getText().toString());// 银行卡号
            }
        } else {
            param.put("card_no", numberEdit.getText().toString());// 银行卡号
        }

        // The sign is computed before it is added, so "sign" is not part of the signed text;
        // card_no, user_id, id_no, acct_name and flag_modify are also outside the signed key set.
        String signStr = partnerSignOrder(param);
        param.put("sign", signStr);

        // Gson turns the map into one flat JSON object whose values are all strings.
        String content4Pay = new Gson().toJson(param);

        MobileSecurePayer msp = new MobileSecurePayer();
        // The 1 passed here is the message code that the reply carries when it reaches handler.
        msp.pay(content4Pay, handler, 1, this, false);
    }

    /**
     * Builds "k1=v1&k2=v2&...&key=secret" from the eleven listed keys in sorted order and returns
     * its MD5 digest. Example: busi_partner=101001 and dt_order=D give
     * "busi_partner=101001&dt_order=D&...&key=..." before hashing.
     */
    String partnerSignOrder(Map<String, String> param) {

        String[] keyArray = {
                "busi_partner", "dt_order", "info_order",
                "money_order", "name_goods", "no_order",
                "notify_url", "oid_partner", "risk_item",
                "sign_type", "valid_order"
        };

        // Sorting fixes ascending key order for the signed text, even if keys are later added to
        // the array out of order.
        Arrays.sort(keyArray);

        StringBuilder paramString = new StringBuilder("");

        for (String key : keyArray) {

            String v = param.get(key);

            // Keys that are missing or empty in the map are left out entirely instead of appearing
            // as "key=".
            if (Strings.notEmpty(v)) {
                paramString.append("&").append(key).append("=").append(v);
            }
        }

        // Removes the leading separator: "&a=1&b=2" becomes "a=1&b=2"; when no pair was added, the
        // builder is empty and nothing is removed.
        if (paramString.length() > 1) {
            paramString.deleteCharAt(0); // 去掉开头的 '&'
        }

        String pay_md5_key = "YOUR_MD5_KEY";

        // The key is appended after all the sorted pairs, and the digest of the whole string
        // becomes the sign value.
        paramString.append("&key=").append(pay_md5_key);

        return Strings.md5(paramString.toString());
    }

    public void agree(View view) {

        WebActivity.startWebActivity(this, "移动支付协议", "https://my.finance.example/agreement.html?type=wappay&_code=appandroid");
    }

    /**
     * Receives the payer's reply as a string in msg.obj, with msg.what matching the code passed to
     * pay.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            JSONObject objContent;

            String strRet = (String)msg.obj;

            switch (msg.what) {
                case 1:

                    try {
                        // A reply that is not valid JSON becomes an empty object, so both codes
                        // read as "" and the failure branch shows an empty message.
                        objContent = new JSONObject(strRet);
                    } catch (JSONException e) {
                        objContent = new JSONObject();
                    }

                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");

                    // Success requires both ret_code "0000" and a result_pay of "SUCCESS" in any
                    // letter case; only then is the screen closed.
                    if ("0000".equals(retCode)) {//resulPay SUCCESS表示成功
                        String resulPay = objContent.optString("result_pay");
                        if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                            toast.text(BankCardRechargeActivity.this, "充值成功");
                            finish();
                        } else {
                            toast.text(BankCardRechargeActivity.this, retMsg);
                        }

                    } else {
                        toast.text(BankCardRechargeActivity.this, retMsg);
                    }

                    break;

                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        }
    });
    /**
     * Replaced by a new instance each time the bank list dialog finishes loading.
     */
    BackAdapter adapter;

    /**
     * Shows the dialog first, then replaces its window content with the bank_name layout; the list
     * and the close button are looked up from that window.
     */
    void pawnDlg() {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        final AlertDialog dlg = builder.create();
        dlg.show();

        Window w = dlg.getWindow();
        w.setContentView(R.layout.bank_name);
        final ListView bankName = (ListView) w.findViewById(R.id.bankName);
        Button bankDigClecn = (Button) w.findViewById(R.id.bankDigClecn);

        bankDigClecn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // The bank list is fetched anew each time the dialog opens; each row shows the bank's name
        // and its contract limit.
        rest.banks("1", new ResponseListener<Paging<Bank>>(this) {
            @Override
            protected void onSuccess(Paging<Bank> response) {

                adapter = new BackAdapter();
                adapter.dataSource.addAll(response.data);
                bankName.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class BackAdapter extends DataAdapter<Bank> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder v;

            // Rows are inflated once and keep their two labels in a ViewHoder tag, so recycled
            // rows only rebind text.
            if (convertView == null) {
                v = new ViewHoder();
                convertView = BankCardRechargeActivity.this.getLayoutInflater().inflate(
                        R.layout.pwan_dialog_list_item, null);
                v.name = (TextView) convertView
                        .findViewById(R.id.dialogPwanName);
                v.limit = (TextView) convertView.findViewById(R.id.backContract);

                convertView.setTag(v);
            } else {
                v = (ViewHoder) convertView.getTag();
            }

            Bank b = dataSource.get(position);

            v.name.setText(b.name);

            v.limit.setText(b.contract_limit);

            return convertView;
        }

        class ViewHoder {

            TextView name, limit;

        }
    }
}
