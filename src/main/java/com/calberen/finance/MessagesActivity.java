/*
 * Shows the user's messages in a paged list where rows expand to show their content, and in edit
 * mode lets the user tick rows and delete them on the server. Pull-down and pull-up both go
 * through refresh, which asks Rest for a page after a given id and fills the shared
 * adapter.dataSource. The edit flag isEdit is read by the click handlers and by the adapter's
 * getView. Because of that, every change to isEdit or to a message's checked or isExpand flag is
 * followed by notifyDataSetChanged so the rows redraw.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Message;
import com.calberen.finance.models.Paging;
import com.calberen.finance.views.LoadingMoreListView;

import java.util.Iterator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.messages)
public class MessagesActivity extends com.calberen.finance.base.BaseActivity implements OnPullListener {
    @Inject
    ActionBarController actionBarController;
    @InjectView(R.id.selectAllButton)
    View selectAllButton;
    @InjectView(R.id.deleteButton)
    View deleteButton;
    @InjectView(R.id.refreshLayout)
    CustomPtrRefresh refreshLayout;
    @Inject
    Rest rest;
    @InjectView(R.id.listMyMessages)
    LoadingMoreListView listView;
    /**
     * Id of the last loaded message, passed to rest.messages on pull-up to fetch the following
     * page; it stays empty until the first non-empty page arrives.
     */
    String lastId = "";
    private Adapter adapter;
    /**
     * While true, getView shows each row's check box, and an item click toggles checked instead of
     * isExpand.
     */
    boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("消息").setActionBarLeft(0, null)
                .setActionBarRight("编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each toggle, into or out of edit mode, clears every tick through
                        // selectAllRow(false), so a selection never survives hidden after leaving
                        // edit mode.
                        isEdit = !isEdit;
                        actionBarController.getRightButton().setText(isEdit ? "取消" : "编辑");
                        ((View) selectAllButton.getParent()).setVisibility(isEdit ? View.VISIBLE : View.GONE);
                        selectAllRow(false);
                    }
                }).getRightButton().setTextColor(getResources().getColor(android.R.color.black));
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllRow(true);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms in this dialog.
                new AlertDialog.Builder(MessagesActivity.this)
                        .setTitle("确认要删除吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds a comma-separated id list with a trailing comma; for
                                // example, checked ids 4 and 9 give "4,9,". With nothing checked
                                // the string stays empty and no request is sent.
                                String ids = "";
                                for (Message e : adapter.dataSource) {
                                    if (e.checked) {
                                        ids = ids + e.id + ",";
                                    }
                                }
                                if (!ids.equals("")) {
                                    rest.messagesDelete(ids, new ResponseListener<Entity>(MessagesActivity.this) {
                                        @Override
                                        protected void onSuccess(Entity records) {
                                            // Shows the server's _msg text as a short toast.
                                            showErrorText(records._msg, Toast.LENGTH_SHORT);
                                            // Checked rows are removed locally only after the
                                            // server reports success. The iterator's own remove
                                            // lets the list shrink while it is being walked.
                                            Iterator<Message> iterator = adapter.dataSource.iterator();
                                            while (iterator.hasNext()) {
                                                Message message = iterator.next();
                                                if (message.checked) {
                                                    iterator.remove();
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                // The dialog closes right away, without waiting for the delete
                                // reply.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Pull-down on refreshLayout and pull-up on listView both call back into this activity's
        // onPullDown and onPullUp.
        refreshLayout.setListener(this);
        listView.setOnPullListener(this);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // The adapter is set before manualRefresh starts the first load, because onSuccess writes
        // into adapter.dataSource and notifies it.
        refreshLayout.manualRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a click flips checked; otherwise it flips isExpand, which getView
                // uses to show or hide the content.
                Message msg = (Message) adapter.getItem((int) id);
                if (isEdit) {
                    msg.checked = !msg.checked;
                } else {
                    msg.isExpand = !msg.isExpand;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets every message's checked flag to isSelect and redraws. The select-all button passes
     * true, and the edit toggle passes false.
     */
    void selectAllRow(boolean isSelect) {
        for (Message message : adapter.dataSource) {
            message.checked = isSelect;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads one page after _lastId. The empty string, as sent by pull-down, asks for the first
     * page.
     */
    public void refresh(String _lastId) {
        rest.messages(_lastId, new ResponseListener<Paging<Message>>(this) {
            // Overridden with an empty body, so this load shows no progress from the listener
            // itself.
            @Override
            protected void showProgress() {

            }

            @Override
            protected void onSuccess(Paging<Message> records) {
                // getDown tells whether this load came from a pull-down. In that case the list is
                // cleared before the new rows are added, while a pull-up appends to the existing
                // rows.
                boolean isRefresh = refreshLayout.getDown();
                if (isRefresh) {
                    adapter.dataSource.clear();
                }
                if (!records.data.isEmpty()) {
                    adapter.dataSource.addAll(records.data);
                    // lastId is taken from the row at the end after appending; for example, if the
                    // list now ends with id 120, lastId becomes "120".
                    lastId = String.valueOf(adapter.dataSource.get(adapter.dataSource.size() - 1).id);
                    // records.more is parsed as an integer to tell the list whether more pages
                    // remain. An empty page leaves both lastId and this setting unchanged.
                    listView.setIsMore(Integer.valueOf(records.more));
                }
                // stopRefresh runs here and again in onComplete, so the refresh header stops even
                // when onSuccess is not reached.
                refreshLayout.stopRefresh();
                adapter.notifyDataSetChanged();
            }


            @Override
            protected void onComplete() {
                refreshLayout.stopRefresh();
            }
        });
    }

    @Override
    public void onPullDown() {
        refresh("");
    }

    @Override
    public void onPullUp() {
        refresh(lastId);
    }

    /**
     * Binds each Message in dataSource to a messages_item row and reads the activity's isEdit for
     * check-box visibility.
     */
    public class Adapter extends DataAdapter<Message> {
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.messages_item, null);
                viewHolder = new ViewHolder();
                viewHolder.deleteButton = (CheckBox) convertView.findViewById(R.id.deleteButton);
                viewHolder.timeLabel = (TextView) convertView.findViewById(R.id.timeLabel);
                viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.titleLabel);
                viewHolder.contentLabel = (TextView) convertView.findViewById(R.id.contentLabel);
                viewHolder.messagesItemBackground = convertView.findViewById(R.id.messagesItemBackground);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Message message = dataSource.get(position);
            viewHolder.timeLabel.setText(message.date);
            viewHolder.titleLabel.setText(message.title);
            // Four leading spaces indent the content text.
            viewHolder.contentLabel.setText("    " + message.content);
            if (isEdit) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
            viewHolder.titleLabel.setSelected(message.isExpand);
            viewHolder.contentLabel.setVisibility(message.isExpand ? View.VISIBLE : View.GONE);
            // The background follows the content's visibility, so expanded rows get newBackround
            // and collapsed rows get tou.
            if (viewHolder.contentLabel.getVisibility() == View.VISIBLE) {
                viewHolder.messagesItemBackground.setBackgroundResource(R.color.newBackround);
            } else {
                viewHolder.messagesItemBackground.setBackgroundResource(R.color.tou);
            }
            // The check state is set on every bind because recycled rows still carry the state of
            // whichever message they showed before.
            viewHolder.deleteButton.setChecked(message.checked);
            return convertView;
        }


        public class ViewHolder {
            CheckBox deleteButton;
            TextView timeLabel;
            TextView titleLabel;
            TextView contentLabel;
            View messagesItemBackground;
        }
    }
}
