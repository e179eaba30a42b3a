/*
 * Checks two shared helpers on a bare FragmentActivity. AppUtils.switchFragmentToContainer must
 * place the target fragment in the container id it is given. The DialogUtils builders must return
 * an AlertDialog whose button, title and message carry the strings passed in.
 */
package com.telnevan.app.common;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void switchFragmentToContainerAddsTheFragmentToTheGivenContainer() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The container is built in code with the id android.R.id.custom, so the test needs no
        // layout of its own.
        FrameLayout box = new FrameLayout(activity);
        box.setId(android.R.id.custom);
        activity.setContentView(box);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment from = new Fragment(), to = new Fragment();
        // commitNow attaches the from fragment before the switch. executePendingTransactions then
        // runs the switch's transaction, so that to.getId() reports the container.
        fm.beginTransaction().add(android.R.id.custom, from).commitNow();
        AppUtils.switchFragmentToContainer(fm, from, to, android.R.id.custom);
        fm.executePendingTransactions();
        assertEquals(android.R.id.custom, to.getId());
    }

    @Test
    public void dialogsShowTheGivenButtonTextAndTitle() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Null listeners are passed; the positive button's text must match the last argument.
        AlertDialog confirm = (AlertDialog) DialogUtils.showConfirmDialog(activity, "说明", null, "我知道了");
        assertEquals("我知道了", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The first string passed becomes the dialog's message and the last one its title.
        AlertDialog titled = (AlertDialog) DialogUtils.showTwoButtonDialog(activity, "说明", "确定", null, "取消", null, true, "标题");
        assertEquals("标题", shadowOf(titled).getTitle().toString());
        assertEquals("说明", shadowOf(titled).getMessage().toString());
    }
}
