/*
 * Volley request that parses a JSON response with Gson and hands the result to a ResponseListener.
 * Relative paths are prefixed with Constants.BaseURL. The body is parsed into either a Class or a
 * generic Type, whichever the constructor received. Form fields and extra headers are added by
 * chaining put and putHeader, and every request also sends a version header. When parsing into a
 * Class, the first segment of any Set-Cookie header is saved under user_cooike.
 */
package com.calberen.finance;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calberen.finance.Tools.GraduallyTransferSputil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Type type;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why put and putHeader silently skip
     * nulls.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<String, String>();
    private final Map<String, String> params = new ConcurrentHashMap<String, String>();

    private final ResponseListener<T> listener;

    private static final int TIMEOUT_MS = 10000;
    private String[] cooikes;

    /**
     * The public constructors set exactly one of clazz and type; parseNetworkResponse tries clazz
     * first. listener.onStart fires here, when the request is built, not when it is queued.
     */
    protected GsonRequest(int method, @NonNull String uri, Class<T> clazz, Type type, ResponseListener<T> listener) {

        // The listener is also Volley's error listener, so failures reach ResponseListener through
        // the superclass.
        super(method, fullURL(uri), listener);
        this.clazz = clazz;
        this.type = type;
        this.listener = listener;
        setRetryPolicy(TIMEOUT_MS);
        setShouldCache(false);

        if(listener != null){
            listener.onStart();
        }
    }

    public GsonRequest(@NonNull String uri, Class<T> clazz, @NonNull ResponseListener<T> listener) {
        this(Method.GET, uri, clazz, null, listener);
    }

    public GsonRequest(@NonNull String uri, Type type, @NonNull ResponseListener<T> listener) {
        this(Method.GET, uri, null, type, listener);
    }

    public GsonRequest(int method, @NonNull String uri, Class<T> clazz, ResponseListener<T> listener) {
        this(method, uri, clazz, null, listener);
    }

    public GsonRequest(int method, @NonNull String uri, Type type, @NonNull ResponseListener<T> listener) {
        this(method, uri, null, type, listener);
    }

    public void setRetryPolicy(int timeoutMS){
        // One retry with backoff multiplier 1.0: the first try waits 10 s, and Volley doubles the
        // timeout to 20 s for the retry.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMS, 1, 1.0f));
    }

    public static String fullURL(@NonNull String uri){
        if(uri.startsWith("http://") || uri.startsWith("https://")){
            return uri;
        }
        uri = Constants.BaseURL + uri;
        return uri;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> res;
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if(clazz != null){
                String cookieString = response.headers.get("Set-Cookie");
                if (!TextUtils.isEmpty(cookieString)) {
                    // Only the part before the first semicolon is kept, so "SID=abc; Path=/"
                    // stores "SID=abc". The cookie is saved only on the Class path.
                    cooikes = cookieString.split(";");
                    GraduallyTransferSputil.put(MyAppLication.getMyAppLiction().getApplicationContext(),
                            "user_cooike", cooikes[0]);
                }
                res = Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            }else {
                res = Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            // Only encoding and JSON syntax errors become ParseError; other exceptions are not
            // caught here.
            res = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            res = Response.error(new ParseError(e));
        }

        return res;
    }

    public GsonRequest put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public GsonRequest putHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return this;
    }

    @Override public Map<String, String> getHeaders(){
        // A copy is built so the version header never enters the shared map. It overrides any
        // putHeader value with the same key.
        Map<String, String> headers = new HashMap<String, String>(this.headers);
        headers.put("version", Constants.VERSION);
        return headers;
    }
}
