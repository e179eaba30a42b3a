/*
 * Wires the loading screen's ad image and skip button into the given target. Each view is looked
 * up as required, cast into the target's field, and given a debouncing click listener that
 * forwards to the target's onClick; unbind nulls both fields again.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.advertisingImg, "field 'advertisingImg' and method 'onClick'");
    target.advertisingImg = finder.castView(view, R.id.advertisingImg, "field 'advertisingImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnJump, "field 'btnJump' and method 'onClick'");
    target.btnJump = finder.castView(view, R.id.btnJump, "field 'btnJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.advertisingImg = null;
    target.btnJump = null;
  }
}
