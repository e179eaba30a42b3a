/*
 * Binds the fragment layout's views into the target's fields and wires one click handler. bind
 * looks up each required view in the source by resource id, casts it to the field's type and
 * stores it on the target. unbind later clears the same fields. bind must run before the target
 * touches any of these fields.
 */
package com.telnevan.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

// Generated code from Butter Knife. Do not modify!
public class GivenMoneyFragment$$ViewBinder<T extends com.telnevan.app.fragment.GivenMoneyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes binding fail, and the
   * failure names the quoted field. The cast gets the same text for its own error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lRecycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lRecycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.rl_not_data, "field 'rl_not_data'");
    target.rl_not_data = finder.castView(view, R.id.rl_not_data, "field 'rl_not_data'");
    view = finder.findRequiredView(source, R.id.tv_tz, "field 'tv_tz' and method 'onClick'");
    target.tv_tz = finder.castView(view, R.id.tv_tz, "field 'tv_tz'");
    // The debouncing listener passes taps on tv_tz to the target's onClick and drops further taps
    // until it re-enables itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dsbj_given, "field 'tv_dsbj_given'");
    target.tv_dsbj_given = finder.castView(view, R.id.tv_dsbj_given, "field 'tv_dsbj_given'");
    view = finder.findRequiredView(source, R.id.tv_dssy_given, "field 'tv_dssy_given'");
    target.tv_dssy_given = finder.castView(view, R.id.tv_dssy_given, "field 'tv_dssy_given'");
    view = finder.findRequiredView(source, R.id.tv_dsbj_zi_given, "field 'tv_dsbj_zi_given'");
    target.tv_dsbj_zi_given = finder.castView(view, R.id.tv_dsbj_zi_given, "field 'tv_dsbj_zi_given'");
    view = finder.findRequiredView(source, R.id.tv_dssy_zi_given, "field 'tv_dssy_zi_given'");
    target.tv_dssy_zi_given = finder.castView(view, R.id.tv_dssy_zi_given, "field 'tv_dssy_zi_given'");
    view = finder.findRequiredView(source, R.id.ll_top_given, "field 'll_top_given'");
    target.ll_top_given = finder.castView(view, R.id.ll_top_given, "field 'll_top_given'");
  }

  /**
   * Sets all nine bound fields back to null so the target no longer holds the views. The click
   * listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.loadingview = null;
    target.rl_not_data = null;
    target.tv_tz = null;
    target.tv_dsbj_given = null;
    target.tv_dssy_given = null;
    target.tv_dsbj_zi_given = null;
    target.tv_dssy_zi_given = null;
    target.ll_top_given = null;
  }
}
