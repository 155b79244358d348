/*
 * Shows a web page in an in-app WebView. startWebActivity packs a title and a URL into the
 * launching intent as the "title" and "url" extras, and onCreate reads both back. It puts the
 * title on the action bar and loads the URL with JavaScript on, while a progress bar follows the
 * load.
 */
package com.calberen.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.web)
public class WebActivity extends BaseActivity {

	@InjectView(R.id.webView)
	WebView webView;
	@InjectView(R.id.progressBar)
	ProgressBar progressBar;

	@Inject
	ActionBarController actionBarController;

	public static void startWebActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setActionBarLeft(0, null).setTitle(getIntent().getStringExtra("title"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar stays visible below 100 and is removed from layout once loading reports
				// 100.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
