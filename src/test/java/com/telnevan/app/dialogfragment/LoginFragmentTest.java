/*
 * Shows LoginFragment over a real MainActivity with callback id 102. Its listener appends each
 * OnSuccess or OnFail call to results as text, so a test can compare the whole call sequence as
 * one string. tap() fills both fields, clicks a view, then idles the looper so click handling and
 * any server reply finish before the asserts. The tests cover a good login, the ordered field
 * checks and their toasts, and the register and close controls.
 */
package com.telnevan.app.dialogfragment;

import android.os.Looper;
import android.widget.EditText;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.RegisterActivity;
import com.telnevan.app.intface.OnLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login dialog checks its fields in order, reports to its listener and links to registering. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private final List<String> results = new ArrayList<>();
    private MainActivity activity;
    private LoginFragment login;

    private void show() {
        TestServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test here passes null as the third argument.
        login = LoginFragment.newInstance(102, new OnLoginListener() {
            @Override
            public void OnSuccess(int code) {
                results.add("success " + code);
            }

            @Override
            public void OnFail(int code) {
                results.add("fail " + code);
            }
        }, null);
        login.show(activity.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the form and taps a view, letting the tap debouncer settle after. */
    private void tap(int id, String phone, String password) {
        ((EditText) login.getView().findViewById(R.id.met_phone)).setText(phone);
        ((EditText) login.getView().findViewById(R.id.met_lock)).setText(password);
        login.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGoodPhoneAndPasswordLogInWithTheCallbackId() {
        show();
        tap(R.id.btn_login, "13800001001", "abc123");
        assertEquals("[success 102]", results.toString());
        // After a successful login the dialog is either being removed or already detached.
        assertTrue(login.isRemoving() || !login.isAdded());

        // With a null listener, a successful login must still close the dialog without failing on
        // the missing callback.
        login = LoginFragment.newInstance(102, null, null); // as the system recreates it, with no listener
        login.show(activity.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.btn_login, "13800001001", "abc123");
        assertTrue(login.isRemoving() || !login.isAdded());
    }

    @Test
    public void theChecksRunInOrderAndStopAtTheFirstFailure() {
        show();
        // Rows are phone, password and expected toast. Each row passes every check before the one
        // it breaks, so the expected toast shows which check runs next.
        String[][] cases = {
                {"", "abc123", "请输入手机号码"},
                {"1280000100", "abc123", "请输入正确的手机号码"},
                {"13800001001", "", "请输入账号密码"},
                {"13800001001", "abcdef", "请输入正确的密码"},
        };
        for (String[] c : cases) {
            tap(R.id.btn_login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the failed checks reached the listener.
        assertTrue(results.isEmpty());
        // The phone field regroups what is typed into 3-4-4 blocks separated by spaces, as the
        // last case's number reads back.
        assertEquals("138 0000 1001", ((EditText) login.getView().findViewById(R.id.met_phone)).getText().toString());
    }

    @Test
    public void registerOpensTheRegisterScreenAndClosingReportsAFailure() {
        show();
        // Register starts RegisterActivity without telling the listener. The back icon then
        // reports OnFail with the callback id.
        tap(R.id.tv_register, "", "");
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isEmpty());
        tap(R.id.iv_back, "", "");
        assertEquals("[fail 102]", results.toString());
    }
}
