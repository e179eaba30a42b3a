/*
 * Binds the fragment's RecyclerView field: bind looks up the required view with id recycleView in
 * the source, casts it and stores it in mRecyclerView, and unbind clears that reference again.
 */
package com.telnevan.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telnevan.app.R;

public class FirstFragemnt$$ViewBinder<T extends FirstFragemnt> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
