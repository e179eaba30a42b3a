/*
 * Base OkGo callback that tags every outgoing request and turns the response body into an
 * LzyResponse. It works out the payload type by reflection from the subclass's generic superclass,
 * so it only works when used as a subclass (typically anonymous) with a concrete LzyResponse<X>
 * type argument. Any retCode other than 999999 becomes an IllegalStateException carrying a Chinese
 * message. The Handler shows a toast for messages whose what is -101013.
 */
package com.telnevan.app.network;

import android.os.Handler;
import android.os.Message;

import com.telnevan.app.MyApplication;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.JsonUtils;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.network.netmodel.SimpleResponse;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * callback, so a callback must be created on a thread that has one. A message sent here must
     * carry a String in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -101013:// 后台系统错误
                    String message = (String) msg.obj;
                    DialogUtils.showToast(MyApplication.getInstance(), message);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // Every request gets the platform header plus the app version code and channel name as
        // parameters, on top of whatever the caller set.
        request.headers("platform", "android")
                .params("version", AppUtils.getVersionCode() + "")
        .params("channelId", AppUtils.getChannelName());
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // The first cast fails with ClassCastException for a raw subclass. Example: new
        // JsonCallback<LzyResponse<User>>(){} yields rawType LzyResponse and typeArgument User.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();                     //之前的基类
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0]; //真实的数据类型
        LzyResponse lzyResponse = null;
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        // Void payloads are parsed as SimpleResponse, which has no data field, and skip the
        // retCode check below; the caller reads the code from the returned object.
        if (typeArgument == Void.class) {
            SimpleResponse simpleResponse = JsonUtils.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            lzyResponse = simpleResponse.toLzyResponse();
        } else if (rawType == LzyResponse.class) {
            lzyResponse = JsonUtils.fromJson(jsonReader, type);
            response.close();
            long retCode = lzyResponse.retCode;
            // 999999 is the only success code. Codes -101013, 105, 106 and 300 get fixed messages,
            // and any other code falls through to a generic one. For example, retCode 42 with
            // retMsg "x" throws "错误代码：42，错误信息：x".
            if (retCode != 999999L) {
                if (retCode == -101013L) {
                    throw new IllegalStateException("系统出错请联系客服");
                }
                if (retCode == 105L) {
                    throw new IllegalStateException("用户收取信息已过期"); //用户收取信息已过期
                }
                if (retCode == 106L) {
                    throw new IllegalStateException("用户账户被禁用"); //用户帐户被禁用
                }
                if (retCode == 300L) {
                    throw new IllegalStateException("其他乱七八糟的等");
                }
                throw new IllegalStateException("错误代码：" + lzyResponse.retCode + "，错误信息：" + lzyResponse.retMsg);
            }
        } else {
            // The body is closed before throwing so the connection is released even when the
            // declared type cannot be handled.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
        return (T) lzyResponse;
    }
}
