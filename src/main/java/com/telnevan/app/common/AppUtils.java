/*
 * Static helpers shared across the app: regex validators for phone numbers, passwords, codes, ID
 * and bank card numbers and names, amount and money formatting, unit conversion, masking,
 * clipboard, package and notification lookups, and fragment and activity navigation. Many helpers
 * reach app-wide state through MyApplication.getInstance(), so they only work once the application
 * object exists. lastClickTime is shared by every isDoubleClick caller. The fragment helpers
 * funnel into a few transaction builders, and each of them commits with commitAllowingStateLoss.
 */
package com.telnevan.app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import com.telnevan.app.MyApplication;
import com.telnevan.app.R;
import com.telnevan.app.activity.PromotionH5Activity;
import com.telnevan.app.model.LoginInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static final boolean DEBUG = false;

    /**
     * Time in milliseconds of the last click that isDoubleClick accepted; it starts at 0, so the
     * first call is never judged a double click.
     */
    private static long lastClickTime;

    public static final String LOADING_IMG_DIR = "fylcloadingimgdir";

    public static final String SERVICE_PHONE = "4000000000";

    public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Built once at class initialization from the external storage root and always ends in a
     * slash.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().
            getPath() + "/telnevan/";
    /**
     * Not final, so any caller can change the value that all other callers see.
     */
    public static int DEFAULT_COUNT = 10;

    /**
     * Whole input must be 6 to 20 word characters (letters, digits, underscore) and contain either
     * a digit plus a non-digit or a letter plus a non-letter: abc123 and abc_de match, while
     * abcdef and 123456 fail.
     */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^((?=\\w*\\d)(?=\\w*\\D)|"
            + "(?=\\w*[a-zA-Z])(?=\\w*[^a-zA-Z]))^\\w{6,20}$");

    /**
     * Exactly 11 digits, starting with 1 followed by a digit from 3 to 9.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("^(1[3-9][0-9])\\d{8}$");

    public static final Pattern SMS_CODE_PATTERN = Pattern.compile("\\d{6}");

    public static final Pattern PIN_PATTERN = Pattern.compile("\\d{4}");

    /**
     * 18 characters whose first digit is 1 to 6; only the last may be X or x instead of a digit.
     */
    public static final Pattern ID_CARD_PATTERN =
            Pattern.compile("(^([1-6])\\d{17}$)|(^([1-6])\\d{16}(\\d|X|x)$)");

    /**
     * The first character must be a digit other than 0, 1, 2, 7 or 8, followed by 14 to 19 more
     * digits, so 15 to 20 digits in total.
     */
    public static final Pattern BANK_CARD_PATTERN = Pattern.compile("(^[^01278,\\D]\\d{14,19}$)");

    /**
     * 2 to 20 characters, all within the CJK range U+4E00 to U+9FA5.
     */
    public static final Pattern REAL_NAME_PATTERN = Pattern.compile("^[\u4e00-\u9fa5]{2,20}$");

    /**
     * 4 to 20 characters: the first and last are CJK or Latin letters, and the middle allows word
     * characters, the middle dot and whitespace, so "A Bc" matches.
     */
    public static final Pattern NAME_WITH_DOT_PATTERN = Pattern.compile
            ("^([\u4e00-\u9fa5a-zA-Z])([\\w·\\s]{2,18})([\u4e00-\u9fa5a-zA-Z])$");

    /**
     * Used with matches(), so the whole string must be plain digits, digits.digits or a minus sign
     * followed by digits; -1.5 and +1 fail.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+$|^\\d+\\.\\d+$|-\\d+$");

    public static final String RESULT_CODE_SUCCESS = "0000";
    public static final String RESULT_CODE_OTHER = "2008";

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_FAILURE = "FAILURE";
    public static final String STATUS_REFUND = "REFUND";

    /**
     * Pattern.matcher throws NullPointerException on null input, and this holds for every is*
     * validator here; matches() requires the entire string to fit the pattern.
     */
    public static boolean isPhoneNumber(String phone) {
        Matcher m = PHONE_PATTERN.matcher(phone);
        return m.matches();
    }

    public static boolean isDoubleClick() {
        long lastTime = lastClickTime;
        long time = System.currentTimeMillis();
        long timeD = time - lastTime;
        // A gap of 0 (same millisecond) or a negative gap counts as a new click. A rejected click
        // leaves lastClickTime alone, so the window runs from the last accepted click: calls at
        // 1000, 1300 and 1600 ms return false, true, false.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isPassword(String password) {
        Matcher m = PASSWORD_PATTERN.matcher(password);
        return m.matches();
    }

    public static boolean isSmsCode(String smsCode) {
        Matcher m = SMS_CODE_PATTERN.matcher(smsCode);
        return m.matches();
    }

    public static boolean isPin(String pin) {
        Matcher m = PIN_PATTERN.matcher(pin);
        return m.matches();
    }

    public static boolean isIdCard(String idCardNum) {
        Matcher m = ID_CARD_PATTERN.matcher(idCardNum);
        return m.matches();
    }

    public static boolean isBankCard(String bankCardNum) {
        Matcher m = BANK_CARD_PATTERN.matcher(bankCardNum);
        return m.matches();
    }

    public static boolean isChineseName(String chineseName) {
        Matcher m = REAL_NAME_PATTERN.matcher(chineseName);
        return m.matches();
    }

    public static boolean isRealName(String realName) {
        Matcher m = NAME_WITH_DOT_PATTERN.matcher(realName);
        return m.matches();
    }

    public static boolean isNumber(String number) {
        Matcher m = NUMBER_PATTERN.matcher(number);
        return m.matches();
    }

    /**
     * 带请求头 Source=android 加载url
     * 参数说明： urlStr是加载的url字符串
     */
    public static void loadUrlWithSource(WebView mWebView, String urlStr) {
        // Adds a single Source header with the value android; WebView sends these extra headers
        // only with this load request.
        Map<String, String> webHeaders = new HashMap<String, String>();
        webHeaders.put("Source", "android");
        loadUrlWithHeaders(mWebView, urlStr, webHeaders);
    }

    public static void loadUrlWithHeaders(WebView mWebView, String urlStr,
                                          Map<String, String> webHeaders) {
        mWebView.loadUrl(urlStr, webHeaders);
    }

    /**
     * 获取App版本号
     *
     * @return
     */
    public static int getVersionCode() {
        // Returns 0 when the app's own package info cannot be found.
        int versionCode = 0;
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    MyApplication.getInstance().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.i("dev", "获取版本号出错");
        }
        return versionCode;
    }

    /**
     * 获取App版本名字
     *
     * @return
     */
    public static String getVersionName() {
        // Returns an empty string when the package lookup fails.
        String versionName = "";
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    MyApplication.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.i("dev", "获取版本号出错");
        }
        return versionName;
    }

    public static Fragment getVisibleFragment(FragmentManager fm) {
        // Returns the first non-null visible fragment in the manager's list order, or null when
        // none is visible.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static int dipToPx(Resources resources, int dip) {
        // applyDimension multiplies by display density and the cast truncates: 10 dip at density
        // 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, resources.getDisplayMetrics());
    }

    public static int getPixelSize(Resources resources, int size) {
        // With COMPLEX_UNIT_PX applyDimension returns the value unchanged, so the result equals
        // size.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                size, resources.getDisplayMetrics());
    }

    public static int spToPx(Resources resources, int sp) {
        // Scales by scaledDensity, which includes the user's font scale, then truncates like
        // dipToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, resources.getDisplayMetrics());
    }

    public static String getMacAddress() {
        WifiManager wifiManager = ((WifiManager) MyApplication.getInstance().
                getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // Yields null when the Wi-Fi service or its connection info is unavailable.
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getMacAddress() : null;
    }

    public static boolean isFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer and requires the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        activity.startActivity(intent);
    }

    public static String maskCardNumber(String cardNumber) {
        int len = cardNumber.length();
        // Keeps the first and last four characters: 1234567812345678 becomes 1234**** ****5678,
        // with no space after the first group. Input shorter than four characters makes substring
        // throw.
        return cardNumber.substring(0, 4) + "**** ****" + cardNumber.substring(len - 4);
    }

    public static String maskName(String name) {
        // Appends one star per remaining character, so ABC becomes A**; an empty name makes
        // substring throw.
        int len = name.length();
        String firstLetter = name.substring(0, 1);
        StringBuffer stars = new StringBuffer();
        for (int i = 1; i < len; i++)
            stars.append("*");
        return firstLetter + stars.toString();
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    public static int parseAmountToInt(String amount) {
        // Formats first so that rounding happens before the cut at the decimal point: 12.999
        // becomes 13.00 and then 13, while 12.5 becomes 12.50 and then 12.
        String formatAmount = formatAmount(amount);
        return Integer.valueOf(formatAmount.substring(0, formatAmount.lastIndexOf(".")));
    }

    /**
     * Null or empty input gives 0.00, and non-numeric input makes the BigDecimal constructor throw
     * NumberFormatException. Any zero value, such as 0.000, short-circuits to 0.00.
     */
    public static String formatAmount(String amount) {
        String convertedAmount;
        if (TextUtils.isEmpty(amount)) {
            convertedAmount = "0.00";
        } else {
            BigDecimal decimal = new BigDecimal(amount);
            double amountD = decimal.doubleValue();
            if (amountD == 0) {
                convertedAmount = "0.00";
            } else {
                // Always prints two decimals with half-up rounding, re-parsing the text as a
                // double: 3 becomes 3.00 and 2.5 becomes 2.50.
                DecimalFormat format = new DecimalFormat("0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                convertedAmount = format.format(Double.parseDouble(amount));
            }
        }
        return convertedAmount;
    }


    /**
     * Same formatting as the String overload, minus the empty-input check.
     */
    public static String formatAmount(double amountD) {
        String convertedAmount;
        if (amountD == 0) {
            convertedAmount = "0.00";
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            format.setRoundingMode(RoundingMode.HALF_UP);
            convertedAmount = format.format(amountD);
        }
        return convertedAmount;
    }

    /**
     * Upper-cases every lower-case x so that a trailing check character always appears as X; all
     * other characters are left unchanged.
     */
    public static String normalizeIdCard(String idCard) {
        if (idCard.contains("x")) {
            return idCard.replace("x", "X");
        } else {
            return idCard;
        }
    }

    /**
     * The keyboard counts as shown when the visible window frame ends more than 100 dp above the
     * root view's bottom: at density 3 the threshold is 300 px, so a gap of 800 px returns true
     * and a gap of 0 returns false.
     */
    public static boolean isKeyboardShowing(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        float visibleThreshold = dm.density * 100.0f;
        return heightDiff > visibleThreshold;
    }

    /**
     * Only checks that LoginInfo.GetInstance() returned a non-null object; none of its contents
     * are examined.
     */
    public static boolean isLoggedIn() {
        LoginInfo loginInfo = LoginInfo.GetInstance();
        return loginInfo != null;
    }

    /**
     * Adds toFragment over android.R.id.content with no animation and an unnamed back stack entry.
     */
    public static void switchFragment(FragmentManager fragmentManager, Fragment fromFragment,
                                      Fragment toFragment) {
        switchFragmentToContainer(fragmentManager, fromFragment, toFragment, android.R.id.content);
    }

    public static void switchFragmentAnimated(FragmentManager fragmentManager,
                                              Fragment fromFragment, Fragment toFragment, boolean isAnimated) {
        switchFragmentInContainer(fragmentManager, fromFragment, toFragment, android.R.id.content,
                null, isAnimated);
    }

    /**
     * tag names the back stack entry; it is not set as the fragment's tag.
     */
    public static void switchFragmentAnimatedWithTag(FragmentManager fragmentManager,
                                                     Fragment fromFragment, Fragment toFragment,
                                                     boolean isAnimated, String tag) {
        switchFragmentInContainer(fragmentManager, fromFragment, toFragment, android.R.id.content,
                tag, isAnimated);
    }

    /**
     * This chain ends in switchFragmentInContainer with animation off.
     */
    public static void switchFragmentToContainer(FragmentManager fragmentManager,
                                                 Fragment fromFragment, Fragment toFragment, int container) {
        switchFragmentWithTag(fragmentManager, fromFragment, toFragment,
                container, null);
    }

    public static void switchFragmentWithTag(FragmentManager fragmentManager,
                                             Fragment fromFragment, Fragment toFragment, int container,
                                             String tag) {
        switchFragmentInContainer(fragmentManager, fromFragment, toFragment,
                container, tag, false);
    }

    /**
     * Does nothing if the manager or either fragment is null. fromFragment is hidden rather than
     * removed and toFragment is added on top, so fromFragment keeps its view and state, and
     * popping the entry reverses both steps.
     */
    public static void switchFragmentInContainer(FragmentManager fragmentManager,
                                                 Fragment fromFragment, Fragment toFragment, int container,
                                                 String tag, boolean isAnimated) {
        if (fragmentManager == null || fromFragment == null || toFragment == null)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAnimated) {
            // The arguments are enter, exit, pop-enter and pop-exit: the new fragment slides in
            // from the right while the old one fades, and going back mirrors this.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.alpha,
                    R.anim.alpha, R.anim.slide_out_right);
        }
        transaction.hide(fromFragment);
        transaction.add(container, toFragment);
        transaction.addToBackStack(tag);
        // commitAllowingStateLoss does not throw after the activity has saved its state, but a
        // transaction committed then can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Goes through replaceFragmentWithTag, so it also animates and pushes a back stack entry.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment toFragment,
                                       int container) {
        replaceFragmentWithTag(fragmentManager, toFragment, container, null);
    }

    public static void replaceFragmentWithTag(FragmentManager fragmentManager,
                                              Fragment toFragment, int container, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.alpha,
                R.anim.alpha, R.anim.slide_out_right);
        // The tag is set on the fragment so it can later be found by tag; the back stack entry
        // itself is left unnamed.
        if (!TextUtils.isEmpty(tag)) {
            transaction.replace(container, toFragment, tag);
        } else {
            transaction.replace(container, toFragment);
        }
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragmentAnimated(FragmentManager fragmentManager,
                                               Fragment toFragment, int container) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.alpha,
                R.anim.alpha, R.anim.slide_out_right);
        transaction.replace(container, toFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike replaceFragmentAnimated, nothing is pushed to the back stack, so going back does not
     * bring the replaced fragment back; a null toFragment does nothing.
     */
    public static void replaceFragmentAnimatedIfNotNull(FragmentManager fragmentManager,
                                                        Fragment toFragment, int container) {
        if (toFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.alpha,
                    R.anim.alpha, R.anim.slide_out_right);
            transaction.replace(container, toFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * No animation and no back stack entry; a null toFragment is ignored.
     */
    public static void replaceFragmentIfNotNull(FragmentManager fragmentManager,
                                                Fragment toFragment, int container) {
        if (toFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container, toFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Passes the page address in the URL extra; overridePendingTransition is called after
     * startActivity so it applies to this launch.
     */
    public static void openPromotionPage(String url, Activity mActivity) {
        Intent intent = new Intent(mActivity, PromotionH5Activity.class);
        intent.putExtra("URL", url);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Same as openPromotionPage, with an extra isShowActionBar flag set to false.
     */
    public static void openPromotionPageNoActionBar(String url, Activity mActivity) {
        Intent intent = new Intent(mActivity, PromotionH5Activity.class);
        intent.putExtra("URL", url);
        intent.putExtra("isShowActionBar", false);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * These names are looked up by reflection in isNotificationEnabled.
     */
    private static final String CHECK_OP_METHOD_NAME = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * Returns null for null or empty input and whenever JsonUtils.fromJson throws.
     */
    public static LoginInfo parseLoginInfo(String result) {
        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                loginInfo = JsonUtils.fromJson(result, LoginInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginInfo;
    }

    /**
     * Groups by thousands and prints two decimals: 1234567.5 gives 1,234,567.50. DecimalFormat
     * rounds half-even by default.
     */
    public static String formatMoney(BigDecimal bigDecimal) {
        DecimalFormat dcf = new DecimalFormat(",###,##0.00");
        return dcf.format(bigDecimal);
    }

    /**
     * Groups by thousands with no decimals and default half-even rounding: 1234.6 gives 1,235.
     */
    public static String formatMoneyNoDecimals(BigDecimal bigDecimal) {
        DecimalFormat dcf = new DecimalFormat(",###,##0");
        return dcf.format(bigDecimal);
    }

    /**
     * Replaces the primary clip with a plain-text clip labeled text.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().
                getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Reads the text of the first item in the primary clip.
     */
    public static String getClipboardText() {
        ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().
                getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The key constant is non-empty, so the lookup always runs. The result is an empty string when
     * package info cannot be loaded or has no meta-data, and null when the meta-data lacks the
     * key, since Bundle.getString returns null then.
     */
    public static String getChannelName() {
        String channelName = null;
        if (!TextUtils.isEmpty(UMENG_CHANNEL_KEY)) {
            channelName = "";
            try {
                PackageManager packageManager =
                        MyApplication.getInstance().getApplicationContext().getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.
                            getApplicationInfo(MyApplication.getInstance().getApplicationContext().
                                    getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            channelName = applicationInfo.metaData.getString(UMENG_CHANNEL_KEY);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channelName;
    }

    /**
     * The lint suppression covers AppOpsManager, which exists only from API 19.
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and the OP_POST_NOTIFICATION constant are outside the public SDK, so
            // both are reached by reflection; the argument passed to get is ignored for a static
            // field.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME, Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // True only when the op mode equals MODE_ALLOWED; each caught reflection failure is
            // printed and falls through to false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)
                    == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
