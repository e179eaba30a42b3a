/*
 * Hosts a web page in a WebViewFragment set up from intent extras: URL, title, whether back
 * navigation is allowed, whether to go back home, and whether to show the action bar. onCreate
 * reads the extras and places a new fragment in the content view. The back key is first offered to
 * the visible WebViewFragment, and only if it does not handle the key does the activity's default
 * handling run. Activity results are forwarded to UMShareAPI, and most other lifecycle overrides
 * only log.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;

import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.fragment.BaseFragment;
import com.telnevan.app.fragment.WebViewFragment;
import com.telnevan.app.intface.OnLoginListener;
import com.umeng.socialize.UMShareAPI;

public class PromotionH5Activity extends BaseActivity implements OnLoginListener {
    private String url;
    private String title;
    private boolean isNeedLogin = false;
    private boolean canGoBack = true;
    private boolean backHome = false;
    private boolean showActionBar = true;//whether to show the actionBar
    BaseFragment fragment = null;
    /**
     * Extra keys read in onCreate; KEY_URL also names the URL in saved instance state.
     */
    public static final String KEY_URL = "URL";
    public static final String KEY_TITLE = "Title";
    public static final String KEY_IS_NEED_LOGIN = "IsNeedLogin";
    public static final String KEY_IS_CAN_GO_BACK = "IsCangoback";
    public static final String KEY_BACK_HOME = "backhome";
    public static final String KEY_SHOW_ACTION_BAR = "isShowActionBar";

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
        // Read from the intent but not passed to the fragment.
        isNeedLogin = intent.getBooleanExtra(KEY_IS_NEED_LOGIN, false);
        canGoBack = intent.getBooleanExtra(KEY_IS_CAN_GO_BACK, true);
        backHome = intent.getBooleanExtra(KEY_BACK_HOME, false);
        showActionBar = intent.getBooleanExtra(KEY_SHOW_ACTION_BAR, true);

        fragment = WebViewFragment.newInstance(url, title, canGoBack, backHome, showActionBar);
        // Replaces whatever occupies the content view, so on recreation a fragment restored by
        // super.onCreate is swapped for a new one built from the intent. commitAllowingStateLoss
        // lets the commit run without an exception even after state has been saved.
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    private boolean isSameUrl=false;
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("wx", ">>PromotionH5Activity>>onSaveInstanceState>>");
        outState.putString(KEY_URL, url);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to an empty string when no URL was saved; isSameUrl is true only when the saved
        // URL equals the one from the intent.
        restoredUrl = savedInstanceState.getString(KEY_URL, "");
        Log.i("wx", ">>RestartURL>>" + restoredUrl + ",>>URL>>" + url);
        isSameUrl = restoredUrl.equals(url);
    }
    private String restoredUrl;

    /**
     * Login results are not acted on here.
     */
    @Override
    public void OnSuccess(int code) {

    }

    @Override
    public void OnFail(int code) {

    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Log.i("wx", ">>onResumeFragments>>" + url);
        Log.i("wx", ">>onResumeFragments>>" + (fragment == null));
       if(fragment != null){
           Log.i("wx", ">>onResumeFragments>>" + url);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that library receives results for activities it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("wx", ">>PromotionH5Activity>>onDestroy>>");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is offered to the fragment; when the fragment's onKeyDown returns
        // true the activity stops there, otherwise the default back handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Fragment visibleFragment = AppUtils.getVisibleFragment(fragmentManager);
            if (visibleFragment instanceof WebViewFragment) {
                if (((WebViewFragment) visibleFragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("wx", ">>PromotionH5Activity>>onPause>>");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("wx", ">>PromotionH5Activity>>onRestart>>" + (fragment == null));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("wx", ">>PromotionH5Activity>>onStop>>");
    }


}
