/*
 * Dialog that shows a list of banks to choose from. When its view is created, it inflates the
 * layout, binds the views and refills a shared list with two fixed bank names. setupList then
 * wraps a ChooseBankAdapter in an LRecyclerViewAdapter, adds dividers and a vertical layout, and
 * turns pull-to-refresh off before loading the data.
 */
package com.telnevan.app.dialogfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnevan.app.R;
import com.telnevan.app.adapter.ChooseBankAdapter;
import com.telnevan.app.model.BankInfo;
import com.telnevan.app.widget.LoadingView;
import com.telnevan.mylibrary.LRecycleView.ItemDecoration.DividerDecoration;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行Fragment
 */
public class ChooseBankListFragment extends BaseDialogFragment {

	public static ChooseBankListFragment newInstance() {
		return new ChooseBankListFragment();
	}

	@Bind(R.id.listview)
	LRecyclerView listview;
	@Bind(R.id.loadingview)
	LoadingView loadingview;

	private ChooseBankAdapter bankAdapter;
	private LRecyclerViewAdapter recyclerAdapter = null;
	private static int defaultIndex = 0;
	/**
	 * The list lives as long as the fragment and is cleared before each refill, so recreating the
	 * view does not add the same banks twice.
	 */
	private List<BankInfo> bankList = new ArrayList<BankInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setting contentView lets BaseDialogFragment.onStart find the action bar in this layout.
		contentView = inflater.inflate(R.layout.fragment_choosefragment, null);
		// Binding has to run before setupList, because listview is null until the binder fills it.
		ButterKnife.bind(this, contentView);
		// The two fixed entries are the whole list each time the view is created.
		bankList.clear();
		BankInfo bankInfo = new BankInfo();
		bankInfo.setBankname("中国银行");
		bankList.add(bankInfo);
		BankInfo bankInfo2 = new BankInfo();
		bankInfo2.setBankname("浦发银行");
		bankList.add(bankInfo2);
		setupList();
		return contentView;
	}

	private void setupList() {
		// activity is already set by onAttach at this point, because attach happens before
		// onCreateView.
		bankAdapter = new ChooseBankAdapter(activity);
		recyclerAdapter = new LRecyclerViewAdapter(bankAdapter);
		listview.setAdapter(recyclerAdapter);
		DividerDecoration divider = new DividerDecoration.Builder(activity).setHeight(R.dimen.default_divider_height)
				.setPadding(R.dimen.default_divider_padding)
				.setColorResource(R.color.color_ccc).build();
		listview.setHasFixedSize(true);
		listview.addItemDecoration(divider);
		listview.setLayoutManager(new LinearLayoutManager(activity));
		listview.setPullRefreshEnabled(false);
		// The data goes to the inner adapter after the wrapper is attached. Notifying the wrapper
		// makes the list redraw with both entries.
		bankAdapter.setData(bankList);
		recyclerAdapter.notifyDataSetChanged();
	}
}
