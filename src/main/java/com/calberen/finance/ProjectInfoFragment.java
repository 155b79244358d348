/*
 * Shows one Project's terms in labels: rate, period, amount received, minimum tender, planned end
 * date, repayment type, and an amount whose label and source depend on the project kind. setData
 * writes into the injected views, so it can run only after the view has been created.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberen.finance.models.Project;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ProjectInfoFragment extends RoboFragment {

    @InjectView(R.id.moneyLabel)
    TextView moneyLabel;
    @InjectView(R.id.rateLabel)
    TextView rateLabel;
    @InjectView(R.id.cycleLabel)
    TextView cycleLabel;
    @InjectView(R.id.receiveLabel)
    TextView receiveLabel;
    @InjectView(R.id.minMoneyLabel)
    TextView minMoneyLabel;
    @InjectView(R.id.dateLabel)
    TextView dateLabel;
    @InjectView(R.id.typeLabel)
    TextView typeLabel;
    @InjectView(R.id.goldConcern)
    View goldConcern;
    @InjectView(R.id.goldYetAmt)
    TextView goldYetAmt;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.project_info, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * attribute_type must be non-null because equals is called on it. Numbers get unit suffixes:
     * percent for the rate, 天 for the period in days and 元 for yuan.
     */
    void setData(final Project project) {
        rateLabel.setText(project.borrow_apr + "%");
        cycleLabel.setText(project.borrow_period + "天");
        receiveLabel.setText(project.account_received);
        minMoneyLabel.setText(project.tender_account_min + "元");
        dateLabel.setText(project.repay_end_time_plan);
        typeLabel.setText(project.repay_type);
        // Type "5" hides goldConcern and shows the amount already invested, taken from received.
        // Other types show account unsuffixed under the financing-amount label and leave
        // goldConcern's visibility as it was.
        if (project.attribute_type.equals("5")) {
            goldConcern.setVisibility(View.GONE);
            goldYetAmt.setText("已投金额");
            moneyLabel.setText(project.received + "元");
        } else {
            goldYetAmt.setText("融资金额");
            moneyLabel.setText(project.account);
        }
    }
}
