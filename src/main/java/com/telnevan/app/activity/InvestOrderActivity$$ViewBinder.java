/*
 * Connects InvestOrderActivity's view fields and click handler to its layout. bind looks up each
 * view by id, casts it into the matching field, and routes clicks on tv_tz and btn_try_again_xx to
 * the activity's onClick. unbind nulls the same eight fields.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class InvestOrderActivity$$ViewBinder<T extends InvestOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids, binding fails
   * instead of leaving a null field. The quoted strings only name the field or method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.actionBar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.rl_not_data, "field 'rl_not_data'");
    target.rl_not_data = finder.castView(view, R.id.rl_not_data, "field 'rl_not_data'");
    view = finder.findRequiredView(source, R.id.iv_not_top, "field 'iv_not_top'");
    target.iv_not_top = finder.castView(view, R.id.iv_not_top, "field 'iv_not_top'");
    view = finder.findRequiredView(source, R.id.tv_tz, "field 'tv_tz' and method 'onClick'");
    target.tv_tz = finder.castView(view, R.id.tv_tz, "field 'tv_tz'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches target.onClick once. The same wrapper is used for btn_try_again_xx below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'rl_no_net'");
    target.rl_no_net = finder.castView(view, R.id.rl_no_net, "field 'rl_no_net'");
    view = finder.findRequiredView(source, R.id.btn_try_again_xx, "field 'btn_try_again_xx' and method 'onClick'");
    target.btn_try_again_xx = finder.castView(view, R.id.btn_try_again_xx, "field 'btn_try_again_xx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.actionBar = null;
    target.mRecyclerView = null;
    target.loadingview = null;
    target.rl_not_data = null;
    target.iv_not_top = null;
    target.tv_tz = null;
    target.rl_no_net = null;
    target.btn_try_again_xx = null;
  }
}
