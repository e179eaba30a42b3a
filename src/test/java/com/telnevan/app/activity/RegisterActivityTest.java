/*
 * Robolectric tests for RegisterActivity's form. They fill the phone, the two code fields and the
 * password, and tap next. A toast reports the first rule broken, checked in a fixed order, and
 * next does nothing until all four fields hold text. The code button counts down from
 * AppUtils.DEFAULT_COUNT, a static, so the test lowers it and tearDown puts it back.
 */
package com.telnevan.app.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The register form formats the phone, enables next once all four fields hold text, checks in order and counts the code button down. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * JUnit creates a new instance for each test, so this holds the value from before the test,
     * and tearDown restores it even after the countdown test lowers it.
     */
    private final int defaultCount = AppUtils.DEFAULT_COUNT;
    private RegisterActivity activity;

    @After
    public void tearDown() {
        AppUtils.DEFAULT_COUNT = defaultCount;
    }

    /**
     * Sets the fields in the order phone, met_yzm, met_message, password; each setText runs the
     * activity's watchers, which handle formatting and enabling.
     */
    private void fill(String phone, String yzm, String code, String password) {
        ((EditText) activity.findViewById(R.id.met_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.met_yzm)).setText(yzm);
        ((EditText) activity.findViewById(R.id.met_message)).setText(code);
        ((EditText) activity.findViewById(R.id.met_lock)).setText(password);
    }

    @Test
    public void aFilledFormIsCheckedInOrder() {
        activity = Robolectric.setupActivity(RegisterActivity.class);
        fill("13800001001", "ab12", "123456", "abc123");
        // The phone is reformatted into groups of three, four and four digits, so 13800001001
        // reads as "138 0000 1001".
        assertEquals("138 0000 1001", ((EditText) activity.findViewById(R.id.met_phone)).getText().toString());
        // Each case breaks one more rule than it must not: a 10-digit phone, a 5-digit SMS code, a
        // letters-only password, then only the unchecked agreement; the toast names the first rule
        // broken.
        String[][] cases = {
                {"1380000100", "123456", "abc123", "请输入正确的手机号码"},
                {"13800001001", "12345", "abc123", "请输入正确的短信验证码"},
                {"13800001001", "123456", "abcdef", "请输入正确的密码"},
                {"13800001001", "123456", "abc123", "请勾选协议"},
        };
        for (String[] c : cases) {
            fill(c[0], "ab12", c[1], c[2]);
            assertTrue(activity.findViewById(R.id.next).performClick());
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) activity.findViewById(R.id.check_box1)).setChecked(true);
        // Resetting first means a null toast proves that a fully valid form raised no message.
        ShadowToast.reset();
        activity.findViewById(R.id.next).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextWorksOnlyWhileAllFourFieldsHoldText() {
        activity = Robolectric.setupActivity(RegisterActivity.class);
        // performClick returns false when no click listener ran; a password of one space counts as
        // empty.
        assertFalse(activity.findViewById(R.id.next).performClick());
        fill("13800001001", "ab12", "123456", " ");
        assertFalse(activity.findViewById(R.id.next).performClick());
        ((EditText) activity.findViewById(R.id.met_lock)).setText("abc123");
        assertTrue(activity.findViewById(R.id.next).performClick());
        ((EditText) activity.findViewById(R.id.met_yzm)).setText("");
        assertFalse(activity.findViewById(R.id.next).performClick());
    }

    @Test
    public void theCodeButtonCountsDownThenResets() {
        // A count of 2 shows "2S" and then "1S" while the button is disabled, after which the
        // button is enabled again with its original text.
        AppUtils.DEFAULT_COUNT = 2;
        activity = Robolectric.setupActivity(RegisterActivity.class);
        Button code = activity.findViewById(R.id.btn_yzm);
        code.performClick();
        TestServer.waitFor("the first tick", () -> "2S".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
        TestServer.waitFor("the second tick", () -> "1S".equals(code.getText().toString()));
        TestServer.waitFor("the reset", code::isEnabled);
        assertEquals("获取验证码", code.getText().toString());
    }
}
