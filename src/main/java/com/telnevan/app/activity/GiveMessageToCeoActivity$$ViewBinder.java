/*
 * Looks up the three views of a GiveMessageToCeoActivity by id, stores them in its fields, and
 * sends clicks on laybottom to its onClick method; unbind clears the same fields.
 */
package com.telnevan.app.activity;

import android.view.View;

import com.telnevan.app.R;

public class GiveMessageToCeoActivity$$ViewBinder<T extends com.telnevan.app.activity.GiveMessageToCeoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    // The label names both the field and the click method because this one view serves both;
    // findRequiredView uses the label in its error if the id is missing.
    view = finder.findRequiredView(source, R.id.laybottom, "field 'laybottom' and method 'onClick'");
    target.laybottom = finder.castView(view, R.id.laybottom, "field 'laybottom'");
    // The debouncing listener ignores taps that arrive too soon after an earlier one.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et = null;
    target.tv_number = null;
    target.laybottom = null;
  }
}
