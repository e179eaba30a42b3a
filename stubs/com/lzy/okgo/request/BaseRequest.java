// Stands in for OkGo's BaseRequest: params, headers, tag and cache settings, run through OkHttp off the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest> {

    /** Bodies stored by cacheKey for FIRST_CACHE_THEN_REQUEST, kept for the life of the process. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is left out; isReplace false adds the value beside earlier ones of the key. */
    public R params(String key, String value, boolean... isReplace) {
        if (value != null) {
            List<String> values = params.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Adds the method, url and params to the builder. */
    protected abstract Request build(Request.Builder builder);

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = build(new Request.Builder().headers(headers.build()).tag(tag));
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        // Without a cacheKey no cache is read or written here, unlike OkGo, which builds a key
        // from the URL and its params.
        final String cached = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null
                ? CACHE.get(cacheKey) : null;
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                if (cached != null) {
                    fromCache(call, callback, cached, main);
                }
                fromNetwork(call, callback, main);
            }
        });
    }

    private <T> void fromCache(final Call call, final AbsCallback<T> callback, String cached, Handler main) {
        Response response = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), cached)).build();
        try {
            final T t = callback.convertSuccess(response);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(t, call);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheError(call, e);
                }
            });
        }
    }

    private <T> void fromNetwork(final Call call, final AbsCallback<T> callback, Handler main) {
        Response response = null;
        try {
            response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
            }
            String body = null;
            if (cacheMode != CacheMode.NO_CACHE && cacheKey != null) {
                MediaType type = response.body().contentType();
                body = response.body().string();
                response = response.newBuilder().body(ResponseBody.create(type, body)).build();
            }
            final T t = callback.convertSuccess(response);
            if (body != null) {
                // The body is kept in memory only, unlike OkGo, which writes its cache to a
                // database that outlives the process.
                CACHE.put(cacheKey, body);
            }
            final Response success = response;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(t, call, success);
                    callback.onAfter(t, null);
                }
            });
        } catch (final Exception e) {
            if (call.isCanceled()) {
                return;
            }
            final Response failed = response;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, failed, e);
                    callback.onAfter(null, e);
                }
            });
        }
    }
}
