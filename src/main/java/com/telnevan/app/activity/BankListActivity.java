/*
 * Shows a fixed two-entry bank list. onCreate lets the base class inflate the layout and bind the
 * views, fills bankList with two BankInfo items, then wires the adapter into the recycler view.
 * Pull-to-refresh is switched off, and the item click listener is empty, so taps do nothing.
 */
package com.telnevan.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.telnevan.app.R;
import com.telnevan.app.adapter.BankListAdapter;
import com.telnevan.app.model.BankInfo;
import com.telnevan.app.widget.LoadingView;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnItemClickListener;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity {

    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.loadingview)
    LoadingView loadingview;

    private BankListAdapter adapter;
    private static int pageIndex = 0;
    /**
     * Wraps the plain adapter. The recycler view is given the wrapper, so change notifications are
     * sent to the wrapper rather than to adapter.
     */
    private LRecyclerViewAdapter wrapperAdapter = null;
    private List<BankInfo> bankList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_banklist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first, because listview is only assigned when the base onCreate
        // binds the views.
        super.onCreate(savedInstanceState);
        BankInfo bankInfo = new BankInfo();
        bankInfo.setBankname("中国银行");
        bankList.add(bankInfo);
        BankInfo bankInfo2 = new BankInfo();
        bankInfo2.setBankname("浦发银行");
        bankList.add(bankInfo2);
        initRecyclerView();
    }

    /**
     * The data list is handed to the inner adapter after the wrapper is attached. The wrapper is
     * then notified so the two items are drawn.
     */
    private void initRecyclerView() {
        adapter = new BankListAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(wrapperAdapter);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setPullRefreshEnabled(false);
        adapter.setDataList(bankList);
        wrapperAdapter.notifyDataSetChanged();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }
}
