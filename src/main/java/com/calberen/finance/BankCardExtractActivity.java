/*
 * Withdraws money to one of the user's bank cards. loadData picks a card from the user's list, and
 * getCashBankCard then fetches that card's cash info, which sets the withdrawable amount and the
 * card id checked by ok(). Tapping the amount field arranges for a fee request each time the field
 * loses focus. ok() checks the password, the card and the amount before sending the withdrawal.
 * The whole load runs again in onRestart, so returning from card selection shows the current card.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.BankCard;
import com.calberen.finance.models.CashBankCard;
import com.calberen.finance.models.CashBankPaging;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.ExtractInfo;
import com.calberen.finance.models.Paging;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

@ContentView(R.layout.bank_card_extract)
public class BankCardExtractActivity extends BaseActivity {
    @InjectView(R.id.cardBinDing)
    ImageView cardBinDing;
    @InjectView(R.id.bankIcon)
    ImageView bankIcon;
    @InjectView(R.id.bankNameLabel)
    TextView bankNameLabel;
    @InjectView(R.id.numberLabel)
    TextView numberLabel;

    @InjectView(R.id.bankNewView)
    View bankNewView;
    @InjectView(R.id.bankView)
    View bankView;
    @InjectView(R.id.moneyEdit)
    EditText moneyEdit;
    @InjectView(R.id.feeLabel)
    TextView feeLabel;
    @InjectView(R.id.pwdEdit)
    EditText pwdEdit;
    @Inject
    CostomToast toast;

    @Inject
    Rest rest;
    @Inject
    ActionBarController actionBarController;
    BankCard bankCard;

    /**
     * Null until getCashBankCard succeeds. It is read for the free amount in the fee request and
     * the cash amount in ok().
     */
    CashBankCard cash;
    ExtractInfo extract;
    List<BankCard> fallbackCards=new ArrayList<>();

    /**
     * Id of the displayed card, sent with the withdrawal request.
     */
    int bankID=0;

    /**
     * Taken from the cash info and reset to 0 on each load. ok() refuses to withdraw while it is
     * not positive.
     */
    int mCradId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("提现").setActionBarLeft(0, null);
        loadData();
        moneyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A new focus listener is attached on every touch, replacing the previous one.
                // Returning false lets the touch still focus the field.
                moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if(Strings.notEmpty(moneyEdit.getText())&&cash!=null){
                            // The amount and the card's free cash amount are sent. The empty
                            // showProgress replaces the base one for this request.
                            rest.fee(moneyEdit.getText().toString(),cash.free_cash_amount,new ResponseListener<Entity>(BankCardExtractActivity.this) {
                                @Override
                                protected void onSuccess(Entity entity) {
                                    feeLabel.setText("手续费:" + entity._msg +"元");
                                }

                                @Override
                                protected void showProgress() {
                                }
                            });}else{
                                // An empty amount, or cash info not yet loaded, clears the fee
                                // text.
                                feeLabel.setText("");
                            }
                        }
                    }
                    });
                return false;
            }
        });
        bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBankCard();
            }
        });
        bankNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBankCard();
            }
        });
    }

    void loadData(){
        rest.getMyBankCare(new ResponseListener<Paging<BankCard>>(this) {
            @Override
            protected void onSuccess(Paging<BankCard> p) {
                // drop results of an earlier load, including the card gate of ok()
                fallbackCards.clear();
                bankCard=null;
                mCradId=0;
                if(!Strings.isEmpty(p.data)){
                    bankNewView.setVisibility(View.GONE);
                    bankView.setVisibility(View.VISIBLE);
                    // Only cards with a non-empty branch can be chosen. A status "1" card with an
                    // empty branch is neither chosen nor added to fallbackCards.
                    for (int i = 0; i < p.data.size(); i++) {
                        // Example: for [A status "0" branch "x", B status "1" branch "", C status
                        // "1" branch "y"], A is set aside, B is skipped and C is chosen. Without
                        // C, the fallback loop would choose A.
                        if(p.data.get(i).status.equals("1")){
                            if(!p.data.get(i).branch.equals("")){
                                bankCard=p.data.get(i);
                                break;
                            }
                        }else {
                            fallbackCards.add(p.data.get(i));
                        }
                    }
                   if(bankCard==null&&fallbackCards.size()>0){
                       for(int i=0;i<fallbackCards.size();i++){
                           if(!fallbackCards.get(i).branch.equals("")){
                               bankCard=fallbackCards.get(i);
                               break;
                           }
                       }
                   }
                    if(bankCard!=null){
                        Picasso.with(BankCardExtractActivity.this).load(bankCard.wap_image).into(bankIcon);
                        bankNameLabel.setText(bankCard.bank);
                        numberLabel.setText(bankCard.account);
                        bankID=Integer.valueOf(bankCard.id);
                        cardBinDing.setVisibility(bankCard.is_contract.equals("1")?View.VISIBLE:View.GONE);
                        // Until this reply arrives, mCradId stays 0 and ok() rejects the
                        // withdrawal.
                        getCashBankCard(bankCard.id);
                    }else{
                        bankNewView.setVisibility(View.VISIBLE);
                        bankView.setVisibility(View.GONE);
                    }
                }else{
                    bankNewView.setVisibility(View.VISIBLE);
                    bankView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    void selectBankCard(){
        // Opens card selection with the 1780 "select" flag and the user's name.
        startActivity(new Intent(this,MyBankCard.class).putExtra("select",1780).putExtra("user_name",getIntent().getStringExtra("user_name")));
    }

    void getCashBankCard(String bankID){
        rest.getCashBankInfo(bankID,new ResponseListener<CashBankPaging>(this) {
                    @Override
                    protected void onSuccess(CashBankPaging response) {
                       cash=response.data;
                        mCradId=Integer.valueOf(cash.bank_id);
                        moneyEdit.setHint("本卡可提现金额"+cash.cash_amount+"元");
                    }
                }
        );
    }

    public void ok(View view){
        if(com.calberen.finance.Validation.hasTextForEditText(pwdEdit,"支付密码")){
            // A positive mCradId means getCashBankCard succeeded, so cash is set in the branches
            // below.
            if(mCradId<=0){
                toast.text(this,"请选择银行卡");
            }else{
                // Stays 0 when parsing fails, so input such as "abc" gets the "enter an amount"
                // toast.
                float price=0;
                try{
                    price = Float.parseFloat(Strings.toString(moneyEdit.getText()));
                }catch (NumberFormatException e){

                }
                if(price<=0){
                    toast.text(this,"请输入提现金额");
                }else if(price>Float.parseFloat(String.valueOf(cash.cash_amount))){
                    toast.text(this,"提现金额不能大于本卡可提现金额");
                }else {
                    // Locale.US keeps a dot as the decimal separator, and the amount is rounded to
                    // two places: 12.3 is sent as "12.30".
                    rest.extract(String.valueOf(bankID), String.format(Locale.US, "%.2f", price),
                            Strings.toString(pwdEdit.getText()), new ResponseListener<Entity>(this) {
                                @Override
                                protected void onSuccess(Entity entity) {
                                    toast.text(BankCardExtractActivity.this, entity._msg);
                                    // The screen closes only on success, after the server message
                                    // is shown.
                                    finish();
                                }
                            });
                }
            }
        }
    }
}
