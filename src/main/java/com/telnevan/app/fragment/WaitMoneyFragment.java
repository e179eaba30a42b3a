/*
 * Shows a paged list of trade records for the logged-in user, fetched from the getCheckouts
 * endpoint, with two summary totals above it. initViews sets up the list, its wrapper adapter and
 * its listeners, then starts the first load. Refresh, load-more and retry all call loadData with a
 * load type. handleResponse uses that type to replace the list, append to it, or show the empty
 * panel. currentPage, hasMore, recordData and the static loadedCount are shared by these
 * callbacks, so each request reads the page number set just before it.
 */
package com.telnevan.app.fragment;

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
import com.telnevan.app.common.UrlConstants;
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

/**
 * 等待收款
 */
public class WaitMoneyFragment extends BaseFragment {
    /**
     * Filled by the generated view binder from the matching ids in fragment_wait_money and cleared
     * by its unbind.
     */
    @Bind(R.id.lRecycleView)
    LRecyclerView mRecyclerView;
    @Bind(R.id.loadingview)
    LoadingView loadingview;
    @Bind(R.id.rl_not_data)
    RelativeLayout rl_not_data;
    @Bind(R.id.tv_tz)
    TextView tv_tz;
    @Bind(R.id.tv_dsbj)
    TextView tv_dsbj;
    @Bind(R.id.tv_dssy)
    TextView tv_dssy;
    @Bind(R.id.tv_dsbj_zi)
    TextView tv_dsbj_zi;
    @Bind(R.id.tv_dssy_zi)
    TextView tv_dssy_zi;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Holds the actual rows. wrapperAdapter wraps it for the list and is the adapter notified
     * after every change.
     */
    private WaitMoneyListAdapter adapter;

    /**
     * Load types passed to loadData. The response handler switches on them to replace the list,
     * replace it after a refresh, or append to it. LOAD_INITIAL also shows the loading view before
     * the request.
     */
    public static final int LOAD_INITIAL = 0;
    public static final int LOAD_REFRESH = 1;
    public static final int LOAD_MORE = 3;
    private int currentState = LOAD_INITIAL;

    private LRecyclerViewAdapter wrapperAdapter = null;
    /**
     * Last successful payload. showSummary reads its totals, so it must be assigned before that
     * call.
     */
    private TradeRecordInfo.TradeRecordAllData recordData = null;
    private List<TradeRecordInfo.TradeRecordAllData.TradeListInfo> tradeList;
    /**
     * One-based page number sent as current_page. Load-more advances it, while refresh and retry
     * reset it to 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Copied from hasNext on each successful response. Load-more requests a new page only while
     * this is 1 and marks the list finished when it is 0.
     */
    private int hasMore = 0;//代表是否有下一页

    /**
     * Static, so the count is shared by every instance of this fragment. Refresh and retry reset
     * it to 0, and each page shown adds its size. Example: a first page of 10 rows and then a
     * second page of 4 leave it at 14.
     */
    private static int loadedCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against a container.
        rootView = inflater.inflate(R.layout.fragment_wait_money, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs after the superclass call and uses the bound view fields straight away.
        initViews();
    }

    private void initViews() {
        tv_dsbj_zi.setText("待收本金(元)");
        tv_dsbj.setTextColor(getResources().getColor(R.color.color_1578d8));

        tv_dssy_zi.setText("待收收益(元)");
        tv_dssy.setTextColor(getResources().getColor(R.color.color_1578d8));
        adapter = new WaitMoneyListAdapter(activity, 1);
        CustomRefreshHeader customHeaderView = new CustomRefreshHeader(activity);
        mRecyclerView.setRefreshHeader(customHeaderView);
        // The list receives the wrapper, not the raw adapter. Positions reported to the wrapper's
        // item click listener are used as indexes into adapter's data list.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.color_dddddd)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mRecyclerView.setLoadingMoreProgressStyle(22);

        mRecyclerView.setFooterViewColor(R.color.gray, R.color.gray, android.R.color.white);

        // loadData only queues an asynchronous request, so the listeners attached below are in
        // place before its response is handled.
        loadData(LOAD_INITIAL);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counter is cleared before the request, so refreshComplete in the response
                // handler receives 0 and the new page is counted from scratch.
                loadedCount = 0;
                currentPage = 1;
                loadData(LOAD_REFRESH);//刷新
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A hasMore value other than 0 or 1 does nothing here.
                if (hasMore == 1) {//有下一页数据
                    // The page is advanced before the request is sent, because loadData reads
                    // currentPage when it builds the parameters. A failed request steps it back.
                    currentPage++;
                    loadData(LOAD_MORE);
                } else if (hasMore == 0) {
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows with a null or empty orderId do not open the detail screen. Otherwise the
                // id is passed under the extra key orderid.
                if (!TextUtils.isEmpty(adapter.getDataList().get(position).orderId)) {
                    Intent intent = new Intent(activity, TraderDetailActivity.class);
                    intent.putExtra("orderid", adapter.getDataList().get(position).orderId);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }
        });

        loadingview.setOnHandlerListener(new OnHandlerListener() {
            @Override
            public void onTryAgain() {
                // Retry restarts from page 1, so LOAD_INITIAL handling replaces the list and shows
                // the loading view again.
                loadedCount = 0;
                currentPage = 1;
                loadData(LOAD_INITIAL);
            }

            @Override
            public void onCall(String phoneNumber) {
            }
        });
    }


    /**
     * Posts the user id, status 3, the current page and the page size, all as strings. The request
     * is tagged with this fragment so it can be cancelled by tag. The callbacks capture loadType
     * to decide what to show.
     */
    private void loadData(final int loadType) {
        OkGo.post(UrlConstants.apiHost + "/userdetail/getCheckouts")
                .tag(this)
                .params("user_id", LoginInfo.GetInstance().USER_ID)
                .params("status", "3")
                .params("current_page", "" + currentPage)
                .params("page_size", "" + pageSize)
                .execute(new JsonCallback<LzyResponse<TradeRecordInfo.TradeRecordAllData>>() {
                    @Override
                    public void onSuccess(LzyResponse<TradeRecordInfo.TradeRecordAllData> model, Call call, Response response) {
                        handleResponse(model, call, response);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        // Only the first load shows the full loading view. Refresh and load-more
                        // rely on the list's own header and footer.
                        if (loadType == LOAD_INITIAL) {
                            loadingview.startLoading();
                        }
                        super.onBefore(request);
                    }

                    // A null payload or a null pageList counts as an empty result for every load
                    // type. It ends the loading view and the refresh header, and shows the empty
                    // panel.
                    public void handleResponse(LzyResponse<TradeRecordInfo.TradeRecordAllData> data, Call call, Response response) {
                        recordData = data.data;
                        if (recordData != null && recordData.pageList != null) {
                            hasMore = recordData.hasNext;
                            // The no-more state is reset on every successful response, so the
                            // footer follows the server's hasNext flag.
                            if (hasMore == 0) {////没有下一页
                                mRecyclerView.setNoMore(true);
                            } else {//有下一页
                                mRecyclerView.setNoMore(false);
                            }
                            tradeList = recordData.pageList;
                            switch (loadType) {
                                case LOAD_INITIAL:
                                    loadingview.finished();
                                    if (tradeList.size() > 0) {
                                        showSummary();
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        rl_not_data.setVisibility(View.GONE);
                                        ll_top.setVisibility(View.VISIBLE);
                                        adapter.setDataList(tradeList);
                                        loadedCount = loadedCount + tradeList.size();
                                        wrapperAdapter.notifyDataSetChanged();
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        rl_not_data.setVisibility(View.VISIBLE);
                                        ll_top.setVisibility(View.GONE);
                                    }
                                    break;
                                case LOAD_REFRESH://刷新
                                    // This runs before the count is updated, so it receives the
                                    // value the refresh listener reset, normally 0.
                                    mRecyclerView.refreshComplete(loadedCount);
                                    if (tradeList.size() > 0) {
                                        // The totals come from this response, because recordData
                                        // was assigned above before showSummary reads it.
                                        showSummary();
                                        adapter.clear();
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        rl_not_data.setVisibility(View.GONE);
                                        ll_top.setVisibility(View.VISIBLE);
                                        adapter.setDataList(tradeList);
                                        loadedCount = loadedCount + tradeList.size();
                                        wrapperAdapter.notifyDataSetChanged();
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        rl_not_data.setVisibility(View.VISIBLE);
                                        ll_top.setVisibility(View.GONE);
                                    }
                                    break;
                                case LOAD_MORE://更多
                                    // The page is appended as it arrives, and the summary totals
                                    // are not updated on load-more.
                                    adapter.addAll(tradeList);
                                    loadedCount = loadedCount + tradeList.size();
                                    wrapperAdapter.notifyDataSetChanged();
                                    break;
                            }
                        } else {
                            loadingview.finished();
                            // Called for every load type here, including the first load.
                            mRecyclerView.refreshComplete(loadedCount);
                            mRecyclerView.setVisibility(View.GONE);
                            rl_not_data.setVisibility(View.VISIBLE);
                            ll_top.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only load-more advanced the page before sending, so only it steps back.
                        // Refresh and retry had already set page 1.
                        if (loadType == LOAD_MORE) {
                            currentPage--;
                        }
                        mRecyclerView.refreshComplete(loadedCount);
                        // The failure view is shown for every load type, including refresh and
                        // load-more.
                        loadingview.showFaildView();
                        super.onError(call, response, e);
                    }
                });
    }

    private void showSummary(){
        // TextUtils.isEmpty covers both null and empty, so a missing total shows 0.00.
        tv_dsbj.setText(TextUtils.isEmpty(recordData.allPayment)?"0.00":recordData.allPayment);
        tv_dssy.setText(TextUtils.isEmpty(recordData.allIntrest)?"0.00":recordData.allIntrest);
    }


    @OnClick(value = {R.id.tv_tz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tz:
                Intent intent = new Intent(activity, MainActivity.class);
                // The static field is set before startActivity, so it already holds TAB_CHOICENESS
                // when MainActivity starts.
                MainActivity.pendingFragmentCode = MainActivity.TAB_CHOICENESS;
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

}
