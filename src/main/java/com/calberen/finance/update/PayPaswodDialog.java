/*
 * Collects a payment password in a dialog styled payDialg and sized to a share of the screen. init
 * inflates the layout, ties the payPasdisShow view to the password field, sets the title and
 * resizes the window. Confirm rejects empty input with a toast and otherwise hands the text to the
 * DialogClickListener, while cancel dismisses the dialog.
 */
package com.calberen.finance.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calberen.finance.R;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.views.ShowPasdChenkBox;

public class PayPaswodDialog extends Dialog {
   private String title;
   private Context context;
   public EditText passwordEdit;
   public DialogClickListener dialogClickListener;
   CostomToast toast = new CostomToast();

    public PayPaswodDialog(Context context,String title) {
        super(context, R.style.payDialg);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    void init(){
        View dlagoView = LayoutInflater.from(context).inflate(R.layout.pay_password_dialog, null);
        setContentView(dlagoView);
        Button affrim = (Button) dlagoView.findViewById(R.id.affrim);
        Button cancelButton = (Button) dlagoView.findViewById(R.id.cancelButton);
        ShowPasdChenkBox chenkBox = (ShowPasdChenkBox) dlagoView.findViewById(R.id.payPasdisShow);
        passwordEdit = (EditText) dlagoView.findViewById(R.id.passwordEdit);
        TextView dialogTitle = (TextView)dlagoView.findViewById(R.id.dialogTitle);
        chenkBox.setEd(passwordEdit);
        dialogTitle.setText(title);
        // The window size is set after setContentView, to 90% of the display width and 30% of its
        // height. On a 1080×1920 screen that gives 972×576 pixels, with the int casts dropping any
        // fraction.
        Window dialogWindows = getWindow();
        WindowManager.LayoutParams lp = dialogWindows.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int)(d.widthPixels * 0.9);
        lp.height = (int)(d.heightPixels*0.3);
        dialogWindows.setAttributes(lp);
        affrim.setOnClickListener(new Listnener());
        cancelButton.setOnClickListener(new Listnener());
    }
    class Listnener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cancelButton:
                    PayPaswodDialog.this.dismiss();
                    break;
                case R.id.affrim:
                    // Only zero-length input is rejected here; a password made of spaces passes
                    // through.
                    if(passwordEdit.getText().toString().length() == 0){
                        toast.showTextToasr(context,"支付密码不能为空",200);
                    }else{
                        // A listener must be set before confirm is tapped. The dialog is not
                        // dismissed here, so the listener decides when to close it.
                        dialogClickListener.buttonlistener(passwordEdit.getText().toString());
                    }
                    break;
            }
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener{
         void buttonlistener(String password);
    }
}
