/*
 * Volley HTTP stack that keeps HurlStack's request handling but opens every connection through a
 * single OkHttp client. Because that client is shared, all requests sent through this stack use
 * the same cookie handler.
 */
package com.calberen.finance;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpStack extends HurlStack {
	private final OkHttpClient client = new OkHttpClient();

	public OkHttpStack() {
		super();
		// ACCEPT_ALL stores cookies from any server. A cookie set by one response is then sent on
		// later requests through this client.
		final CookieManager manager = new CookieManager();
		manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		client.setCookieHandler(manager);
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		// A new OkUrlFactory is wrapped around the shared client on each call.
		return new OkUrlFactory(client).open(url);
	}

}
