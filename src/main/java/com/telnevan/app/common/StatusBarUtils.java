/*
 * Controls status bar color, translucency and icon darkness across API levels. On API 21 and later
 * the window's own status bar color is set, while on 19 and 20 a placeholder view, as tall as
 * getStatusBarHeight, is inserted at index 0 of the content's parent and later found again by that
 * same height to be reused or removed. Dark icons are tried through two vendor extensions reached
 * by reflection and then the API 23 light-status-bar flag. setStatusBarDarkMode returns which path
 * worked as a code from 0 to 3, and applyDarkModeByType and clearDarkModeByType replay or undo
 * that path when given the code back.
 */
package com.telnevan.app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    public static final String className = StatusBarUtils.class.getName();

    public final static int WHITE = Color.parseColor("#ffffff");
    public final static int BLACK = Color.parseColor("#000000");

    /**
     * 更改状态栏颜色
     *
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // The content frame's parent is the window's decor content, which holds the status bar
        // placeholder on older API levels.
        Window window = activity.getWindow();
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only API levels 19 and above are touched; below 19 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 21 and later the translucent flag is cleared right after being added, because
            // Window.setStatusBarColor only takes effect when the window draws system bar
            // backgrounds and is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                View mChildView = contentFrame.getChildAt(0);
                if (mChildView != null) {
                    // Setting false and then true leaves the first content child fitting system
                    // windows, so its layout is inset below the opaque bar.
                    ViewCompat.setFitsSystemWindows(mChildView, false);
                    ViewCompat.setFitsSystemWindows(mChildView, true);
                }
            } else {
                // On API 19 and 20 the status bar stays translucent and a plain view of status bar
                // height is put at index 0 of the content's parent to paint behind it.
                ViewGroup contentParent = (ViewGroup) contentFrame.getParent();
                View mStatusBarView = contentParent.getChildAt(0);
                // An existing index-0 view is reused only when its height equals the status bar
                // height, so repeated calls recolor one placeholder instead of stacking new ones.
                if (mStatusBarView != null && mStatusBarView.getLayoutParams() != null &&
                        mStatusBarView.getLayoutParams().height == getStatusBarHeight(activity)) {
                    mStatusBarView.setBackgroundColor(color);
                } else {
                    mStatusBarView = new View(activity);
                    ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                    mStatusBarView.setBackgroundColor(color);
                    contentParent.addView(mStatusBarView, 0, mParams);
                    View mChildView = contentFrame.getChildAt(0);
                    if (mChildView != null) {
                        // Only the branch that adds a new placeholder clears fitsSystemWindows on
                        // the first content child; the reuse branch leaves it unchanged.
                        ViewCompat.setFitsSystemWindows(mChildView, false);
                    }
                }
            }
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param activity
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag stays set on every API 19+ device; on 21+ the window also draws
            // system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                ViewGroup contentParent = (ViewGroup) contentFrame.getParent();
                View mStatusBarView = contentParent.getChildAt(0);
                // Removes a placeholder left by setStatusBarColor on API 19 and 20, recognized by
                // its status-bar height.
                if (mStatusBarView != null && mStatusBarView.getLayoutParams() != null &&
                        mStatusBarView.getLayoutParams().height == getStatusBarHeight(activity)) {
                    contentParent.removeView(mStatusBarView);
                }
                // Whatever now sits at index 0 stops fitting system windows.
                mStatusBarView = contentParent.getChildAt(0);
                if (mStatusBarView != null) {
                    ViewCompat.setFitsSystemWindows(mStatusBarView, false);
                }
            }
            // The first content child stops fitting system windows as well, so it is not padded
            // below the status bar.
            View mChildView = contentFrame.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        }
    }

    /**
     * 设置白色的状态栏背景
     *
     * @param activity
     */
    public static void setStatusBarWhite(Activity activity) {
        setStatusBarColor(activity, WHITE);
    }

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {

        int statusBarHeight = 0;

        // Looks up the platform's status_bar_height dimension by name and returns 0 when it is
        // missing; getDimensionPixelOffset truncates to whole pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelOffset(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 设置状态栏深色图标，适配FlyMe, MIUI和6.0以上
     *
     * @param activity
     * @return 模式：1 MIUI，2 FlyMe，3 6.0以上，0 未设置
     */
    public static int setStatusBarDarkMode(Activity activity) {
        // The paths are tried in order and the first that succeeds wins, so a device where a
        // vendor call works gets 1 or 2 even on API 23 and later. Returns 0 below API 19, and on
        // 19 to 22 when neither vendor call works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkIcon(activity.getWindow(), true)) {
                return 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR
                // switches the bar's icons to dark.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 根据对应的模式改变状态栏颜色
     * @param activity
     * @param mode
     */
    public static void applyDarkModeByType(Activity activity, int mode) {
        // mode should be a code returned by setStatusBarDarkMode; 0 and unknown values do nothing.
        if (mode == 1) {
            setMiuiDarkIcon(activity.getWindow(), true);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 还原对应模式的状态栏颜色
     * @param activity
     * @param mode
     */
    public static void clearDarkModeByType(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkIcon(activity.getWindow(), false);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), false);
        } else if (mode == 3) {
            // Resetting to SYSTEM_UI_FLAG_VISIBLE clears both flags set for mode 3, including
            // LAYOUT_FULLSCREEN.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 设置魅族状态栏深色图标
     *
     * @param window
     * @param dark
     * @return
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // Returns true only when both LayoutParams fields were found and written; any exception is
        // swallowed and gives false.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Only the one bit changes: flags 0b0100 with bit 0b0001 become 0b0101 when dark
                // and return to 0b0100 when cleared.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified params take effect only once they are passed back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置MIUI状态栏深色图标
     *
     * @param window
     * @param dark
     * @return
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On devices without this class, Class.forName throws and the method returns
                // false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                // Looked up on the window's runtime class. Dark passes the flag as both arguments,
                // while clearing passes 0 and then the flag.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

}
