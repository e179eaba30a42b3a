/*
 * Binds LoginFragment's seven views by id. Clicks on back, login, register and find-password all
 * go to the fragment's single onClick, which branches on the view id. Each lookup fails with its
 * description string if the layout lacks that id. unbind sets all seven fields back to null.
 */
package com.telnevan.app.dialogfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so an error for a missing view shows
    // both uses of the id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores a click that arrives before its posted reset has run. A
    // fast double tap therefore calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.met_phone, "field 'met_phone'");
    target.met_phone = finder.castView(view, R.id.met_phone, "field 'met_phone'");
    view = finder.findRequiredView(source, R.id.met_lock, "field 'met_lock'");
    target.met_lock = finder.castView(view, R.id.met_lock, "field 'met_lock'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // The login button uses the same debouncing, so a quick second tap does not run validation and
    // the listener callback twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The find-password view is bound and routed to the same onClick as the other clickable views.
    view = finder.findRequiredView(source, R.id.tv_find_password, "field 'tv_find_password' and method 'onClick'");
    target.tv_find_password = finder.castView(view, R.id.tv_find_password, "field 'tv_find_password'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // rootview has no click listener; LoginFragment reads it to check whether the keyboard is
    // showing and to hide it.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the view references once the view is torn down.
    target.iv_back = null;
    target.met_phone = null;
    target.met_lock = null;
    target.btn_login = null;
    target.tv_register = null;
    target.tv_find_password = null;
    target.rootview = null;
  }
}
