package com.telnevan.app.adapter;

import android.content.Context;

import com.telnevan.app.R;
import com.telnevan.app.base.BaseListAdapter;
import com.telnevan.app.base.RecyclerViewHolder;
import com.telnevan.app.model.BankInfo;

import java.util.List;

/**
 * Bank rows of the ChooseBankListFragment dialog.
 */
public class ChooseBankAdapter extends BaseListAdapter<BankInfo> {

    public ChooseBankAdapter(Context context) {
        super(context);
    }

    public void setData(List<BankInfo> list) {
        setDataList(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bank;
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        holder.setText(R.id.tv_bank_name, getDataList().get(position).getBankname());
    }
}
