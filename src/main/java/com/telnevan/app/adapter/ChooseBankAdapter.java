/*
 * Reuses the bank row binding and adds a setData entry point for the dialog's list.
 */
package com.telnevan.app.adapter;

import android.content.Context;

import com.telnevan.app.model.BankInfo;

import java.util.List;

/**
 * Bank rows of the ChooseBankListFragment dialog: the rows of BankListAdapter.
 */
public class ChooseBankAdapter extends BankListAdapter {

    public ChooseBankAdapter(Context context) {
        super(context);
    }

    public void setData(List<BankInfo> list) {
        // Replaces the rows with a copy of the list and refreshes; null leaves the list empty.
        setDataList(list);
    }
}
