/*
 * Shows a one-message dialog whose text is set at construction, or by setText before the dialog is
 * first created, because init reads text once in onCreate. The back button is hidden, so confirm
 * is the only visible action. Confirm dismisses the dialog when no HintDialogListener is set; once
 * a listener is set, it is called instead and the dialog stays open unless the listener closes it.
 */
package com.calberen.finance.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calberen.finance.R;

public class HintDialog extends AlertDialog{
    public String text;
    public Button hintDialogBack,hintDialogConfirm;
    public Context context;
    public TextView hintDialogText;
    public HintDialogListener listener;
    public HintDialog(Context context,String text) {
        super(context);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.hint_dialog,null);
        setContentView(view);
        hintDialogText = (TextView)view.findViewById(R.id.hintDialogText);
        hintDialogBack = (Button)view.findViewById(R.id.hintDialogBack);
        hintDialogConfirm = (Button)view.findViewById(R.id.hintDialogConfirm);
        hintDialogBack.setOnClickListener(new Buttonlistener());
        hintDialogConfirm.setOnClickListener(new Buttonlistener());
        hintDialogText.setText(text);
        // Hidden here, so the hintDialogBack case below is reached only if the button is made
        // visible again.
        hintDialogBack.setVisibility(View.GONE);
    }
    class Buttonlistener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hintDialogBack:
                    HintDialog.this.dismiss();
                    break;
                case R.id.hintDialogConfirm:
                    if(listener == null){
                        HintDialog.this.dismiss();
                    }else{
                        listener.confim();
                    }
                    break;
            }
        }
    }
    public interface HintDialogListener{
        void confim();
    }
    public void setHintDialogListener(HintDialogListener listener){
        this.listener = listener;
    }
    /**
     * Only changes the field; after onCreate has run, the displayed TextView keeps the old text.
     */
    public void setText(String text){
        this.text = text;
    }
}
