/*
 * Lists goods and coupons that can be exchanged for coins, using the balance passed as the
 * "myCoin" extra. A pull-down on refreshLayout, and each return through onRestart, calls getData,
 * which fetches the list and swaps in a new adapter. A row counts as available when its price is
 * at most the balance and its repertory is not "0". getView uses this rule to pick the row
 * background, and the item listener uses it to choose between opening ConversionDialog and showing
 * a toast.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.YhCoinGoods;
import com.calberen.finance.update.ConversionDialog;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 星河币兑换
 */
@ContentView(R.layout.yh_coin_conversion)
public class CoinConversionActivity extends BaseActivity implements OnPullListener {
    @InjectView(R.id.conversionRefresh)
    RefreshLayout refreshLayout;
    @Inject
    Rest rest;
    @InjectView(android.R.id.list)
    ListView listView;
    String lastId = "";
    /**
     * Replaced on every successful load; the listeners read this field at tap time, so they see
     * the adapter currently shown.
     */
    private Adapter adapter = new Adapter();
    @Inject
    CostomToast toast;
    @InjectView(R.id.dontAwardLayout)
    LinearLayout dontAwardLayout;
    @Inject
    ActionBarController actionBarController;
    /**
     * Parsed with Integer.valueOf in getView, so a missing or non-numeric extra makes row binding
     * throw NumberFormatException.
     */
    String myCoinAount;
    List<YhCoinGoods> goods;
    View view;
    ConversionDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("星河币兑换").setActionBarLeft(0, null);
        myCoinAount = getIntent().getStringExtra("myCoin");
        refreshLayout.setup(listView, this);
        refreshLayout.manualRefresh();
        view = LayoutInflater.from(this).inflate(R.layout.conversion_explain, null);
        // Added before any setAdapter call, since getData sets the adapter only once a response
        // arrives; older Android versions require footers to be added first.
        listView.addFooterView(view);
        // Giving the footer its own click handler lets it take taps itself. As a result, the item
        // listener, which indexes dataSource by position, is not reached for the footer row, whose
        // position lies past the data.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same rule as getView, but reads the balance again from the intent.
                // For price "50", balance "120" and repertory "3" the dialog opens. Repertory "0"
                // gives the sold-out toast whatever the price, and price "150" with stock gives
                // the not-enough-coins toast.
                if (Integer.valueOf(adapter.dataSource.get(position).price) <= Integer.valueOf(getIntent().getStringExtra("myCoin"))
                        && !adapter.dataSource.get(position).repertory.equals("0")) {
                    dialog = new ConversionDialog(CoinConversionActivity.this, adapter.dataSource.get(position).cate, rest, adapter.dataSource.get(position).id);
                    dialog.show();
                } else if (adapter.dataSource.get(position).repertory.equals("0")) {
                    toast.text(CoinConversionActivity.this, "抢光了,明天再来试试");
                } else {
                    toast.text(CoinConversionActivity.this, "星河币数量不足");
                }
            }
        });
    }

    class Adapter extends DataAdapter<YhCoinGoods> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHander view;
            // Rows are recycled, so child views are looked up once per inflated row and kept in
            // the tag.
            if (convertView == null) {
                view = new ViewHander();
                convertView = getLayoutInflater().inflate(R.layout.conversion_list_item, null);
                view.lotteriesMoney = (TextView) convertView.findViewById(R.id.lotteriesMoney);
                view.consumeCoin = (TextView) convertView.findViewById(R.id.consumeCoin);
                view.surplusAount = (TextView) convertView.findViewById(R.id.surplusAount);
                view.lotteriesType = (TextView) convertView.findViewById(R.id.lotteriesType);
                view.goodsType = (TextView) convertView.findViewById(R.id.goodsType);
                view.goodsLayout = (LinearLayout) convertView.findViewById(R.id.goodsLayout);
                view.lotteriesLayout = (LinearLayout) convertView.findViewById(R.id.lotteriesLayout);
                view.conversionLayout = (LinearLayout) convertView.findViewById(R.id.conversionLayout);
                view.goodsImg = (ImageView) convertView.findViewById(R.id.goodsImg);
                convertView.setTag(view);
            } else {
                view = (ViewHander) convertView.getTag();
            }
            final YhCoinGoods coinGoods = dataSource.get(position);
            if (Integer.valueOf(coinGoods.price) <= Integer.valueOf(myCoinAount) && !coinGoods.repertory.equals("0")) {
                view.conversionLayout.setBackgroundResource(R.drawable.conversion_ok);
            } else {
                view.conversionLayout.setBackgroundResource(R.drawable.conversion_no);
            }
            // Both visibility branches set each layout every time because recycled rows may carry
            // the other category's state. cate "1" fills the coupon fields, while cate "2" hides
            // the coupon layout and shows the goods layout with image and name. Any other cate
            // ends with the coupon layout shown and the goods layout hidden.
            if (coinGoods.cate.equals("1")) {
                view.lotteriesLayout.setVisibility(View.VISIBLE);
                view.lotteriesMoney.setText(coinGoods.amount);
                // ticket_type "1" picks the first label, and every other value picks the second.
                view.lotteriesType.setText(coinGoods.ticket_type.equals("1") ? "企券" : "和券");
                view.consumeCoin.setText(coinGoods.price);
                view.surplusAount.setText(coinGoods.repertory);

            } else {
                view.lotteriesLayout.setVisibility(View.GONE);
            }
            if (coinGoods.cate.equals("2")) {
                view.lotteriesLayout.setVisibility(View.GONE);
                view.goodsLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(coinGoods.fileurl, view.goodsImg, getOptions());
                view.goodsType.setText(coinGoods.name);
                view.consumeCoin.setText(coinGoods.price);
                view.surplusAount.setText(coinGoods.repertory);

            } else {
                // Runs for every cate except "2", including "1", so a coupon row keeps its coupon
                // layout visible.
                view.lotteriesLayout.setVisibility(View.VISIBLE);
                view.goodsLayout.setVisibility(View.GONE);

            }
            return convertView;
        }

        class ViewHander {
            TextView lotteriesMoney, consumeCoin, surplusAount, lotteriesType, goodsType;
            LinearLayout goodsLayout, lotteriesLayout, conversionLayout;
            ImageView goodsImg;
        }
    }

    void getData() {
        rest.getCoinList(new ResponseListener<Paging<YhCoinGoods>>(this) {
            @Override
            protected void onSuccess(Paging<YhCoinGoods> response) {
                // A fresh adapter is built per answer, so each load shows only this response's
                // rows, and taps read the rows shown until then.
                adapter = new Adapter();
                boolean isRefrsh = refreshLayout.isDown();
                if (isRefrsh) {
                    adapter.dataSource.clear();
                }
                // Attached before the data is added, so the list drops the previous adapter's rows
                // even when this response is empty.
                listView.setAdapter(adapter);
                if (response.data != null && !response.data.isEmpty()) {
                    adapter.dataSource.addAll(response.data);
                    adapter.notifyDataSetChanged();
                    dontAwardLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    dontAwardLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    adapter.dataSource.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.gsonTextView();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Tells refreshLayout whether the current adapter holds no rows.
                refreshLayout.onRefreshComplete(adapter.dataSource.isEmpty());
            }

            @Override
            public void onResponse(Paging<YhCoinGoods> response) {
                super.onResponse(response);

            }
        });
    }

    @Override
    public void onPullDown() {
        getData();
    }

    /**
     * Pull-up loads nothing; getData takes no page and always requests the same list.
     */
    @Override
    public void onPullUp() {

    }

    @Override
    protected void onRestart() {
        // Reloads the list whenever the activity returns from being stopped. myCoinAount is not
        // re-read, so the balance stays as it was at launch.
        getData();
        super.onRestart();
    }
}
