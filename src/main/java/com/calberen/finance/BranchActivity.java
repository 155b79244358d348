/*
 * Lets the user pick a bank branch and return it to the caller. On create it asks rest for the
 * branch names of the city and bank given in the launching intent, lists them and passes them to
 * DBManager. Each edit of the search field replaces the list with manager's query results for the
 * typed text. Tapping a row returns its name as the "branch" extra with RESULT_OK and finishes,
 * and onDestroy calls deleteSQLite and then closes the manager.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.DBManager;
import com.calberen.finance.Tools.SQListToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.BranchName;
import com.calberen.finance.models.Paging;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择支行
 */
@ContentView(R.layout.barech)
public class BranchActivity extends BaseActivity {

    @Inject
    ActionBarController actionBarController;
    @InjectView(R.id.branchName)
    EditText branchName;
    @InjectView(R.id.branchList)
    ListView listview;
    @Inject
    Rest rest;
    private SQListToast sqlist;

    private DBManager manager;
    private Adapter adapter;
    @Inject
    CostomToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init() because the response callback, the text watcher and onDestroy all
        // use it.
        manager = new DBManager(this);
        sqlist = new SQListToast(this);
        actionBarController.setActionBarLeft(0, null).setTitle("选择支行");
        init();
    }

    void init() {

        adapter = new Adapter();
        String cityId = getIntent().getStringExtra("cityId");
        String bank_no = getIntent().getStringExtra("bank_No");
        String bank_name = getIntent().getStringExtra("bank_name");
        // The request is asynchronous, and the list gets its adapter only when the response holds
        // at least one branch, so null or empty data leaves the list without rows.
        rest.getCityBranchName(cityId, bank_no, bank_name, new ResponseListener<Paging<BranchName>>(this) {
            @Override
            protected void onSuccess(Paging<BranchName> response) {
                if (response.data != null && !response.data.isEmpty()) {
                    for (BranchName name : response.data) {
                        adapter.dataSource.add(name.brabank_name);
                    }
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Stores the fetched names so that later searches in afterTextChanged query
                    // manager rather than the network.
                    manager.addBranch(adapter.dataSource);
                }
            }
        });

        branchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit discards the shown rows and refills them from manager using the
                // field's whole current text, not just the changed characters.
                adapter.dataSource.clear();
                adapter.dataSource.addAll(manager.getQueryList(s.toString()));
                adapter.notifyDataSetChanged();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The list has no header views, so the tapped position indexes dataSource
                // directly.
                data.putExtra("branch", adapter.dataSource.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

    }

    class Adapter extends DataAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is made only for a freshly inflated row and kept as its tag; recycled rows
            // reuse it instead of looking up the TextView again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.branch_list_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.branchListName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(adapter.dataSource.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.deleteSQLite();
        manager.closeDaba();
    }
}
