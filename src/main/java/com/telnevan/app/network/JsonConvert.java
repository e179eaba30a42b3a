/*
 * Standalone OkGo Converter that does the same generic-type parsing as JsonCallback, but adds no
 * request parameters and does not check retCode. Because it reads
 * getClass().getGenericSuperclass(), it has to be instantiated as a subclass with a concrete
 * LzyResponse<X> argument.
 */
package com.telnevan.app.network;

import com.telnevan.app.common.JsonUtils;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.network.netmodel.SimpleResponse;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class JsonConvert<T> implements Converter<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Created directly as new JsonConvert<...>(), the generic superclass is Object and this
        // cast throws.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();                     //之前的基类
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0]; //真实的数据类型
        LzyResponse lzyResponse = null;
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        if (typeArgument == Void.class) {
            SimpleResponse simpleResponse = JsonUtils.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            lzyResponse = simpleResponse.toLzyResponse();
        } else if (rawType == LzyResponse.class) {
            // Unlike JsonCallback, a failing retCode is returned to the caller rather than thrown.
            lzyResponse = JsonUtils.fromJson(jsonReader, type);
            response.close();
        } else {
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
        return (T) lzyResponse;
    }
}
