/*
 * Binds ContactUsActivity's six contact rows by id, stores each in its field and sends taps on all
 * of them to the activity's onClick. Each listener is a DebouncingOnClickListener, which ignores
 * further clicks until it re-enables itself on a later pass of the main thread, so a quick double
 * tap does not run the action twice. A row missing from the layout makes findRequiredView fail
 * with the quoted description.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup says which binding
    // broke. Every row repeats the same find, cast and listen steps.
    view = finder.findRequiredView(source, R.id.rl_kfrx, "field 'rl_kfrx' and method 'onClick'");
    target.rl_kfrx = finder.castView(view, R.id.rl_kfrx, "field 'rl_kfrx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qqjlq, "field 'rl_qqjlq' and method 'onClick'");
    target.rl_qqjlq = finder.castView(view, R.id.rl_qqjlq, "field 'rl_qqjlq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxdyh, "field 'rl_wxdyh' and method 'onClick'");
    target.rl_wxdyh = finder.castView(view, R.id.rl_wxdyh, "field 'rl_wxdyh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kfyx, "field 'rl_kfyx' and method 'onClick'");
    target.rl_kfyx = finder.castView(view, R.id.rl_kfyx, "field 'rl_kfyx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_swhz, "field 'rl_swhz' and method 'onClick'");
    target.rl_swhz = finder.castView(view, R.id.rl_swhz, "field 'rl_swhz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_schz, "field 'rl_schz' and method 'onClick'");
    target.rl_schz = finder.castView(view, R.id.rl_schz, "field 'rl_schz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the views keep their click listeners.
   */
  @Override public void unbind(T target) {
    target.rl_kfrx = null;
    target.rl_qqjlq = null;
    target.rl_wxdyh = null;
    target.rl_kfyx = null;
    target.rl_swhz = null;
    target.rl_schz = null;
  }
}
