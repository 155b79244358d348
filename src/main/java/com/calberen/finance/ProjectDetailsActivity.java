/*
 * Shows one investment project: it loads the project from the server by id, fills the rate, term,
 * amount, progress, repayment and promotion views, and sets the invest button from the project's
 * status, including a countdown that reloads the project when it ends. Each edit of the amount
 * field re-runs validMoney, which checks the amount and writes the expected profit. The voucher
 * screen sends back a sum and ids through onActivityResult. The commit button asks the server for
 * invest conditions, then routes by real-name status, pay password and balance to identity auth,
 * pay-password setup, recharge or the confirmation page. The project, status, voucherMoney,
 * voucherIds and profit fields are written by the load, the voucher result and validMoney, and
 * commit reads them, so the project must have loaded before the buttons are used.
 */
package com.calberen.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseFragmentActivity;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Project;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.update.HintDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

//项目详情
@ContentView(R.layout.project_details)
public class ProjectDetailsActivity extends BaseFragmentActivity implements OnPullListener {
    /**
     * Log tag for the extras dump in onResume.
     */
    private static final String TAG = ProjectDetailsActivity.class.getName();

    @InjectView(R.id.detailsProgress)
    TextView detailsProgress; //项目进度
    @InjectView(R.id.detailsRefresh)
    CustomPtrRefresh detailsRefresh; //下拉刷新
    @InjectView(R.id.detailsBar)
    ProgressBar detailsBar;
    @InjectView(R.id.projectRefundMoney)
    TextView projectRefundMoney;  //已通过金额
    @InjectView(R.id.projectRefundTime)
    private TextView projectRefundTime;
    @InjectView(R.id.projectRefundMode)
    private TextView projectRefundMode;
    @InjectView(R.id.investEdit)
    private EditText investAmt;
    @InjectView(R.id.commitView)
    private TextView commitView;
    @InjectView(R.id.accountBalance)
    TextView accountBalance; //可用余额
    @InjectView(R.id.projectMoney)
    TextView projectMoney; //项目剩余金额
    @InjectView(R.id.projectAmount)
    TextView projectAmount; //总项目金额
    @InjectView(R.id.projectName)
    TextView projectName;
    @InjectView(R.id.predictEarnings)
    private TextView predictEarnings; //预计收益
    @InjectView(R.id.detailsCView)
    CountdownView cView; //倒计时
    @InjectView(R.id.voucher)
    private TextView voucher;
    @InjectView(R.id.salesLayout)
    LinearLayout salesLayout;
    @InjectView(R.id.salesName)
    TextView salesName;
    @InjectView(R.id.projectRate)
    private TextView projectRate; //利率
    @InjectView(R.id.projectDay)
    private TextView projectDay; //项目期限
    @InjectView(R.id.recommendPawn)
    TextView recommendPawn;
    @InjectView(R.id.projectPawn)
    private TextView projectPawn;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.investRecord)
    TextView investRecord;
    @InjectView(R.id.projectInfo)
    TextView projectInfo;
    @InjectView(R.id.progressGold)
    LinearLayout progressGold;
    @Inject
    ActionBarController actionBarController;
    @Inject
    StringTooles tooles;
    @Inject
    CostomToast toast;
    @Inject
    Rest rest;

    private InvestFragment investFragment;
    private Handler handler;
    /**
     * Null until a load succeeds when the screen is opened by "Id". When it is opened with a
     * "project" extra, that object is used at once and later replaced by the loaded one. Only
     * afterTextChanged checks it for null; commit and validMoney dereference it directly.
     */
    private Project project;
    String projectId;
    /**
     * Starts empty, is set from the "atape" extra on the project-extra path, and is overwritten
     * with attribute_type by every successful load.
     */
    String atype = "";
    String voucherIds = "";
    /**
     * Copied from project.status on each load; commit allows investing only when it is 9.
     */
    int status;
    /**
     * Voucher total from the voucher screen. It is counted as funds in the balance check and sent
     * to the confirmation page together with voucherIds.
     */
    float voucherMoney;
    boolean isNewProject, isInvest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailsRefresh.setListener(this);
        // Back button: when the screen was opened by "Id" and the "web" extra is not -1, it starts
        // MainActivity instead of finishing. An absent "web" extra reads as 0, so an "Id" alone
        // leads to MainActivity.
        actionBarController.setActionBarLeft(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getStringExtra("Id") != null && getIntent().getIntExtra("web", 0) != -1) {
                    startActivity(new Intent(ProjectDetailsActivity.this, MainActivity.class));
                } else {
                    finish();
                }
            }
        }).setTitle("项目详情");

        // Two ways in. An "Id" extra is loaded only when it is non-empty and not "0". Otherwise a
        // serialized Project under "project" must be present, because its id is read without a
        // null check and then reloaded.
        if (getIntent().getStringExtra("Id") != null) {
            projectId = getIntent().getStringExtra("Id");//详情id
            if (!Strings.isEmpty(projectId) && !projectId.equals("0"))
                putProjectId(String.valueOf(projectId));
        } else {
            project = (Project) getIntent().getSerializableExtra("project");
            //项目编号
            projectId = project.id;
            putProjectId(projectId);
            atype = getIntent().getStringExtra("atape");
        }
        investAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The amount can only be checked once the project has loaded.
                if (project != null) validMoney();
            }
        });

        handler = new Handler();
        investAmt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch posts a scroll to the bottom 100 ms later on the main-thread handler.
                // Returning false leaves the event to the EditText for focus and cursor handling.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
                return false;
            }
        });
    }

    void putProjectId(String id) {
        // A null response changes nothing, and the pull-to-refresh indicator is not stopped in
        // that case.
        rest.project(id, new ResponseListener<Project>(this) {
            @Override
            protected void onSuccess(Project pro) {
                if (pro != null) {
                    project = pro;
                    atype = project.attribute_type;
                    status = project.status;
                    // A literal "0" is appended to borrow_apr's text before the percent sign. Only
                    // the number is enlarged and whitened.
                    projectRate.setText(Html.fromHtml("<font color='#FFFFFF'><big><big><big>" + project.borrow_apr + "0</big></big></big></font>%"));
                    // Attribute types "5" and "1" label the period in months; every other type
                    // labels it in days.
                    if (project.attribute_type.equals("5") || project.attribute_type.equals("1")) {//按月计算期限
                        projectDay.setText(Html.fromHtml("<font color='#FFFFFF'><big><big><big>" + project.borrow_period + "</big></big></big></font>个月"));
                    } else {
                        projectDay.setText(Html.fromHtml("<font color='#FFFFFF'><big><big><big>" + project.borrow_period + "</big></big></big></font>天"));
                    }
                    // Any "万" in account is stripped and added back outside the markup so that
                    // only the number is enlarged, e.g. "50万" shows a big "50" followed by a
                    // normal "万".
                    projectMoney.setText(Html.fromHtml("<font color='#FFFFFF'><big><big><big>" + project.account.replaceAll("万", "") + "</big></big></big></font>万"));
                    projectRefundMoney.setText(tooles.segmentationMonetary(project.account_received) + "元");
                    // The cast truncates, so a percent of 99.6 fills the bar to 99.
                    detailsBar.setProgress((int) project.percent);
                    detailsProgress.setText((int) StringTooles.withTheProgress(project.percent) + "%");
                    projectName.setText(project.name);
                    projectRefundTime.setText(project.repay_end_time_plan);
                    projectRefundMode.setText(project.repay_type);
                    investAmt.setHint((int) project.tender_account_min + "元起投");
                    // An empty string hides the view; the text is still assigned.
                    recommendPawn.setVisibility(project.vname_cpr.equals("") ? View.GONE : View.VISIBLE);
                    recommendPawn.setText(project.vname_cpr);
                    projectPawn.setVisibility(project.vname.equals("") ? View.GONE : View.VISIBLE);
                    projectPawn.setText(project.vname);
                    salesLayout.setVisibility(project.active_name.equals("") ? View.GONE : View.VISIBLE);
                    salesName.setText(Html.fromHtml("<font color= '#000000'>" + project.active_name + "</font><font color='#E23030'>" +
                            "    点击查看详情></font>"));

                    // Shown only when logged in; onRestart refreshes it from the server.
                    if (UserAccount.isLogin()) {
                        accountBalance.setText("可用余额:" + UserAccount.account.balance_avalible);
                    }
                    detailsRefresh.stopRefresh();
                    // Runs after the fields are bound so the button matches the freshly loaded
                    // status.
                    setData();
                }
            }
        });
    }

    /**
     * Shared click handler, dispatched by view id. Every branch except recharge reads project, so
     * it assumes a load has finished.
     */
    public void commit(View view) {
        switch (view.getId()) {
            case R.id.salesName://活动详情
                WebActivity.startWebActivity(this, "活动详情", project.active_url);
                break;
            case R.id.moreDetails: //更多详情
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectDetailsMore.PROJECT_KEY, project);
                startActivity(new Intent(ProjectDetailsActivity.this, ProjectDetailsMore.class).putExtras(bundle));
                break;
            case R.id.investRecord:  //投资记录
                Intent intent = new Intent(ProjectDetailsActivity.this, InvestRecord.class);
                intent.putExtra("projectId", project.id);
                startActivity(intent);
                break;
            case R.id.recharge:
                if (!UserAccount.isLogin())
                    startActivity(new Intent(ProjectDetailsActivity.this, LoginActivity.class));
                else {
                    startActivity(new Intent(ProjectDetailsActivity.this, BankCardRechargeActivity.class));
                }
                break;
            case R.id.voucher:
                // The voucher screen opens only for a logged-in user with an amount that
                // validMoney accepts. It receives the parsed amount and attribute_type, and
                // request code 0 is matched in onActivityResult.
                if (!UserAccount.isLogin()) {
                    startActivity(new Intent(ProjectDetailsActivity.this, LoginActivity.class));
                } else if (validMoney()) {
                    float money = 0;
                    try {
                        money = Float.parseFloat(Strings.toString(investAmt.getText()));
                    } catch (NumberFormatException e) { }
                    Intent vouchIntent = new Intent(ProjectDetailsActivity.this, UseVoucherActivity.class);
                    vouchIntent.putExtra("money", money);
                    vouchIntent.putExtra("type", project.attribute_type);
                    startActivityForResult(vouchIntent, 0);
                } else {
                    toast.text(ProjectDetailsActivity.this, "请先输入正确金额");
                }
                break;
            case R.id.commitView://投资或其他状态提交
                // The server's invest flag and a local status of 9 must both hold. After that,
                // realname_status 0 or 3 prompts for identity auth, 1 continues, 2 shows a pending
                // notice, and any other value does nothing.
                rest.getInvestCondtions(project.id, new ResponseListener<Entity>(ProjectDetailsActivity.this) {
                    @Override
                    protected void onSuccess(Entity response) {
                        if (response.isInvestCode() && status == 9) {//判断项目是否可以投资
                            switch (UserAccount.account.realname_status) {
                                case 0://未实名认证
                                case 3://拒绝认证
                                    final HintDialog hintDialog = new HintDialog(ProjectDetailsActivity.this, "为了您的资金安全, 请先进行身份认证");
                                    hintDialog.show();
                                    hintDialog.setHintDialogListener(new HintDialog.HintDialogListener() {
                                        @Override
                                        public void confim() {   //跳转到认证页面
                                            Intent intent = new Intent(ProjectDetailsActivity.this, IdentityAuthActivity.class);
                                            intent.putExtra("mobile", UserAccount.account.phone);
                                            // Only a rejected status (3) asks the auth page to
                                            // upload a photo.
                                            intent.putExtra("isUploadPhoto", UserAccount.account.realname_status == 3);
                                            startActivity(intent);
                                            hintDialog.cancel();
                                        }
                                    });
                                    break;
                                case 1://已通过实名认证
                                    int password = UserAccount.account.password_pay;//交易密码
                                    // Any pay-password flag other than 1 counts as not set and
                                    // leads to PayPwdActivity with an empty type.
                                    if (password != 1) {//未设置交易密码
                                        Intent intent = new Intent(ProjectDetailsActivity.this, PayPwdActivity.class);
                                        intent.putExtra("type", "");
                                        intent.putExtra("mobile", UserAccount.account.phone);
                                        startActivity(intent);
                                    } else {//已设置交易密码
                                        float bal = UserAccount.account.balance_avalible;//用户余额
                                        float money = 0;
                                        // When the amount is invalid, money stays 0 and a toast is
                                        // shown. With a balance plus voucher sum of at least 0,
                                        // the check below then fails and the else branch does not
                                        // open the confirmation page.
                                        if (validMoney()) {//验证金额
                                            money = Float.parseFloat(Strings.toString(investAmt.getText()));
                                        } else {
                                            toast.text(ProjectDetailsActivity.this, "请先输入正确金额");
                                        }
                                        // Vouchers count as funds. For example, 1000 against a
                                        // balance of 600 and a voucher of 50 gives 1000 > 650, so
                                        // the recharge prompt is shown.
                                        if (money > bal + voucherMoney) {//余额不足
                                            final float finalMoney = money;
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(ProjectDetailsActivity.this)
                                                    .setTitle("余额不足,是否充值")
                                                    .setPositiveButton("确认",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // The balance is read again at click time, so the
                                                                    // amount sent to recharge is 1000 - 600 - 50 = 350
                                                                    // in the example above.
                                                                    float bal = UserAccount.account.balance_avalible;//用户余额
                                                                    float amount = finalMoney - bal - voucherMoney;
                                                                    Intent intent = new Intent(ProjectDetailsActivity.this, BankCardRechargeActivity.class);
                                                                    intent.putExtra("amount", amount);
                                                                    startActivity(intent);
                                                                    dialog.dismiss();
                                                                }
                                                            }).setNegativeButton("取消",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                            dialog.show();
                                        } else {
                                            //进入投资确认页
                                            if (money != 0 && !Strings.isEmpty(investAmt.getText())) {
                                                Intent intent = new Intent(ProjectDetailsActivity.this, InvestmentConfirmActivity.class)
                                                        .putExtra("project", ProjectDetailsActivity.this.project)
                                                        .putExtra("money", money)
                                                        .putExtra("voucherMoney", voucherMoney)
                                                        .putExtra("voucherIds", voucherIds)
                                                        .putExtra("predictEarnings", profit + "");
                                                startActivity(intent);
                                            }
                                            // Refreshes the profit or error hint after the branch.
                                            validMoney();
                                        }
                                    }
                                    break;
                                case 2:
                                    toast.text(ProjectDetailsActivity.this, "认证正在审核中,请耐心等待");
                                    break;
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    //设置项目按钮
    void setData() {
        // Status 15 swaps the button for the countdown view; every other status shows the button.
        if (project.status == 15) {
            commitView.setVisibility(View.GONE);
            cView.setVisibility(View.VISIBLE);
        } else {
            commitView.setVisibility(View.VISIBLE);
            cView.setVisibility(View.GONE);
        }
        // 9 is open, 10 shows the start time, 11 and 12 show the server's status name, and 15
        // starts the countdown. 10, 11 and 12 disable the button and 9 enables it again. Other
        // statuses keep the text and background the button already had.
        switch (project.status) {
            case 9:
                commitView.setText("立即投资");
                commitView.setBackgroundResource(R.drawable.corner_5_red_a7);
                commitView.setEnabled(true);
                break;
            case 10:
                commitView.setText(project.borrow_start_time + "上线");
                commitView.setBackgroundResource(R.drawable.corner_5_blue_23);
                commitView.setEnabled(false);
                break;
            case 11:
            case 12:
                commitView.setText(project.status_name);
                commitView.setBackgroundResource(R.drawable.corner_5_gray_af);
                commitView.setEnabled(false);
                break;
            case 15:
                countDown(project.borrow_start_time);
                break;
        }

    }

    /**
     * Kept between calls. If parsing the start time fails, the previous values are used, which are
     * 0 on the first call, so the countdown starts from zero.
     */
    long hour = 0, minute = 0, second = 0;

    //倒计时
    void countDown(String startTime) {
        // The start time is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. A
        // start time already in the past is clamped to 0.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date st;
        long t;
        try {
            st = df.parse(startTime);
            Date now = new Date();
            //获得两个时间的毫秒时间差异
            t = st.getTime() - now.getTime();
            t /= 1000;//转化为秒
            if (t < 0) {
                t = 0;
            }
            // For example, 3725 s left splits into 1 h, 2 min and 5 s, and these are recombined
            // below into 3,725,000 ms.
            hour = t / 3600;
            minute = (t / 60) % 60;
            second = t % 60;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        cView.start(hour * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000); // 开始倒计时
        // When the countdown ends, the project is reloaded so its new status re-runs setData.
        cView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                putProjectId(projectId);
            }
        });
    }

    /**
     * Set only when validMoney accepts the amount; a rejected amount leaves the last accepted
     * value.
     */
    private float profit = 0f;

    //金额验证,并计算预计收益
    boolean validMoney() {
        boolean valid = false;
        float money = 0;
        try {
            money = Float.parseFloat(Strings.toString(investAmt.getText()));
        } catch (NumberFormatException e) { }
        //计算预计收益
        float min = project.tender_account_min;
        float step = project.tender_account_step;
        float borrow_apr = project.borrow_apr;
        float surplus_day = project.surplus_day;
        if (money < min) {
            predictEarnings.setText(String.format("最小投资金额为%.2f元", project.tender_account_min));
        } else if ((money % step) != 0) {
            predictEarnings.setText(String.format("必须为%.2f的倍数", project.tender_account_step));
        } else {
            profit = money * borrow_apr / 100 / 365 * surplus_day;
            predictEarnings.setText(String.format("预计收益%.2f元", profit));

            valid = true;
        }
        return valid;
    }

    void setVoucherMoney(float money) {
        voucherMoney = money;
        // Shown with two decimals, e.g. 50 becomes "代金券(50.00)".
        voucher.setText(String.format("代金券(%.2f)", voucherMoney));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the voucher screen. A missing "sum" reads as 0, and the returned ids
        // replace the earlier selection.
        if (resultCode == RESULT_OK && requestCode == 0) {
            float sum = data.getFloatExtra("sum", 0);
            String ids = data.getStringExtra("ids");

            voucherIds = ids;
            setVoucherMoney(sum);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //在页面改变的时候去请求一下剩余资金
        if (UserAccount.isLogin()) {
            // Refreshes the cached account when returning to this screen, for example after a
            // recharge.
            rest.account(new ResponseListener<UserAccount>(this) {
                @Override
                protected void onSuccess(UserAccount response) {

                }

                @Override
                protected boolean hasServerError(Entity entity) {
                    // A "-2" code is handled as a server error by the listener.
                    return "-2".equals(entity._code);
                }

                @Override
                public void onResponse(UserAccount response) {
                    // The new account is stored globally and the balance label updated before the
                    // base handling, which is why onSuccess is empty.
                    UserAccount.account = response;
                    accountBalance.setText("可用余额:" + UserAccount.account.balance_avalible);
                    super.onResponse(response);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Debug dump of the extras. getString returns null for non-string values such as the
        // serialized project, so those entries log as null.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            //获取Bundle拥有的所有key数据
            Set<String> keySet = bun.keySet();
            for (String key : keySet) {
                String value = bun.getString(key);
                Log.d(TAG, key + " = " + value);
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls (back button, onResume) see the new extras. The project is
        // not reloaded here.
        setIntent(intent);
    }

    @Override
    public void onPullDown() {//下拉刷新
        // Pull-down reloads the same project; a non-null result stops the indicator.
        putProjectId(projectId);
    }

    @Override
    public void onPullUp() {

    }
}
