/*
 * Adds a new bank card or shows and edits an existing one, depending on the "mode" extra: 0 means
 * add, and any other value loads the card named by the "id" extra. The bank name and bankId come
 * from a server lookup on the typed card number. Choosing a city stores province, city and area
 * ids, then opens BranchActivity, whose result fills the branch field. The save button checks the
 * required fields, then creates or amends the card; when the "select" extra is 1780, a successful
 * amend also sets the card as default and opens BankCardExtractActivity. In edit mode the action
 * bar offers unbind or delete behind a confirmation dialog.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseFragmentActivity;
import com.calberen.finance.models.Bank;
import com.calberen.finance.models.BankCardPaging;
import com.calberen.finance.models.BankNamePaging;
import com.calberen.finance.models.City;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Paging;
import com.calberen.finance.update.HintDialog;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

@ContentView(R.layout.bank_card_details)
public class BankCardDetails extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.bankCardName)
    TextView bankCardName;
    @InjectView(R.id.bankCardNumber)
    EditText bankCardNumber;
    @InjectView(R.id.bankCardUserName)
    EditText bankCardUserName;
    @InjectView(R.id.bankCardCity)
    TextView bankCardCity;
    @InjectView(R.id.bankCardNotes)
    TextView bankCardNotes;
    @InjectView(R.id.seeTheSupportBank)
    TextView seeTheSupportBank;
    @InjectView(R.id.addOrModirfBankCard)
    Button modeBtn;
    @InjectView(R.id.bankLimit)
    TextView bankLimit;
    @Inject
    ActionBarController actionBarController;

    /**
     * Read from the "mode" extra. getData runs for any non-zero value, but the title and the amend
     * branch test for exactly 1.
     */
    public int mode;

    @Inject
    Rest rest;

    public List<Bank> banks = new ArrayList<>();
    @Inject
    CostomToast toast;
    /**
     * Confirmation dialog for unbind or delete. Its response callbacks dismiss it, so it must
     * exist before those requests are sent.
     */
    public HintDialog dialog;
    /**
     * Notice shown in place of the confirmation when the server refuses a delete because of an
     * unwithdrawn balance.
     */
    public HintDialog yDialog;

    public BackAdapter adapter;
    /**
     * Set only by a successful getName lookup and passed to setNewBankCard, so it is null until a
     * lookup succeeds.
     */
    public String bankId;
    /**
     * These ids start empty and are filled from the server in edit mode or from the city picker.
     * cityId and areaId are cleared on each picker confirm.
     */
    public String provinceId = "";
    public String cityId = "";
    public String areaId = "";
    /**
     * Server account of a loaded card, used by selectBranch in edit mode instead of the number
     * field.
     */
    private String cardAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mode = getIntent().getIntExtra("mode", 0);//1-修改银行卡信息
        actionBarController.setTitle(mode == 1 ? "银行卡详情" : "添加银行卡").setActionBarLeft(0, null);
        init();
        // Add mode loads nothing; only the user name from init is filled in.
        if (mode != 0) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 0 matches the one used by selectBranch.
            if (requestCode == 0) {
                bankCardCity.setText(data.getStringExtra("branch"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void getData() {
        rest.getMyBankCareInfo(getIntent().getStringExtra("id"),
                new ResponseListener<BankCardPaging>(this) {
                    @Override
                    protected void onSuccess(BankCardPaging response) {
                        // Sets up the unbind or delete button before the fields are filled in.
                        setBarMode(response.data.is_contract);
                        bankCardName.setText(response.data.bank);
                        // The number shown comes from the "bank_card" extra, not from the
                        // response.
                        bankCardNumber.setText(getIntent().getStringExtra("bank_card"));
                        bankCardCity.setText(response.data.branch);
                        // Once a card is loaded, its bank name and number are locked. Only the
                        // branch can change.
                        bankCardName.setClickable(false);
                        bankCardNumber.setFocusable(false);
                        provinceId=response.data.province_id;
                        cityId=response.data.city_id;
                        areaId=response.data.area_id;
                        bankLimit.setText(response.data.contract_limit);
                        cardAccount=response.data.account;
                    }
                }
        );
    }

    void setBarMode(String is_contract) {
        // A final copy, because the anonymous listeners below can only capture final locals.
        final String bankMode = is_contract;
        // Only "1" leads to the unbind path and label; any other value leads to delete.
        actionBarController.setActionBarRight(is_contract.equals("1") ? "解绑" : "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new HintDialog(BankCardDetails.this, bankMode.equals("1") ? "是否解绑？" : "是否删除？");
                dialog.setHintDialogListener(new HintDialog.HintDialogListener() {
                    @Override
                    public void confim() {
                        if (bankMode.equals("1")) {
                            unpinless(getIntent().getStringExtra("id"));
                        } else {
                            deleteBankCard(getIntent().getStringExtra("id"));
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Overrides onResponse to act on every server reply. A "1" code closes the dialog and the
     * screen. A "-100" code swaps the confirmation for a balance notice. Any other code leaves the
     * confirmation open. The base handling runs after this check.
     */
    void deleteBankCard(String id) {
        rest.deleteBankCard(id, new ResponseListener<Entity>(this) {
            @Override
            protected void onSuccess(Entity response) {
            }

            @Override
            public void onResponse(Entity response) {
                if (response._code.equals("1")) {
                    dialog.dismiss();
                    finish();
                } else if (response._code.equals("-100")) {
                    dialog.dismiss();
                    // _msg is put into the text as the amount, so a _msg of "12.50" reads as a
                    // balance of 12.50 yuan.
                    yDialog = new HintDialog(BankCardDetails.this, "该卡有未提现余额" + response._msg + "元,请先使用该卡提现后再删除");
                    yDialog.setHintDialogListener(new HintDialog.HintDialogListener() {
                        @Override
                        public void confim() {
                            yDialog.dismiss();
                        }
                    });
                    yDialog.show();
                }
                super.onResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The confirmation is closed before the base error handling runs, so it does not
                // stay on screen after a network failure.
                dialog.dismiss();
                super.onErrorResponse(error);
            }
        });
    }

    /**
     * Unlike delete, the base onResponse runs first. Only a "1" code closes the dialog and the
     * screen; other codes leave the confirmation open.
     */
    void unpinless(String id) {
        rest.unpinlessBankCard(id, new ResponseListener<Entity>(this) {
            @Override
            protected void onSuccess(Entity response) {
            }

            @Override
            public void onResponse(Entity response) {
                super.onResponse(response);
                if (response._code.equals("1")) {
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                super.onErrorResponse(error);
            }
        });
    }

    private void init() {
        bankCardUserName.setText(getIntent().getStringExtra("user_name"));
        // The note and the supported-bank link are shown only when adding a card.
        bankCardNotes.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        seeTheSupportBank.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        bankCardCity.setOnClickListener(this);
        modeBtn.setOnClickListener(this);
        // A "select" extra of 1780 gives the "next step" label in every mode. Otherwise the label
        // is "add" for mode 0 and "save" for other modes.
        modeBtn.setText(getIntent().getIntExtra("select", 0) == 1780 ? "下一步" : (mode == 0 ? "添加" : "保存"));
        bankCardNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false keeps the editor's default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getName();
                }
                return false;
            }
        });
        // Losing focus also triggers a lookup, so a number typed without pressing Done still fills
        // the bank name.
        bankCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getName();
                }
            }
        });
    }

    /**
     * 自定支持银行卡列表
     *
     * @param v
     */
    public void check(View v) {
        pawnDlg();
    }

    /**
     * 关闭键盘
     *
     * @param v
     */
    public void OFFKeyboard(View v) {
        // The keyboard is hidden through the window token of the view passed in, and only when the
        // input method is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    //选择城市
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankCardCity:
                // A new picker view is inflated on each tap, so it starts from its initial
                // selection.
                final CityPicker picker = (CityPicker) getLayoutInflater().inflate(R.layout.city_picker_dialog, null);
                picker.setMode();
                new AlertDialog.Builder(this)
                        .setTitle("选择城市")
                        .setView(picker)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The picker's indexes are walked down province, city and
                                // district. Each step checks the size of the child list first. For
                                // example, with 3 cities and cityIndex 5, both cityId and areaId
                                // stay "".
                                City c = picker.cities.get(picker.provinceIndex);
                                provinceId = c.id;
                                cityId = "";
                                areaId = "";
                                if (c.child.size() > picker.cityIndex) {
                                    City c1 = c.child.get(picker.cityIndex);
                                    cityId = c1.id;
                                    if (c1.child.size() > picker.districtIndex) {
                                        City c2 = c1.child.get(picker.districtIndex);
                                        areaId = c2.id;
                                    }
                                }
                                //选择支行
                                selectBranch();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();


                break;
            case R.id.addOrModirfBankCard:
                // All four fields are required. The bank name comes from getName and the branch
                // field from BranchActivity.
                if (Strings.isEmpty(bankCardName.getText()) || Strings.isEmpty(bankCardUserName.getText().toString())
                        || Strings.isEmpty(bankCardNumber.getText().toString()) || Strings.isEmpty(bankCardCity.getText())) {
                    toast.text(this, "必须填项不能为空");
                } else if (mode == 0)
                    setNewBankCard(bankCardNumber.getText().toString(), provinceId, cityId, bankCardCity.getText().toString(), bankId);
                else if (mode == 1 || getIntent().getIntExtra("select", 0) == 1780) {
                    amendBankCard(provinceId, cityId, areaId, bankCardCity.getText().toString(), getIntent().getStringExtra("id"));
                }
                break;
        }
    }

    void selectBranch() {

        // In add mode the typed number is used; for a loaded card, the number field is locked, so
        // the server account is used.
        String s = mode == 0 ? bankCardNumber.getText().toString() : cardAccount;
        startActivityForResult(new Intent(this, BranchActivity.class).
                putExtra("cityId", cityId).
                putExtra("bank_No", s).
                putExtra("bank_name", bankCardName.getText().toString()), 0);
    }

    //新增银行卡
    void setNewBankCard(String account, String province, String city, String branch, String bank_id) {
        // The base onResponse runs first. Only a "1" code closes the screen.
        rest.bankNew(account, province, city, branch, bank_id, new ResponseListener<Entity>(this) {
            @Override
            protected void onSuccess(Entity response) {
            }

            @Override
            public void onResponse(Entity response) {
                super.onResponse(response);
                if (response._code.equals("1")) {
                    finish();
                }
            }
        });
    }

    //修改银行卡信息
    void amendBankCard(String pro_id, String city_id, String area_id, String branch, final String id) {
        // The id captured here is the card's "id" extra and is reused by setDefaultBankCard.
        rest.amednBankCard(pro_id, city_id, area_id, branch, id,
                new ResponseListener<Entity>(this) {
                    @Override
                    protected void onSuccess(Entity response) {
                    }

                    @Override
                    public void onResponse(Entity response) {
                        if (response._code.equals("1")) {
                            // In the 1780 flow, a successful amend is followed by a default-card
                            // request instead of closing the screen.
                            if (getIntent().getIntExtra("select", 0) == 1780) {
                                setDefaultBankCard(id);
                            } else {
                                finish();
                            }
                        }
                        super.onResponse(response);
                    }
                });
    }

    //设置默认银行卡
    void setDefaultBankCard(String id) {
        // Opens BankCardExtractActivity and closes this screen on every response, whatever its
        // code.
        rest.setDefaultBankCard(id, new ResponseListener<Entity>(this) {
                    @Override
                    protected void onSuccess(Entity response) {
                    }

                    @Override
                    public void onResponse(Entity response) {
                        startActivity(new Intent(BankCardDetails.this, BankCardExtractActivity.class));
                        finish();
                        super.onResponse(response);
                    }
                }
        );
    }

    //获取银行名称
    void getName() {
        // The current text is sent even when empty. Only a successful reply overwrites the bank
        // name and bankId.
        rest.getBankName(bankCardNumber.getText().toString(), new ResponseListener<BankNamePaging>(this) {
            @Override
            protected void onSuccess(BankNamePaging response) {
                bankCardName.setText(response.data.bank_name);
                bankId = response.data.bank_id;
            }
        });
    }

    //显示自定支持银行卡列表
    void pawnDlg() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so that the dialog's own layout is installed first
        // and then replaced by R.layout.bank_name.
        dialog.show();
        Window w = dialog.getWindow();
        w.setContentView(R.layout.bank_name);

        final ListView bankName = (ListView) w.findViewById(R.id.bankName);
        Button bankDigClecn = (Button) w.findViewById(R.id.bankDigClecn);
        bankDigClecn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The list is filled only on success, each time with a new adapter.
        rest.banks("1", new ResponseListener<Paging<Bank>>(this) {
                    @Override
                    protected void onSuccess(Paging<Bank> response) {
                        adapter = new BackAdapter();
                        adapter.dataSource.addAll(response.data);
                        bankName.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * 支持行弹出框
     */
    class BackAdapter extends DataAdapter<Bank> {

        /**
         * Rows are reused through a holder kept in the view's tag, so each view is looked up only
         * when its row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder v;
            if (convertView == null) {
                v = new ViewHoder();
                convertView = getLayoutInflater().inflate(R.layout.pwan_dialog_list_item, null);
                v.name = (TextView) convertView.findViewById(R.id.dialogPwanName);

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
            TextView name;
            TextView limit;
        }
    }
}
