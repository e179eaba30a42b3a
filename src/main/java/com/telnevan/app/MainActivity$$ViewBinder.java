/*
 * Connects the views of MainActivity's inflated layout to its fields and to its click handler, and
 * later detaches them. bind looks up each id in source through the Finder, which fails for any id
 * the layout lacks. It casts each view to the field's type and stores it on target. The four tab
 * containers also get a debouncing listener that forwards to target.onClick. unbind nulls the same
 * fields, so it must mirror bind whenever a view field is added or removed.
 */
package com.telnevan.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve MainActivity or a subclass of it. The target fields it
 * writes must stay non-private so the direct assignments below compile.
 */
public class MainActivity$$ViewBinder<T extends com.telnevan.app.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing or the cast
    // fails, so it should name the field correctly.
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragment_content'");
    target.fragment_content = finder.castView(view, R.id.fragment_content, "field 'fragment_content'");
    // linMine's lookup text names both the field and onClick because this one view feeds both
    // bindings.
    view = finder.findRequiredView(source, R.id.linMine, "field 'linMine' and method 'onClick'");
    target.linMine = finder.castView(view, R.id.linMine, "field 'linMine'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a burst of taps reaches onClick once. MainActivity.onClick applies its own
    // double-click check on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // All four tab containers call the same onClick, which tells them apart by v.getId().
          target.onClick(v);
        }
      });
    // Icons and labels only get field bindings. MainActivity's selectTab and deselectTab change
    // their images, visibility and colours.
    view = finder.findRequiredView(source, R.id.btnMine, "field 'btnMine'");
    target.btnMine = finder.castView(view, R.id.btnMine, "field 'btnMine'");
    view = finder.findRequiredView(source, R.id.linChoiceness, "field 'linChoiceness' and method 'onClick'");
    target.linChoiceness = finder.castView(view, R.id.linChoiceness, "field 'linChoiceness'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.linStrategy, "field 'linStrategy' and method 'onClick'");
    target.linStrategy = finder.castView(view, R.id.linStrategy, "field 'linStrategy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btnStrategy, "field 'btnStrategy'");
    target.btnStrategy = finder.castView(view, R.id.btnStrategy, "field 'btnStrategy'");
    view = finder.findRequiredView(source, R.id.btnChoiceness, "field 'btnChoiceness'");
    target.btnChoiceness = finder.castView(view, R.id.btnChoiceness, "field 'btnChoiceness'");
    view = finder.findRequiredView(source, R.id.linMarket, "field 'linMarket' and method 'onClick'");
    target.linMarket = finder.castView(view, R.id.linMarket, "field 'linMarket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btnMarket, "field 'btnMarket'");
    target.btnMarket = finder.castView(view, R.id.btnMarket, "field 'btnMarket'");
    view = finder.findRequiredView(source, R.id.txtStrategy, "field 'txtStrategy'");
    target.txtStrategy = finder.castView(view, R.id.txtStrategy, "field 'txtStrategy'");
    // The _before and _after pairs are the two icon layers that selectTab toggles when tabMode is
    // "1". They are required lookups, so the layout must contain them even when only single-image
    // tabs are used.
    view = finder.findRequiredView(source, R.id.btnStrategy_before, "field 'btnStrategy_before'");
    target.btnStrategy_before = finder.castView(view, R.id.btnStrategy_before, "field 'btnStrategy_before'");
    view = finder.findRequiredView(source, R.id.btnStrategy_after, "field 'btnStrategy_after'");
    target.btnStrategy_after = finder.castView(view, R.id.btnStrategy_after, "field 'btnStrategy_after'");
    view = finder.findRequiredView(source, R.id.txtMarket, "field 'txtMarket'");
    target.txtMarket = finder.castView(view, R.id.txtMarket, "field 'txtMarket'");
    view = finder.findRequiredView(source, R.id.btnMarket_before, "field 'btnMarket_before'");
    target.btnMarket_before = finder.castView(view, R.id.btnMarket_before, "field 'btnMarket_before'");
    view = finder.findRequiredView(source, R.id.btnMarket_after, "field 'btnMarket_after'");
    target.btnMarket_after = finder.castView(view, R.id.btnMarket_after, "field 'btnMarket_after'");
    view = finder.findRequiredView(source, R.id.txtMine, "field 'txtMine'");
    target.txtMine = finder.castView(view, R.id.txtMine, "field 'txtMine'");
    view = finder.findRequiredView(source, R.id.btnMine_before, "field 'btnMine_before'");
    target.btnMine_before = finder.castView(view, R.id.btnMine_before, "field 'btnMine_before'");
    view = finder.findRequiredView(source, R.id.btnMine_after, "field 'btnMine_after'");
    target.btnMine_after = finder.castView(view, R.id.btnMine_after, "field 'btnMine_after'");
    view = finder.findRequiredView(source, R.id.txtChoiceness, "field 'txtChoiceness'");
    target.txtChoiceness = finder.castView(view, R.id.txtChoiceness, "field 'txtChoiceness'");
    view = finder.findRequiredView(source, R.id.btnChoiceness_before, "field 'btnChoiceness_before'");
    target.btnChoiceness_before = finder.castView(view, R.id.btnChoiceness_before, "field 'btnChoiceness_before'");
    view = finder.findRequiredView(source, R.id.btnChoiceness_after, "field 'btnChoiceness_after'");
    target.btnChoiceness_after = finder.castView(view, R.id.btnChoiceness_after, "field 'btnChoiceness_after'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity's views be collected after unbinding. Any later access
    // to them from MainActivity would throw NullPointerException.
    target.fragment_content = null;
    target.linMine = null;
    target.btnMine = null;
    target.linChoiceness = null;
    target.linStrategy = null;
    target.btnStrategy = null;
    target.btnChoiceness = null;
    target.linMarket = null;
    target.btnMarket = null;
    target.txtStrategy = null;
    target.btnStrategy_before = null;
    target.btnStrategy_after = null;
    target.txtMarket = null;
    target.btnMarket_before = null;
    target.btnMarket_after = null;
    target.txtMine = null;
    target.btnMine_before = null;
    target.btnMine_after = null;
    target.txtChoiceness = null;
    target.btnChoiceness_before = null;
    target.btnChoiceness_after = null;
  }
}
