/*
 * Home screen: a project list whose non-selectable header holds the banner pager with dot
 * indicators, site statistics, a featured new-user project card and a floating action image.
 * onRefresh runs on view creation and on pull-to-refresh and fires three independent REST
 * requests, whose success callbacks fill these parts. The featured card shows either a progress
 * row or a countdown, and the countdown's end triggers another project request. List rows and the
 * card open ProjectDetailsActivity, while the action image routes by the type of the last loaded
 * event data.
 */
package com.calberen.finance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.ActivityListUtil;
import com.calberen.finance.Tools.EventPopupsDialog;
import com.calberen.finance.Tools.HomeSwipeRefreshLayout;
import com.calberen.finance.Tools.ProjectAdapter;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.models.EventPupopsBean;
import com.calberen.finance.models.Focus;
import com.calberen.finance.models.NewBorrow;
import com.calberen.finance.models.NewProject;
import com.calberen.finance.models.Project;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

//首页
public class HomeFragment extends RoboFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener, CountdownView.OnCountdownEndListener {

    @Inject
    Rest rest;
    @Inject
    StringTooles mTooles;

    @InjectView(R.id.focusView)
    FocusView focusView; //广告栏
    @InjectView(R.id.pointsView)
    LinearLayout pointsView;
    @InjectView(R.id.homeRefresh)
    HomeSwipeRefreshLayout homeRefresh;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.homeVIPTitle)
    TextView homeVIPTitle;
    @InjectView(R.id.homeGroup)
    LinearLayout homeGroup;
    @InjectView(R.id.homeActionImg)
    ImageView homeActionImg;
    @InjectView(R.id.theNumberOf)
    TextView theNumberOf; //注册人数
    @InjectView(R.id.theMoneyOf)
    TextView theMoneyOf; //投资总额
    @InjectView(R.id.novice)
    View novice; //新手标
    @InjectView(R.id.noviceProjectName)
    TextView noviceProjectName;
    @InjectView(R.id.noviceLibor)
    TextView noviceLibor;
    @InjectView(R.id.noviceTime)
    TextView noviceTime;
    @InjectView(R.id.noviceMoney)
    TextView noviceMoney;
    @InjectView(R.id.noviceBar)
    ProgressBar noviceBar;
    @InjectView(R.id.novicePercent)
    TextView novicePercent;
    @InjectView(R.id.noviceSpeed)
    View noviceSpeed;
    @InjectView(R.id.noviceState)
    ImageView noviceState;
    @InjectView(R.id.noviceCountdown)
    View noviceCountdown;
    @InjectView(R.id.cView)
    CountdownView cView; //倒计时

    ProjectAdapter adapter;
    Project newhand;
    EventPupopsBean.FixedBean fixed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ViewGroup) homeGroup.getParent()).removeView(homeGroup);
        listview.addHeaderView(homeGroup, null, false);
        adapter = new ProjectAdapter(getActivity());
        adapter.setHome("home");
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        focusView.setViewGroup(pointsView);
        focusView.setRefresh(homeRefresh);
        focusView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
        homeRefresh.setOnRefreshListener(this);
        novice.setOnClickListener(this);
        homeActionImg.setOnClickListener(this);
        cView.setOnCountdownEndListener(this);
        // The first load takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only getNewProject's onComplete clears the refresh spinner, so the spinner stops when
        // the project request ends, whatever the other two requests do.
        getFocuses();
        getNewProject();
        getEvent();
    }

    void getFocuses() {
        rest.focuses(new ResponseListener<Focus.Focuses>(getActivity()) {
            @Override
            protected void onSuccess(Focus.Focuses focuses) {
                // The list is replaced in place because focusView's adapter draws from this same
                // focusList.
                focusView.focusList.clear();
                focusView.focusList.addAll(focuses.data);
                focusView.getAdapter().notifyDataSetChanged();
                pointsView.removeAllViews();
                // d is 6 dp in pixels; at density 2 each dot is 12 px square with 6 px margins on
                // both sides.
                int d = (int) (6 * getResources().getDisplayMetrics().density);
                for (int i = 0; i < focuses.data.size(); i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(d, d);
                    lp.setMargins(d / 2, 0, d / 2, 0);
                    pointsView.addView(new View(getActivity()), lp);
                }
                // The dots were just rebuilt, so the current page is highlighted again.
                selectPoint(focusView.getCurrentItem());
            }
        });
    }

    void selectPoint(int position) {
        for (int i = 0; i < pointsView.getChildCount(); i++) {
            // The selected dot is opaque white; the others use alpha 0x80, about half-transparent
            // white.
            pointsView.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x80FFFFFF);
        }
    }

    void getNewProject() {
        rest.homePagerNewProject(new ResponseListener<NewBorrow>(getActivity()) {
            @Override
            protected void onSuccess(NewBorrow response) {
                NewProject data = response.data;
                // statistics may be absent, in which case the counters keep their previous text.
                if (data.statistics != null) {
                    theNumberOf.setText(data.statistics.user_count + "人");
                    theMoneyOf.setText(mTooles.segmentationMonetary(data.statistics.total_invest) + "元");
                }
                setNovice(data.newhand);
                // Clearing first makes a refresh replace the rows rather than append to them; a
                // null borrow list leaves the list empty and hides the VIP title.
                adapter.dataSource.clear();
                if (data.borrow != null)
                    adapter.dataSource.addAll(data.borrow);
                homeVIPTitle.setVisibility(adapter.dataSource.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                homeRefresh.setRefreshing(false);
            }
        });
    }

    //新手标
    void setNovice(Project p) {
        // Kept so that a tap on the card in onClick opens this same project.
        newhand = p;
        // Any running countdown is stopped before the card is hidden or reconfigured, so an old
        // timer can't fire onEnd.
        cView.stop();
        novice.setVisibility(p == null ? View.GONE : View.VISIBLE);
        if (p == null)
            return;
        noviceProjectName.setText(p.name);
        // The rate is shown with two decimals, e.g. 8.5 becomes "8.50%", formatted in the default
        // locale.
        noviceLibor.setText(String.format("%.2f", p.borrow_apr) + "%");
        // attribute_type "1" or "5" shows the period in months and any other value in days, e.g. a
        // borrow_period of 3 gives "3个月" or "3天".
        boolean month = "1".equals(p.attribute_type) || "5".equals(p.attribute_type);
        noviceTime.setText(p.borrow_period + (month ? "个月" : "天"));
        // Any 万 already in account is stripped before 万元 is appended, so both "10万" and "10"
        // display as "10万元".
        noviceMoney.setText(p.account.replaceAll("万", "") + "万元");
        // The bar takes the raw percent truncated to int, while the label passes it through
        // StringTooles.withTheProgress first.
        noviceBar.setProgress((int) p.percent);
        novicePercent.setText((int) StringTooles.withTheProgress(p.percent) + "%");
        // Statuses 10 and 11 share one badge, 12 and 15 each have their own, and every other
        // status clears the badge.
        switch (p.status) {
            case 10:
            case 11:
                noviceState.setImageResource(R.drawable.project_state_refund);
                break;
            case 12:
                noviceState.setImageResource(R.drawable.project_state_over);
                break;
            case 15:
                noviceState.setImageResource(R.drawable.project_state_foreshow);
                break;
            default:
                noviceState.setImageDrawable(null);
        }
        // Status 15 swaps the progress row for the countdown.
        noviceSpeed.setVisibility(p.status == 15 ? View.GONE : View.VISIBLE);
        noviceCountdown.setVisibility(p.status == 15 ? View.VISIBLE : View.GONE);
        if (p.status == 15) {
            try {
                // borrow_start_time is parsed as local time in "yyyy-MM-dd HH:mm:ss"; t is the
                // number of milliseconds until it.
                long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(p.borrow_start_time).getTime()
                        - System.currentTimeMillis();
                // The value is rounded down to whole seconds and clamped at zero: 12,345 ms starts
                // at 12,000, and a start time already past starts at 0.
                cView.start(Math.max(0, t / 1000) * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Reloading after the countdown lets setNovice pick up the project's new status and either
        // restart or hide the timer.
        getNewProject();
    }

    void getEvent() {
        rest.getHomeEventPupops(new ResponseListener<EventPupopsBean>(getActivity()) {
            @Override
            protected void onSuccess(EventPupopsBean response) {
                // The popup appears only when pop is present with a non-zero type, and it appears
                // again on each successful refresh.
                if (response.pop != null && response.pop.type != 0) {
                    new EventPopupsDialog(getActivity(), response, "Home").show();
                }
                fixed = response.fixed;
                // fixed is stored for onClick; the action image shows only when fixed has a
                // non-empty img.
                boolean show = fixed != null && !Strings.isEmpty(fixed.img);
                homeActionImg.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show)
                    ImageLoader.getInstance().displayImage(fixed.img, homeActionImg, DataAdapter.getOptions());
            }
        });
    }

    void openProject(Project p) {
        startActivity(new Intent(getActivity(), ProjectDetailsActivity.class)
                .putExtra("project", p)
                .putExtra("atape", p.attribute_type));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition on the ListView accounts for the header, so position maps straight to
        // the project row.
        openProject((Project) parent.getItemAtPosition(position));
    }

    @Override
    public void onClick(View v) {
        // This handler serves both the featured card and homeActionImg.
        if (v == novice) {
            openProject(newhand);
        } else if (fixed.type == 2) {
            ActivityListUtil aUtil = ActivityListUtil.getActivityListUtil();
            if (!aUtil.isNeedLogin(fixed.app)) {
                aUtil.dontLoginActivity(getActivity(), fixed.app, fixed.app_value);
            } else {
                aUtil.getActivityClass(getActivity(), fixed.app, fixed.app_value);
            }
        } else if (fixed.type == 1) {
            WebActivity.startWebActivity(getActivity(), getString(R.string.app_name), fixed.url);
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown stops along with the view, so onEnd can't start a reload after the view is
        // gone.
        cView.stop();
        super.onDestroyView();
    }
}
