/*
 * Binds trade-record entries into the rows of a recycler list. listType is fixed at construction
 * and selects the colour scheme. Type 1 gives blue date and amount text with the icon hidden; type
 * 2 gives grey and dark text with the icon shown. The one-argument constructor leaves listType at
 * 0, which matches neither branch. Each text field falls back to a placeholder when its value is
 * null or empty.
 */
package com.telnevan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.base.BaseListAdapter;
import com.telnevan.app.base.RecyclerViewHolder;
import com.telnevan.app.model.TradeRecordInfo;

public class WaitMoneyListAdapter extends BaseListAdapter<TradeRecordInfo.TradeRecordAllData.TradeListInfo> {

    private int listType;

    public WaitMoneyListAdapter(Context context) {
        super(context);
    }

    public WaitMoneyListAdapter(Context context, int type) {
        super(context);
        this.listType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_money_list;
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        // position indexes the adapter's own data list, so it must be within that list's size.
        TradeRecordInfo.TradeRecordAllData.TradeListInfo itemInfo =
                getDataList().get(position);

        RelativeLayout rlDate = (RelativeLayout) holder.getView(R.id.rl_date);
        TextView tvYear = (TextView) holder.getView(R.id.tv_year);
        TextView tvDay = (TextView) holder.getView(R.id.tv_day);
        TextView tvRepayDay = (TextView) holder.getView(R.id.tv_hkr);
        TextView tvProjectName = (TextView) holder.getView(R.id.tv_name);
        TextView tvBj = (TextView) holder.getView(R.id.tv_bj);
        TextView tvSy = (TextView) holder.getView(R.id.tv_sy);
        ImageView ivZhang = (ImageView) holder.getView(R.id.iv_zhang);

        // Both branches set every styled view, so a recycled row never keeps the other type's
        // look. Any type other than 1 or 2 keeps whatever styling the reused row last had.
        if (listType == 1) {
            rlDate.setBackgroundResource(R.drawable.tzmx_blue);
            tvYear.setTextColor(context.getResources().getColor(R.color.color_157bdb));
            tvDay.setTextColor(context.getResources().getColor(R.color.color_157bdb));
            ivZhang.setVisibility(View.GONE);
            tvBj.setTextColor(context.getResources().getColor(R.color.color_157bdb));
            tvSy.setTextColor(context.getResources().getColor(R.color.color_157bdb));
        } else if (listType == 2) {
            rlDate.setBackgroundResource(R.drawable.tzmx);
            tvYear.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvDay.setTextColor(context.getResources().getColor(R.color.color_666666));
            ivZhang.setVisibility(View.VISIBLE);
            tvBj.setTextColor(context.getResources().getColor(R.color.color_333333));
            tvSy.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        // Year and month are shown only together. If either is missing, the whole label becomes
        // the placeholder; for example, a year with an empty month still shows "-年-月".
        if (TextUtils.isEmpty(itemInfo.year) || TextUtils.isEmpty(itemInfo.month)) {
            tvYear.setText("-年-月");
        } else {
            tvYear.setText(itemInfo.year + "年" + itemInfo.month + "月");
        }

        tvDay.setText(TextUtils.isEmpty(itemInfo.day) ? "-" : itemInfo.day);
        tvProjectName.setText(TextUtils.isEmpty(itemInfo.projectName) ? "----" : itemInfo.projectName);
        // Amounts are appended as given, with the 元 suffix: "1200.5" shows as "1200.5元", while an
        // empty value shows the fixed "0.00元". The profit line below follows the same rule.
        tvBj.setText(TextUtils.isEmpty(itemInfo.paymentAmt) ? "0.00元" : itemInfo.paymentAmt + "元");
        tvSy.setText(TextUtils.isEmpty(itemInfo.profit) ? "0.00元" : itemInfo.profit + "元");
    }
}
