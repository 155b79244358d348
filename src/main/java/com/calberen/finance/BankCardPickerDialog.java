/*
 * Shows a full-window, cancelable dialog listing either the user's withdrawal cards (ExtractInfo)
 * or bank cards (BankCard), depending on the isExtract flag. createShow builds and shows the
 * dialog and attaches the list footer and adapter. The caller then calls loadData with a Rest
 * instance. Its callback appends the results to the adapter and refreshes the list. The adapter
 * holds both kinds as Entity and chooses the fields to bind for each row by runtime type.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calberen.finance.models.BankCard;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.ExtractInfo;
import com.calberen.finance.models.Paging;

public class BankCardPickerDialog extends Dialog {

    Adapter adapter = new Adapter();
    ListView listView;
    /**
     * Set once by createShow; it decides both the footer text and which request loadData makes.
     */
    boolean isExtract;

    public static BankCardPickerDialog createShow(Activity activity, boolean isExtract) {

        final BankCardPickerDialog dialog = new BankCardPickerDialog(activity);

        dialog.setContentView(R.layout.bank_card_picker);
        dialog.isExtract = isExtract;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // A tap on the layout's root view dismisses the dialog, in addition to the back press and
        // outside-touch cancelling enabled above.
        dialog.findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dialog.dismiss(); }
        });

        // 处理列表数据
        dialog.listView = (ListView) dialog.findViewById(android.R.id.list);

        View footerView = activity.getLayoutInflater().inflate(R.layout.bank_card_picker_footer, null);
        TextView footerTextView = (TextView) footerView.findViewById(R.id.textView);

        // In extract mode the footer text is replaced; otherwise it keeps the text from its
        // layout.
        if (isExtract) {
            footerTextView.setText("添加新提现银行卡");
        }

        // The footer is added before setAdapter, which older ListView versions require for a
        // footer to appear.
        dialog.listView.addFooterView(footerView);
        dialog.listView.setAdapter(dialog.adapter);

        return dialog;
    }

    /**
     * Results are appended rather than replacing existing rows, so calling this twice lists each
     * card twice; isExtract must already be set by createShow.
     */
    public void loadData(Rest rest) {

        if (isExtract) {

            rest.extractInfos(new ResponseListener<Paging<ExtractInfo>>(getContext()) {
                @Override
                protected void onSuccess(Paging<ExtractInfo> infos) {
                    adapter.dataSource.addAll(infos.data);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {

            rest.bankCards(false, new ResponseListener<Paging<BankCard>>(getContext()) {
                @Override
                protected void onSuccess(Paging<BankCard> cards) {
                    adapter.dataSource.addAll(cards.data);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public BankCardPickerDialog(Context context) {
        // The translucent no-title theme lets the dialog's own layout fill the window.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public class Adapter extends DataAdapter<Entity> {

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Each row is inflated only once, and its child views are cached in a ViewHolder
            // stored as the tag; recycled rows skip the lookups.
            if (convertView == null) {

                convertView = BankCardPickerDialog.this.getLayoutInflater().inflate(R.layout.bank_card_picker_item, null);
                holder = new ViewHolder();
                holder.bankIcon = (ImageView) convertView.findViewById(R.id.bankIcon);
                holder.bankNameLabel = (TextView) convertView.findViewById(R.id.bankNameLabel);
                holder.numberLabel = (TextView) convertView.findViewById(R.id.numberLabel);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Entity entity = dataSource.get(position);

            // Any entity that is not an ExtractInfo is cast to BankCard, so the data source must
            // hold only these two types.
            if (entity instanceof ExtractInfo) {

                ExtractInfo info = (ExtractInfo) entity;
                Picasso.with(BankCardPickerDialog.this.getContext()).load(info.bank_logo).into(holder.bankIcon);

                holder.bankNameLabel.setText(info.bank_name);
                holder.numberLabel.setText(info.bank_card);
            } else {

                BankCard card = (BankCard) entity;
                Picasso.with(BankCardPickerDialog.this.getContext()).load(card.wap_image).into(holder.bankIcon);

                holder.bankNameLabel.setText(card.bank);
                holder.numberLabel.setText(card.account);
            }

            return convertView;
        }

        public class ViewHolder {

            ImageView bankIcon;
            TextView bankNameLabel;
            TextView numberLabel;
        }
    }
}
