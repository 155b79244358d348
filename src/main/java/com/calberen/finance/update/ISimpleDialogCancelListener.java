/*
 * Callback that receives a serial number when a dialog is cancelled.
 */
package com.calberen.finance.update;

public interface ISimpleDialogCancelListener {
    public void onCancelled(int serialNumber);
}
