/*
 * Binds the welcom view of a GuideActivity into its welcome field, failing if the layout lacks
 * that view, and clears the field on unbind.
 */
package com.telnevan.app.activity;

import android.view.View;

import com.telnevan.app.R;

public class GuideActivity$$ViewBinder<T extends com.telnevan.app.activity.GuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcom, "field 'welcome'");
    target.welcome = finder.castView(view, R.id.welcom, "field 'welcome'");
  }

  @Override public void unbind(T target) {
    target.welcome = null;
  }
}
