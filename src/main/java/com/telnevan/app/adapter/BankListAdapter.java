/*
 * Shows one bank name per row by binding BankInfo.getBankname() into item_bank. Data loading and
 * refresh come from BaseListAdapter.
 */
package com.telnevan.app.adapter;

import android.content.Context;

import com.telnevan.app.R;
import com.telnevan.app.base.BaseListAdapter;
import com.telnevan.app.base.RecyclerViewHolder;
import com.telnevan.app.model.BankInfo;

/**
 * Bank rows of BankListActivity.
 */
public class BankListAdapter extends BaseListAdapter<BankInfo> {

    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bank;
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        // Reads straight from the adapter's live list at this position.
        holder.setText(R.id.tv_bank_name, getDataList().get(position).getBankname());
    }
}
