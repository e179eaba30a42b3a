/*
 * Plain ListView adapter that turns each string of a caller-owned list into one item_headline text
 * row. It keeps no copy of the data, so it always reflects the list it was given.
 */
package com.telnevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.app.R;

import java.util.List;

/**
 * One line of text per notice, for the scrolling headline list.
 */
public class HeadlineAdapter extends BaseAdapter {
    private final List<String> notices;
    private final Context context;

    public HeadlineAdapter(List<String> notices, Context context) {
        // Kept by reference, so later changes to the caller's list show after a refresh.
        this.notices = notices;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never reached for it.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public String getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, because notices have no key of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_headline, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(notices.get(position));
        return convertView;
    }
}
