/*
 * Form for editing automatic-investment settings: amount range, month range, short- or long-term
 * priority, collateral selection and agreement consent. On create it fills the two month spinners,
 * wires the listeners and fetches the default collateral ids. Collateral can also be chosen in
 * PawnActivity; onRestart picks up that choice from the PawnIdXML preferences. Saving requires the
 * agreement box to be checked, passes validation in passDialog, then asks for a payment password
 * and sends everything with rest.autoInvest. On success it opens SettingShowActivity and finishes
 * itself.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.AuotInvestInfo;
import com.calberen.finance.models.Entity;
import com.calberen.finance.update.PayPaswodDialog;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.settings_auot_invite)
public class SettingsAuotInviteActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.selectPawn)
    RelativeLayout selectPawn;
    @InjectView(R.id.edLeastAMT)
    EditText least;
    @InjectView(R.id.edMaxAMT)
    EditText max;
    @InjectView(R.id.reat)
    TextView reat;
    @InjectView(R.id.monthStart)
    Spinner mStart;
    @InjectView(R.id.monthEnd)
    Spinner mEnd;
    @InjectView(R.id.projectLevelRg)
    RadioGroup projectLevelRg;
    @InjectView(R.id.longRb)
    RadioButton longRb;
    @InjectView(R.id.shortRb)
    RadioButton shortRb;
    @InjectView(R.id.autoExplain)
    CheckBox autoExplain;
    @InjectView(R.id.autoExplainWeb)
    TextView autoExplainWeb;
    @InjectView(R.id.save)
    TextView bttton;
    @InjectView(R.id.auotLayout)
    LinearLayout auotLayout;
    @InjectView(R.id.selectPawnInfiniti)
    TextView selectPawnInfiniti;

    PayPaswodDialog payDialog;

    /**
     * Collateral count and selection state read from preferences in onRestart. They only affect
     * the label text.
     */
    String size;
    String selectStart;
    /**
     * Collateral ids chosen in PawnActivity; while empty, the submission falls back to pawn.
     */
    String pawnId = "";

    String startMonth;
    String endMonth;
    /**
     * All collateral ids from autoInfo joined with commas, each followed by one, e.g. ids 3 and 7
     * give "3,7,".
     */
    String pawn = "";
    /**
     * Shared spinner items: "不限制" at position 0, then "1月" to "12月" at positions 1 to 12.
     */
    List<String> list;

    @Inject
    PreferencesController controller;
    @Inject
    Rest rest;
    /**
     * Stays 0 until a radio button is chosen, and passDialog refuses to submit while it is 0.
     */
    int appetite;//优先策略 1-长期优先 2-短期优先
    @Inject
    ActionBarController barController;
    @Inject
    CostomToast toast;
    @Inject
    StringTooles tooles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barController.setActionBarLeft(0, null);
        barController.setTitle("自动投资");
        barController.setActionBarRight("规则说明", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startWebActivity(SettingsAuotInviteActivity.this, "自动投资说明", getIntent().getStringExtra("url"));
            }
        });
        // initSping must run before setListener because the spinner listeners compare startMonth
        // and endMonth, which initSping fills.
        initSping();
        setListener();
        pawnList();
    }

    void setListener() {
        bttton.setOnClickListener(this);
        autoExplainWeb.setOnClickListener(this);
        selectPawn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsAuotInviteActivity.this, PawnActivity.class);
                startActivity(intent);
            }
        });

        projectLevelRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (longRb.isChecked()) {
                    appetite = 1;
                } else if (shortRb.isChecked()) {
                    appetite = 2;
                }
            }
        });
        // Touching the background moves focus to this layout, which takes focus from the amount
        // field and so triggers its minimum check. Returning false lets the touch continue to be
        // handled normally.
        auotLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auotLayout.setFocusable(true);
                auotLayout.setFocusableInTouchMode(true);
                auotLayout.requestFocus();
                return false;
            }
        });
        least.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the minimum-amount field loses focus, a value below 10 is raised to 10, but
                // only when tooles.judgeNull accepts the text.
                if (hasFocus == false) {
                    if (tooles.judgeNull(least.getText().toString()) && tooles.shift(least.getText().toString()) < 10) {
                        least.setText("10");
                    }
                }

            }
        });
        mStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                startMonth = parent.getItemAtPosition(position).toString();
                reat.setText(tooles.countReat(startMonth, endMonth));
                // startMonth and endMonth are filled in initSping, which runs before setListener, so these
                // comparisons never see null.
                if (!startMonth.equals("不限制") && !endMonth.equals("不限制")) {
                    // A start month later than the end month resets the end spinner to "不限制". For
                    // example, start 6月 and end 3月 gives 6 > 3, so the end resets, which fires
                    // mEnd's listener and updates endMonth and the rate text.
                    if (tooles.shift(tooles.roemoverString(startMonth,"月")) > tooles.shift(tooles.roemoverString(endMonth,"月"))) {
                        mEnd.setSelection(0);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                endMonth = parent.getItemAtPosition(position).toString();
                // The rate text is recomputed from both selections on every change to either
                // spinner.
                reat.setText(tooles.countReat(startMonth, endMonth));
                if (!startMonth.equals("不限制") && !endMonth.equals("不限制")) {
                    if (tooles.shift(tooles.roemoverString(startMonth,"月")) > tooles.shift(tooles.roemoverString(endMonth,"月"))) {
                        // As in mStart's listener, the end spinner, not the start spinner, is
                        // reset when the range is inverted.
                        mEnd.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Both spinners share one adapter, so they always offer the same items. Right after
     * setAdapter, each selects position 0, so both start at "不限制" and the rate label starts at the
     * full "8%-15%" range.
     */
    void initSping() {
        list = new ArrayList<>();
        list.add("不限制");
        for (int i = 1; i < 13; i++) {
            list.add(i + "月");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mEnd.setAdapter(adapter);
        mStart.setAdapter(adapter);
        startMonth = mStart.getSelectedItem().toString();
        endMonth = mEnd.getSelectedItem().toString();
        if (startMonth.equals("不限制") && endMonth.equals("不限制")) {
            reat.setText("8%-15%");
        }
    }

    /**
     * Builds the default collateral list from every vouch entry the server returns. An empty or
     * null list leaves pawn as "".
     */
    void pawnList() {
        rest.autoInfo(new ResponseListener<AuotInvestInfo>(this) {
            @Override
            protected void onSuccess(AuotInvestInfo response) {
                if (response.vouch != null && !response.vouch.isEmpty()) {
                    for (int i = 0; i < response.vouch.size(); i++) {
                        pawn += response.vouch.get(i).id + ",";
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
    }

    /**
     * Reads the collateral selection only when the stored pawnId is non-empty, then clears the
     * stored value so the same selection is not read again on a later restart. The pawnId field
     * keeps the value already read. A selectState of "max" is labelled "全部"; any other value shows
     * the count.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!controller.getDiskString("PawnIdXML", "pawnId").equals("")) {
            pawnId = controller.getDiskString("PawnIdXML", "pawnId");
            size = controller.getDiskString("PawnIdXML", "mapSize");
            selectStart = controller.getDiskString("PawnIdXML", "selectState");
            selectPawnInfiniti.setText(selectStart.equals("max") ? "全部" : size+"个");
            controller.writeDiskString("PawnIdXML", "pawnId", "");
        }
    }

    /**
     * Checks run in order: both amounts present, minimum not above maximum, then a priority
     * chosen. Only the first failure is reported. For example, least "500" and max "100" give 500
     * > 100 and show the amount toast.
     */
    void passDialog() {
        final String le = least.getText().toString();
        final String ma = max.getText().toString();
        if (le.length() == 0 || ma.length() == 0) {
            toast.text(SettingsAuotInviteActivity.this, "请输入最小、最大投资金额");
        } else if (tooles.shift(le) > tooles.shift(ma)) {
            toast.text(SettingsAuotInviteActivity.this, "最大金额不得小于最小金额");
        } else if (appetite == 0) {
            toast.text(SettingsAuotInviteActivity.this, "请选择投资项目优先级");
        } else {
            payDialog = new PayPaswodDialog(SettingsAuotInviteActivity.this, "请输入支付密码");
            payDialog.show();
            payDialog.setDialogClickListener(new PayPaswodDialog.DialogClickListener() {
                @Override
                public void buttonlistener(String string) {
                    // The month bounds are converted from the spinner text by monthInt. The
                    // collateral ids are the PawnActivity choice when one exists, otherwise every
                    // id from autoInfo.
                    rest.autoInvest(least.getText().toString(),
                            max.getText().toString(),
                            tooles.monthInt(mStart.getSelectedItem().toString()),
                            tooles.monthInt(mEnd.getSelectedItem().toString()),
                            String.valueOf(appetite),
                            string, pawnId.equals("") ? pawn : pawnId, new ResponseListener<Entity>(SettingsAuotInviteActivity.this) {
                        @Override
                        protected void onSuccess(Entity response) {
                            toast.text(SettingsAuotInviteActivity.this, response._msg);
                            payDialog.dismiss();
                            // Finishing after starting the summary screen removes the form from
                            // the back stack, so Back does not return to the submitted form.
                            startActivity(new Intent(SettingsAuotInviteActivity.this,SettingShowActivity.class));
                            finish();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                        }
                    });
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // The password dialog opens only when the agreement box is checked.
                if (autoExplain.isChecked()) {
                    passDialog();
                } else {
                    toast.text(SettingsAuotInviteActivity.this, "未同意协议");
                }
                break;
            case R.id.autoExplainWeb:

                WebActivity.startWebActivity(SettingsAuotInviteActivity.this, "自动投资协议", "http://api.lender.example/app/help_autoinvestAgreement.html?_tkey=YOUR_TKEY&_code=YOUR_CODE");
                break;
        }
    }
}
