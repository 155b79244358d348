/*
 * Shows one project's investment records as a paged list, with a header that summarises the first,
 * largest and last investors. The project id is stored in the arguments bundle by create and read
 * back in onCreate. onViewCreated wires the RefreshLayout to the list with this fragment as its
 * pull listener, then builds the header and the adapter. onActivityCreated then starts a manual
 * refresh. Pull-down calls refresh with an empty cursor and pull-up calls it with lastId. Each
 * successful response fills the header, replaces or extends the rows, and stores the last row's id
 * as the next cursor.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.models.Invest;
import com.calberen.finance.models.Paging;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class InvestFragment extends RoboFragment implements OnPullListener{

    TextView highestUserName;
    TextView maxAccount;
    TextView endingUserName;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(android.R.id.list)
    ListView listView;
    private Adapter adapter;
    private String id;
    /**
     * When set, this receives the page's total string after every successful load.
     */
    OnInvestRefreshListener listener;
    public interface OnInvestRefreshListener{
        void onInvestRefresh(String total);
    }
    @Inject
    Rest rest;
    @Inject
    StringTooles tooles;
    TextView tyrant;
    TextView five;
    TextView happyYou;
    TextView mscReward;
    TextView rewardsMax;
    /**
     * The id goes into the arguments bundle rather than a field, so the fragment framework
     * restores it if it recreates the fragment.
     */
    public static InvestFragment create(String id){
        InvestFragment fragment =new InvestFragment();
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through create, so other
        // constructions fail here.
        id = getArguments().getString("id");
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invest,container,false);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the layout is already bound to the list and the
        // adapter exists before the first load starts.
        refreshLayout.manualRefresh();
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setup(listView, this);
        // The header holds every summary TextView that refresh writes to, so these lookups must
        // finish before any response arrives.
        View headView=LayoutInflater.from(getActivity()).inflate(R.layout.deposits_head,null);
        highestUserName=(TextView) headView.findViewById(R.id.highestUserName);
        maxAccount=(TextView)headView.findViewById(R.id.maxAccount);
        endingUserName=(TextView)headView.findViewById(R.id.endingUserName);
        tyrant=(TextView)headView.findViewById(R.id.tyrant);
        mscReward=(TextView)headView.findViewById(R.id.mscReward);
        rewardsMax=(TextView)headView.findViewById(R.id.rewardsMax);
        sprintUseaname=(TextView)headView.findViewById(R.id.sprintUseaname);
        five=(TextView)headView.findViewById(R.id.five);
        happyYou=(TextView)headView.findViewById(R.id.happyYou);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
        adapter=new Adapter();
        listView.setAdapter(adapter);
    }
    TextView sprintUseaname;
    /**
     * Holds the id of the last row loaded, used as the paging cursor; an empty string asks for the
     * first page.
     */
    String lastId = "";
    public class Adapter extends DataAdapter<Invest> {
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is none to recycle; recycled rows reuse
            // the holder stored in the tag and skip the findViewById lookups.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.invest_item, null);
                holder = new ViewHolder();
                holder.mobileLabe = (TextView) convertView.findViewById(R.id.mobileLabel);
                holder.timeLabel = (TextView) convertView.findViewById(R.id.timeLabel);
                holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Invest invest = dataSource.get(position);
            holder.mobileLabe.setText(invest.show_phone);
            holder.timeLabel.setText(invest.addtime);
            holder.moneyLabel.setText(invest.account);
            return convertView;
        }

        public class ViewHolder {
            TextView mobileLabe;
            TextView timeLabel;
            TextView moneyLabel;
        }
    }

    public void refresh(String _lastId) {
        // The request passes the project id and the cursor, plus three empty filter arguments.
        rest.invests(id, _lastId, "", "", "", new ResponseListener<Paging<Invest>>(getActivity()) {
            @Override
            protected void onSuccess(Paging<Invest> invests) {
               sprintUseaname.setText(invests.first_phone);
                // The two extra labels are shown only when first_phone differs from the
                // placeholder 暂无. Nothing here hides them again, so once shown they stay visible
                // across refreshes.
                if(!invests.first_phone.equals("暂无"))
                {   five.setVisibility(View.VISIBLE);
                    happyYou.setVisibility(View.VISIBLE);
                }
                // The largest investor's name is replaced only when tooles.judgeNull accepts
                // max_phone; otherwise the previous text stays.
                if(tooles.judgeNull(invests.max_phone)){
                    highestUserName.setText(invests.max_phone);
                }
                // The last investor's name and the three reward texts are set only when last_phone
                // is not the placeholder 暂无.
                if(!invests.last_phone.equals("暂无"))
                {
                    endingUserName.setText(invests.last_phone);
                    tyrant.setText("恭喜您！");
                    mscReward.setText("获得10元奖励");
                    rewardsMax.setText("获得10元奖励");
                }
                // For example, a max_account of "2500" shows "￥2500", and a rejected value shows
                // "￥0".
                if(tooles.judgeNull(invests.max_account))
                   maxAccount.setText("￥" +invests.max_account);
                 else
                    maxAccount.setText("￥0");
                // A pull-down replaces the list, while a pull-up appends the new page to the rows
                // already shown.
                boolean isRefresh = refreshLayout.isDown();
                if (isRefresh) {
                    adapter.dataSource.clear();
                }
                adapter.dataSource.addAll(invests.data);
                // The cursor comes from the whole list, not from this page, so an empty page keeps
                // the previous lastId.
                if (!adapter.dataSource.isEmpty())
                    lastId = adapter.dataSource.get(adapter.dataSource.size() - 1).id;

                if(listener != null)
                    listener.onInvestRefresh(invests.total);

                // Tells the layout whether a later pull-up should load another page.
                refreshLayout.setHasMore(invests.hasMore());
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void showProgress() {

            }

            @Override
            protected void onComplete() {
                // Ends the refresh animation and reports whether the list is now empty.
                refreshLayout.onRefreshComplete(adapter.dataSource.isEmpty());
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


}
