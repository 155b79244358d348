package com.calberen.finance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One dialog instance is shared app-wide through the static field. It is rebuilt after dismiss
 * clears it, and for a context other than the one it was built with.
 */
public class ProgressHUD extends Dialog {

	private ImageView progressView;
	private TextView messageView;
	static ProgressHUD instance;
	private Context context;
	private AnimationDrawable progressDrawable;

	public static ProgressHUD show(Context context) {
		return ProgressHUD.show(context, null);
	}

	public synchronized static ProgressHUD show(Context context, String message) {
		ProgressHUD hud = get(context);
		// With a null message, a reused dialog keeps the loading text set by reset().
		if (message != null) {
			hud.messageView.setText(message);
		}
		hud.show();
		return hud;
	}

	public synchronized static void close() {
		if (instance != null) {
			instance.dismiss();
		}
	}

	public synchronized static ProgressHUD get(Context context) {
		// A call with another context builds a new dialog, so none outlives its own screen.
		if (instance == null || instance.context != context) {
			instance = new ProgressHUD(context);
		} else {
			instance.reset();
		}
		return instance;
	}

	@SuppressLint("InflateParams")
	public ProgressHUD(Context context)

	{

		super(context, R.style.DialogTheme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The user cannot cancel it; only close() or a dismiss call removes it.
		setCancelable(false);

		setCanceledOnTouchOutside(false);

		this.context = context;
		View v = getLayoutInflater().inflate(R.layout.dialog_progress, null);
		messageView = (TextView) v.findViewById(R.id.messageView);
		progressView = (ImageView) v.findViewById(R.id.progressView);
		progressView.setImageResource(R.drawable.round_spinner_fade);
		progressDrawable = (AnimationDrawable) progressView.getDrawable();
		setContentView(v);

	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	public void show() {
		// The guard lets repeated show calls run without showing the window twice.
		if (!isShowing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Clearing the static field makes the next get() build a new dialog. A dialog that is no
		// longer the shared one leaves the field alone.
		if (instance == this) {
			instance = null;
		}
		context = null;
		super.dismiss();
	}

	public void dismissWithMessage(String message) {

		messageView.setText(message == null ? "" : message);

		dismissHUD();

	}

	public void dismissWithSuccess() {
		dismissWithMessage(this.getContext().getString(R.string.success));
	}

	public void dismissWithFailure() {
		dismissWithMessage(this.getContext().getString(R.string.failure));
	}

	protected void showImageView() {

		progressView.setVisibility(android.view.View.GONE);

	}

	protected void reset() {
		progressView.setVisibility(android.view.View.VISIBLE);

		messageView.setText(R.string.loading);

	}

	public void dismissHUD() {
		// Let go of the shared field now, so a show() during the wait builds a new dialog that
		// the delayed dismiss below does not close.
		if (instance == this) {
			instance = null;
		}

		AsyncTask<String, Integer, Long> task = new AsyncTask<String, Integer, Long>() {

			protected Long doInBackground(String... params)

			{
				// The 500 ms wait keeps the final message visible before the dialog closes.
				SystemClock.sleep(500);
				return null;
			}

			@Override
			protected void onPostExecute(Long result) {
				super.onPostExecute(result);
				ProgressHUD.this.dismiss();
			}
		};

		task.execute(new String[0]);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The spinner animation starts only after the window has focus, posted to the view's
		// queue.
		progressView.post(new Runnable() {
			@Override
			public void run() {
				progressDrawable.start();
			}
		});
	}

}
