/*
 * Hosts a WebView screen and connects its pages to native navigation, sharing, payment and login
 * state. onCreateView finds the views, builds the navigation bar, installs the chrome and page
 * clients and the JavaScript bridge, then loads url if it is set. Pages call JsBridge methods on
 * the WebView's bridge thread, and each method that touches views or the activity re-posts its
 * work with runOnUiThread. The ownPage flag is recomputed from the URL on every page start and
 * gates the sensitive bridge calls: login cache, logout, pay, phone, browser and user id. Payment
 * results come back through messageHandler and are pushed into the page as a script call.
 */
package com.telnevan.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.activity.InvestOrderActivity;
import com.telnevan.app.activity.ProductDetailActivity;
import com.telnevan.app.activity.TraderRecordActivity;
import com.telnevan.app.pay.PayManager;
import com.telnevan.app.pay.PayResultParser;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.BaseWebViewClient;
import com.telnevan.app.common.LogUtil;
import com.telnevan.app.common.ShareHelper;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.intface.IOnKeyDown;
import com.telnevan.app.intface.OnLoginListener;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.mylibrary.widget.dialogBottom.AlertView;
import com.telnevan.mylibrary.widget.dialogBottom.OnItemClickListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/***
 * 基类
 */
public abstract class BaseWebViewFragment extends BaseFragment implements IOnKeyDown,
        OnLoginListener {

    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Read once in onCreateView, and honoured only on API 11 and later, so it must be set before
     * the view is created.
     */
    protected boolean useHardwareLayer;
    /**
     * Applied by configureSettings to both built-in zoom controls and zoom support; changing it
     * after the view is created has no effect unless the settings are applied again.
     */
    protected boolean zoomEnabled = true;
    /**
     * When non-null, every load in loadUrl and loadCurrentUrl goes through
     * AppUtils.loadUrlWithHeaders with these headers; when null, loads use loadUrlWithSource.
     */
    protected Map<String, String> headerMap;
    protected ResultCallback resultCallback;
    /**
     * When true, the bar's back button restarts MainActivity and finishes this activity, skipping
     * all web history and the canGoBack logic.
     */
    protected boolean backToMain;
    protected String pageTitle;
    /**
     * When false, the bar's back button finishes the activity at once, even if the WebView has
     * history.
     */
    protected boolean canGoBack;
    /**
     * The starting value is applied in initActionBar; afterwards onReceivedTitle and
     * onPageFinished overwrite it for every page, and it decides whether the page title is copied
     * into titleText.
     */
    protected boolean actionBarVisible;//是否展示  导航栏
    /**
     * Loaded in onCreateView when non-empty; the title logic also compares page titles against it,
     * so a title equal to this URL is never shown.
     */
    public String url = null;
    public String title = null;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while it is set, onProgressChanged does
     * not treat 100 as a finished load.
     */
    protected boolean loadError = false;
    private RelativeLayout actionBarLayout;
    private RelativeLayout extraLayout;
    private RelativeLayout actionButtonLayout;
    private TextView titleText;
    private TextView actionText;
    private ImageView leftActionButton;
    private ImageView rightActionButton;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * payment callbacks are handled on that thread.
     */
    private Handler messageHandler = createMessageHandler();
    /**
     * Kept in a field so the dialog's own click listener can dismiss the instance it belongs to.
     */
    AlertView alertView;
    //当前页面是否是本站页面,只有本站页面能通过 telnevan 桥保存或读取登录信息、退出登录、支付、打电话、打开浏览器
    private volatile boolean ownPage;

    private class JsBridge {
        @JavascriptInterface
        public void GoToAssignPage(final String userInfo, final String pageFlag) {
            // For pageFlag "mine" this saves the login, finishes and opens MainActivity on
            // TAB_MARKET. Any other flag saves the login and takes one back step. For example, a
            // page with no web history and an empty fragment back stack finishes the activity.
            Log.i("lei", "pageFlag>>>" + pageFlag + "  userInfo>>>>" + userInfo);
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    //跳转  我的页面,如果跳转到我的页面,则需要先关闭此页面
                    if (!TextUtils.isEmpty(pageFlag) && pageFlag.equals("mine")) {
                        // saveLoginCache stores nothing unless the current page is ownPage and
                        // userInfo is non-empty, so calls from foreign pages fall through to
                        // navigation only.
                        saveLoginCache(userInfo);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                        openMainPage(MainActivity.TAB_MARKET);
                    } else {//其它情况  回退
                        //注册登录成功后,保存用户信息到本地
                        saveLoginCache(userInfo);
                        // Back order: web history first, then the fragment back stack, then
                        // closing the activity.
                        if (!webView.canGoBack()) {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {//有fragment回退栈
                                // Sends a synthetic back key-down through onKeyDown instead of
                                // popping the back stack directly.
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                                onKeyDown(KeyEvent.KEYCODE_BACK, event);
                            } else{
                                activity.finish();
                                activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                            }
                        } else {
                            webView.goBack();
                        }
                    }
                }
            });
        }


        //返回上级页面
        @JavascriptInterface
        public void goBackPreviousPage(final String pageName) {
            Log.i("lei", "goBackPreviousPage>>>" + pageName);

            // "mainPage" closes this screen and opens the mine tab; any other name performs the
            // same one-step back as GoToAssignPage.
            if (pageName.equals("mainPage")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                        openMainPage(MainActivity.TAB_MINE);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!webView.canGoBack()) {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {//有fragment回退栈
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                                onKeyDown(KeyEvent.KEYCODE_BACK, event);
                            } else {
                                activity.finish();
                                activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                            }
                        } else {
                            webView.goBack();
                        }
                    }
                });
            }

        }

        //前往产品页面,tab状态及页面切换至产品界面
        @JavascriptInterface
        public void goToProductPage() {
            Log.i("lei", "goToProductPage>>>");
            // Finishes first and then starts MainActivity, because openMainPage does not finish
            // this activity itself.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                    openMainPage(MainActivity.TAB_CHOICENESS);
                }
            });
        }

        //前往我的页面,tab状态及页面切换至我的界面
        @JavascriptInterface
        public void goMinePage() {
            Log.i("lei", "goMinePage>>>");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                    openMainPage(MainActivity.TAB_MARKET);

                }
            });

        }

        //添加退出登录按钮,退出当时登录,切换至首页
        @JavascriptInterface
        public void exitLogin() {
            Log.i("lei", "exitLogin>>>");
            // The ownPage check runs on the bridge thread before posting, so a foreign page's call
            // never reaches the UI thread.
            if (!ownPage) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears both the persisted cache and the in-memory instance, then opens
                    // TAB_MINE without finishing this activity.
                    LoginInfo.SaveCache(null);
                    LoginInfo.setInstance(null);
                    openMainPage(MainActivity.TAB_MINE);
                }
            });
        }


        //添加注册完成后完成按钮,切换回 首页
        @JavascriptInterface
        public void registerComplete(final String userInfo) {
            Log.i("lei", "registerComplete>>>" + userInfo);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //注册登录成功后,保存用户信息到本地
                    if (!TextUtils.isEmpty(userInfo)) {
                        saveLoginCache(userInfo);
                    }
                    activity.finish();
                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                    openMainPage(MainActivity.TAB_MINE);
                }
            });
        }


        //导航栏左按钮  分享
        @JavascriptInterface
        public void shareNewAction(final String title, final String description, final String webUrl, final String imageUrl) {
            Log.i("lei", "左上角原生按钮触发shareAction>>>content>>>" + description);

            // An empty description hides the left button and detaches its listener, so a page can
            // remove a share button it showed earlier.
            if (TextUtils.isEmpty(description)) {//隐藏左按钮
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leftActionButton.setVisibility(View.GONE);
                        leftActionButton.setOnClickListener(null);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示左上角分享按钮
                        leftActionButton.setVisibility(View.VISIBLE);
                        leftActionButton.setImageResource(R.drawable.sharebtn);
                        leftActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The login check runs when the button is clicked, not when the
                                // page called the bridge, so logging in later enables sharing
                                // without another bridge call.
                                if (AppUtils.isLoggedIn()) {
                                    // The popup is anchored on webView.
                                    ShareHelper.getInstance(activity, new ShareHelper.ShareInfo(title, description, null, imageUrl, webUrl)).showSharePopup(webView);
                                } else {
                                    //添加未登录  提示框
                                    alertView = new AlertView("", "您还没有登录,请先登录",
                                            "取消", R.color.color_333333, new String[]{"确定"},
                                            R.color.blue, null, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // -1 is the cancel button and 0 is the only entry in
                                            // the confirm array.
                                            switch (position) {
                                                case -1://点击了取消
                                                    alertView.dismiss();
                                                    break;
                                                case 0://点击了  确定
                                                    alertView.dismiss();
                                                    //登录
                                                    loadUrl(UrlConstants.mobileHost + "/seaweed/login_regis.jsp");
                                                    break;
                                            }
                                        }
                                    });
                                    alertView.setCancelable(true);
                                    alertView.show();
                                }
                            }
                        });
                    }
                });
            }
        }

        //H5  按钮触发
        @JavascriptInterface
        public void shareAction(final String title, final String description, final String webUrl, final String imageUrl) {

            Log.i("lei", "H5按钮触发shareAction>>>content>>>" + description);

            // An empty description ignores the call. Unlike the left button, this path shares
            // without a login check.
            if (TextUtils.isEmpty(description)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareHelper.getInstance(activity, new ShareHelper.ShareInfo(title, description, null, imageUrl, webUrl)).showSharePopup(webView);
                }
            });
        }

        //连连   支付
        @JavascriptInterface
        public void lianLianPay(final String payParams) {
            Log.i("lei", "H5下发支付所需参数>>>" + payParams);
            // Only own pages may start a payment; other pages return before anything is posted.
            if (!ownPage) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayManager payManager = new PayManager();
                    // The message code 1 must match case 1 in createMessageHandler, which is the
                    // only code that handler processes.
                    boolean res = payManager.pay(payParams, messageHandler, 1, activity, false);
                    Log.i("lei", String.valueOf(res));
                }
            });

        }

        //获取当前的用户id
        @JavascriptInterface
        public String getUserId() {
            Log.i("lei", "getUserId>>>");

            String userId = "";
            // Returns an empty string rather than null when the page is not ownPage or no login
            // instance exists.
            if (ownPage && LoginInfo.GetInstance() != null && !TextUtils.isEmpty(LoginInfo.GetInstance().USER_ID + "")) {
                userId = LoginInfo.GetInstance().USER_ID + "";
            }
            return userId;
        }


        @JavascriptInterface
        public void callPhone() {
            if (!ownPage) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dials the fixed service number through AppUtils; only own pages reach this
                    // line.
                    AppUtils.callPhone(activity, "4000000000");
                }
            });

        }

        @JavascriptInterface
        public String setVersionName() {
            // Substitutes an empty string when AppUtils has no version name, so the page never
            // receives null.
            return !TextUtils.isEmpty(AppUtils.getVersionName()) ? AppUtils.getVersionName() : "";
        }

        @JavascriptInterface
        public String sendChannelName() {
            Log.i("lei", "sendChannelName>>>");
            return !TextUtils.isEmpty(AppUtils.getChannelName()) ? AppUtils.getChannelName() : "";
        }

        //跳转到详情页面
        @JavascriptInterface
        public void jumpToProductDetailPage(final String productId) {
            Log.i("lei", "jumpToProductDetailPage>>>" + productId);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty productId ignores the call and keeps this screen open. The new
                    // activity is started before finish so the forward transition applies.
                    if (!TextUtils.isEmpty(productId)) {
                        Intent intent = new Intent(activity, ProductDetailActivity.class);
                        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, productId);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        activity.finish();
                    }
                }
            });
        }

        //跳转到投资页面
        @JavascriptInterface
        public void jumpToInvestOrderPage() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, InvestOrderActivity.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    activity.finish();
                }
            });

        }

        //跳转到交易记录页面
        @JavascriptInterface
        public void jumpToTradeRecordPage(final String pageIndex) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, TraderRecordActivity.class);
                    // pageIndex must be a decimal integer string for Integer.parseInt.
                    intent.putExtra(TraderRecordActivity.EXTRA_PAGE, Integer.parseInt(pageIndex));
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    activity.finish();
                }
            });
        }

        //隐藏了右按钮,
        @JavascriptInterface
        public void HiddenRightBtn() {
            Log.i("lei", ">>HiddenRightBtn>>");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The effect lasts only until the next onReceivedTitle or onPageFinished,
                    // which recompute this layout's visibility from the URL and title.
                    actionButtonLayout.setVisibility(View.GONE);
                }
            });
        }


        //隐藏了导航栏
        @JavascriptInterface
        public void hideActionBar(final boolean hidden) {
            // Only the layout visibility changes; actionBarVisible keeps its value, so the title
            // logic still runs as if the bar were shown.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (hidden) {
                        actionBarLayout.setVisibility(View.GONE);
                    } else {
                        actionBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        //用系统浏览器打开链接
        @JavascriptInterface
        public void GoBrowser(final String url) {
            // Gated by ownPage. ACTION_VIEW hands the URI to whatever app handles its scheme, not
            // only a browser.
            if (!ownPage) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("lei", ">>GoUrl>>" + url);
                    //手机系统浏览器
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });

        }

        //下发复制的文本
        @JavascriptInterface
        public void copyText(final String text){
            // Runs directly on the bridge thread without runOnUiThread.
            AppUtils.copyToClipboard(text);
        }


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The super call provides rootView. The bar is built before the clients are installed
        // because their callbacks use actionBarLayout and titleText, and settings and the bridge
        // are installed before the first load.
        super.onCreateView(inflater, container, savedInstanceState);

        webView = (WebView) rootView.findViewById(R.id.webview);

        progressBar = (ProgressBar) rootView.findViewById(R.id.horizontal_progress_native);
        // Adds one to the current progress before any page callback has run.
        progressBar.setProgress(progressBar.getProgress() + 1);

        initActionBar();

        if (useHardwareLayer && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Downloads are handed to an external app through ACTION_VIEW instead of being saved; no
        // download is started once the activity is finishing.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                if (!activity.isFinishing()) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        // Back is consumed whenever the WebView has history, even on payment-result titles where
        // goBack is skipped. On such a page a back press therefore does nothing. Without history
        // it returns false and the back press goes elsewhere.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            if (!TextUtils.isEmpty(webView.getTitle())) {
                                //支付结果页面不回退
                                if (!(webView.getTitle().equals("支付成功") || webView.getTitle().equals("支付失败") || webView.getTitle().equals("支付进行中"))) {
                                    webView.goBack();   //后退
                                }
                            } else {
                                webView.goBack();   //后退
                            }
                            return true;//已处理
                        }

                    }
                }
                return false;
            }
        });

        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 with no error the bar is reset and hidden. Otherwise the bar shows the
                // percentage; for example, 100 after an error sets progress 100 on a bar that
                // onReceivedError already hid.
                if (newProgress == 100 && !loadError) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    super.onProgressChanged(view, newProgress);
                }
            }

            //监听H5页面title
            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
                // The login page, matched by URL or title, hides the bar. onPageFinished applies
                // the same rule, so whichever callback runs last decides the visibility.
                if (view.getUrl().equals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp") || titles.equals("登录")) {
                    actionBarVisible = false;
                    actionBarLayout.setVisibility(View.GONE);

                } else {//其它页面显示 导航栏
                    actionBarVisible = true;
                    actionBarLayout.setVisibility(View.VISIBLE);
                    //显示分享右按钮
                    if (view.getUrl().equals(UrlConstants.mobileHost + "/seaweed/account_center/recommend_reward.jsp") || titles.equals("邀请壕友")) {//邀请壕友  页面展示  分享按钮
                        actionButtonLayout.setVisibility(View.VISIBLE);
                    } else {
                        actionButtonLayout.setVisibility(View.GONE);
                    }
                }

                if (actionBarVisible) {

                    // Skips empty titles, titles equal to the url field and titles starting with
                    // "http", so a raw URL shown before the real title arrives never replaces the
                    // bar text.
                    if (!TextUtils.isEmpty(titles) && !titles.equals(url) && !titles.startsWith("http")) {
                        LogUtil.debug("lei", "WebChromeClient>>>" + titles);
                        titleText.setText(titles);
                    }
                }
            }

            //地图功能权限注入,只给本站页面
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only to origins that isOwnPage accepts, and the grant is not
                // retained (false), so each request asks again.
                callback.invoke(origin, isOwnPage(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        };
        webView.setWebChromeClient(webChromeClient);

        configureSettings(webView);

        bindWebViewClient(webView);

        // With no url the WebView stays blank until loadUrl, loadCurrentUrl or loadHtml is called.
        if (!TextUtils.isEmpty(url)) {
            loadCurrentUrl();
        }

        return rootView;
    }


    //初始化导航栏
    private void initActionBar() {
        actionBarLayout = (RelativeLayout) rootView.findViewById(R.id.layoutActionBar);
        actionButtonLayout = (RelativeLayout) rootView.findViewById(R.id.btnAction_lay);
        // Applies the starting actionBarVisible value; the page callbacks override it later.
        if (actionBarVisible) {
            actionBarLayout.setVisibility(View.VISIBLE);
        } else {
            actionBarLayout.setVisibility(View.GONE);
        }
        titleText = (TextView) rootView.findViewById(R.id.txtTitle);
        actionText = (TextView) rootView.findViewById(R.id.txtAction);
        leftActionButton = (ImageView) rootView.findViewById(R.id.btnActionLeft);
        rightActionButton = (ImageView) rootView.findViewById(R.id.btnActionRight);


        // An empty title leaves the layout's text in place until a page title arrives.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        rootView.findViewById(R.id.btnHome_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("wx", ">>btnHome_lay>>isCanGoBack>>" + canGoBack);
                // Back handling in priority order: backToMain, then canGoBack with web history and
                // the back stack, then a plain finish.
                if (backToMain) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                } else {

                    if (canGoBack) {
                        Log.i("wx", ">>btnHome_lay>>did  isCanGoBack>>");
                        if (!webView.canGoBack()) {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {//有fragment回退栈
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                                onKeyDown(KeyEvent.KEYCODE_BACK, event);
                            } else {
                                // The coupon page with no history closes this screen and opens the
                                // market tab instead of only closing.
                                if (webView.getTitle().equals("优惠券")) {

                                    activity.finish();
                                    openMainPage(MainActivity.TAB_MARKET);
                                } else {
                                    activity.finish();
                                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                                }

                            }
                        } else {//支付结果或优惠券页面  关闭并切换到主页面
                            // With history, payment-result and coupon pages close and jump to the
                            // market tab rather than stepping back into the previous page.
                            if (webView.getTitle().equals("支付成功") || webView.getTitle().equals("支付失败")
                                    || webView.getTitle().equals("支付进行中") || webView.getTitle().equals("优惠券")) {
                                activity.finish();
                                openMainPage(MainActivity.TAB_MARKET);
                            } else {
                                webView.goBack();
                            }
                        }
                    } else {
                        Log.i("lei", ">>btnHome_lay>>did  activity.finish()>>");
                        activity.finish();
                        activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                    }

                }
            }
        });


    }

    /**
     * Sets the default encoding and passes a charset in the MIME type so non-ASCII markup renders
     * as UTF-8; relative links have no base URL.
     */
    public void loadHtml(String html) {
        try {
            html = new String(html.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        webView.loadData(html, "text/html; charset=UTF-8", null);
    }

    /**
     * Loads the url field with the same header rule as loadUrl; used for the first load in
     * onCreateView.
     */
    public void loadCurrentUrl() {
        if (headerMap != null) {
            AppUtils.loadUrlWithHeaders(webView, url, headerMap);
        } else {
            AppUtils.loadUrlWithSource(webView, url);
        }
    }

    /**
     * Loads the given address, not the url field, so the field keeps the first page's URL and the
     * title filter still compares against it.
     */
    public void loadUrl(String url) {
        if (headerMap != null) {
            Log.i("lei", ">>(hearderMap != null)>>,>>MemberID>>" + headerMap.get("MemberID"));
            AppUtils.loadUrlWithHeaders(webView, url, headerMap);
        } else {
            AppUtils.loadUrlWithSource(webView, url);
        }
    }


    protected void configureSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //自定义UA
        webSettings.setUserAgentString("telnevan_androidNew");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(zoomEnabled);
        webSettings.setSupportZoom(zoomEnabled);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    protected void bindWebViewClient(WebView webView) {

        // The page client is attached to the parameter, but the bridge is added to the webView
        // field.
        webView.setWebViewClient(new MyWebViewClient(activity));
        //绑定关联  h5
        JsBridge jsBridge = new JsBridge();
        // Pages reach JsBridge under this name. It is added before any load, so the first page can
        // already call it.
        this.webView.addJavascriptInterface(jsBridge, "telnevan");
    }

    protected class MyWebViewClient extends BaseWebViewClient {

        private long timestamp;

        public MyWebViewClient(Context context) {
            super(context);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i("lei", ">>onReceivedError>>>");
            // Stops the load and hides the progress bar; loadError then keeps onProgressChanged
            // from treating 100 as a successful finish.
            view.stopLoading();// 停止加载
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            loadError = true;
        }


        @SuppressLint("DefaultLocale")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every navigation, including redirects, so bridge privileges always follow
            // the page now loading and a foreign page never keeps an own page's ownPage value.
            loadError = false;
            ownPage = isOwnPage(url);
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Repeats the visibility rule from onReceivedTitle using view.getTitle(), because the
            // title may arrive before or after the page finishes.
            if (url.equals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp") || view.getTitle().equals("登录")) {
                actionBarVisible = false;
                actionBarLayout.setVisibility(View.GONE);

            } else {//其它页面显示 导航栏
                actionBarVisible = true;
                actionBarLayout.setVisibility(View.VISIBLE);
                //显示分享右按钮
                if (url.equals(UrlConstants.mobileHost + "/seaweed/account_center/recommend_reward.jsp") || view.getTitle().equals("邀请壕友")) {//邀请壕友  页面展示  分享按钮
                    actionButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    actionButtonLayout.setVisibility(View.GONE);
                }
            }

            if (actionBarVisible) {
                // Uses BaseWebViewFragment.this.url because the url parameter shadows the field;
                // the filter is the same as in onReceivedTitle.
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().equals(BaseWebViewFragment.this.url) && !view.getTitle().startsWith("http")) {
                    LogUtil.debug("lei", "MyWebViewClient>>>" + view.getTitle());
                    titleText.setText(view.getTitle());
                }
            }

            Log.i("lei", ">>onPageFinished>>");
            // Hides the bar even when onProgressChanged never reported 100.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }


    }


    public interface ResultCallback {
        public void onResult(String result);
    }

    //本站的页面或源:mobileHost、apiHost、resourceHost 本身或其下的路径
    private static boolean isOwnPage(String url) {
        // A URL matches a host only exactly or with "/" after it. For a host value H, "H" and
        // "H/a" match, while "Hx/a" and "H.y" do not. A null URL always returns false.
        for (String host : new String[]{UrlConstants.mobileHost, UrlConstants.apiHost, UrlConstants.resourceHost}) {
            if (url != null && (url.equals(host) || url.startsWith(host + "/"))) {
                return true;
            }
        }
        return false;
    }

    private void openMainPage(int tabIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity reads the static pendingFragmentCode to choose the tab, so it is set before
        // startActivity. Callers finish this activity themselves when needed.
        MainActivity.pendingFragmentCode = tabIndex;
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    @Override
    public void OnSuccess(int tag) {

    }

    @Override
    public void OnFail(int tag) {

    }

    private Handler createMessageHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is expected to be the result String from PayManager.
                String strRet = (String) msg.obj;
                Log.i("lei", "连连支付回调字符串strRet>>>" + strRet);
                final String result = strRet;
                JSONObject objContent = null;

                switch (msg.what) {
                    case 1: {
                        // PayResultParser turns the raw result into JSON so ret_code and the
                        // agreement number can be read.
                        objContent = PayResultParser.parse(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        Log.i("lei", "bankAgreeNo>>>" + (objContent.optString("agreementno")));


                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("lei", "调用js方法>>>");
                                // The raw result text is put into the script as the argument of
                                // the page's PayResult function, so it must already be a valid
                                // JavaScript expression such as a JSON object. It is posted to
                                // webView so the script runs on the WebView's thread.
                                webView.loadUrl("javascript:PayResult(" + result + ")");
                            }
                        });


                        //支付中
                        if (!"0000".equals(retCode) && "2008".equals(retCode) && "PROCESSING".equalsIgnoreCase(objContent.optString("result_pay"))) {

                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //保存用户信息到本地
   private  void saveLoginCache(String userInfo){
       // The single gate for storing login data from pages: nothing is saved unless the current
       // page is ownPage and userInfo is non-empty.
       if (ownPage && !TextUtils.isEmpty(userInfo)) {
           LoginInfo.SaveCache(userInfo);
       }
   }

}
