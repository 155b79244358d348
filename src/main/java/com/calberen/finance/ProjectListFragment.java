/*
 * Shows one list of projects fetched page by page from Rest, with pull-down reload and pull-up
 * paging. create packs the home flag, type and month into arguments, and onCreate reads them back.
 * onViewCreated wires the adapter and both pull sources to this fragment, then starts the first
 * load. Each load calls refresh with a page number, and the reply either replaces the rows on a
 * pull-down or appends them. Tapping a row opens ProjectDetailsActivity with that project.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.ProjectAdapter;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.models.Project;
import com.calberen.finance.views.LoadingMoreListView;

import java.io.Serializable;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ProjectListFragment extends RoboFragment implements OnPullListener {
    private ProjectAdapter adapter;
    @InjectView(R.id.list)
    LoadingMoreListView listView;
    @InjectView(R.id.refreshLayout)
    CustomPtrRefresh refreshLayout;
    @Inject
    Rest rest;
    int top;
    int position;
    int page = 1;
    String type = "";
    String month = "";

    boolean fromHome;

    /**
     * Values go into the arguments Bundle so they survive the system recreating the fragment. The
     * month is stored under the key "dttype".
     */
    public static ProjectListFragment create(boolean fromHome, String type, String month) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromHome", fromHome);
        bundle.putString("type", type);
        bundle.putString("dttype", month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are set only by create; a fragment built any other way gets null from
        // getArguments here.
        fromHome = bundle.getBoolean("fromHome");
        type = bundle.getString("type");
        month = bundle.getString("dttype");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positionn, long id) {
                Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                // The row id, not the position, picks the item, so the adapter's item ids must
                // equal its list indexes. The project travels to the detail screen as a
                // Serializable extra.
                intent.putExtra("project", (Serializable) adapter.getItem((int) id));
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.project_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ProjectAdapter(getActivity());
        listView.setOnPullListener(this);
        listView.setAdapter(adapter);
        refreshLayout.setListener(this);
        // The first load starts right away through the refresh layout, which reaches this fragment
        // through the listener registered just above.
        refreshLayout.onRefresh();
    }

    public void refresh(final int pageNo) {
        String size;
        // Home lists ask for size "10000" and only status "9". Other lists send an empty size and
        // "9,11,15".
        if (fromHome)
            size = "10000";
        else
            size = "";
        String status = fromHome ? "9" : "9,11,15";
        rest.projects(String.valueOf(pageNo), type, size, status, month, new ResponseListener<Project.Projects>(getActivity()) {
            @Override
            protected void onSuccess(Project.Projects response) {
                // The layout's pull-down state decides between replace and append: a reload clears
                // the old rows, while a page from pulling up is added after them.
                boolean isRefresh = refreshLayout.getDown();
                if (isRefresh)
                    adapter.dataSource.clear();
                if (response.data != null)
                    adapter.dataSource.addAll(response.data);
                // The remaining count assumes ten rows per page. With total "35", page 3 leaves 5
                // more and page 4 gives -5. total must parse as an integer or valueOf throws.
                listView.setIsMore(Integer.valueOf(response.total) - pageNo * 10);
                // page advances only here, to the page that actually arrived.
                page = pageNo;
                adapter.notifyDataSetChanged();
                refreshLayout.stopRefresh();
            }

            @Override
            protected void onComplete() {
                boolean isRefresh = refreshLayout.isPullToRefresh();
                if (!isRefresh && fromHome) {
                }
                refreshLayout.stopRefresh();
            }
        });
    }

    @Override
    public void onPullDown() {
        // A pull-down always restarts at page 1. The page field moves back to 1 only when that
        // reply arrives.
        refresh(1);
    }

    @Override
    public void onPullUp() {
        // Asks for the page after the last one that arrived; a failed load asks for it again.
        refresh(page + 1);
    }

    private void setListViewPos(int pos) {
        listView.setSelection(pos);
    }

}
