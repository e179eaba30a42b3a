/*
 * Connects AccountFragmentV1's view fields to views in its layout by id, and sends clicks on
 * img_me and iv_message to the fragment's single onClick method. bind must run after the layout is
 * inflated and before the fields are read. unbind clears the same four fields, so the fragment
 * holds no views once its view is destroyed.
 */
package com.telnevan.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevan.app.R;

public class AccountFragmentV1$$ViewBinder<T extends AccountFragmentV1> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so every field set here is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.img_me, "field 'img_me' and method 'onClick'");
        target.img_me = finder.castView(view, R.id.img_me, "field 'img_me'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onClick'");
        target.iv_message = finder.castView(view, R.id.iv_message, "field 'iv_message'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tv_phonenum'");
        target.tv_phonenum = finder.castView(view, R.id.tv_phonenum, "field 'tv_phonenum'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
        target.img_me = null;
        target.iv_message = null;
        target.tv_phonenum = null;
    }
}
