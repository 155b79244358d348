/*
 * Shows two pages in a ViewPager, the invite page and the invite record page, each headed by a
 * label with an underline view. Label taps and page swipes both go through selectViews. It clears
 * the previous label and line, picks the pair for the target page, moves the pager there without
 * animation and highlights the new pair.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.calberen.finance.base.BaseFragmentActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.invite)
public class InviteActivity extends BaseFragmentActivity {
    @Inject
    ActionBarController actionBarController;
    @InjectView(R.id.inviteLabel)
    TextView inviteLabel;
    @InjectView(R.id.inviteRecordLabel)
    TextView inviteRecordLabel;
    @InjectView(R.id.lineInviteView) View lineInviteView;
    @InjectView(R.id.lineRecordView) View lineRecordView;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    FragmentPagerAdapter adapter;

    TextView selLabel;
    View selLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarController.setTitle("邀请好友").setActionBarLeft(0, null);
        
        View.OnClickListener listener = new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		selectViews(v);
        	}
        };

        inviteLabel.setOnClickListener(listener);
        inviteRecordLabel.setOnClickListener(listener);
 
        // Runs before the adapter is set, so here it mainly sets the initial highlight of the
        // first tab.
        selectViews(inviteLabel);
        
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
    		@Override
    		public Fragment getItem(int position) {
    			// A new fragment is built here only when the pager asks for that position, and
    			// FragmentPagerAdapter keeps the fragments it has made.
    			return position == 0 ? new InviteFragment() : new MyInviteFragment();
    		}
    		
    		@Override
    		public int getCount() {
    			return 2;
    		}
    	};
    	
    	// Keeps the header in step when the user swipes instead of tapping a label.
    	viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
    		@Override
    		public void onPageSelected(int position) {
    			if (position == 0) {
    				selectViews(inviteLabel);
    			} else {
    				selectViews(inviteRecordLabel);
    			}
    		}
    	});
        viewPager.setAdapter(adapter);
    }
    
    void selectViews(View view) {
    	// selLabel is null only on the first call; selLine is always set alongside it, so it is
    	// non-null here too.
    	if (selLabel != null) {
    		selLabel.setSelected(false);
			selLine.setBackgroundResource(android.R.color.transparent);
    	}

    	if (view == inviteLabel) {
    		selLabel = inviteLabel;
			selLine = lineInviteView;
			
			viewPager.setCurrentItem(0, false);

			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "";
		} else {
			selLabel = inviteRecordLabel;
			selLine = lineRecordView;
			
			viewPager.setCurrentItem(1, false);
		}
    	
		selLabel.setSelected(true);
		selLine.setBackgroundResource(R.color.red_a702);
    }
}
