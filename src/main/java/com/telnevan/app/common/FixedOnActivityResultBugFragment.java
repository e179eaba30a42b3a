/*
 * Base Fragment that passes each activity result it receives on to all of its child fragments.
 * Children that extend this class pass it on again, so results reach every nesting level.
 */
package com.telnevan.app.common;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Fragment 基类：收到的 onActivityResult 也交给子 Fragment
 */
public class FixedOnActivityResultBugFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only direct children are visited; deeper levels are reached through their own override.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Null entries in the fragment list are skipped.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
