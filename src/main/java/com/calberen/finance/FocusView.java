/*
 * A swipeable banner pager that shows one cropped image per Focus entry in focusList and opens
 * that entry's link in WebActivity when tapped. Each page's ImageView carries focus.url as its
 * tag, and the shared onClick reads it back. The image itself comes from focus.images through
 * ImageLoader. The page count always equals the size of focusList.
 */
package com.calberen.finance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.HomeSwipeRefreshLayout;
import com.calberen.finance.models.Focus;

import java.util.ArrayList;
import java.util.List;

public class FocusView extends ViewPager implements View.OnClickListener {
    public HomeSwipeRefreshLayout homeSwipeRefreshLayout;
    private ViewGroup viewGroup;

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    List<Focus> focusList = new ArrayList<Focus>();

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return focusList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Focus focus = focusList.get(position);
                ImageView imageView = new ImageView(getContext());
                imageView.setTag(focus.url);
                imageView.setOnClickListener(FocusView.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                ImageLoader.getInstance().displayImage(focus.images, imageView, DataAdapter.getOptions());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        WebActivity.startWebActivity(getContext(), getResources().getString(R.string.app_name), url);
    }

    public void setRefresh(HomeSwipeRefreshLayout homeSwipeRefreshLayout) {
        this.homeSwipeRefreshLayout = homeSwipeRefreshLayout;
    }
}
