/*
 * Help-center list: loads help topics through Rest.helpCenter and adds one clickable row per topic
 * to contentView. A tap opens the topic's url in WebActivity, titled with the topic's title.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.HelpCenter;
import com.calberen.finance.models.Paging;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.help_center)
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
	@Inject
	ActionBarController actionBarController;
	@Inject
	Rest rest;

	@InjectView(R.id.contentView)
	LinearLayout contentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBarController.setActionBarLeft(0, null).setTitle("帮助中心");

		rest.helpCenter(new ResponseListener<Paging<HelpCenter>>(this) {
			@Override
			protected void onSuccess(Paging<HelpCenter> helps) {
				// A null or empty list leaves the screen blank, with no message.
				if(helps.data != null && !helps.data.isEmpty()){
					for(HelpCenter help : helps.data){
						View v = getLayoutInflater().inflate(R.layout.help_center_item, null);
						TextView textView = (TextView) v.findViewById(R.id.textView);
						textView.setText(help.title);
						// The tag carries the topic so onClick can recover it; any view wired to
						// onClick must have a HelpCenter tag.
						textView.setTag(help);
						textView.setOnClickListener(HelpCenterActivity.this);

						contentView.addView(v);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view){
		HelpCenter help = (HelpCenter) view.getTag();
		WebActivity.startWebActivity(this, help.title, help.url);
	}
}
