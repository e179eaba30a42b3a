/*
 * Builds web-view fragments through a family of factory overloads and handles the back key for
 * them. Each short overload fills in defaults and ends in the ten-argument newInstance, which
 * assigns every value to the new instance's fields. onCreateView inflates the webview layout
 * before calling the superclass. onKeyDown chooses between returning to MainActivity, stepping
 * back in page history, passing the key to the superclass, or finishing the activity.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;

import java.util.Map;

public class WebViewFragment extends BaseWebViewFragment {

    /**
     * Delegates with canGoBack and backToMain both false.
     */
    public static WebViewFragment newInstance(String url, String title){
        return newInstance(url, title, false, false);
    }

    public static WebViewFragment newInstance(String url, String title, boolean canGoBack){
        return newInstance(url, title, null, false, null, false, null, canGoBack, false, false);
    }

    public static WebViewFragment newInstance(String url, String title, boolean canGoBack, boolean backToMain){
        return newInstance(url, title, null, false, null, false, null, canGoBack, backToMain, false);
    }

    public static WebViewFragment newInstance(String url, String title, boolean canGoBack, boolean backToMain, boolean actionBarVisible){
        return newInstance(url, title, null, false, null, false, null, canGoBack, backToMain, actionBarVisible);
    }

    /**
     * This overload and the next set canGoBack to true and leave backToMain false.
     */
    public static WebViewFragment newInstance(String url, String title, String pageTitle, boolean zoomEnabled, ResultCallback resultCallback){
        return newInstance(url, title, pageTitle, zoomEnabled, resultCallback, false);
    }

    public static WebViewFragment newInstance(String url, String title, String pageTitle, boolean zoomEnabled, ResultCallback resultCallback, boolean useHardwareLayer){
        return newInstance(url, title, pageTitle, zoomEnabled, resultCallback, useHardwareLayer, null, true, false, false);
    }

    /**
     * Unlike the other overloads, this one turns zoom on and passes the extra headers. It also
     * sets canGoBack to true.
     */
    public static WebViewFragment newInstance(String url, String title, Map<String, String> headerMap){
        return newInstance(url, title, null, true, null, false, headerMap, true, false, false);
    }

    /**
     * Values are assigned directly to the new instance's fields. Parameters an overload does not
     * take arrive as null or false, apart from the canGoBack defaults noted above.
     */
    public static WebViewFragment newInstance(String url, String title, String pageTitle, boolean zoomEnabled, ResultCallback resultCallback, boolean useHardwareLayer, Map<String, String> headerMap, boolean canGoBack, boolean backToMain, boolean actionBarVisible) {
        WebViewFragment webViewFragment = new WebViewFragment();

        webViewFragment.url = url;
        webViewFragment.title = title;
        webViewFragment.pageTitle = pageTitle;
        webViewFragment.zoomEnabled = zoomEnabled;
        webViewFragment.resultCallback = resultCallback;
        webViewFragment.useHardwareLayer = useHardwareLayer;
        webViewFragment.headerMap = headerMap;
        webViewFragment.canGoBack = canGoBack;
        webViewFragment.backToMain = backToMain;
        webViewFragment.actionBarVisible = actionBarVisible;

        return webViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the superclass call, so that call already sees the inflated
        // layout. The superclass's return value is ignored.
        rootView = inflater.inflate(R.layout.webview, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key, which is always consumed; any other key returns
        // false.
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // backToMain is checked before canGoBack. Example: with backToMain true, MainActivity
            // is started and this activity finishes even if the page has history.
            if (backToMain) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            } else {
                if (canGoBack) {
                    // With canGoBack, page history is used first. Once it is exhausted, a
                    // non-empty fragment back stack sends the key to the superclass; otherwise the
                    // activity finishes.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            super.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, -1));
                        } else {
                            activity.finish();
                            activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                        }
                    }
                } else {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                }
            }

            handle = true;
        }

        return handle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
