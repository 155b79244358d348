/*
 * Shows a project's long-form HTML sections from the Project passed under PROJECT_KEY, hiding the
 * description and risk-control blocks when their text is empty. It then fetches the project's
 * images into a grid, and tapping one opens a pager at that image.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.MyGridView;
import com.calberen.finance.Tools.MyGridViewAdapter;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Project;
import com.calberen.finance.models.ProjectMoreImgs;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.project_details_more)
public class ProjectDetailsMore extends BaseActivity {
    /**
     * Extras key that ProjectDetailsActivity uses to pass the serialized project here.
     */
    public final static String PROJECT_KEY = "PROJECT_KEY";
    @InjectView(R.id.imgGrid)
    MyGridView imgGrid;
    @InjectView(R.id.projectDescribe)
    TextView projectDescribe;
    @InjectView(R.id.moneyfunds)
    TextView moneyfunds;
    @InjectView(R.id.moneySource)
    TextView moneySource;
    @InjectView(R.id.windControl)
    TextView windControl;
    @InjectView(R.id.collateralInfo)
    TextView collateralInfo;
    @InjectView(R.id.agencyInfo)
    TextView agencyInfo;
    @InjectView(R.id.projectDescribeLayout)
    LinearLayout projectDescribeLayout;
    @InjectView(R.id.projectControlLayout)
    LinearLayout projectControlLayout;
    @Inject
    ActionBarController actionBarController;
    @Inject
    Rest rest;
    private MyGridViewAdapter gridAdapter;

    private Project project;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("更多详情")
                .setActionBarLeft(0, null);

        // The project must be in the extras, because initView dereferences it straight away.
        project = (Project) getIntent().getSerializableExtra(PROJECT_KEY);
        initView();
    }

    void initView() {
        // Only these two sections are hidden when empty; the other four text views are always
        // filled, even with empty text.
        projectDescribeLayout.setVisibility(project.borrow_description.equals("") ? View.GONE : View.VISIBLE);
        projectControlLayout.setVisibility(project.borrow_risk_control.equals("") ? View.GONE : View.VISIBLE);

        // Each field is rendered as HTML through Html.fromHtml.
        projectDescribe.setText(Html.fromHtml(project.borrow_description));
        moneyfunds.setText(Html.fromHtml(project.borrow_use));
        moneySource.setText(Html.fromHtml(project.borrow_repay_source));
        windControl.setText(Html.fromHtml(project.borrow_risk_control));
        collateralInfo.setText(Html.fromHtml(project.borrow_pawn));
        agencyInfo.setText(Html.fromHtml(project.borrow_vouch_opinion));

        rest.getProjectMoreImg(project.id, new ResponseListener<ProjectMoreImgs.ProjectMoreImgsData>(this) {
            @Override
            protected void onSuccess(ProjectMoreImgs.ProjectMoreImgsData response) {
                // This non-empty check runs only when Java assertions are enabled; otherwise the
                // response goes to setImg unchecked.
                assert response != null && !response.data.isEmpty();//list不能为空
                setImg(response);
            }
        });
    }

    /**
     * Binds the image grid. Tapping an image opens ProjectMoreImgPager at that image, with the
     * position under "img_Subscript" and the project id under "id".
     */
    void setImg(ProjectMoreImgs.ProjectMoreImgsData data) {
        gridAdapter = new MyGridViewAdapter(ProjectDetailsMore.this, data);
        imgGrid.setAdapter(gridAdapter);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ProjectDetailsMore.this, ProjectMoreImgPager.class)
                        .putExtra("img_Subscript", position)
                        .putExtra("id", project.id));
            }
        });
    }

}
