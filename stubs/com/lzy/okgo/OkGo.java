// Stands in for OkGo (com.lzy.net:okgo): the entry points the app calls, on OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the running requests made with this tag; their error callbacks are not called. */
    public void cancelTag(Object tag) {
        // Only running calls are checked, unlike OkGo, which also cancels the dispatcher's queued
        // calls that carry the tag.
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued and running request; their callbacks are not called. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
