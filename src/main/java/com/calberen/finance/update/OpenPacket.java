/*
 * Shows an opened red packet: it picks an image for the amount and a follow-up label from count,
 * then acts on taps of that label. The label text itself carries the state, because the click
 * handler compares it against the two strings set in init. That comparison decides between
 * claiming a voucher and asking the ChechDialogListener for another packet.
 */
package com.calberen.finance.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberen.finance.MyVoucherActivity;
import com.calberen.finance.R;
import com.calberen.finance.ResponseListener;
import com.calberen.finance.Rest;
import com.calberen.finance.models.Entity;

public class OpenPacket extends AlertDialog {

    private Context context;
    private int count;
    private String amount;
    private TextView chenk;
    private ImageView image;
    private ChechDialogListener chechDialogListener;
    private Rest rest;

    public OpenPacket(Context context, int count, String amount, Rest rest) {
        super(context);
        this.context = context;
        this.count = count;
        this.amount = amount;
        this.rest = rest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.open_packet_dialog, null);
        setContentView(view);
        chenk = (TextView) view.findViewById(R.id.chenk);

        // A count of 1 gives the voucher label and any count above 1 gives the continue label. A
        // count of zero or less keeps the layout's own text, which matches neither branch in the
        // click handler.
        if (!(count == 0)) {
            if (count > 0) {
                chenk.setText(count == 1 ? "领取代金劵>>" : "继续拆红包>>");
            }
        }
        chenk.setOnClickListener(new textOnClick());

        image = (ImageView) view.findViewById(R.id.openPacketImg);
        Log.e("aoumt>>>>>>>>>", amount + "");
        // amount must be numeric text, since Integer.valueOf throws otherwise; values other than
        // 5, 10, 20, 50 and 100 leave the layout's default image.
        switch (Integer.valueOf(amount)) {
            case 5:
                image.setImageResource(R.drawable.red_packet_5);
                Log.e("aoumt5>>>>>>>>>", amount + "");
                break;
            case 10:
                image.setImageResource(R.drawable.red_packet_10);
                Log.e("aoumt10>>>>>>>>>", amount + "");
                break;
            case 20:
                image.setImageResource(R.drawable.red_packet_20);
                Log.e("aoumt20>>>>>>>>>", amount + "");
                break;
            case 50:
                image.setImageResource(R.drawable.red_packet_50);
                Log.e("aoumt50>>>>>>>>>", amount + "");
                break;
            case 100:
                image.setImageResource(R.drawable.red_packet_100);
                break;
        }
    }

    class textOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (chenk.getText().toString().equals("领取代金劵>>")) {
                //领取代金券
                rest.callPackte(new ResponseListener<Entity>(context) {
                    @Override
                    protected void onSuccess(Entity response) {

                    }
                });
                // The callPackte request above is started but not awaited: the voucher screen
                // opens and the dialog closes right away, whatever the response turns out to be.
                context.startActivity(new Intent(context, MyVoucherActivity.class));
                OpenPacket.this.dismiss();

            } else if (chenk.getText().toString().equals("继续拆红包>>")) {
                // The listener must be set before this label is tapped, and the dialog stays open
                // on this branch.
                chechDialogListener.aginPacket();
            }
        }
    }

    public void setChechDialogListener(ChechDialogListener chechDialogListener) {
        this.chechDialogListener = chechDialogListener;
    }

    public interface ChechDialogListener {
        void aginPacket();
    }
}
