/*
 * Receives a tapped push notification, turns its payload into a screen to open, and then finishes
 * so it never stays on screen. onCreate and onNewIntent both pass the current Intent to
 * processIntent. processIntent reads the push title, the alert text and the JSON extra, maps the
 * JSON to a JpushInfo and opens the first matching screen, falling back to PushAlertMsgActivity.
 * The pushHandled flag links processIntent to onStart: when no push was handled, onStart only
 * makes sure the app is started and closes this screen, and onStop clears the flag.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.telnevan.app.MainActivity;
import com.telnevan.app.MyApplication;
import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.JsonUtils;
import com.telnevan.app.common.LogUtil;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.JpushInfo;

public class PushProcessActivity extends BaseActivity {

    private static final String TAG = "telnevan";
    /**
     * Set by processIntent when the Intent carries isPush=true, read by onStart to skip its
     * fallback, and reset in onStop.
     */
    private boolean pushHandled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_process;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.debug("lei","PushProcessActivity>>>onCreate");
        super.onCreate(savedInstanceState);
        processIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.debug("lei","PushProcessActivity>>>onNewIntent");
        super.onNewIntent(intent);
        // setIntent replaces the stored Intent, so getIntent returns the newest push rather than
        // the one that first created this activity.
        setIntent(intent);
        processIntent(getIntent());
    }

    @Override
    protected void onStart() {
        LogUtil.debug("lei","PushProcessActivity>>>onStart");
        super.onStart();

        // This branch runs when the Intent was not a push or was already consumed. With no main
        // activity alive, the app is launched in a new task through LoadingActivity, and in every
        // case this screen then closes.
        if (!pushHandled) {
            MyApplication app = (MyApplication) getApplication();
            if (!app.hasMainActivity()){
                Intent it = new Intent();
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setClass(context, LoadingActivity.class);
                context.startActivity(it);
            }
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        LogUtil.debug("lei","PushProcessActivity>>>onStop");
        super.onStop();

        pushHandled = false;
    }

    @Override
    protected void onResume() {
        LogUtil.debug("lei","PushProcessActivity>>>onResume");
        super.onResume();
    }

    private void processIntent(Intent intent){
        LogUtil.debug("lei","ProcessIntent>>>");
        boolean isPush = intent.getBooleanExtra("isPush", false);

        if (isPush){
            pushHandled = true;
            // Clearing the flag on the same Intent object means any later read of it sees no
            // pending push.
            intent.putExtra("isPush", false);

            Bundle bundle = intent.getExtras();
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
            String jsonData = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtil.debug("lei","jsonData>>>" + jsonData);
            // An empty extra or the literal empty object carries no route, so both go straight to
            // the plain alert.
            if (!TextUtils.isEmpty(jsonData) && !jsonData.equals("{}")){

                JpushInfo dataInfo = JsonUtils.fromJson(jsonData, JpushInfo.class);

                if (dataInfo != null){
                    //判断跳转到那个页面
                    Intent i;
                    // The fields are tried in a fixed order and the first non-empty one wins:
                    // product list, mine page, find page, product id, then url. For example, a
                    // payload with both productId and url opens ProductDetailActivity.
                    if(!TextUtils.isEmpty(dataInfo.productListPage)){
                        LogUtil.debug("lei","进入产品列表");
                        i = new Intent(context,MainActivity.class);
                        // The tab choice is passed both through MainActivity's static
                        // pendingFragmentCode and as an Intent extra.
                        MainActivity.pendingFragmentCode = MainActivity.TAB_CHOICENESS;
                        i.putExtra(MainActivity.EXTRA_FRAGMENT_CODE, MainActivity.TAB_CHOICENESS);
                        startActivity(i);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        finish();
                    }else if(!TextUtils.isEmpty(dataInfo.minePage)){
                        i = new Intent(context, MainActivity.class);
                        MainActivity.pendingFragmentCode = MainActivity.TAB_MARKET;
                        // The mine-page route selects the market tab and sends the assess extra
                        // instead of the fragment code extra.
                        i.putExtra(MainActivity.EXTRA_FRAGMENT_CODE_ASSESS, MainActivity.FRAGMENT_CODE_ASSESS_VALUE);
                        startActivity(i);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        finish();
                    }else if(!TextUtils.isEmpty(dataInfo.findPage)){
                        i = new Intent(context, MainActivity.class);
                        MainActivity.pendingFragmentCode = MainActivity.TAB_STRATEGY;
                        startActivity(i);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        finish();
                    }else if(!TextUtils.isEmpty(dataInfo.productId)){
                        i = new Intent(this, ProductDetailActivity.class);
                        i.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, dataInfo.productId);
                        startActivity(i);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        finish();
                    }else if(!TextUtils.isEmpty(dataInfo.url)){
                        LogUtil.debug("lei","跳转H5y页面url>>>"+dataInfo.url);
                        // Only a webTag of exactly "yhq" goes through the login check; any other
                        // tag, or none, opens the url directly in PromotionH5Activity.
                        if (!TextUtils.isEmpty(dataInfo.webTag) && dataInfo.webTag.equals("yhq")) {
                            LogUtil.debug("lei","跳转H5y页面webTag>>>"+dataInfo.webTag);
                            //跳转需要登陆的页面
                            openUrlWithLogin(dataInfo.url);
                        }else{
                            i = new Intent(context, PromotionH5Activity.class);
                            i.putExtra(PromotionH5Activity.KEY_URL, dataInfo.url);
                            startActivity(i);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            finish();
                        }
                    }else{
                        openPushAlert(title, msg);
                    }
                } else {
                    // No JpushInfo came back from the JSON, so the notification is shown as plain
                    // text.
                    openPushAlert(title, msg);
                }
            } else {
                openPushAlert(title, msg);
            }
        }
    }

    /**
     * Starts the alert with the notification's title and alert text, either of which may be null
     * if the push lacked them, and then finishes this screen.
     */
    private void openPushAlert(String title, String msg){
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        it.putExtra("title", title);
        it.putExtra("msg", msg);
        it.setClass(context, PushAlertMsgActivity.class);
        context.startActivity(it);

        finish();
    }
    /**
     * 跳转需要登陆的H5页面
     * @param url
     */
    private void openUrlWithLogin(String url){
        // Logged-in users get the requested page. Everyone else is sent to the login and
        // registration page on mobileHost with backGoFlag=mine, and the requested url is not
        // forwarded there.
        if(AppUtils.isLoggedIn()){
            AppUtils.openPromotionPage(url,this);
            finish();
        }else{
            AppUtils.openPromotionPage(UrlConstants.mobileHost+"/seaweed/login_regis.jsp?backGoFlag=mine",this);
            finish();
        }
    }
}
