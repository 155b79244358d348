/*
 * Shows one month of repayment amounts by day, with a total for that month. The month on screen is
 * held as the year and month strings and is changed by the title's month picker or by the
 * current-month button; loadData fetches that month and fills the list. Today's date is captured
 * once in onCreate. The adapter uses it to colour past and current days differently from future
 * ones and to highlight today's row.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.models.RepayCalendar;

import java.util.Calendar;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.repayment_calendar)
public class RepaymentCalendarActivity extends com.calberen.finance.base.BaseActivity {
    @Inject
    ActionBarController actionBarController;

    @Inject
    Rest rest;

    @InjectView(android.R.id.list)
    ListView listView;

    @InjectView(R.id.totalLabel)
    TextView totalLabel;

    Adapter adapter;

    /**
     * Today's day, year and month, fixed when the activity is created; year and month below hold
     * the month on screen, with month always two digits.
     */
    String cday = "";
    String cyear = "";
    String cmonth = "";
    String year = "";
    String month = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Jumps back to the month of a fresh clock reading rather than to the month stored in
        // cyear and cmonth.
        actionBarController.setActionBarRight("当前月", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                year = String.format("%d", cal.get(Calendar.YEAR));
                month = String.format("%02d", cal.get(Calendar.MONTH) + 1);
                loadData();
            }
        }).setActionBarLeft(0, null);

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so index 2 becomes "03"; the title keeps showing these
        // values until a successful load sets it again.
        cyear = year = String.format("%d", cal.get(Calendar.YEAR));
        cmonth = month = String.format("%02d", cal.get(Calendar.MONTH) + 1);
        cday = String.format("%02d", cal.get(Calendar.DATE));

        actionBarController.setTitle(String.format("%s年%s月", year, month)).getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
        actionBarController.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the date listener is null, the picked date is read only by the positive
                // button below. The picker opens on day 1 of the shown month, with month converted
                // back to zero-based.
                DatePickerDialog dialog = new DatePickerDialog(RepaymentCalendarActivity.this, R.style.PickerDialog, null, Integer.valueOf(year), Integer.valueOf(month) - 1, 1) {
                    @Override
                    protected void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        // hide the day column so only year and month can be picked
                        int dayid = getContext().getResources().getIdentifier("android:id/day", null, null);
                        // If the platform has no such id, getIdentifier returns 0 and the day
                        // column stays visible.
                        if (dayid != 0) {
                            View view = findViewById(dayid);
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    }
                };
                dialog.setTitle("选择日期");
                final DatePicker picker = dialog.getDatePicker();

                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new month is stored before any response arrives; the title changes
                        // only when loadData succeeds for that month.
                        year = String.format("%d", picker.getYear());
                        month = String.format("%02d", picker.getMonth() + 1);
                        loadData();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        adapter = new Adapter();
        listView.setAdapter(adapter);

        loadData();
    }

    void loadData() {
        // The request takes the month without its leading zero, so "03" becomes "3".
        String m = "" + Integer.parseInt(month);
        // Snapshot of the requested month, which the callback compares against whatever month is
        // on screen by the time the answer arrives.
        final String y = year, mo = month;
        rest.repaymentCalendars(year, m, new ResponseListener<RepayCalendar.RepayCalendars>(this) {
            @Override
            protected void onSuccess(RepayCalendar.RepayCalendars repays) {
                // An answer for a month that is no longer the one picked is dropped.
                if (!y.equals(year) || !mo.equals(month)) return;
                actionBarController.setTitle(String.format("%s年%s月", year, month));
                totalLabel.setText("本月回款 : " + repays.total_amount);
                // Clearing before adding replaces the previous month's rows instead of appending
                // to them.
                adapter.dataSource.clear();
                adapter.dataSource.addAll(repays.data);
                adapter.notifyDataSetChanged();
            }
        });
    }


    public class Adapter extends DataAdapter<RepayCalendar> {

        public class ViewHolder {
            View rootView;
            TextView dayLabel;
            TextView moneyLabel;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.repayment_calendar_item, null);
                holder = new ViewHolder();
                holder.rootView = convertView.findViewById(R.id.rootView);
                holder.dayLabel = (TextView) convertView.findViewById(R.id.dayLabel);
                holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RepayCalendar record = dataSource.get(position);
            holder.dayLabel.setText(record.day);
            holder.moneyLabel.setText(record.amount);

            // dates compared as yyyyMMdd numbers
            int curDate = Integer.valueOf(cyear + cmonth + cday);
            // record.day must be a numeric string. It is padded so that day "7" becomes "07",
            // which lines the eight digits up with curDate; a number that size fits easily in an
            // int.
            int date = Integer.valueOf(year + month + String.format("%02d", Integer.valueOf(record.day)));

            // Days up to and including today get the blue amount colour and later days get gray.
            // For example, a record for day 12 when today is the 10th of the same month is gray.
            // Only today's row gets the gray_da background; all other rows are white.
            holder.moneyLabel.setTextColor(getResources().getColor(date <= curDate ? R.color.blue_0a : R.color.gray_85));
            holder.rootView.setBackgroundColor(getResources().getColor(date == curDate ? R.color.gray_da : android.R.color.white));

            return convertView;
        }
    }
}
