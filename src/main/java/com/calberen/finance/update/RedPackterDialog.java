/*
 * Shows the red_packter layout as a notice whose single userKnow button dismisses it.
 */
package com.calberen.finance.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calberen.finance.R;

public class RedPackterDialog extends AlertDialog {
    private Context context;
    private Button btn;

    public RedPackterDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packter, null);
        // The button is looked up on the inflated view before setContentView; this works because
        // findViewById searches that view's own tree.
        btn = (Button) view.findViewById(R.id.userKnow);
        setContentView(view);

        // No other action or callback is attached, so closing is the only outcome of this dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                RedPackterDialog.this.dismiss();
            }
        });
    }
}
