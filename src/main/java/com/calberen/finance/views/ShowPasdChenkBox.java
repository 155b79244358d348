/*
 * CheckBox that, once setEd links it to an EditText, shows that field's text plainly while checked
 * and masked while unchecked. Nothing changes until the first check change after setEd.
 */
package com.calberen.finance.views;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public class ShowPasdChenkBox extends CheckBox {

    public ShowPasdChenkBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEd(final EditText ed) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ed.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the switch.
                ed.setSelection(ed.length());
            }
        });
    }
}
