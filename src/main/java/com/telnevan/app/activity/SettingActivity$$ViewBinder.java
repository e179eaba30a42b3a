/*
 * Connects SettingActivity's layout to its fields and its click handling. bind looks up each of
 * eight views by id in the given source and casts it into the matching target field. For the three
 * clickable rows it also attaches a listener that forwards to the target's onClick. unbind nulls
 * those same eight fields, so the activity stops holding the views.
 */
package com.telnevan.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_idk, "field 'tv_idk'");
        target.tv_idk = finder.castView(view, R.id.tv_idk, "field 'tv_idk'");
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
        target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
        view = finder.findRequiredView(source, R.id.rl_bank, "field 'rl_bank' and method 'onClick'");
        target.rl_bank = finder.castView(view, R.id.rl_bank, "field 'rl_bank'");
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled, so a quick double tap on the row opens its page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_secrit, "field 'rl_secrit' and method 'onClick'");
        target.rl_secrit = finder.castView(view, R.id.rl_secrit, "field 'rl_secrit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
        target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
        view = finder.findRequiredView(source, R.id.rl_exit, "field 'rl_exit' and method 'onClick'");
        target.rl_exit = finder.castView(view, R.id.rl_exit, "field 'rl_exit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_phone = null;
        target.tv_name = null;
        target.tv_idk = null;
        target.tv_bank = null;
        target.rl_bank = null;
        target.rl_secrit = null;
        target.toggle = null;
        target.rl_exit = null;
    }
}
