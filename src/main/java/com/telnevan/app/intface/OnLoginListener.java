/*
 * Reports how a login ended, passing back the code given when it started.
 */
package com.telnevan.app.intface;

/**
 * 登录结果回调，code 为发起登录时传入的标识
 */
public interface OnLoginListener {
    void OnSuccess(int code);

    void OnFail(int code);
}
