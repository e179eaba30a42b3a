/*
 * Taps each row of ContactUsActivity through tap, which clicks and then idles, and checks the side
 * effect. The hotline row opens a dialog that either just closes or starts ACTION_CALL. Each other
 * row puts its string on the clipboard and shows a toast.
 */
package com.telnevan.app.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telnevan.app.R;
import com.telnevan.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Contact us dials through its dialog and copies its five strings. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Before
    public void setUp() {
        TestServer.start(); // for the taps of earlier tests that it forgets
    }

    private static void tap(ContactUsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
    }

    @Test
    public void theHotlineDialsOnConfirmAndTheRowsCopyTheirStrings() {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        tap(activity, R.id.rl_kfrx);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog without starting any activity.
        dialog.findViewById(R.id.tv_cance_me).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, R.id.rl_kfrx);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_open).performClick();
        assertFalse(again.isShowing());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight to the hotline number as a tel: URI, with no dial screen in
        // between.
        assertEquals("tel:4000000000", call.getDataString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // rows and texts are paired by index: each row must copy exactly the string resource at
        // the same position.
        int[] rows = {R.id.rl_qqjlq, R.id.rl_wxdyh, R.id.rl_kfyx, R.id.rl_swhz, R.id.rl_schz};
        int[] texts = {R.string.QQ, R.string.weixin, R.string.email, R.string.sw_email, R.string.sc_email};
        for (int i = 0; i < rows.length; i++) {
            // Resetting clears the previous row's toast, so each check sees only the toast from
            // this tap.
            ShadowToast.reset();
            tap(activity, rows[i]);
            assertEquals(activity.getString(texts[i]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
