/*
 * Checks bank names as rendered rather than adapter data, by walking the view tree under a list.
 * The same walk serves both the bank list screen and the chooser dialog fragment shown over the
 * add-card screen.
 */
package com.telnevan.app.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.dialogfragment.ChooseBankListFragment;
import com.telnevan.app.fragment.AddBankCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bank list and the bank chooser show the two banks; the add-card screen shows its form. */
@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {

    /**
     * Does a depth-first walk that collects, in child order, the text of every shown tv_bank_name.
     * A matching view is not descended into. isShown drops rows that are hidden themselves or sit
     * inside a hidden parent. The passed list is filled and returned, so its toString gives "[a,
     * b]".
     */
    private static List<String> bankNames(View view, List<String> names) {
        if (view.getId() == R.id.tv_bank_name && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bankNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
        return names;
    }

    @Test
    public void theBankListShowsTheTwoBanks() {
        BankListActivity activity = Robolectric.setupActivity(BankListActivity.class);
        // Idling lets the list's posted loading and layout finish before the walk.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[中国银行, 浦发银行]", bankNames(activity.findViewById(R.id.listview), new ArrayList<>()).toString());
    }

    @Test
    public void theAddCardScreenShowsItsFormAndTheChooserTheTwoBanks() {
        AddBankCardActivity activity = Robolectric.setupActivity(AddBankCardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        AddBankCardFragment form = (AddBankCardFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertTrue(form.getView().isShown());

        ChooseBankListFragment chooser = ChooseBankListFragment.newInstance();
        // A DialogFragment's show commits asynchronously, so the looper is idled before getView is
        // read.
        chooser.show(activity.getSupportFragmentManager(), "banks");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chooser.getView().findViewById(R.id.listview);
        assertEquals("[中国银行, 浦发银行]", bankNames(list, new ArrayList<>()).toString());
        // The chooser's list carries exactly one ItemDecoration.
        assertEquals(1, list.getItemDecorationCount());
    }
}
