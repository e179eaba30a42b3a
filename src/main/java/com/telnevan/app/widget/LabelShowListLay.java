/*
 * Shows a list of strings as a horizontal row of inflated label views. The constructor adds one
 * inner horizontal row, and setData clears that row and fills it with one label per string through
 * getItem. The list is stored in a field before any item is built, because getItem reads each
 * string from it by index. A null or empty list hides the whole widget.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class LabelShowListLay extends LinearLayout implements View.OnClickListener {

    /**
     * Assigned in setData before getItem reads from it by index.
     */
    private List<String> Listinfo;
    private LinearLayout contentLay;
    private Context context;
    private LayoutInflater inflater;

    public LabelShowListLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private DisplayImageOptions options;

    private void init() {

        setOrientation(HORIZONTAL);

        // Inner row that holds the label views; setData clears and refills it.
        contentLay = initParentLay();

        addView(contentLay);
    }

    @Override
    public void onClick(View v) {
        // 双击屏蔽
        if (AppUtils.isDoubleClick()) {
            return;
        }
    }

    /**
     * A null or empty list only sets GONE, so labels from an earlier call stay in contentLay,
     * hidden. A non-empty list rebuilds the row from scratch.
     */
    public void setData(List<String> list, int code) {
        if (list != null) {
            if (list.size() == 0) {
                setVisibility(GONE);
            } else {
                contentLay.removeAllViews();
                // Must be set before the loop below, since getItem calls Listinfo.get(j).
                this.Listinfo = list;
                setVisibility(VISIBLE);
                for (int j = 0; j < list.size(); j++) {
                    contentLay.addView(getItem(j, code));
                }

            }
        } else {
            setVisibility(GONE);
        }
    }

    private LinearLayout initParentLay() {
        LinearLayout parentLay = new LinearLayout(context);
        parentLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parentLay.setOrientation(LinearLayout.HORIZONTAL);
        return parentLay;
    }

    private View getItem(int i, int code) {
        // Inflating with a null parent means the root layout params from product_label are not
        // applied.
        View view = inflater.inflate(R.layout.product_label, null);
        TextView tv_tag_one = (TextView) view.findViewById(R.id.tv_tag_one);
        String content = Listinfo.get(i);
        // A null or empty string leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tv_tag_one.setText(content);
        }
        // A code of 9999 picks the white button drawable and any other value picks the default
        // one. Text is white in both cases.
        if (code == 9999) {
            tv_tag_one.setBackgroundResource(R.drawable.shape_product_list_button_white);
           tv_tag_one.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_tag_one.setBackgroundResource(R.drawable.shape_product_list_button);
            tv_tag_one.setTextColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

}
