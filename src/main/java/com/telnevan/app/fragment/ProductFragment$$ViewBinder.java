/*
 * Generated ButterKnife binder that copies the fragment's views into its fields and routes taps on
 * two views to the fragment's onClick; unbind clears those fields again.
 */
package com.telnevan.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description text if the id is absent, and castView
    // casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.listView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.listView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'rl_no_net'");
    target.rl_no_net = finder.castView(view, R.id.rl_no_net, "field 'rl_no_net'");
    // The field is filled from R.id.btn_try_again, while the retry click below is attached to the
    // view found under R.id.btn_try_again_xx.
    view = finder.findRequiredView(source, R.id.btn_try_again, "field 'btn_try_again_xx'");
    target.btn_try_again_xx = finder.castView(view, R.id.btn_try_again, "field 'btn_try_again_xx'");
    view = finder.findRequiredView(source, R.id.btn_try_again_xx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.mRecyclerView = null;
    target.loadingview = null;
    target.iv_top = null;
    target.rl_no_net = null;
    target.btn_try_again_xx = null;
  }
}
