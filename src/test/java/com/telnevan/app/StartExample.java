/*
 * Walks the app's start path once against the test server and prints what it sees. LoadingActivity
 * is launched with the guide marked as seen, and the test waits until it starts its next activity.
 * That intent, extras included, then launches MainActivity. The test waits for a "%" to show and
 * prints every visible text of the main screen.
 */
package com.telnevan.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.app.activity.LoadingActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app in its host, Robolectric, on the stubs/ API server. Run with
 * {@code mvn -B test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        System.out.println("API server: " + TestServer.start());
        PreferenceHelper.putBoolean(AppUtils.getVersionName(), false); // the guide was seen once
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        // peekNextStartedActivity does not consume the intent, so the next line can still take it.
        TestServer.waitFor("the boot ad to lead on", () -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent main = shadowOf(loading).getNextStartedActivity();
        System.out.println("LoadingActivity → " + main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        View root = controller.get().findViewById(android.R.id.content);
        // Any "%" on screen is taken as the sign that the home tab has filled in its data.
        TestServer.waitFor("the home tab", () -> texts(root).contains("%"));
        System.out.println("MainActivity shows:\n" + texts(root));
    }

    /**
     * Depth-first; a hidden view hides its whole subtree; each non-empty TextView adds its text on
     * its own line, indented two spaces.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
