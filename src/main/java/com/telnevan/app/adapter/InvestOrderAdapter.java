/*
 * Binds investment order rows from the base adapter's list into item_invest_order. Empty fields
 * get placeholder text, and the numeric status string is mapped to a label through a table indexed
 * by status id.
 */
package com.telnevan.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.telnevan.app.R;
import com.telnevan.app.base.BaseListAdapter;
import com.telnevan.app.base.RecyclerViewHolder;
import com.telnevan.app.model.InvestOrderInfo;

/**
 * Investment order rows: project, amount, time and the status named as in the order filter.
 */
public class InvestOrderAdapter extends BaseListAdapter<InvestOrderInfo.InvestOrderData.InvestOrderList> {
    /**
     * Index equals status id; index 0 is blank, so any id outside 1 to 5 shows an empty status.
     */
    private static final String[] STATUS_NAMES = {"", "订单处理中", "扣款成功", "待还款", "已还款", "退款成功"};

    public InvestOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invest_order;
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        InvestOrderInfo.InvestOrderData.InvestOrderList order = getDataList().get(position);
        // Empty or null fields fall back to "----", "0.00元" and "--"; for example, amount "100"
        // shows as "100元".
        holder.setText(R.id.tv_name, TextUtils.isEmpty(order.projectName) ? "----" : order.projectName);
        holder.setText(R.id.tv_amount, TextUtils.isEmpty(order.investAmount) ? "0.00元" : order.investAmount + "元");
        holder.setText(R.id.tv_time, TextUtils.isEmpty(order.investTime) ? "--" : order.investTime);
        String status = "";
        // Exact string match against "1" to "5"; for example, statusId "3" gives 待还款, while "03"
        // or null gives no match.
        for (int i = 1; i < STATUS_NAMES.length; i++) {
            if (String.valueOf(i).equals(order.statusId)) {
                status = STATUS_NAMES[i];
            }
        }
        holder.setText(R.id.tv_status, status);
    }
}
