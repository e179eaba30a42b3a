/*
 * Drives MainActivity's update check against TestServer's app config. Each test edits the
 * "android" entry of that config before starting a screen, so the screen reads the changed values.
 * Dialogs are picked up by waiting for the latest shown dialog to differ from the one already
 * seen, which lets a test follow the chain of notice, mobile-data confirmation, and the notice
 * again. confirmedDownload sets up a forced update with mounted storage and clicks through both
 * dialogs, so the download tests start from the same point.
 */
package com.telnevan.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnevan.app.widget.NumberProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen checks the server's app config; a newer version shows a notice or the forced update, which downloads and installs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Before
    public void setUp() {
        // Runs before every test, so the config edits in each test are made after it and apply to
        // the screens that test starts.
        TestServer.start();
    }

    private static JsonObject config() {
        // Gson's getAsJsonObject returns the member itself, so addProperty on the result edits
        // TestServer.data() in place; the tests rely on later requests reading those edits.
        return TestServer.data().getAsJsonObject("appConfig").getAsJsonObject("android");
    }

    private static Dialog dialogAfter(Dialog previous) {
        // Compared by identity with previous: null accepts the first dialog shown, and passing the
        // current dialog waits for a newer one. The isShowing check keeps waiting while the newest
        // dialog is created but not yet shown.
        TestServer.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the TextView that an AlertDialog's message fills, so this
        // returns the dialog's body text, such as the config's changeLog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the main screen with a forced update and confirms its download. */
    private static MainActivity confirmedDownload() {
        // forceUpdate 1 makes the check show the support-library AlertDialog with a download
        // button, not the plain android.app.AlertDialog notice seen in the last test.
        config().addProperty("forceUpdate", 1);
        // Mounted storage passes the storage check that theUpdateNeedsStorageAndANetwork makes
        // fail with MEDIA_REMOVED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) dialogAfter(null);
        assertEquals(config().get("changeLog").getAsString(), message(update));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // not on wifi: the download waits for a confirmation
        AlertDialog confirm = (AlertDialog) dialogAfter(update);
        assertEquals("当前为非WIFI环境，土豪是否继续下载？", message(confirm));
        // Confirming starts the download; callers then wait on its outcome.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return main;
    }

    @Test
    public void aForcedUpdateDownloadsWithProgressAndInstalls() {
        MainActivity main = confirmedDownload();
        ShadowActivity shadow = shadowOf(main);
        // The installer is started for a result, so the wait only peeks at it, and the next line
        // takes it off the queue.
        TestServer.waitFor("the install", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_INSTALL_APK, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        // ACTION_VIEW with the package-archive MIME type is the intent that asks the system to
        // install an APK file.
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        File apk = new File(install.intent.getData().getPath());
        assertEquals("app-update.apk", apk.getName());
        // A non-zero length shows that the downloaded body was written to the file.
        assertTrue(apk.length() > 0);
        // After a complete download, the bar inside downloadDialog reads 100.
        assertEquals(100, ((NumberProgressBar) main.downloadDialog.findViewById(R.id.pbProgress)).getProgress());
        assertEquals("下载完成，请安装", main.downloadButton.getText().toString());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 0 carries the finished download's title.
        assertEquals("下载完成", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());

        // back from the installer: the progress dialog closes and the check runs again
        shadow.receiveResult(install.intent, 0, null);
        assertFalse(main.downloadDialog.isShowing());
        // Passing downloadDialog as previous waits for a dialog other than it, which is the rerun
        // check's new dialog.
        dialogAfter(main.downloadDialog);
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndAsksAgain() {
        // updateUrl points at a path the test expects the server not to serve, so the download
        // fails after confirmation.
        config().addProperty("updateUrl", "/files/missing.apk");
        MainActivity main = confirmedDownload();
        TestServer.waitFor("the failure", () -> "安装包下载失败，请重新下载！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.downloadDialog.isShowing());
        dialogAfter(main.downloadDialog); // the update notice again
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failed download leaves no notification at id 0.
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void theUpdateNeedsStorageAndANetwork() {
        config().addProperty("forceUpdate", 1);
        // With storage removed, the download button stops at the storage toast, and no download
        // dialog is ever made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) dialogAfter(null);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的SD卡不存在，请插入SD卡！", ShadowToast.getTextOfLatestToast());
        assertNull(main.downloadDialog);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        // The active network is cleared after the screen has started but before the button is
        // pressed, so only the download's network check sees it missing.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Passing update waits for the second screen's notice rather than returning the first
        // screen's.
        update = (android.support.v7.app.AlertDialog) dialogAfter(update);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检测当前网络环境是否正常！", ShadowToast.getTextOfLatestToast());
        assertNull(offline.downloadDialog);
    }

    @Test
    public void aNewerVersionShowsTheNoticeAndTheSameVersionNothing() {
        // With the unedited config, the server's version is newer and forceUpdate is unset, so the
        // plain notice appears.
        Robolectric.setupActivity(MainActivity.class);
        Dialog notice = dialogAfter(null);
        assertTrue(notice instanceof AlertDialog);
        assertEquals(config().get("changeLog").getAsString(), message(notice));
        assertEquals("我知道了", ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Setting version to 1.0, which the test name treats as the installed version, should show
        // nothing, even with forceUpdate on.
        config().addProperty("version", 1.0);
        config().addProperty("forceUpdate", 1);
        Robolectric.setupActivity(MainActivity.class);
        // No event marks a check that shows nothing, so waitFor serves as a 1.5 s timer.
        // Afterwards the latest dialog must still be the first notice.
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor("the config's answer", () -> System.currentTimeMillis() > end);
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }
}
