/*
 * Binds WaitMoneyFragment's view fields to views looked up by id in a given source, and clears
 * them again. bind finds each required view, casts it to the field's type and stores it on the
 * target. For tv_tz it also sets a click listener that forwards to target.onClick. unbind sets
 * every bound field back to null.
 */
package com.telnevan.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class WaitMoneyFragment$$ViewBinder<T extends WaitMoneyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description, when the id is not in source, so every
    // id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lRecycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lRecycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.rl_not_data, "field 'rl_not_data'");
    target.rl_not_data = finder.castView(view, R.id.rl_not_data, "field 'rl_not_data'");
    view = finder.findRequiredView(source, R.id.tv_tz, "field 'tv_tz' and method 'onClick'");
    target.tv_tz = finder.castView(view, R.id.tv_tz, "field 'tv_tz'");
    // The debouncing base class ignores repeat clicks that come too close together, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dsbj, "field 'tv_dsbj'");
    target.tv_dsbj = finder.castView(view, R.id.tv_dsbj, "field 'tv_dsbj'");
    view = finder.findRequiredView(source, R.id.tv_dssy, "field 'tv_dssy'");
    target.tv_dssy = finder.castView(view, R.id.tv_dssy, "field 'tv_dssy'");
    view = finder.findRequiredView(source, R.id.tv_dsbj_zi, "field 'tv_dsbj_zi'");
    target.tv_dsbj_zi = finder.castView(view, R.id.tv_dsbj_zi, "field 'tv_dsbj_zi'");
    view = finder.findRequiredView(source, R.id.tv_dssy_zi, "field 'tv_dssy_zi'");
    target.tv_dssy_zi = finder.castView(view, R.id.tv_dssy_zi, "field 'tv_dssy_zi'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the tv_tz view itself.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.loadingview = null;
    target.rl_not_data = null;
    target.tv_tz = null;
    target.tv_dsbj = null;
    target.tv_dssy = null;
    target.tv_dsbj_zi = null;
    target.tv_dssy_zi = null;
    target.ll_top = null;
  }
}
