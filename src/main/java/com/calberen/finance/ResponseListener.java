/*
 * Base callback for Volley requests that handles the progress display and error reporting, so
 * subclasses only implement onSuccess. onStart shows a progress HUD when isProgress is true, and a
 * response or an error hides it. A response that is a Map or an Entity is first checked for a
 * server-level error code, and onSuccess runs only if none is found. onComplete runs after every
 * response or error.
 */
package com.calberen.finance;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.UserAccount;

import java.util.Map;

import roboguice.RoboGuice;
import roboguice.util.Ln;

public abstract class ResponseListener<T> implements Response.ErrorListener, Response.Listener<T> {
	private final Context context;
	private ProgressHUD hud;
	private boolean isProgress = true;
	private Entity entity = null;
	private CostomToast toast = new CostomToast();

	public ResponseListener(@NonNull Context context, boolean isProgress) {
		this.context = context;
		this.isProgress = isProgress;
		// Injects this listener's own @Inject fields, including fields declared by anonymous
		// subclasses, from the context's injector.
		RoboGuice.getInjector(context).injectMembers(this);
	}

	public ResponseListener(@NonNull Context context) {
		this(context, true);
	}

	protected void showProgress(String title) {
		hud = ProgressHUD.show(context);
		hud.setMessage(title);
	}

	protected void showProgress() {
		showProgress(context.getString(R.string.loading));
	}

	/**
	 * Setting hud to null makes repeated calls harmless, so the response and error paths can call
	 * this even when no HUD was shown.
	 */
	public void hideProgress() {
		if (hud != null) {
			hud.dismiss();
			hud = null;
		}
	}

	/**
	 * Nothing in this class calls onStart, so the HUD appears only if the code that sends the
	 * request calls it.
	 */
	public void onStart() {
		if (isProgress)
			showProgress();
	}

	protected boolean hasServerError(Entity response) {
		if (response.hasError()) {
			// "-2": session expired, back to login; "-100": error shown silently
			if ("-2".equals(response._code)) {
				UserAccount.logout();
				context.startActivity(new Intent(context, LoginActivity.class));
			}
			else if(!response._code.equals("-100")){
				showErrorText(response._msg, Toast.LENGTH_LONG);
			}
			// Any error code, including the handled "-2" and the silent "-100", stops onSuccess
			// from running.
			return true;
		}

		return false;
	}

	@Override
	public void onResponse(T response) {
		hideProgress();
		// Map responses carry the status under "_status", which is copied into _code so
		// hasServerError can treat them like an Entity; any other response type skips the check.
		if (response instanceof Map) {
			Map temp = (Map) response;
			entity = new Entity();
			entity._msg = (String) temp.get("_msg");
			entity._code = (String) temp.get("_status");
		} else if (response instanceof Entity) {
			entity = (Entity) response;
		}
		if (entity == null || !hasServerError(entity)) {
			onSuccess(response);
		}

		// Runs whether or not onSuccess ran.
		onComplete();
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		hideProgress();
		if (error instanceof NetworkError) {
			showErrorText(context.getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else if (error instanceof TimeoutError) {
			showErrorText(context.getString(R.string.request_timeout), Toast.LENGTH_SHORT);
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			// These errors show Volley's own message rather than a string resource.
			showErrorText(error.getMessage(), Toast.LENGTH_SHORT);
		} else {
			showErrorText(context.getString(R.string.request_failure), Toast.LENGTH_SHORT);
		}

		onComplete();
		Ln.d(error);
	}

	protected void showErrorText(String msg, int duration){
		toast.text(context,msg);
	}


	abstract protected void onSuccess(T response);

	protected void onComplete() {
	}
}
