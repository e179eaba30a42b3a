/*
 * Connects TraderDetailActivity's view fields and click handling to a layout for Butter Knife.
 * bind looks up each required id in the source, casts it to the field's type and stores it on the
 * target. Two rows also get debounced listeners that call the target's onClick. unbind nulls the
 * same fields so the target no longer holds the views.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class TraderDetailActivity$$ViewBinder<T extends TraderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, and one local view variable is reused for every lookup. The field
   * descriptions only serve error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the searched views, and the quoted text
    // names the field in that error, so every id bound here must exist there.
    view = finder.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.actionBar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.iv_qx, "field 'iv_qx'");
    target.iv_qx = finder.castView(view, R.id.iv_qx, "field 'iv_qx'");
    view = finder.findRequiredView(source, R.id.line_first, "field 'line_first'");
    // line_first and line_second are declared as plain View, so the found view is stored without a
    // cast.
    target.line_first = view;
    view = finder.findRequiredView(source, R.id.line_second, "field 'line_second'");
    target.line_second = view;
    view = finder.findRequiredView(source, R.id.iv_hk, "field 'iv_hk'");
    target.iv_hk = finder.castView(view, R.id.iv_hk, "field 'iv_hk'");
    view = finder.findRequiredView(source, R.id.tv_tz_date, "field 'tv_tz_date'");
    target.tv_tz_date = finder.castView(view, R.id.tv_tz_date, "field 'tv_tz_date'");
    view = finder.findRequiredView(source, R.id.tv_qx_date, "field 'tv_qx_date'");
    target.tv_qx_date = finder.castView(view, R.id.tv_qx_date, "field 'tv_qx_date'");
    view = finder.findRequiredView(source, R.id.tv_hk_date, "field 'tv_hk_date'");
    target.tv_hk_date = finder.castView(view, R.id.tv_hk_date, "field 'tv_hk_date'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_qwnh, "field 'tv_qwnh'");
    target.tv_qwnh = finder.castView(view, R.id.tv_qwnh, "field 'tv_qwnh'");
    view = finder.findRequiredView(source, R.id.tv_hkfs, "field 'tv_hkfs'");
    target.tv_hkfs = finder.castView(view, R.id.tv_hkfs, "field 'tv_hkfs'");
    view = finder.findRequiredView(source, R.id.tv_jxfs, "field 'tv_jxfs'");
    target.tv_jxfs = finder.castView(view, R.id.tv_jxfs, "field 'tv_jxfs'");
    view = finder.findRequiredView(source, R.id.tv_tzje, "field 'tv_tzje'");
    target.tv_tzje = finder.castView(view, R.id.tv_tzje, "field 'tv_tzje'");
    view = finder.findRequiredView(source, R.id.tv_qwsy, "field 'tv_qwsy'");
    target.tv_qwsy = finder.castView(view, R.id.tv_qwsy, "field 'tv_qwsy'");
    view = finder.findRequiredView(source, R.id.tv_fkfs, "field 'tv_fkfs'");
    target.tv_fkfs = finder.castView(view, R.id.tv_fkfs, "field 'tv_fkfs'");
    // The description names both the field and onClick because this one view backs both.
    view = finder.findRequiredView(source, R.id.rl_tzxy, "field 'rl_tzxy' and method 'onClick'");
    target.rl_tzxy = finder.castView(view, R.id.rl_tzxy, "field 'rl_tzxy'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. v is the clicked view, so the shared onClick can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.tv_qx_zi, "field 'tv_qx_zi'");
    target.tv_qx_zi = finder.castView(view, R.id.tv_qx_zi, "field 'tv_qx_zi'");
    view = finder.findRequiredView(source, R.id.tv_hk_zi, "field 'tv_hk_zi'");
    target.tv_hk_zi = finder.castView(view, R.id.tv_hk_zi, "field 'tv_hk_zi'");
    view = finder.findRequiredView(source, R.id.tv_xmze, "field 'tv_xmze'");
    target.tv_xmze = finder.castView(view, R.id.tv_xmze, "field 'tv_xmze'");
    // Same pattern as rl_tzxy: the view is stored as a field and gets a debounced call to the
    // shared onClick.
    view = finder.findRequiredView(source, R.id.rl_xmxq, "field 'rl_xmxq' and method 'onClick'");
    target.rl_xmxq = finder.castView(view, R.id.rl_xmxq, "field 'rl_xmxq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity shows and hides line_xmxq together with rl_xmxq, so both must be bound.
    view = finder.findRequiredView(source, R.id.line_xmxq, "field 'line_xmxq'");
    target.line_xmxq = view;
  }

  /**
   * Clears exactly the fields bind set, while the listeners stay attached to the views themselves.
   * Any new binding added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.actionBar = null;
    target.tv_state = null;
    target.iv_qx = null;
    target.line_first = null;
    target.line_second = null;
    target.iv_hk = null;
    target.tv_tz_date = null;
    target.tv_qx_date = null;
    target.tv_hk_date = null;
    target.tv_name = null;
    target.tv_qwnh = null;
    target.tv_hkfs = null;
    target.tv_jxfs = null;
    target.tv_tzje = null;
    target.tv_qwsy = null;
    target.tv_fkfs = null;
    target.rl_tzxy = null;
    target.loadingview = null;
    target.tv_qx_zi = null;
    target.tv_hk_zi = null;
    target.tv_xmze = null;
    target.rl_xmxq = null;
    target.line_xmxq = null;
  }
}
