/*
 * Shows four project lists in a swipeable pager and keeps the pager in step with a radio group in
 * the action bar's custom view. Each page is a ProjectListFragment built with fromHome false, an
 * empty type, and a month of "0" to "3" matching the page index. Checking a button moves the
 * pager, and selecting a page checks the matching button, so the two mappings must stay mirror
 * images. The root view and the adapter are built once per fragment instance and reused when the
 * view is created again.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ProjectFragment extends RoboFragment implements RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    FragmentPagerAdapter adapter;
    RadioGroup radioGroup;// actionbar 的按钮

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a recreated view shows the same pager and
        // pages instead of a fresh layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.project, container, false);
        }
        // A reused view may still be attached to the previous container, and a view cannot be
        // added to a second parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call must run first because it fills the @InjectView field viewPager.
        super.onViewCreated(view, savedInstanceState);
        // 头部标题
        radioGroup = (RadioGroup) getActivity().getActionBar().getCustomView().findViewById(R.id.radioGroup);
        // The listeners and the adapter are set up only once. On later calls only radioGroup is
        // looked up again.
        if (adapter == null) {
            adapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    ProjectListFragment fragment;
                    // Any index past 2 falls through to month "3", and getCount keeps indexes
                    // within 0 to 3.
                    if (position == 0)
                        fragment = ProjectListFragment.create(false, "", "0");
                    else if (position == 1)
                        fragment = ProjectListFragment.create(false, "", "1");
                    else if (position == 2)
                        fragment = ProjectListFragment.create(false, "", "2");
                    else
                        fragment = ProjectListFragment.create(false, "", "3");
                    return fragment;
                }

                @Override
                public int getCount() {
                    return 4;
                }
            };
            radioGroup.setOnCheckedChangeListener(this);
            // A limit of 4 is more than the three neighbours any page can have, so all four list
            // pages stay alive and keep their loaded rows while swiping.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Calling check here fires onCheckedChanged, which sets the pager to this same
                    // page again.
                    if (position == 0)
                        radioGroup.check(R.id.allButton);
                    else if (position == 1)
                        radioGroup.check(R.id.dianButton);
                    else if (position == 2)
                        radioGroup.check(R.id.enterpriseButton);
                    else
                        radioGroup.check(R.id.twelveMonth);
                }
            });
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the first three buttons, twelveMonth included, selects page 3.
        if (checkedId == R.id.allButton) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.dianButton) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.enterpriseButton) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(3);
        }
    }
}
