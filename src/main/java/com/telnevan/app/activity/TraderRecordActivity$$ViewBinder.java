/*
 * Binds TraderRecordActivity's four view fields for Butter Knife and routes clicks on the retry
 * button to its onClick. unbind nulls the same four fields.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class TraderRecordActivity$$ViewBinder<T extends TraderRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'rl_no_net'");
    target.rl_no_net = finder.castView(view, R.id.rl_no_net, "field 'rl_no_net'");
    // The retry button is both stored and given a debounced listener, so quick repeat taps are
    // dropped before they reach onClick.
    view = finder.findRequiredView(source, R.id.btn_try_again_xx, "field 'btn_try_again_xx' and method 'onClick'");
    target.btn_try_again_xx = finder.castView(view, R.id.btn_try_again_xx, "field 'btn_try_again_xx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must list every field that bind assigns, so the two methods stay in step.
   */
  @Override
  public void unbind(T target) {
    target.indicator = null;
    target.viewpager = null;
    target.rl_no_net = null;
    target.btn_try_again_xx = null;
  }
}
