/*
 * Fetches version.json through the app's injected Volley queue and compares its verCode with the
 * installed versionCode. When the server's code is higher, a dialog offers to open version.url in
 * a viewer. Otherwise a toast appears only if byHand is set, so automatic checks stay silent when
 * the app is current.
 */
package com.calberen.finance.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.calberen.finance.GsonRequest;
import com.calberen.finance.ResponseListener;
import com.calberen.finance.Rest;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Version;

import roboguice.RoboGuice;

public class UpdateChecker {

	public static void checkForDialog(final Context context, final boolean byHand) {
		RoboGuice.getInjector(context).getInstance(RequestQueue.class).add(new GsonRequest<>(Rest.getUrl("version.json"), Version.class, new ResponseListener<Version>(context, byHand) {
			@Override
			protected void onSuccess(final Version version) {
				// If the package lookup fails the code stays 0, so any positive server verCode,
				// such as 3, brings up the dialog.
				int versionCode = 0;
				try {
					versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}
				if (version.verCode > versionCode) {
					new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("有新版本可以更新，是否现在更新？")
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
								}
							}).setNegativeButton("以后再说", null).show();
				} else if (byHand) {
					new CostomToast().text(context, "已是最新版本");
				}
			}
		}));
	}
}
