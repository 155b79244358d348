/*
 * Pages through a project's document images full screen. onCreate asks Rest for the image list of
 * the project id passed under "id". The reply becomes the pager's adapter, which opens at the page
 * given by IMG_SUBSCRIPT, or 0 if that extra is absent. Each page inflates its own layout, starts
 * an asynchronous image load into a pinch-zoom view with a spinner, and shows a position label
 * such as "3/7".
 */
package com.calberen.finance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.ProjectMoreImgs;
import com.calberen.finance.views.PinchImageView;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.project_more_imgpager)
public class ProjectMoreImgPager extends BaseActivity {
    /**
     * The start page, an int extra. The project id comes under "id".
     */
    public static final String IMG_SUBSCRIPT = "img_Subscript";
    @InjectView(R.id.pager)
    ViewPager pager;
    @Inject
    ActionBarController actionBarController;
    @Inject
    Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("项目资料").setActionBarLeft(0, null);
        imgUrls(getIntent().getStringExtra("id"));
    }

    void imgUrls(final String id) {
        rest.getProjectMoreImg(id, new ResponseListener<ProjectMoreImgs.ProjectMoreImgsData>(this) {
            @Override
            protected void onSuccess(ProjectMoreImgs.ProjectMoreImgsData response) {
                assert !(response == null || response.data.isEmpty());
                pager.setAdapter(new ImagePagerAdapter(ProjectMoreImgPager.this, response));
                // The start page can be set only after the adapter exists. ViewPager clamps an
                // index outside the list to the nearest valid page.
                pager.setCurrentItem(getIntent().getIntExtra(IMG_SUBSCRIPT, 0));
            }
        });
    }

    /**
     * Holds the reply for its lifetime. getCount and every page read data.data, so that list must
     * be non-null.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private DisplayImageOptions options;

        private ProjectMoreImgs.ProjectMoreImgsData data;

        ImagePagerAdapter(Context context, ProjectMoreImgs.ProjectMoreImgsData data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the layout that instantiateItem returned, which is the object the pager
            // passes back here.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return data.data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.projecy_more_imgpager_item, container, false);
            assert imageLayout != null;
            final PinchImageView imageView = (PinchImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            final TextView count = (TextView) imageLayout.findViewById(R.id.imageCount);

            // The load runs asynchronously on the shared ImageLoader. The spinner is shown when
            // loading starts and hidden on both failure and success, so a failed image leaves an
            // empty page rather than a spinning one.
            ImageLoader.getInstance().displayImage(data.data.get(position).imgurl, imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });
            // Labels are one-based: position 2 of 7 images shows "3/7".
            count.setText(position + 1 + "/" + data.data.size());

            // The page layout itself is both added to the container and returned as the page key,
            // and isViewFromObject relies on this by comparing the two directly.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No adapter state is saved or restored; pages come only from the reply held in data.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
