/*
 * Splash screen that shows the first guide image and, after 1.5 s, opens MainActivity and closes
 * itself. The hand-over runs from a Timer, which onDestroy cancels. GuideAdpater pages through
 * three guide images, and tapping the last one does the same hand-over.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.guide_page)
public class GuidePageActivity extends RoboActivity {

    @InjectView(R.id.guideView)
    private ViewPager pager;

    @InjectView(R.id.firstImg)
    private ImageView firstImg;


    private int[] imgs = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstImg.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);

        // The timer is kept in a field so onDestroy can cancel it.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the main thread.
                firstActivity();
            }
        };

        timer.schedule(timerTask, 1500);

    }

    private Timer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread; leaving before the hand-over cancels it.
        timer.cancel();
    }

    private void firstActivity() {
        startActivity(new Intent(GuidePageActivity.this, MainActivity.class).putExtra("title", "test"));
        finish();
    }

    private void verifyActivity() {
        finish();
    }

    class GuideAdpater extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pagerView = LayoutInflater.from(GuidePageActivity.this).inflate(
                    R.layout.guide_pager_image_item, container, false);
            assert pagerView != null;
            ImageView img = (ImageView) pagerView
                    .findViewById(R.id.guideItemImg);
            img.setBackgroundResource(imgs[position]);
            // Only the last page, index 2 of the three images, gets the tap that leaves the guide.
            if (position == imgs.length - 1) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        firstActivity();
                    }
                });

            }
            container.addView(pagerView, 0);
            return pagerView;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state across configuration changes.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
