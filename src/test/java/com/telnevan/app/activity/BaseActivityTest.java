/*
 * Exercises BaseActivity.requestStoragePermission through Screen, a minimal subclass that records
 * each granted or denied callback as a string. Robolectric delivers a permission request as an
 * activity started for a result. answer takes that request and feeds back a result intent shaped
 * like the system's. rationaleDue sets what the package manager says about showing a rationale.
 * The tests compare the recorded strings, the dialogs shown and the intents started.
 */
package com.telnevan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.telnevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** requestStoragePermission reports a grant, offers the settings after a final denial and explains first when a rationale is due. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * The same string is matched against the requested array and put into the result intent.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /** A screen of the app's base class that notes the results it is told. */
    public static class Screen extends BaseActivity {
        /**
         * Entries read "granted 101 [perm]" or "denied 101 [perm]" in call order, so a test checks
         * both which callback ran and its request code.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.activity_push_process;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            results.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            results.add("denied " + requestCode + " " + perms);
            // Calling super keeps the base class's denial handling; the settings dialog in the
            // denial test comes from it.
            super.onPermissionsDenied(requestCode, perms);
        }
    }

    private static Screen screen() {
        return Robolectric.setupActivity(Screen.class);
    }

    /** The system's answer to the request that the screen has just made. */
    private static void answer(Screen screen, int result) {
        // Idling first makes sure the request posted by requestStoragePermission has been started
        // before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // 101 is the request code of the storage request, the same number that appears in the
        // recorded results.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // The extras hold parallel arrays of names and results, one entry each here, matching the
        // form of a system permission result.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // Idling again lets the callbacks run before the test reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rationaleDue(boolean due) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, due);
    }

    @Test
    public void aGrantedPermissionIsReportedAtOnceOrAfterTheSystemGrantsIt() {
        Screen asked = screen();
        asked.requestStoragePermission();
        answer(asked, PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted 101 [" + STORAGE + "]]", asked.results.toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Screen granted = screen();
        granted.requestStoragePermission();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals("[granted 101 [" + STORAGE + "]]", granted.results.toString());
    }

    @Test
    public void aDenialShowsNothingButADenialForGoodOffersTheSettings() {
        Screen screen = screen();
        screen.requestStoragePermission();
        // A rationale still due after the denial means the user can be asked again, so the denial
        // is only reported and no dialog appears.
        rationaleDue(true);
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertEquals("[denied 101 [" + STORAGE + "]]", screen.results.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A denial with no rationale due is how a denial for good looks, so the base class offers
        // the settings dialog.
        rationaleDue(false);
        screen.requestStoragePermission();
        answer(screen, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.intent.getAction());
        // The settings page is started for a result with request code 300.
        assertEquals(300, page.requestCode);
    }

    @Test
    public void aDueRationaleIsExplainedBeforeAsking() {
        // With a rationale due before asking, the explanation dialog comes first, and the
        // permission is requested only after its positive button.
        rationaleDue(true);
        Screen screen = screen();
        screen.requestStoragePermission();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted 101 [" + STORAGE + "]]", screen.results.toString());

        screen.requestStoragePermission();
        // The negative button reports a denial without asking. It is entry 1 because entry 0 is
        // the earlier grant.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("denied 101 [" + STORAGE + "]", screen.results.get(1));
    }
}
