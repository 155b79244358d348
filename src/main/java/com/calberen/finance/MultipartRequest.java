/*
 * A Volley POST request whose body is multipart, built from fields, files and streams added
 * through the put methods into params. getBody turns params into an HttpEntity and writes it to
 * bytes. getBodyContentType reads the content type from that same entity, so it depends on getBody
 * having run first.
 */
package com.calberen.finance;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.HttpEntity;

import roboguice.util.Ln;

public class MultipartRequest<T> extends GsonRequest<T> {
    /**
     * Sixty seconds, passed to setRetryPolicy for every multipart request.
     */
    private static final int TIMEOUT_MS = 60 * 1000;
    private final MultipartRequestParams params = new MultipartRequestParams();
    private HttpEntity httpEntity = null;

    protected MultipartRequest(int method, String url,
                               Class<T> clazz,
                               Type type,
                               @NonNull ResponseListener<T> listener) {
        super(method, url, clazz, type, listener);

        // The longer timeout applies to both public constructors, since they delegate here.
        setRetryPolicy(TIMEOUT_MS);
    }

    public MultipartRequest(String url, Class<T> clazz,
                            @NonNull ResponseListener<T> listener) {
        // Either clazz or type is given and the other is null. Both constructors send a POST.
        this(Method.POST, url, clazz, null, listener);
    }

    public MultipartRequest(String url, Type type,
                            @NonNull ResponseListener<T> listener) {
        this(Method.POST, url, null, type, listener);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        httpEntity = params.getEntity();

        // An IOException is only logged, and whatever bytes were written before it are sent as the
        // body.
        try {
            httpEntity.writeTo(baos);
        } catch (final IOException e) {
            Ln.e(e);
        }

        return baos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return httpEntity.getContentType().getValue();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns null so no form-encoded parameters are used; every field goes into the multipart
        // body through put.
        return null;
    }

    @Override
    public MultipartRequest put(final String key, final String value) {
        // Each put returns this so calls can be chained.
        params.put(key, value);
        return this;
    }

    public MultipartRequest put(final String key, final File file) {
        params.put(key, file);
        return this;
    }

    public MultipartRequest put(final String key, final InputStream stream,
                                final String name) {
        params.put(key, stream, name);
        return this;
    }

    public MultipartRequest put(final String key, final InputStream stream,
                                final String name, final String contentType) {
        params.put(key, stream, name, contentType);
        return this;
    }


}
