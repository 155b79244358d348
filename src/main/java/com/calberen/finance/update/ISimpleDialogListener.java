/*
 * Callbacks for positive and negative button clicks, each given a request code.
 */
package com.calberen.finance.update;

public interface ISimpleDialogListener {
    public void onPositiveButtonClicked(int requestCode);

    public void onNegativeButtonClicked(int requestCode);
}
