/*
 * Shows a paged list of records for the signed-in user, with two summary totals above it, fetched
 * from the getCheckouts endpoint with status "4". onViewCreated sets up the list, requests the
 * first page and registers the pull-to-refresh, load-more, row-click and retry handlers. Each
 * handler calls loadData with a type, and that type decides how the response is applied. The
 * response callback updates hasNext, loadedCount and the adapter, and switches between the list
 * with its header and the empty view. currentPage, hasNext and loadedCount are the paging state
 * shared by the handlers and the callback.
 */
package com.telnevan.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.adapter.WaitMoneyListAdapter;
import com.telnevan.app.activity.TraderDetailActivity;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.common.LogUtil;
import com.telnevan.app.common.NetworkUtils;
import com.telnevan.app.intface.OnHandlerListener;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.model.TradeRecordInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.CustomRefreshHeader;
import com.telnevan.app.widget.LoadingView;
import com.telnevan.mylibrary.LRecycleView.ItemDecoration.DividerDecoration;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnItemClickListener;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnLoadMoreListener;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnRefreshListener;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GivenMoneyFragment extends BaseFragment {

    @Bind(R.id.lRecycleView)
    LRecyclerView mRecyclerView;
    @Bind(R.id.loadingview)
    LoadingView loadingview;
    @Bind(R.id.rl_not_data)
    RelativeLayout rl_not_data;
    @Bind(R.id.tv_tz)
    TextView tv_tz;
    @Bind(R.id.tv_dsbj_given)
    TextView tv_dsbj_given;
    @Bind(R.id.tv_dssy_given)
    TextView tv_dssy_given;
    @Bind(R.id.tv_dsbj_zi_given)
    TextView tv_dsbj_zi_given;
    @Bind(R.id.tv_dssy_zi_given)
    TextView tv_dssy_zi_given;
    @Bind(R.id.ll_top_given)
    LinearLayout ll_top_given;
    /**
     * Holds the rows. recyclerAdapter wraps it, and the wrapper is the adapter that is set on the
     * list and notified.
     */
    private WaitMoneyListAdapter tradeAdapter;
    /**
     * Only the latest page returned by the server, not every row the adapter holds.
     */
    private List<TradeRecordInfo.TradeRecordAllData.TradeListInfo> tradeList;
    private int lastState = 0;
    private LRecyclerViewAdapter recyclerAdapter = null;
    /**
     * Last response body. updateSummary reads its totals, so it must be assigned before that
     * method runs.
     */
    private TradeRecordInfo.TradeRecordAllData allData = null;

    /**
     * Load types passed to loadData. INIT uses the full-screen loading view, REFRESH replaces the
     * rows after a pull, and LOAD_MORE appends the next page.
     */
    public static final int TYPE_INIT = 0;
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 3;
    /**
     * Page requested next. It starts at 1 and rises by one per load-more, so after two successful
     * load-mores it is 3. Refresh and retry set it back to 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * More-pages flag from the last response that had a list. Load-more sends a request only while
     * this equals 1.
     */
    private int hasNext = 0;
    /**
     * Running count of rows added since the last reset, handed to refreshComplete. For example, it
     * is 10 after a first page of 10 rows and 14 after a load-more of 4.
     */
    private static int loadedCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in the inherited rootView.
        rootView = inflater.inflate(R.layout.fragment_given_money, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, since it uses mRecyclerView and loadingview right away.
        initRecyclerView();
    }

    private void initRecyclerView() {
        tradeAdapter = new WaitMoneyListAdapter(activity, 2);
        CustomRefreshHeader header = new CustomRefreshHeader(activity);
        mRecyclerView.setRefreshHeader(header);
        recyclerAdapter = new LRecyclerViewAdapter(tradeAdapter);
        mRecyclerView.setAdapter(recyclerAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.color_dddddd)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setFooterViewColor(R.color.gray, R.color.gray, android.R.color.white);
        // The first page is requested while currentPage is still 1 and loadedCount has its current
        // value, before any handler below is registered.
        loadData(TYPE_INIT);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时，重置status
                loadedCount = 0;
                currentPage = 1;
                loadData(TYPE_REFRESH);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any hasNext other than 1 ends paging: the no-more footer is shown and no request
                // is sent.
                if (hasNext == 1) {
                    // Incremented before the request; a failed load-more steps it back, and the
                    // failure view's retry starts again from page 1.
                    currentPage++;
                    loadData(TYPE_LOAD_MORE);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows whose orderId is null or empty open nothing. Other rows pass their orderId
                // to the detail screen as the "orderid" extra.
                if (!TextUtils.isEmpty(tradeAdapter.getDataList().get(position).orderId)) {
                    Intent intent = new Intent(activity, TraderDetailActivity.class);
                    intent.putExtra("orderid", tradeAdapter.getDataList().get(position).orderId);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                }

            }
        });

        loadingview.setOnHandlerListener(new OnHandlerListener() {
            @Override
            public void onTryAgain() {
                // Resets the paging state like a pull refresh does, but reloads as TYPE_INIT so
                // the full-screen loading view is used again.
                loadedCount = 0;
                currentPage = 1;
                loadData(TYPE_INIT);
            }

            @Override
            public void onCall(String phoneNumber) {

            }
        });

    }

    private void loadData(final int type) {
        // Each call posts one page request. A second-page load sends current_page "2" and
        // page_size "10". The type is captured by the callback below and picks how the response is
        // applied.
        OkGo.post(UrlConstants.apiHost + "/userdetail/getCheckouts")
                .tag(this)
                .params("user_id", LoginInfo.GetInstance().USER_ID)
                .params("status", "4")
                .params("current_page", "" + currentPage)
                .params("page_size", "" + pageSize)
                .execute(new JsonCallback<LzyResponse<TradeRecordInfo.TradeRecordAllData>>() {
                    @Override
                    public void onSuccess(LzyResponse<TradeRecordInfo.TradeRecordAllData> model, Call call, Response response) {
                        handleResponse(model, call, response);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        // Only the first load and a retry show the full-screen loading view.
                        // Refresh and load-more rely on the list's own header and footer.
                        if (type == TYPE_INIT) {
                            loadingview.startLoading();
                        }
                        super.onBefore(request);
                    }

                    public void handleResponse(LzyResponse<TradeRecordInfo.TradeRecordAllData> response, Call call, Response httpResponse) {
                        allData = response.data;
                        // Any type ends here with the empty state, after the loading view and the
                        // refresh are finished. The method returns before hasNext is read.
                        if (allData == null || allData.pageList == null) {
                            loadingview.finished();
                            mRecyclerView.refreshComplete(loadedCount);
                            mRecyclerView.setVisibility(View.GONE);
                            rl_not_data.setVisibility(View.VISIBLE);
                            ll_top_given.setVisibility(View.GONE);
                            return;
                        }
                        // Set before the type switch, so the footer state follows this page for
                        // every type: 0 marks the end, and any other value leaves more pages
                        // allowed.
                        hasNext = allData.hasNext;
                        if (hasNext == 0) {
                            mRecyclerView.setNoMore(true);
                        } else {
                            mRecyclerView.setNoMore(false);
                        }
                        tradeList = allData.pageList;
                        switch (type) {
                            case TYPE_INIT:
                                // The totals are updated even when the first page is empty.
                                loadingview.finished();
                                //Now, Loading data is completed
                                updateSummary();
                                // An empty first page shows the empty view and leaves loadedCount
                                // unchanged.
                                if (tradeList.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    rl_not_data.setVisibility(View.GONE);
                                    ll_top_given.setVisibility(View.VISIBLE);
                                    tradeAdapter.setDataList(tradeList);
                                    loadedCount += tradeList.size();
                                    recyclerAdapter.notifyDataSetChanged();
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    rl_not_data.setVisibility(View.VISIBLE);
                                    ll_top_given.setVisibility(View.GONE);
                                }
                                break;
                            case TYPE_REFRESH:
                                updateSummary();
                                // After a pull, onRefresh has reset the count, so this passes 0.
                                // The new page's rows are added to the count only afterwards.
                                mRecyclerView.refreshComplete(loadedCount);
                                if (tradeList.size() > 0) {
                                    // Old rows are cleared before the new first page is set, so a
                                    // refresh drops every earlier page.
                                    tradeAdapter.clear();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    rl_not_data.setVisibility(View.GONE);
                                    ll_top_given.setVisibility(View.VISIBLE);
                                    tradeAdapter.setDataList(tradeList);
                                    loadedCount += tradeList.size();
                                    recyclerAdapter.notifyDataSetChanged();
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    rl_not_data.setVisibility(View.VISIBLE);
                                    ll_top_given.setVisibility(View.GONE);
                                }
                                break;
                            case TYPE_LOAD_MORE:
                                // Appends to the existing rows. The summary, the view visibility
                                // and the refresh header are left as they were.
                                tradeAdapter.addAll(tradeList);
                                loadedCount += tradeList.size();
                                recyclerAdapter.notifyDataSetChanged();
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again.
                        if (type == TYPE_LOAD_MORE) {
                            currentPage--;
                        }
                        // Whatever the type, the refresh header is closed and the loading view
                        // switches to its failure state, whose retry reloads from page 1.
                        mRecyclerView.refreshComplete(loadedCount);
                        loadingview.showFaildView();
                        super.onError(call, response, e);
                    }

                });
    }

    /**
     * 更新基本信息
     */
    private void updateSummary() {
        // A null or empty total is shown as "0.00". Only these two text views are set here; the
        // two zi views are not touched in this file.
        tv_dsbj_given.setText(TextUtils.isEmpty(allData.allPayment)?"0.00":allData.allPayment);
        tv_dssy_given.setText(TextUtils.isEmpty(allData.allIntrest)?"0.00":allData.allIntrest);
    }

    @OnClick({R.id.tv_tz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tz:
                // The static pendingFragmentCode is set before MainActivity is started, so it
                // already holds TAB_CHOICENESS when that activity runs.
                Intent intent = new Intent(activity, MainActivity.class);
                MainActivity.pendingFragmentCode = MainActivity.TAB_CHOICENESS;
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
        }

    }

    /**
     * This override and the lifecycle overrides below it only log under the "lei" tag and defer to
     * the superclass. None of them touches the paging state or the list.
     */
    @Override
    public void onAttach(Activity activity) {
        LogUtil.log("lei", "GivenMoneyFragment>>>onAttach()");
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        LogUtil.log("lei", "GivenMoneyFragment>>>onDetach()");
        super.onDetach();
    }

    @Override
    public void onStart() {
        LogUtil.log("lei", "GivenMoneyFragment>>>onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtil.log("lei", "GivenMoneyFragment>>>onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.log("lei", "GivenMoneyFragment>>>onPause()");
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        LogUtil.log("lei", "GivenMoneyFragment>>>onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.log("lei", "GivenMoneyFragment>>>onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LogUtil.log("lei", "GivenMoneyFragment>>>onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.log("lei", "GivenMoneyFragment>>>onHiddenChanged()");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("lei", "GivenMoneyFragment>>>setUserVisibleHint()");
        // The superclass records the hint first. The toast check also needs activity to be
        // non-null.
        super.setUserVisibleHint(isVisibleToUser);
        // Only when the page becomes visible does an offline state raise a toast. No data is
        // reloaded here. As the pager's starting page it is told before it is attached.
        if (isVisibleToUser && activity != null) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.trade_not_net));
            }
        }
    }

}
