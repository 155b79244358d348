/*
 * Form for entering or editing an address: name, phone, a province-city-district region picked in
 * a dialog, and a detail line. The addressState extra picks the mode: 1 fills the fields and
 * region ids from the intent, and any other value starts blank. The picker writes the region ids
 * and a hyphen-joined display name into fields. addUserSite sends these with the text fields
 * through Rest and closes the screen when the server code is "1".
 */
package com.calberen.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.City;
import com.calberen.finance.models.Entity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

@ContentView(R.layout.add_my_site)
public class AddMySite extends BaseActivity {

    @Inject
    ActionBarController actionBarController;
    String bankId = "";
    @InjectView(R.id.userSiteName)
    EditText userSiteName;
    @InjectView(R.id.userSitePhone)
    EditText userSitePhone;
    /**
     * Region ids sent with the address. They stay empty until the intent or the picker sets them,
     * and the picker leaves the lower levels empty when a region has no children.
     */
    String provinceId = "";
    String cityId = "";
    String areaId = "";
    String cityName;
    @InjectView(R.id.userDetailedAddress)
    EditText userDetailedAddress;
    @InjectView(R.id.userSiteAddress)
    TextView userSiteAddress;
    @Inject
    Rest rest;
    @Inject
    CostomToast toast;
    @InjectView(R.id.addOrModirf)
    Button addOrModirf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the title and the mode read addressState with a default of 0, so a missing extra
        // means add mode.
        actionBarController.setActionBarLeft(0, null).setTitle(getIntent().getIntExtra("addressState", 0) == 1 ? "修改地址" : "添加地址");
        if (getIntent().getIntExtra("addressState", 0) == 1)
            modirfSite();
        else addStie();
    }

    void modirfSite() {
        userSiteName.setText(getIntent().getStringExtra("name"));
        userSitePhone.setText(getIntent().getStringExtra("phone"));
        userDetailedAddress.setText(getIntent().getStringExtra("address"));
        userSiteAddress.setText(getIntent().getStringExtra("city"));
        // A missing id extra becomes the string "0", not an empty string.
        provinceId = String.valueOf(getIntent().getIntExtra("province_id", 0));
        cityId = String.valueOf(getIntent().getIntExtra("city_id", 0));
        areaId = String.valueOf(getIntent().getIntExtra("area_id", 0));
        addOrModirf.setText("保存");
    }


    void addStie() {
        addOrModirf.setText("保存");
    }


    public void setUserSite() {
    }

    public void city(View view) {
        // The picker supplies the province, city and district indexes that the confirm handler
        // reads.
        final CityPicker picker = (CityPicker) getLayoutInflater().inflate(R.layout.city_picker_dialog, null);
        new AlertDialog.Builder(this).setTitle("选择城市").setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        City c = picker.cities.get(picker.provinceIndex);
                        provinceId = c.id;
                        // Clears the lower levels first, so ids from an earlier pick don't remain
                        // when the new province has fewer levels.
                        cityId = "";
                        areaId = "";
                        cityName = c.name;
                        // The size checks cover regions without children. For example, a province
                        // with 0 cities gives only its own id and name, and cityId and areaId stay
                        // empty.
                        if (c.child.size() > picker.cityIndex) {
                            City c1 = c.child.get(picker.cityIndex);
                            cityId = c1.id;
                            cityName += "-" + c1.name;
                            if (c1.child.size() > picker.districtIndex) {
                                City c2 = c1.child.get(picker.districtIndex);
                                areaId = c2.id;
                                cityName += "-" + c2.name;
                            }
                        }
                        userSiteAddress.setText(cityName);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void addUserSite(View v) {
        // All four fields must be non-empty. The region is checked through its display text, which
        // both modes fill. If any field is empty, a toast is shown and nothing is sent.
        if (!Strings.isEmpty(userSiteName.getText().toString()) && !Strings.isEmpty(userSitePhone.getText().toString()) && !Strings.isEmpty(userDetailedAddress.getText().toString()) && !Strings.isEmpty(userSiteAddress.getText())) {
            rest.setUserSite(userSiteName.getText().toString(), provinceId, cityId, areaId, userDetailedAddress.getText().toString(), userSitePhone.getText().toString(), "", new ResponseListener<Entity>(this) {
                @Override
                protected void onSuccess(Entity response) {
                }

                // onSuccess is empty and the result is handled here after the base handling. Only
                // code "1" closes the form; any other code keeps it open for another try.
                @Override
                public void onResponse(Entity response) {
                    super.onResponse(response);
                    if (response._code.equals("1")) {
                        finish();
                    }
                }
            });
        } else toast.text(this, "必填项不能为空");
    }

}
