/*
 * Shows a confirmation dialog for exchanging the item with this id, after first fetching the
 * user's shipping address through Rest. onCreate only starts getUserSite; the layout is inflated
 * and filled in init, which runs from that request's success callback, so the views and buttons
 * stay unset until it returns. The cate value "2" selects the address flow, where confirm either
 * sends the user to AddMySite or posts conversionGoods; any other cate posts conversionGoods
 * directly. The exchange response, whether success or error, closes the dialog.
 */
package com.calberen.finance.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calberen.finance.AddMySite;
import com.calberen.finance.R;
import com.calberen.finance.ResponseListener;
import com.calberen.finance.Rest;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.UserSite;
import com.calberen.finance.models.UserSiteAddress;

public class ConversionDialog extends AlertDialog{

    public CostomToast toast = new CostomToast();
    public String id,cate;
    public Context context;
    public Rest rest;
    /**
     * Address flag from the server: 0 means no address is on file and 1 means one was returned
     * into data; any other value leaves both address panels hidden.
     */
    public int address;
    /**
     * Assigned only when address is 1, and read in init only on that same path.
     */
    public UserSite data;
    public LinearLayout have,not,ifConversion;
    public TextView dialogUserName,dialogUserPhone,dialogUserSite;
    public Button conversionBack,conversionConfirm;
    public ConversionDialog(Context context,String cate,Rest rest,String id) {
        super(context);
        this.context = context;
        this.rest = rest;
        this.id = id;
        this.cate = cate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }
    void init(){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.coin_conversion_dialog,null);
        setContentView(dialogView);
        have = (LinearLayout)dialogView.findViewById(R.id.havaAddress);
        not = (LinearLayout)dialogView.findViewById(R.id.notAddress);
        ifConversion = (LinearLayout)dialogView.findViewById(R.id.ifConversion);
        dialogUserName = (TextView)dialogView.findViewById(R.id.dialogUserName);
        dialogUserPhone = (TextView)dialogView.findViewById(R.id.dialogUserPhone);
        dialogUserSite = (TextView)dialogView.findViewById(R.id.dialogUserSite);
        conversionBack = (Button)dialogView.findViewById(R.id.conversionBack);
        conversionConfirm = (Button)dialogView.findViewById(R.id.conversionConfirm);
        conversionBack.setOnClickListener(new onClick());
        conversionConfirm.setOnClickListener(new onClick());
        // Example: with cate "2", address 1, and data holding province A, city B, area C and
        // address D, the site line reads "A-B-C-D". A cate other than "2" shows only the
        // ifConversion panel.
        if(cate.equals("2")){
            switch (address){
                case 0:
                    not.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    have.setVisibility(View.VISIBLE);
                    dialogUserName.setText(data.recipients);
                    dialogUserPhone.setText(data.mobile);
                    dialogUserSite.setText(data.province + "-" + data.city + "-" + data.area + "-" + data.address);
                    break;
            }
        }else{
            ifConversion.setVisibility(View.VISIBLE);
        }
    }
    public void getData(){
        rest.getUserSite(new ResponseListener<UserSiteAddress>(context) {
            @Override
            protected void onSuccess(UserSiteAddress response) {
                address = response.address;
                if(response.address == 1){
                    data = response.data;
                }
                // init is called here rather than in onCreate, so the views exist only once this
                // success callback has run.
                init();
            }
        });
    }
    class onClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.conversionBack:
                    ConversionDialog.this.dismiss();
                    break;
                case R.id.conversionConfirm:
                    if(cate.equals("2")) {//检查是否已经填写收货地址
                        if(address == 0){//跳入填写收货地址界面
                            // Passes addressState 0 to AddMySite and closes this dialog so that
                            // the address screen is in front.
                            context.startActivity(new Intent(context,AddMySite.class).putExtra("addressState",0));
                            ConversionDialog.this.dismiss();
                        }else{//此时已填写收货地址
                               //兑换请求
                            conversionRequest();
                        }
                    }else{
                        // Every category other than "2" satisfies this check, so for those
                        // categories confirm always posts the exchange.
                        if (!cate.equals("2")) {//兑换请求
                            conversionRequest();
                        }
                    }
                    break;
            }
        }
    }
    //兑换请求
    void conversionRequest(){
        // The dialog is dismissed in both onResponse and onErrorResponse, so it closes whatever
        // the outcome; onSuccess adds nothing.
        rest.conversionGoods(id, new ResponseListener<Entity>(context) {
            @Override
            protected void onSuccess(Entity response) {

            }

            @Override
            public void onResponse(Entity response) {
                super.onResponse(response);
                ConversionDialog.this.dismiss();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path dismisses the dialog before passing the error on to the parent
                // listener.
                ConversionDialog.this.dismiss();
                super.onErrorResponse(error);
            }
        });
    }
}
