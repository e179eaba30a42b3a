/*
 * Hosts the app's four bottom tabs, swapping their fragments into one container and drawing the
 * tab bar to match, and runs the in-app update flow. Navigation requests arrive through intent
 * extras read in onCreate, or through static pending codes consumed in onRestart and onResume.
 * switchFragment looks fragments up by a tag equal to the tab constant, creates them on first use,
 * and calls selectTab. selectTab highlights the new tab and un-highlights the one held in the
 * static currentTab. The account tab is always reached through openMineTab, which demands a login
 * first. checkUpdate fetches a config; a newer version leads to a notice, or to a blocking dialog,
 * then a download with notification progress and an installer launch, looping back to checkUpdate
 * on failure or return.
 */
package com.telnevan.app;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.activity.BaseActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.FileUtils;
import com.telnevan.app.common.NetworkUtils;
import com.telnevan.app.common.PreferenceHelper;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.fragment.AccountFragmentV1;
import com.telnevan.app.fragment.BaseFragment;
import com.telnevan.app.fragment.FindFragment;
import com.telnevan.app.fragment.FirstFragemnt;
import com.telnevan.app.fragment.ProductFragment;
import com.telnevan.app.intface.OnLoginListener;
import com.telnevan.app.widget.NumberProgressBar;
import com.telnevan.app.widget.StyleFreedomDialog;
import com.telnevan.mylibrary.dialog.DialogManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets the tab containers, the pay-tip dialog buttons and the
 * download button share one onClick. OnLoginListener and DialogViewListener let other components
 * call back into this activity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OnLoginListener, StyleFreedomDialog.DialogViewListener {
    /**
     * The tab constants double as fragment tags ("100" to "103") and as values of the FragmentCode
     * extra. They must stay distinct and must never be -1, which marks "nothing pending".
     */
    public static final int TAB_MINE = 100;
    public static final int TAB_CHOICENESS = 101;
    public static final int TAB_MARKET = 102;
    public static final int TAB_STRATEGY = 103;
    /**
     * Passing 991 in the FragmentCodeAssess extra makes showFirstFragment go straight on to
     * openMineTab after the home tab is added.
     */
    public static final int FRAGMENT_CODE_ASSESS_VALUE = 991;
    public static final String EXTRA_FRAGMENT_CODE = "FragmentCode";//相应fragment的字段key
    public static final String EXTRA_CHILD_FRAGMENT_CODE = "ChildFragmentCode";
    public static final String EXTRA_FRAGMENT_CODE_ASSESS = "FragmentCodeAssess";
    /**
     * Static, so it outlives any one instance. It starts at 0, which matches no tab, so the first
     * deselectTab call changes nothing.
     */
    public static int currentTab = 0;

    /**
     * The pending codes are public and static, so a value persists across instances in the same
     * process. -1 means nothing is pending, and every consumer resets both codes to -1 after
     * acting.
     */
    public static int pendingFragmentCode = -1;
    public static int pendingChildFragmentCode = -1;
    private BaseFragment currentFragment;
    private String tabMode; //"0"使用图片切换，"1"使用前后两层图标切换
    private String tabStyle = "0"; //"1"时使用自定义的底部样式
    private String colorSelected; //颜色用于选中状态
    private String colorNormal; //颜色用于非选中状态
    private DialogManager dialogManager = null;

    Handler handler = new Handler();
    /**
     * Set on the first back press, and cleared by exitTimer's task two seconds later.
     */
    private Boolean exitPending = false;
    private Timer exitTimer;
    private TimerTask exitTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("lei", "MainActivity>>>>onCreate");
        // notificationManager must be ready before downloadApk posts progress, and downloadApk can
        // only run after this point.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        dialogManager = DialogManager.getInstance(this);

        // The default is the current static value, so a code set before launch survives when the
        // intent carries no extra. The child code instead falls back to -1.
        pendingFragmentCode = getIntent().getIntExtra(EXTRA_FRAGMENT_CODE, pendingFragmentCode);
        pendingChildFragmentCode = getIntent().getIntExtra(EXTRA_CHILD_FRAGMENT_CODE, -1);
        initFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestart() {
        Log.i("lei", "MainActivity>>>>onRestart");
        // onRestart runs before onStart and onResume and clears the codes, so onResume does not
        // repeat the same switch. TAB_MARKET goes through openMineTab for its login check instead
        // of switching directly.
        if (pendingFragmentCode != -1) {
            if (pendingFragmentCode == TAB_MARKET) {
                openMineTab();
            } else {
                switchFragment(pendingFragmentCode, pendingChildFragmentCode);
            }
            pendingFragmentCode = -1;
            pendingChildFragmentCode = -1;
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.i("lei", "MainActivity>>>>onResume");
        // After onCreate the codes are still set, so this repeats initFragments' switch;
        // switchFragment then finds the tag already bound to currentFragment and does nothing. For
        // 102 this is where the login check runs. For example, extra 102 means the home tab is
        // shown in onCreate, then openMineTab is called here.
        if (pendingFragmentCode != -1) {
            if (pendingFragmentCode == TAB_MARKET) {
                openMineTab();
            } else {
                switchFragment(pendingFragmentCode, pendingChildFragmentCode);
            }
            pendingFragmentCode = -1;
            pendingChildFragmentCode = -1;
        }
        super.onResume();
        // Umeng analytics session tracking; this call pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onStart() {
        Log.i("lei", "MainActivity>>>>onStart");
        super.onStart();
    }

    @Override
    protected void onPause() {
        Log.i("lei", "MainActivity>>>>onPause");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        Log.i("lei", "MainActivity>>>>onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i("lei", "MainActivity>>>>onDestroy");
        super.onDestroy();
        // cancelAll cancels every OkGo request, not only those tagged with this activity,
        // including the update check and the APK download.
        OkGo.getInstance().cancelAll();
    }

    /**
     * The translucent status and navigation flags exist only from API 19 on; older versions keep
     * opaque bars.
     */
    private void enableTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Starts the update check asynchronously, then picks the first visible fragment. The check's
     * result may later open dialogs above whichever fragment is chosen.
     */
    private void initFragments() {
        //检测版本更新
        checkUpdate();

        // 102 opens over the home tab, through openMineTab's login check (991 extra or onResume).
        if (pendingFragmentCode != -1 && pendingFragmentCode != TAB_MARKET) {
            switchFragment(pendingFragmentCode, pendingChildFragmentCode);
        } else {
            showFirstFragment();
        }
    }

    private void showPayTipDialog() {
        // The preference flag is written right after showing, so the tip appears once, until the
        // app's preferences are cleared, even if the dialog is dismissed unread.
        if (!PreferenceHelper.getBoolean("paychangetip", false)) {
            // Passing this as the listener makes the dialog call putOutView, which wires its
            // tv_left and tv_right buttons to onClick.
            StyleFreedomDialog.GetInstance().showDialog(this, R.layout.dialog_llpay, this, R.style.dialgllpay, 0, true, true, 1);
            PreferenceHelper.putBoolean("paychangetip", true);//记录支付变更提示已显示
        }
    }

    private void showFirstFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentFragment = new FirstFragemnt();
        // The tag must be "100" so that a later switchFragment(TAB_MINE) finds this instance
        // instead of creating a second home fragment.
        transaction.add(R.id.fragment_content, currentFragment, "" + TAB_MINE);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost of the change being lost on restore.
        transaction.commitAllowingStateLoss();
        // selectTab must run after the views are bound, because it writes to the tab icons and
        // labels.
        selectTab(TAB_MINE);
        // openMineTab clears the pending codes, so onResume will not act a second time.
        if (getIntent().getIntExtra(EXTRA_FRAGMENT_CODE_ASSESS, -1) == FRAGMENT_CODE_ASSESS_VALUE) {
            openMineTab();
        }
    }

    private void checkUpdate() {
        //检测更新
        String url = UrlConstants.mobileHost + UrlConstants.configPath;
        // The request is tagged with this activity. If any key is missing, getString, getInt or
        // getDouble throws, and the whole check is skipped after the stack trace is printed.
        GetRequest getCall = OkGo.get(url).tag(this);
        getCall.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String url = jsonObject.getString("updateUrl");
                    int forceUpdate = jsonObject.getInt("forceUpdate");
                    double version = jsonObject.getDouble("version");
                    String updateMsg = jsonObject.getString("url");
                    String changeLog = jsonObject.getString("changeLog");
                    String buildNo = jsonObject.getString("buildNo");
                    // compareTo returns 1 only when the server version is strictly greater. For
                    // example, a server version of 12 becomes BigDecimal "12.0", which beats a
                    // local 11 and leads on. Equal values such as 11.0 against 11 compare as 0 and
                    // show nothing.
                    if (!TextUtils.isEmpty(version + "") && (new BigDecimal(version + "")).compareTo(new BigDecimal(AppUtils.getVersionCode())) == 1) {
                        // forceUpdate 0 shows a dismissible notice and 1 a blocking dialog with a
                        // download. Any other value shows nothing, and so does an empty changeLog.
                        if (forceUpdate == 0) {//非强制更新
                            if (!TextUtils.isEmpty(changeLog)) {
                                showUpdateNotice(changeLog);
                            }
                        } else if (forceUpdate == 1) {//强制更新
                            // The download target comes from updateUrl, held in url; without it no
                            // forced dialog appears.
                            if (!TextUtils.isEmpty(changeLog) && !TextUtils.isEmpty(url)) {
                                showUpdateDialog(changeLog, url);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openMineTab() {
        // Cleared up front, so a pending 102 is consumed once, whether this was reached from
        // onCreate, onRestart, onResume or a click.
        pendingFragmentCode = -1;
        pendingChildFragmentCode = -1;
        if (AppUtils.isLoggedIn()) {
            switchFragment(TAB_MARKET, -1);
        } else {
            // Here the tab bar and the current fragment are left as they are; only the login page
            // is opened.
            AppUtils.openPromotionPageNoActionBar(UrlConstants.mobileHost + "/seaweed/login_regis.jsp?backGoFlag=mine", MainActivity.this);
        }
    }

    @OnClick({R.id.linMine, R.id.linChoiceness, R.id.linMarket, R.id.linStrategy})
    @Override
    public void onClick(View v) {
        // The check runs before the switch, so it also throttles the dialog buttons.
        // downloadButton's id matches no case, so its clicks do nothing here.
        if (AppUtils.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.linMine:
                switchFragment(TAB_MINE, -1);
                break;

            case R.id.linChoiceness:
                switchFragment(TAB_CHOICENESS, -1);
                break;

            case R.id.linMarket:
                openMineTab();
                break;

            case R.id.linStrategy:
                switchFragment(TAB_STRATEGY, -1);
                break;

            // tv_left and tv_right belong to the pay-tip dialog wired in putOutView. The right
            // button moves to the product tab before closing.
            case R.id.tv_left:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.tv_right:
                switchFragment(TAB_CHOICENESS, -1);
                StyleFreedomDialog.GetInstance().dismiss();
                break;
        }
    }

    /**
     * tag 相同，manager就能判断,创建(add)时fragment的tag必须与key一致
     */

    public void switchFragment(int tab, int childTab) {
        // The lookup relies on every fragment being added with its tab number as its tag. A
        // fragment added under another tag would be created a second time.
        BaseFragment foundFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tab + "");
        // isAdd true means the fragment is already in the manager and only needs show. False means
        // it was just created and must be added.
        boolean isAdd = true;
        if (foundFragment == null) {
            isAdd = false;
            foundFragment = createFragment(tab, childTab);
        }

        // Nothing happens for an unknown tab, for which createFragment returns null, or when the
        // target is already current, so repeated switches are free.
        if (foundFragment != null && currentFragment != foundFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The highlighted tab follows the fragment's class rather than the tab argument; for
            // example, TAB_MARKET highlights through AccountFragmentV1.
            if (foundFragment instanceof FirstFragemnt) {
                selectTab(TAB_MINE);
            } else if (foundFragment instanceof ProductFragment) {
                selectTab(TAB_CHOICENESS);
            } else if (foundFragment instanceof AccountFragmentV1) {
                selectTab(TAB_MARKET);
            } else if (foundFragment instanceof FindFragment) {
                selectTab(TAB_STRATEGY);
            }

            if (currentFragment != null) {
                // Fragments are hidden, not removed, so each tab keeps its state and views while
                // another tab is shown.
                transaction.hide(currentFragment);
            }
            if (isAdd) {
                transaction.show(foundFragment);
            } else {
                transaction.add(R.id.fragment_content, foundFragment, "" + tab);
            }
            transaction.commitAllowingStateLoss();
            // currentFragment is set right after commit, which runs asynchronously, so the next
            // call compares against the new fragment even if the transaction has not executed yet.
            currentFragment = foundFragment;
        }
    }

    /**
     * 创建一个Fragment
     */
    private BaseFragment createFragment(int tab, int childTab) {
        // Returns null for any value other than the four tab constants.
        BaseFragment fragment = null;
        switch (tab) {
            case TAB_MINE:
                fragment = new FirstFragemnt();
                break;
            case TAB_CHOICENESS:
                fragment = new ProductFragment();
                break;
            case TAB_MARKET:
                fragment = new AccountFragmentV1();
                break;
            case TAB_STRATEGY:
                fragment = new FindFragment();
                break;
        }

        return fragment;
    }

    private Bitmap mineSelectedBitmap;
    private Bitmap choicenessSelectedBitmap;
    private Bitmap marketSelectedBitmap;
    private Bitmap strategySelectedBitmap;

    //定义了其中一个tab被选中时的状态
    private void selectTab(int pos) {
        // Applies the selected look to pos, then deselects the old currentTab and records pos.
        // Because deselect runs second, pos must differ from currentTab, or the tab ends up
        // unselected. With tabStyle at its default "0", only the built-in drawables and blue are
        // used. Under style "1", tabMode "0" swaps a single bitmap and "1" shows the front layer
        // and hides the back one.
        switch (pos) {
            case TAB_MINE: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnMine.setImageBitmap(mineSelectedBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnMine_before.setVisibility(View.VISIBLE);
                        btnMine_after.setVisibility(View.INVISIBLE);
                    }
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so colorSelected must hold a valid colour such as "#3F51B5" whenever
                    // tabStyle is "1".
                    txtMine.setTextColor(Color.parseColor(colorSelected));
                } else {
                    txtMine.setTextColor(getResources().getColor(R.color.blue));
                    btnMine.setImageResource(R.drawable.first_select);
                }
                break;
            }
            case TAB_CHOICENESS: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnChoiceness.setImageBitmap(choicenessSelectedBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnChoiceness_before.setVisibility(View.VISIBLE);
                        btnChoiceness_after.setVisibility(View.INVISIBLE);
                    }
                    txtChoiceness.setTextColor(Color.parseColor(colorSelected));
                } else {
                    txtChoiceness.setTextColor(getResources().getColor(R.color.blue));
                    btnChoiceness.setImageResource(R.drawable.product_select);
                }
                break;
            }
            case TAB_MARKET: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnMarket.setImageBitmap(marketSelectedBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnMarket_before.setVisibility(View.VISIBLE);
                        btnMarket_after.setVisibility(View.INVISIBLE);
                    }
                    txtMarket.setTextColor(Color.parseColor(colorSelected));
                } else {
                    txtMarket.setTextColor(context.getResources().getColor(R.color.blue));
                    btnMarket.setImageResource(R.drawable.account_select);
                }
                break;
            }
            case TAB_STRATEGY: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnStrategy.setImageBitmap(strategySelectedBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnStrategy_before.setVisibility(View.VISIBLE);
                        btnStrategy_after.setVisibility(View.INVISIBLE);
                    }
                    txtStrategy.setTextColor(Color.parseColor(colorSelected));
                } else {
                    txtStrategy.setTextColor(getResources().getColor(R.color.blue));
                    btnStrategy.setImageResource(R.drawable.more_select);
                }
                break;
            }
        }
        deselectTab(currentTab);
        currentTab = pos;
    }

    private Bitmap mineBitmap;
    private Bitmap choicenessBitmap;
    private Bitmap marketBitmap;
    private Bitmap strategyBitmap;

    //定义了其中一个tab被取消选中的状态
    private void deselectTab(int pos) {
        // Mirror of selectTab for the unselected look. Any pos that is not a tab constant, such as
        // the initial 0, leaves everything as it is.
        switch (pos) {
            case TAB_MINE: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnMine.setImageBitmap(mineBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnMine_before.setVisibility(View.INVISIBLE);
                        btnMine_after.setVisibility(View.VISIBLE);
                    }
                    // colorNormal follows the same parse rule as colorSelected whenever tabStyle
                    // is "1".
                    txtMine.setTextColor(Color.parseColor(colorNormal));
                } else {
                    txtMine.setTextColor(getResources().getColor(R.color.color_666666));
                    btnMine.setImageResource(R.drawable.first_no);
                }
                break;
            }
            case TAB_CHOICENESS: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnChoiceness.setImageBitmap(choicenessBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnChoiceness_before.setVisibility(View.INVISIBLE);
                        btnChoiceness_after.setVisibility(View.VISIBLE);
                    }
                    txtChoiceness.setTextColor(Color.parseColor(colorNormal));
                } else {
                    txtChoiceness.setTextColor(getResources().getColor(R.color.color_666666));
                    // Some default-style branches also force the icon visible, in addition to
                    // setting its image.
                    btnChoiceness.setVisibility(View.VISIBLE);
                    btnChoiceness.setImageResource(R.drawable.product_no);
                }
                break;
            }
            case TAB_MARKET: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnMarket.setImageBitmap(marketBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnMarket_before.setVisibility(View.INVISIBLE);
                        btnMarket_after.setVisibility(View.VISIBLE);
                    }
                    txtMarket.setTextColor(Color.parseColor(colorNormal));
                } else {
                    txtMarket.setTextColor(getResources().getColor(R.color.color_666666));
                    btnMarket.setImageResource(R.drawable.account_no);
                    btnMarket.setVisibility(View.VISIBLE);
                }
                break;
            }
            case TAB_STRATEGY: {
                if ("1".equals(tabStyle)) {
                    if ("0".equals(tabMode)) {
                        btnStrategy.setImageBitmap(strategyBitmap);
                    } else if ("1".equals(tabMode)) {
                        btnStrategy_before.setVisibility(View.INVISIBLE);
                        btnStrategy_after.setVisibility(View.VISIBLE);
                    }
                    txtStrategy.setTextColor(Color.parseColor(colorNormal));
                } else {
                    txtStrategy.setTextColor(getResources().getColor(R.color.color_666666));
                    btnStrategy.setImageResource(R.drawable.more_no);
                    btnStrategy.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * These fields are filled by MainActivity$$ViewBinder.bind and are null before binding and
     * after unbind, so selectTab and deselectTab need the binding in place.
     */
    @Bind(R.id.fragment_content)
    FrameLayout fragment_content;

    /**
     * Each tab has a clickable container, an icon, front and back icon layers used when tabMode is
     * "1", and a label.
     */
    @Bind(R.id.linMine)
    RelativeLayout linMine;
    @Bind(R.id.btnMine)
    ImageView btnMine;
    @Bind(R.id.btnMine_after)
    ImageView btnMine_after;
    @Bind(R.id.btnMine_before)
    ImageView btnMine_before;
    @Bind(R.id.txtMine)
    TextView txtMine;

    @Bind(R.id.linChoiceness)
    RelativeLayout linChoiceness;
    @Bind(R.id.btnChoiceness)
    ImageView btnChoiceness;
    @Bind(R.id.btnChoiceness_after)
    ImageView btnChoiceness_after;
    @Bind(R.id.btnChoiceness_before)
    ImageView btnChoiceness_before;
    @Bind(R.id.txtChoiceness)
    TextView txtChoiceness;

    @Bind(R.id.linMarket)
    RelativeLayout linMarket;
    @Bind(R.id.btnMarket)
    ImageView btnMarket;
    @Bind(R.id.btnMarket_after)
    ImageView btnMarket_after;
    @Bind(R.id.btnMarket_before)
    ImageView btnMarket_before;
    @Bind(R.id.txtMarket)
    TextView txtMarket;

    @Bind(R.id.linStrategy)
    RelativeLayout linStrategy;
    @Bind(R.id.btnStrategy)
    ImageView btnStrategy;
    @Bind(R.id.btnStrategy_after)
    ImageView btnStrategy_after;
    @Bind(R.id.btnStrategy_before)
    ImageView btnStrategy_before;
    @Bind(R.id.txtStrategy)
    TextView txtStrategy;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The first press opens a two-second window and consumes the key; a second press
            // inside that window ends the process.
            if (!exitPending) {
                exitPending = true;
                DialogUtils.showToast(this, "再次点击退出程序");

                exitTimer = new Timer();
                exitTask = new TimerTask() {

                    @Override
                    public void run() {
                        // This task runs on the Timer's own thread, not the main thread.
                        exitPending = false;
                        exitTimer.cancel();
                    }
                };
                // The 2000 ms delay sets the exit window. The 1000 ms period never repeats,
                // because the first run cancels the timer.
                exitTimer.schedule(exitTask, 2000, 1000);
                result = true;
            } else {
                // System.exit does not return, so the call below it is not reached.
                System.exit(0);
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    public void OnSuccess(int type) {
        switch (type) {
            case TAB_MARKET:
                switchFragment(TAB_MARKET, -1);
                break;
        }
    }

    @Override
    public void OnFail(int type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives the results of activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Returning from the installer closes the progress dialog and checks again. While the
        // server version is still newer, a cancelled install therefore leads back to the update
        // prompt.
        if (requestCode == REQUEST_INSTALL_APK) {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            checkUpdate();
        }
    }

    /**
     * Request code that links installApk's startActivityForResult to onActivityResult.
     */
    public static final int REQUEST_INSTALL_APK = 666;
    private TextView dialogLeftButton; //对话框左按钮
    private TextView dialogRightButton; //对话框右按钮

    @Override
    public void putOutView(View view, int layoutId) {
        dialogLeftButton = (TextView) view.findViewById(R.id.tv_left);
        dialogRightButton = (TextView) view.findViewById(R.id.tv_right);
        dialogLeftButton.setOnClickListener(this);
        dialogRightButton.setOnClickListener(this);
    }

    private void showUpdateNotice(String changeLog) {
        // One-button acknowledgement only; its click listener is empty, and the app carries on
        // unchanged.
        DialogUtils.showConfirmDialog(this, changeLog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, "我知道了", true);
    }

    /**
     * Forced update dialog: it is not cancelable and has only a positive button. That button
     * checks storage, then network, then Wi-Fi, before downloading.
     */
    private void showUpdateDialog(String msg, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (FileUtils.isExternalStorageMounted()) {
                    if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
                        // On Wi-Fi the download starts at once; on other connections the user is
                        // asked first through showDownloadConfirm.
                        if (NetworkUtils.isWifiConnected(MainActivity.this)) {
                            //wifi连接
                            downloadApk(url);
                        } else {
                            //非wifi连接
                            showDownloadConfirm(url);
                        }
                    } else {
                        DialogUtils.showToast(MainActivity.this, "请检测当前网络环境是否正常！");
                    }
                } else {
                    DialogUtils.showToast(MainActivity.this, "您的SD卡不存在，请插入SD卡！");
                }
            }
        });
        // With setCancelable(false), the back key and outside taps do not close it. builder.show()
        // builds and shows its own dialog instance.
        builder.setCancelable(false);
        // 创建一个AlertDialog对象
        AlertDialog alertDialog = builder.create();
        // 显示AlertDialog
        builder.show();
    }

    /**
     * Cancelling runs checkUpdate again, which re-shows the forced dialog while the server still
     * reports a newer version.
     */
    private void showDownloadConfirm(final String url) {
        DialogUtils.showTwoButtonDialog(this,
                "当前为非WIFI环境，土豪是否继续下载？",
                "土豪继续更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadApk(url);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdate();
                    }
                }, true);
    }

    /**
     * The builder and notification are replaced on every progress callback; onSuccess edits
     * whichever builder the last callback left behind.
     */
    public NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    public Notification notification;
    public ProgressBar progressBar;
    public Dialog downloadDialog;
    public Button downloadButton;
    public NumberProgressBar downloadProgressBar;

    /**
     * 下载最新apk
     */
    private void downloadApk(String url) {
        // Opens a blocking progress dialog and posts notification 0 at 0%, then streams the file.
        // Every later update reuses id 0, so each one replaces the previous.
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.activity_progress, null);
        downloadDialog = new Dialog(this, R.style.common_dialog);
        downloadDialog.setContentView(v);
        downloadDialog.setCancelable(false);
        downloadDialog.show();

        Window dialogWindow = downloadDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and centred; the decor padding is zeroed so the width actually reaches the
        // screen edges.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        downloadProgressBar = (NumberProgressBar) v.findViewById(R.id.pbProgress);
        downloadButton = (Button) v.findViewById(R.id.pb_textView);
        downloadButton.setOnClickListener(this);
        downloadButton.setTextColor(getResources().getColor(R.color.white));
        // The button stays disabled for the whole download. Its clicks go to onClick, where no
        // case handles them.
        downloadButton.setEnabled(false);

        notificationBuilder = new NotificationCompat.Builder(getBaseContext())
                .setProgress(100, 0, false) //参数：进度条最大数值/当前进度/不确定模式跑马灯
                .setAutoCancel(false)
                .setContentText("")
                .setSmallIcon(R.drawable.logo)
                .setContentInfo("下载中")
                .setContentTitle("正在下载:" + "0" + "%");
        notification = notificationBuilder.build();
        notificationManager.notify(0, notification);

        GetRequest getCall = OkGo.get(url).tag(this);
        getCall.execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // FLAG_UPDATE_CURRENT with request code 0 makes an existing matching PendingIntent
                // take this intent's extras instead of creating a new one.
                PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentTitle("下载完成")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentText("点击安装")
                        .setContentInfo("")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                notification = notificationBuilder.build();
                notificationManager.notify(0, notification);

                downloadButton.setText("下载完成，请安装");
                // The installer is also started directly, so tapping the notification is a second
                // way to reach it.
                installApk(file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogUtils.showToast(MainActivity.this, "安装包下载失败，请重新下载！");
                downloadButton.setText("安装包下载失败");
                //关闭下载进度,重新检查更新,可以再次下载
                downloadDialog.dismiss();
                // Removing notification 0 and dismissing the dialog leave the next checkUpdate
                // free to offer a fresh download.
                notificationManager.cancel(0);
                checkUpdate();
                super.onError(call, response, e);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction from 0 to 1. For example, 0.457 times 100 gives 45.7,
                // which the int cast truncates to 45.
                int prg = (int) (progress * 100);
                //下载过程可进行UI绘制
                downloadButton.setEnabled(false);
                notificationBuilder = new NotificationCompat.Builder(getBaseContext())
                        .setProgress(100, prg, false) //参数：进度条最大数值/当前进度/不确定模式跑马灯
                        .setAutoCancel(false)
                        .setContentText("")
                        .setSmallIcon(R.drawable.logo)
                        .setContentInfo("下载中")
                        .setContentTitle("正在下载:" + prg + "%");
                notification = notificationBuilder.build();
                notificationManager.notify(0, notification);
                // The dialog bar and the notification show the same truncated percentage.
                downloadProgressBar.setProgress(prg);
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }

    /**
     * 安装APK
     */
    private void installApk(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Launched for a result, so that onActivityResult can close the dialog and re-check after
        // the installer returns.
        startActivityForResult(intent, REQUEST_INSTALL_APK);
    }
}
