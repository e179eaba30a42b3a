/*
 * Binds ChooseBankListFragment's list and loading views by id from the inflated layout, and clears
 * both fields again on unbind.
 */
package com.telnevan.app.dialogfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telnevan.app.R;

public class ChooseBankListFragment$$ViewBinder<T extends ChooseBankListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no view with the id. castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references after unbind stops the fragment from holding views that no longer
    // exist.
    target.listview = null;
    target.loadingview = null;
  }
}
