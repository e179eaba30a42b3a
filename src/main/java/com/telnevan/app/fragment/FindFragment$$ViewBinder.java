/*
 * Connects FindFragment's thirteen view fields to their layout ids and sends clicks on eleven of
 * them to the fragment's onClick. content and tv_version are only looked up and assigned, with no
 * listener. unbind sets the same thirteen fields back to null, so nothing points at the old view
 * hierarchy after the view is destroyed.
 */
package com.telnevan.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view with a listener goes through the same three steps: find it by id, cast it and
        // store it in the field, then attach a listener that forwards the clicked view to
        // target.onClick.
        view = finder.findRequiredView(source, R.id.rl_yh, "field 'rl_yh' and method 'onClick'");
        target.rl_yh = finder.castView(view, R.id.rl_yh, "field 'rl_yh'");
        // The debouncing base class swallows rapid repeat clicks, so doClick runs once for a quick
        // double tap instead of opening two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // target is declared final so the anonymous listener can capture it. The listener
                // therefore keeps the fragment reachable for as long as the view holds it.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_lx, "field 'rl_lx' and method 'onClick'");
        target.rl_lx = finder.castView(view, R.id.rl_lx, "field 'rl_lx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_problem, "field 'rl_problem' and method 'onClick'");
        target.rl_problem = finder.castView(view, R.id.rl_problem, "field 'rl_problem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_aq, "field 'rl_aq' and method 'onClick'");
        target.rl_aq = finder.castView(view, R.id.rl_aq, "field 'rl_aq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_ly, "field 'rl_ly' and method 'onClick'");
        target.rl_ly = finder.castView(view, R.id.rl_ly, "field 'rl_ly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_fy, "field 'rl_fy' and method 'onClick'");
        target.rl_fy = finder.castView(view, R.id.rl_fy, "field 'rl_fy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_qq, "field 'll_qq' and method 'onClick'");
        target.ll_qq = finder.castView(view, R.id.ll_qq, "field 'll_qq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'onClick'");
        target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // content is only found and assigned; no click handling is attached.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.ll_qqjlq, "field 'll_qqjlq' and method 'onClick'");
        target.ll_qqjlq = finder.castView(view, R.id.ll_qqjlq, "field 'll_qqjlq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wxdyh, "field 'll_wxdyh' and method 'onClick'");
        target.ll_wxdyh = finder.castView(view, R.id.ll_wxdyh, "field 'll_wxdyh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_version gets no listener; FindFragment sets its text after binding finishes.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
        // The order of lookups decides only which missing id is reported first if the layout lacks
        // several.
        view = finder.findRequiredView(source, R.id.rl_gltd, "field 'rl_gltd' and method 'onClick'");
        target.rl_gltd = finder.castView(view, R.id.rl_gltd, "field 'rl_gltd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind set, in the same order. It does not detach the click listeners;
     * those stay on the views until the views themselves are dropped.
     */
    @Override public void unbind(T target) {
        target.rl_yh = null;
        target.rl_lx = null;
        target.rl_problem = null;
        target.rl_aq = null;
        target.rl_ly = null;
        target.rl_fy = null;
        target.ll_qq = null;
        target.ll_phone = null;
        target.content = null;
        target.ll_qqjlq = null;
        target.ll_wxdyh = null;
        target.tv_version = null;
        target.rl_gltd = null;
    }
}
