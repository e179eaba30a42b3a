/*
 * Lays out a list of FiltrateInfo options as a grid of text buttons, three to a row, and reports
 * the tapped option to a listener. setData rebuilds the rows: it rounds the row count up, inflates
 * one three-button row per group, styles each button from its item's IsSelect flag and tags the
 * button with that item. A click restyles the buttons so only the tapped one looks pressed, then
 * hands its item to the listener. Tvlist holds every bound button in list order so the click
 * handler can reach them all.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.model.FiltrateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择列表
 */
public class FiltrateViewListLay extends LinearLayout implements View.OnClickListener {
    private List<FiltrateInfo> TjbSelctList;
    private LayoutInflater inflater;
    private Context context;
    // 内容布局
    private LinearLayout ContentLay;
    private int rowCount;
    // 每一行item的数量
    private int itemsPerRow = 3;
    private List<TextView> Tvlist = new ArrayList<>();
    /**
     * Null until setOnReservingListener is called; while it is null, clicks do nothing, not even
     * restyling.
     */
    private OnReservingListener onReservingListener = null;

    public FiltrateViewListLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        ContentLay = initParentLay();
        addView(ContentLay);
    }

    public void setData(List<FiltrateInfo> list) {
        // Null or empty input hides the whole view and leaves the old rows in place.
        if (list == null || list.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.TjbSelctList = list;
        setVisibility(VISIBLE);
        ContentLay.removeAllViews();
        // Cleared together with the rows so that later clicks do not restyle buttons from an
        // earlier list.
        Tvlist.clear();
        // Ceiling division: 7 items give 7 / 3 = 2 rows plus one for the remainder of 1, so 3
        // rows, while 6 items give exactly 2.
        rowCount = TjbSelctList.size() / itemsPerRow;
        if (TjbSelctList.size() % itemsPerRow > 0) {
            rowCount++;
        }
        for (int i = 0; i < rowCount; i++) {
            ContentLay.addView(getItem(i));
        }
    }

    private LinearLayout initParentLay() {
        LinearLayout ParentLay = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ParentLay.setLayoutParams(layoutParams);
        ParentLay.setOrientation(LinearLayout.VERTICAL);
        return ParentLay;
    }

    private View getItem(int row) {
        // Each row layout supplies three buttons; slots past the end of the list are not bound,
        // apart from the visibility changes below.
        View rel = inflater.inflate(R.layout.item_tjb_select, null);
        TextView tv1 = (TextView) rel.findViewById(R.id.btn_left);
        TextView tv2 = (TextView) rel.findViewById(R.id.btn_mid);
        TextView tv3 = (TextView) rel.findViewById(R.id.btn_right);
        for (int i = 0; i < itemsPerRow; i++) {
            // Item index for slot i of this row, so slot 1 of row 2 holds item 7.
            int index = (row * itemsPerRow) + i;
            if (index >= TjbSelctList.size()) {
                break;
            }
            FiltrateInfo farInfo = TjbSelctList.get(index);
            switch (i) {
                case 0:
                    tv1.setText(farInfo.name);
                    if (farInfo.IsSelect) {
                        tv1.setBackgroundResource(R.drawable.tjb_select_btn_press);
                        tv1.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv1.setBackgroundResource(R.drawable.tjb_select_btn_def);
                        tv1.setTextColor(getResources().getColor(R.color.color_666));
                    }
                    // Each slot uses its own tag key, which is why onClick tries all three keys in
                    // turn.
                    tv1.setTag(R.id.tjb_select_item_one, farInfo);
                    Tvlist.add(tv1);
                    // When the row's first slot holds the last item, the other two buttons are
                    // hidden with INVISIBLE, so they still take their space in the row.
                    if (index == TjbSelctList.size() - 1) {
                        tv2.setVisibility(View.INVISIBLE);
                        tv3.setVisibility(View.INVISIBLE);
                    }
                    tv1.setOnClickListener(this);
                    break;

                case 1:
                    tv2.setText(farInfo.name);
                    // When the last item falls in the middle slot, the middle button stays visible
                    // and only the right one is hidden.
                    if (index == TjbSelctList.size() - 1) {
                        tv2.setVisibility(View.VISIBLE);
                        tv3.setVisibility(View.INVISIBLE);
                    }
                    if (farInfo.IsSelect) {
                        tv2.setBackgroundResource(R.drawable.tjb_select_btn_press);
                        tv2.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv2.setBackgroundResource(R.drawable.tjb_select_btn_def);
                        tv2.setTextColor(getResources().getColor(R.color.color_666));
                    }
                    tv2.setTag(R.id.tjb_select_item_two, farInfo);
                    Tvlist.add(tv2);
                    tv2.setOnClickListener(this);
                    break;

                case 2:
                    tv3.setText(farInfo.name);
                    if (farInfo.IsSelect) {
                        tv3.setBackgroundResource(R.drawable.tjb_select_btn_press);
                        tv3.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv3.setBackgroundResource(R.drawable.tjb_select_btn_def);
                        tv3.setTextColor(getResources().getColor(R.color.color_666));
                    }
                    tv3.setTag(R.id.tjb_select_item_three, farInfo);
                    Tvlist.add(tv3);
                    tv3.setOnClickListener(this);
                    break;
            }
        }
        return rel;
    }

    public interface OnReservingListener {
        void onReserving(FiltrateInfo farInfo);
    }

    /**
     * 设置选中项监听
     */
    public void setOnReservingListener(OnReservingListener mlistener) {
        this.onReservingListener = mlistener;
    }

    @Override
    public void onClick(View view) {
        // When AppUtils.isDoubleClick returns true, the tap is ignored entirely.
        if (!AppUtils.isDoubleClick() && onReservingListener != null) {
            FiltrateInfo farInfo = (FiltrateInfo) view.getTag(R.id.tjb_select_item_one);
            if (farInfo == null) {
                farInfo = (FiltrateInfo) view.getTag(R.id.tjb_select_item_two);
            }
            if (farInfo == null) {
                farInfo = (FiltrateInfo) view.getTag(R.id.tjb_select_item_three);
            }
            // Only the look of the buttons changes here; no item's IsSelect field is updated, so a
            // later setData styles the buttons from whatever the items hold.
            for (TextView tv : Tvlist) {
                if (tv == view) {
                    tv.setBackgroundResource(R.drawable.tjb_select_btn_press);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.tjb_select_btn_def);
                    tv.setTextColor(getResources().getColor(R.color.color_666));
                }
            }
            // Every bound button carries one of the three tags, so the listener receives that
            // button's item.
            onReservingListener.onReserving(farInfo);
        }
    }
}
