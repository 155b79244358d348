/*
 * Collects the details for a new withdrawal bank card and submits them. The user picks a bank from
 * a list fetched from the server, picks a region through a CityPicker dialog, and types the card
 * number and branch name. Each pick is kept as an id string in a field. ok() checks those fields
 * before calling rest.bankNew, and the activity closes on success. The account holder's real name
 * is filled in from UserAccount.account when the screen is created.
 */
package com.calberen.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Bank;
import com.calberen.finance.models.City;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.UserAccount;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

@ContentView(R.layout.bank_card_extract_new)
public class BankCardExtractNewActivity extends BaseActivity {

    @Inject
    ActionBarController actionBarController;

    @InjectView(R.id.nameEdit) EditText nameEdit;
    @InjectView(R.id.cardEdit) EditText cardEdit;
    @InjectView(R.id.branchEdit) EditText branchEdit;

    @InjectView(R.id.bankNameLabel) TextView bankNameLabel;
    @InjectView(R.id.cityLabel) TextView cityLabel;

    @Inject Rest rest;
    @Inject CostomToast toast;

    /**
     * Filled by bankPicker on first use and reused on later taps; its positions match the rows
     * built in showBankPicker.
     */
    List<Bank> banks = new ArrayList<>(0);
    /**
     * An empty string means nothing has been chosen yet; ok() rejects the form while bankId or
     * provinceId is still empty.
     */
    String bankId = "";
    String provinceId = "";
    String cityId = "";
    String areaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        actionBarController.setTitle("添加提现银行卡").setActionBarLeft(0, null);
        nameEdit.setText(UserAccount.account.realname);
    }

    public void ok(View view) {

        // Checks run in a fixed order and stop at the first failure, so only one problem is
        // reported at a time: bank, then region, then card number, then branch name.
        if (Strings.isEmpty(bankId)) {
            toast.text(this, "请选择开户银行");
        } else if (Strings.isEmpty(provinceId)) {
            toast.text(this, "请选择开户城市");
        } else if (Validation.hasTextForEditText(cardEdit, "银行卡号") &&
                Validation.hasTextForEditText(branchEdit, "开户支行名称")) {

            // Sends the typed card number and branch with the picked bank, province and city ids;
            // a successful response closes the screen.
            rest.bankNew(cardEdit.getText().toString(), bankId, provinceId, cityId, branchEdit.getText().toString(), new ResponseListener<Entity>(this) {
                @Override
                protected void onSuccess(Entity response) {
                    finish();
                }
            });
        }
    }

    public void bankPicker(View view) {

        // An empty cache triggers a fetch; if the server returns no banks, the list stays empty
        // and the next tap fetches again.
        if (banks.isEmpty()) {

            rest.banks("", new ResponseListener<Paging<Bank>>(this) {
                @Override
                protected void onSuccess(Paging<Bank> p) {

                    banks.addAll(p.data);
                    showBankPicker();
                }
            });
        } else {
            showBankPicker();
        }
    }

    void showBankPicker() {

        // Rows are built in list order, so the index the dialog passes to onClick is also the
        // index into banks.
        String[] items = new String[banks.size()];
        int i = 0;

        for (Bank bank : banks) {
            items[i++] = bank.name;
        }

        new AlertDialog.Builder(this)
                .setTitle("选择银行")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Bank bank = banks.get(which);

                        bankId = bank.id;
                        bankNameLabel.setText(bank.name);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void pickerCity(View view) {

        final CityPicker picker = (CityPicker) getLayoutInflater().inflate(R.layout.city_picker_dialog, null);

        new AlertDialog.Builder(this)
                .setTitle("选择城市")
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The province at provinceIndex is always taken; city and district are
                        // taken only when their index falls inside the matching child list.
                        City c = picker.cities.get(picker.provinceIndex);

                        provinceId = c.id;
                        // Cleared first so an earlier city or district does not survive when the
                        // new choice has fewer levels.
                        cityId = "";
                        areaId = "";

                        String cityName = c.name;

                        // Example: a province with 2 cities and cityIndex 1 adds the second city,
                        // giving "Province,City"; if that city has no districts, areaId stays
                        // empty and the label has two parts.
                        if (c.child.size() > picker.cityIndex) {

                            City c1 = c.child.get(picker.cityIndex);

                            cityId = c1.id;
                            cityName += "," + c1.name;

                            if (c1.child.size() > picker.districtIndex) {

                                City c2 = c1.child.get(picker.districtIndex);
                                areaId = c2.id;
                                cityName += "," + c2.name;
                            }
                        }

                        cityLabel.setText(cityName);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }
}
