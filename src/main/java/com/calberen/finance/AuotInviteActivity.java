/*
 * Intro screen for automatic investment. It fetches a help-page address and, once that arrives,
 * adds a right action-bar button that opens the page. The go button forwards this activity's info
 * extra and the fetched address to the settings screen, then closes this screen. url starts empty,
 * so a tap before the fetch finishes passes an empty address.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.AuotInvestInfo;
import com.calberen.finance.models.AutoHelp;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.auot_invite_not_set)
public class AuotInviteActivity extends BaseActivity {

    private final static String TAG = AuotInviteActivity.class.getName();

    @InjectView(R.id.auotGo)
    TextView auotGo;
    @Inject
    ActionBarController barController;
    @Inject
    Rest rest;
    AuotInvestInfo autoinfo;
    /**
     * Filled by the autoHelp response. Both the help button and the forward to settings read it.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barController.setActionBarLeft(0, null);
        barController.setTitle("自动投资");
        getUrl();
        onClieck();
    }


    void getUrl() {
        rest.autoHelp(new ResponseListener<AutoHelp>(this) {
            @Override
            protected void onSuccess(AutoHelp response) {
                url = response.url;
                // The help button is added only on success, so no help button appears if the fetch
                // fails.
                barController.setActionBarRight("投资说明", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            WebActivity.startWebActivity(AuotInviteActivity.this, "自动投资说明", url);
                    }
                });

            }

            @Override
            protected void showProgress() {
                super.showProgress();

            }
        });

    }

    void onClieck() {
        auotGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuotInviteActivity.this, SettingsAuotInviteActivity.class);
                // The info extra is read at tap time and passed on unchanged; if it was absent,
                // null is forwarded.
                autoinfo = (AuotInvestInfo) AuotInviteActivity.this.getIntent().getSerializableExtra("info");
                intent.putExtra("list", autoinfo);
                intent.putExtra("url", url);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back from
                // settings skips it.
                AuotInviteActivity.this.finish();
            }
        });
    }

}
