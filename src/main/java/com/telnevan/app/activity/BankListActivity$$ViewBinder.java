/*
 * Binds BankListActivity's list and loading views by id. findRequiredView fails with the quoted
 * field description if either view is missing from the layout. unbind clears both references so
 * the activity no longer holds them.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telnevan.app.R;

public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.loadingview = null;
  }
}
