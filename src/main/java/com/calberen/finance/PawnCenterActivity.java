/*
 * Lists the projects of one group's pawnshops, filtered by a pawnshop radio row and a term radio
 * row. onCreate reads the group id and title from the intent, and getPawn then loads the group's
 * pawnshops. Only after that response does initRadio add one radio button per pawnshop and attach
 * both listeners, and only then does initData fetch the projects. Each later radio change updates
 * vouch_id or dttype and reloads with the current group_id, vouch_id and dttype. Tapping a project
 * opens its detail screen.
 */
package com.calberen.finance;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calberen.finance.Tools.ProjectAdapter;
import com.calberen.finance.Tools.RegionPawn;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pawn_center)
public class PawnCenterActivity extends BaseActivity {

	@InjectView(R.id.gallery)
	RadioGroup layout;
	@Inject
	Rest rest;
	@Inject
	ActionBarController actionBarController;
	@InjectView(R.id.pawnListProject)
	ListView listView;
	@InjectView(R.id.allPawn)
	RadioButton allPawn;
	@InjectView(R.id.termGroup)
	RadioGroup termGroup;
	@InjectView(R.id.cycle)
	RadioButton cycle;
	@InjectView(R.id.firstQuarter)
	RadioButton firstQuarter;
	@InjectView(R.id.twoQuarter)
	RadioButton twoQuarter;
	@InjectView(R.id.Quarter)
	RadioButton Quarter;
	@InjectView(R.id.isExamine)
	TextView isExamine;
	private ProjectAdapter adapter;
	private List<RegionPawn> pawns;
	/**
	 * The filter values start empty and are sent unchanged until a radio change sets them.
	 */
	private String group_id="";
	private String vouch_id="";
	private String dttype="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setTitle(getIntent().getStringExtra("name")).setActionBarLeft(0,
				null);
		group_id=getIntent().getStringExtra("id");
		adapter = new ProjectAdapter(this);
		pawns = new ArrayList<RegionPawn>();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PawnCenterActivity.this, ProjectDetailsActivity.class);
				intent.putExtra("project", (Serializable) adapter.getItem((int) id));
				startActivity(intent);
			}
		});
		getPawn();
	}

	/**
	 * 获取集团下的所以典当行
	 */
	 void getPawn(){
		rest.getRegionPawns(group_id,new ResponseListener<RegionPawn.RegionPawns>(this) {
			@Override
			protected void onSuccess(RegionPawn.RegionPawns response) {
				assert !response.data.isEmpty();
				pawns.addAll(response.data);
				initRadio();
				initData();
			}
		});
	}
	
	/**
	 * 请求项目
	 */
	void initData() {
		rest.regionPawnProject(group_id, vouch_id, dttype, new ResponseListener<Project.Projects>(this) {
			@Override
			protected void onSuccess(Project.Projects response) {			
				// A notice is shown when the project list is empty and hidden otherwise.
				isExamine.setVisibility(response.data.isEmpty()?View.VISIBLE:View.GONE);
				if (response != null) {
					listView.setVisibility(View.VISIBLE);
					adapter.dataSource.clear();
					adapter.dataSource.addAll(response.data);
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * 初始化单选按钮
	 */
	void initRadio() {
		// The default choice is checked before the listener is attached, so it triggers no reload.
		// getPawn then calls initData once on its own.
		layout.check(allPawn.getId());
		for (int i = 0; i < pawns.size(); i++) {
			RadioButton rb = new RadioButton(this);
			rb.setBackgroundResource(R.drawable.pwan_trem_frame_true);
			ColorStateList csl = getResources().getColorStateList(
					R.color.trem_radion_button_text);
			rb.setTextColor(csl);
			rb.setTextSize(16);
			// The resulting padding is 22 on the left, 20 on top, 20 on the right and 22 at the
			// bottom.
			int padding = 22;
			rb.setPadding(padding, 20, 20, 22);
			rb.setText(pawns.get(i).short_name_cn);

			layout.addView(rb, RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
		}
		layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId != allPawn.getId()) {
					RadioButton tempButton = (RadioButton) findViewById(checkedId);
					for (int i = 0; i < pawns.size(); i++) {
						// The pawnshop is matched by its displayed short name. If two pawnshops
						// share a name, the first one's id is used.
						if (tempButton.getText().equals(pawns.get(i).short_name_cn)) {
							vouch_id = pawns.get(i).id;
							break;
						}
					}
				} else {
					// Choosing the all-pawnshops button clears the pawnshop filter.
					vouch_id="";
				}
				initData();
			}
		});

		/**
		 * 周期单选
		 */
		termGroup.check(cycle.getId());
		// The default term is checked just before this listener is attached, so it does not reload
		// on its own.
		termGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The terms map to codes as follows: cycle is "0", firstQuarter is "1", twoQuarter
				// is "2", and any other button, such as Quarter, is "3".
				if (checkedId == cycle.getId()) {
					dttype="0";
				} else if (checkedId == firstQuarter.getId()) {
					dttype="1";
				} else if (checkedId == twoQuarter.getId()) {
					dttype="2";
				} else {
					dttype="3";
				}
				initData();
			}
		});
	}
}
