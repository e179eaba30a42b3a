/*
 * Connects RegisterActivity's view fields to its layout. bind looks up each id in the source,
 * casts the view to the field's type and stores it on the target. unbind sets every one of those
 * fields back to null. findRequiredView fails with the quoted description when an id is missing,
 * so the layout must contain all nine views. Only btn_yzm gets a click listener here, and it
 * forwards to the target's onClick.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_phone, "field 'met_phone'");
    target.met_phone = finder.castView(view, R.id.met_phone, "field 'met_phone'");
    view = finder.findRequiredView(source, R.id.met_yzm, "field 'met_yzm'");
    target.met_yzm = finder.castView(view, R.id.met_yzm, "field 'met_yzm'");
    view = finder.findRequiredView(source, R.id.met_message, "field 'met_message'");
    target.met_message = finder.castView(view, R.id.met_message, "field 'met_message'");
    view = finder.findRequiredView(source, R.id.met_lock, "field 'met_lock'");
    target.met_lock = finder.castView(view, R.id.met_lock, "field 'met_lock'");
    view = finder.findRequiredView(source, R.id.btn_yzm, "field 'btn_yzm' and method 'onClick'");
    target.btn_yzm = finder.castView(view, R.id.btn_yzm, "field 'btn_yzm'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // dispatched, so a quick double tap starts only one countdown.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.check_box1, "field 'check_box1'");
    target.check_box1 = finder.castView(view, R.id.check_box1, "field 'check_box1'");
    view = finder.findRequiredView(source, R.id.tv_xy, "field 'tv_xy'");
    target.tv_xy = finder.castView(view, R.id.tv_xy, "field 'tv_xy'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
  }

  @Override public void unbind(T target) {
    target.met_phone = null;
    target.met_yzm = null;
    target.met_message = null;
    target.met_lock = null;
    target.btn_yzm = null;
    target.next = null;
    target.check_box1 = null;
    target.tv_xy = null;
    target.iv_check = null;
  }
}
