/*
 * Actions offered on the loading view's failure page: try again, or call a phone number.
 */
package com.telnevan.app.intface;

/**
 * LoadingView 失败页的操作回调：重试、拨打电话
 */
public interface OnHandlerListener {
    void onTryAgain();

    void onCall(String phone);
}
