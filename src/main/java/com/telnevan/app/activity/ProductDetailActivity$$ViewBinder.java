/*
 * Connects ProductDetailActivity's view fields to its layout. bind looks up each required view by
 * resource id in the given source, casts it to the field's type and stores it on the target;
 * unbind clears the same seven fields. The description strings name the field, and the method
 * where one is wired, so a missing view can be reported by name.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class ProductDetailActivity$$ViewBinder<T extends com.telnevan.app.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.actionBar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.laybottom, "field 'laybottom' and method 'onClick'");
    target.laybottom = finder.castView(view, R.id.laybottom, "field 'laybottom'");
    // The bottom bar and the retry button both send clicks to target.onClick through a debouncing
    // listener, so the activity's switch on the view id decides what each click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomTxt, "field 'bottomTxt'");
    target.bottomTxt = finder.castView(view, R.id.bottomTxt, "field 'bottomTxt'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'rl_no_net'");
    target.rl_no_net = finder.castView(view, R.id.rl_no_net, "field 'rl_no_net'");
    view = finder.findRequiredView(source, R.id.btn_try_again_xx, "field 'btn_try_again_xx' and method 'onClick'");
    target.btn_try_again_xx = finder.castView(view, R.id.btn_try_again_xx, "field 'btn_try_again_xx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Drops the target's references to the bound views; the click listeners installed in bind stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.actionBar = null;
    target.mRecyclerView = null;
    target.laybottom = null;
    target.bottomTxt = null;
    target.loadingview = null;
    target.rl_no_net = null;
    target.btn_try_again_xx = null;
  }
}
