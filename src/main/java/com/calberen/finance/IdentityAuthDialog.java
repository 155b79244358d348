/*
 * Translucent full-screen prompt for identity verification. createShow builds it, shows it and
 * wires its two buttons before returning it. Cancel just closes it. Auth opens
 * IdentityAuthActivity with the given mobile, choosing photo-upload mode when the shared account's
 * realname_status is 3.
 */
package com.calberen.finance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calberen.finance.models.UserAccount;

public class IdentityAuthDialog extends Dialog {

	public IdentityAuthDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public static IdentityAuthDialog createShow(final Context context, final String mobile){
		final IdentityAuthDialog dialog = new IdentityAuthDialog(context);
		dialog.setContentView(R.layout.identity_auth_dialog);
		dialog.show();

		dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.authButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IdentityAuthActivity.class);
				intent.putExtra("mobile", mobile);
				// Reads the static account set at login, for example by GestureVerifyPassword, so
				// it must be non-null when the button is tapped.
				intent.putExtra("isUploadPhoto", UserAccount.account.realname_status == 3);
				context.startActivity(intent);
				// The dialog closes after the activity has been launched.
				dialog.cancel();
			}
		});
		return dialog;
	}
}
