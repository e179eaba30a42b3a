// Stands in for OkGo's Converter: turns an OkHttp response into the callback's result.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
