/*
 * Common base for the app's screens. onCreate inflates the layout named by getLayoutId and makes
 * the status bar translucent on API 19 and later. It then binds the annotated views, calls
 * initView, records the context, registers with the application's activity list and fetches the
 * support fragment manager. onStart sizes an optional paddingView to the status bar height so
 * content can sit below the translucent bar. onDestroy unregisters the activity and unbinds its
 * views. A storage-permission request shows a rationale dialog when the library asks for one, and
 * a settings dialog when a permission is reported as always denied.
 */
package com.telnevan.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.permission.lib.PermissionCallbacks;
import com.permission.lib.PermissionRequest;
import com.permission.lib.RationaleListener;
import com.telnevan.app.MyApplication;
import com.telnevan.app.R;
import com.telnevan.app.common.StatusBarUtils;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements PermissionCallbacks {

    private static final int storagePermissionRequestCode = 101;
    private static final int settingsRequestCode = 300;

    /**
     * Layout resource that onCreate inflates before anything else; each subclass supplies it.
     */
    public abstract int getLayoutId();

    /**
     * Assigned only after initView returns, so it is still null inside initView. The permission
     * rationale dialog reads it.
     */
    public Context context = null;
    public FragmentManager fragmentManager;
    /**
     * 沉浸式状态栏
     **/
    public View paddingView;
    protected Dialog dialog;

    /**
     * Runs after views are bound, so bound fields are usable here, but context and fragmentManager
     * are not yet set.
     */
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }
        //设置ButterKnife
        ButterKnife.bind(this);
        initView(savedInstanceState);
        context = this;
        MyApplication.getInstance().addActivity(this);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarTranslucent(boolean on) {
        Window window = getWindow();

        WindowManager.LayoutParams winParams = window.getAttributes();
        // Sets or clears only this bit, leaving the window's other flags as they were.
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is not found, which leaves the
        // result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && resourceId > 0) {//4.4及以上
            /*使用系统状态栏高度*/
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 切换状态栏深色模式
     */
    protected void setStatusBarDark(boolean enable) {
        if (enable) {
            StatusBarUtils.applyDarkModeByType(this, StatusBarUtils.setStatusBarDarkMode(this));
        } else {
            StatusBarUtils.clearDarkModeByType(this, StatusBarUtils.setStatusBarDarkMode(this));
        }

    }

    @Override
    protected void onStart() {
        // The view is looked up once and cached. Layouts without R.id.paddingView leave it null,
        // and the sizing is skipped.
        if (paddingView == null) {
            paddingView = findViewById(R.id.paddingView);
        }
        if (paddingView != null) {
            // The params are changed in place; this runs before super.onStart, ahead of the
            // screen's first layout pass.
            paddingView.getLayoutParams().height = getStatusBarHeight();
        }
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().removeActivity(this);
        }
        System.gc();
        ButterKnife.unbind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    //申请存储卡写权限
    public void requestStoragePermission() {
        // Request code 101 ties the result back to this request. When the library asks for a
        // rationale, the lambda shows the rationale dialog through requestPermission.
        PermissionRequest.from(this)
                .setRequestCode(storagePermissionRequestCode)
                .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setRationale((requestCode, rationale) -> requestPermission(requestCode, rationale))
                .request();
    }

    void requestPermission(int requestCode, RationaleListener listener) {
        PermissionRequest.rationaleDialog(context, listener)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's result to the permission library, with this activity as its
        // callback target.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog with request code 300 is shown only when the library reports an
        // always-denied permission; other denials get no response.
        if (PermissionRequest.hasAlwaysDeniedPermission(this, perms)) {
            PermissionRequest.settingDialog(this, settingsRequestCode).show();
        }
    }

}
