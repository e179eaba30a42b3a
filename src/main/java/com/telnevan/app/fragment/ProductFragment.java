/*
 * Shows a pull-to-refresh list of products grouped into titled sections, all fetched in one POST
 * request. initViews wires the LRecyclerView, its header-wrapping adapter and the listeners, then
 * loadData sends the request; its callback rebuilds productList from the six lists in the
 * response, hands it to productAdapter and ends the refresh with the new row count. The first
 * load, the loading view's retry and the retry button use TYPE_INIT, which drives the full-screen
 * loading view, while pull-to-refresh uses TYPE_REFRESH and relies on the refresh header. Without
 * a network no request is sent and the list is hidden behind a no-network layout.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.adapter.ProductListAdapter;
import com.telnevan.app.activity.ProductDetailActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.NetworkUtils;
import com.telnevan.app.common.ScreenUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.intface.OnHandlerListener;
import com.telnevan.app.model.ProductListInfo;
import com.telnevan.app.model.ProductMultipleItemInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.CustomRefreshHeader;
import com.telnevan.app.widget.LoadingView;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnItemClickListener;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnRefreshListener;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProductFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed to loadData as its type: only TYPE_INIT starts and finishes the loading view, while
     * TYPE_REFRESH leaves all feedback to the pull header.
     */
    public static final int TYPE_INIT = 0;//初始化
    public static final int TYPE_REFRESH = 1;//刷新
    /**
     * The bound fields are filled by ProductFragment$$ViewBinder.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.loadingview)
    LoadingView loadingview;
    @Bind(R.id.listView)
    LRecyclerView mRecyclerView;
    @Bind(R.id.iv_top)
    ImageButton iv_top;
    @Bind(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    /**
     * Bound from R.id.btn_try_again, while the retry case in onClick checks R.id.btn_try_again_xx.
     */
    @Bind(R.id.btn_try_again)
    TextView btn_try_again_xx;

    /**
     * Wraps productAdapter so a header view can sit above the rows; data-change notifications and
     * item clicks go through this wrapper.
     */
    private LRecyclerViewAdapter recyclerAdapter = null;
    private ProductListAdapter productAdapter;
    /**
     * Reused for every response: onSuccess clears it, refills it and passes it to
     * productAdapter.setData.
     */
    private List<ProductListInfo> productList = new ArrayList<>();
    private boolean isFirstLoad=true;
    private int pageIndex=0;
    /**
     * Static, so it is shared by every instance of this fragment. Each response sets it to the
     * size of the rebuilt list.
     */
    private static int itemCount=0; //item条目数
    /**
     * Holds the last distanceY reported by onScrolled and is reset to 0 when the top button is
     * tapped.
     */
    private int scrollY;
    private RelativeLayout emptyLayout;
    private View placeholderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the view is returned so the fragment machinery attaches it to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_product, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews uses the bound view fields, so they must already be set at this point.
        initViews();
    }

    private void initViews() {
        productAdapter = new ProductListAdapter(activity);
        CustomRefreshHeader header = new CustomRefreshHeader(activity);
        mRecyclerView.setRefreshHeader(header);
        recyclerAdapter = new LRecyclerViewAdapter(productAdapter);
        // The request starts before the adapter is attached; a network response is delivered later
        // on the main thread, after this method returns, but the offline branch runs at once.
        loadData(TYPE_INIT);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(recyclerAdapter);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_product_header, null);
        recyclerAdapter.addHeaderView(headerView);
        // Only the header view stays; no footer is shown below the rows.
        recyclerAdapter.removeFooterView();
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading so the pull header ends with the new response's count, or
                // with 0 if the reload fails or there is no network.
                itemCount = 0;
                loadData(TYPE_REFRESH);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes productAdapter.getData() directly, so it must lie within that
                // list.
                ProductListInfo productListInfo = productAdapter.getData().get(position);
                if (productListInfo != null) {
                    // Only rows whose porject_Title is 2 open the detail screen, passing
                    // project_Id as a string extra named productId.
                    if ((productListInfo.porject_Title==2)&&!TextUtils.isEmpty(productListInfo.project_Id+"")){
                        Intent intent = new Intent(activity, ProductDetailActivity.class);
                        intent.putExtra("productId",productListInfo.project_Id+"");
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                }
            }
        });
        loadingview.setOnHandlerListener(new OnHandlerListener() {
            @Override
            public void onTryAgain() {
                // Retrying from the loading view repeats a full initial load, so the loading view
                // is shown again.
                loadData(TYPE_INIT);
            }

            @Override
            public void onCall(String phone) {
            }
        });
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }
            @Override
            public void onScrollDown() {
            }
            @Override
            public void onScrolled(int distanceX, int distanceY) {
                scrollY = distanceY;
                // The top button appears once distanceY reaches half the screen height: on a
                // 1920-pixel screen, 1000 shows it and 500 hides it.
                if (scrollY != 0 && distanceY >= ScreenUtils.getScreenHeight(activity) / 2) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }
            @Override
            public void onScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.iv_top, R.id.btn_try_again_xx})
    @Override
    public void onClick(View view) {
        // Taps that AppUtils.isDoubleClick flags as repeats are dropped before any action.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_top:
                // Scrolls back to the first row and hides the button straight away, resetting
                // scrollY to match.
                mRecyclerView.smoothScrollToPosition(0);
                iv_top.setVisibility(View.GONE);
                scrollY = 0;
                break;
            case R.id.btn_try_again_xx:
                loadData(TYPE_INIT);
                break;
        }
    }

    /**
     * 获取产品数据
     */
    private void loadData(final int type) {
        // Offline, no request is made; the list is swapped for the no-network layout and a
        // pull-to-refresh ends.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            mRecyclerView.refreshComplete(itemCount);
            mRecyclerView.setVisibility(View.GONE);
            rl_no_net.setVisibility(View.VISIBLE);
        }else{
            // The request is tagged with its type, 0 or 1.
            OkGo.post(UrlConstants.apiHost+"/project/getNewProjectList")
                    .tag(type)
                    .execute(new JsonCallback<LzyResponse<ProductMultipleItemInfo.ProductData>>() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // A refresh keeps the current list on screen under the pull header
                            // instead of covering it.
                            if (type == TYPE_INIT) {
                                loadingview.startLoading();
                            }
                        }
                        @Override
                        public void onSuccess(LzyResponse<ProductMultipleItemInfo.ProductData> lzyResponse, Call call, Response response) {
                            // A success undoes the no-network layout that an earlier offline call
                            // may have left showing.
                            mRecyclerView.setVisibility(View.VISIBLE);
                            rl_no_net.setVisibility(View.GONE);
                            productList.clear();
                            // size() is called on all six lists, so the response must carry every
                            // list, even an empty one.
                            List<ProductListInfo> vipSwProjectList = lzyResponse.data.vipSwProjectList;
                            List<ProductListInfo> newSwProjectList = lzyResponse.data.newSwProjectList;
                            List<ProductListInfo> selectionSwProjectList = lzyResponse.data.selectionSwProjectList;
                            List<ProductListInfo> hotSwProjectResult = lzyResponse.data.hotSwProjectResult;
                            List<ProductListInfo> soldoutSwProjectResult = lzyResponse.data.soldoutSwProjectResult;
                            List<ProductListInfo> repayedSwProjectResult = lzyResponse.data.repayedSwProjectResult;
                            // Sections are appended in a fixed order: hot, VIP, new, selection,
                            // sold out, repaid, and an empty list adds no header row. For example,
                            // 2 hot items, no VIP items and 1 new item give header, 2 items,
                            // header, 1 item: 5 rows. Each header row has item type 1, a section
                            // name and a logo tag from 1 to 6.
                            if(hotSwProjectResult.size()>0){
                                ProductListInfo sectionHeader = new ProductListInfo();
                                sectionHeader.setItemType(1);
                                sectionHeader.setProjectName("爆款精选");
                                sectionHeader.setLogoTag(4);
                                productList.add(sectionHeader);
                                productList.addAll(hotSwProjectResult);
                            }
                            if (vipSwProjectList.size() > 0) {
                                ProductListInfo sectionHeader = new ProductListInfo();
                                sectionHeader.setItemType(1);
                                sectionHeader.setProjectName("VIP专享");
                                sectionHeader.setLogoTag(1);
                                productList.add(sectionHeader);
                                productList.addAll(vipSwProjectList);
                            }
                            if (newSwProjectList.size() > 0) {
                                ProductListInfo sectionHeader = new ProductListInfo();
                                sectionHeader.setItemType(1);
                                sectionHeader.setProjectName("新手专享");
                                sectionHeader.setLogoTag(2);
                                productList.add(sectionHeader);
                                productList.addAll(newSwProjectList);
                            }
                            if (selectionSwProjectList.size() > 0) {
                                ProductListInfo sectionHeader = new ProductListInfo();
                                sectionHeader.setItemType(1);
                                sectionHeader.setProjectName("热销产品");
                                sectionHeader.setLogoTag(3);
                                productList.add(sectionHeader);
                                productList.addAll(selectionSwProjectList);
                            }
                            if (soldoutSwProjectResult.size() > 0) {
                                ProductListInfo sectionHeader = new ProductListInfo();
                                sectionHeader.setItemType(1);
                                sectionHeader.setLogoTag(5);
                                sectionHeader.setProjectName("已售罄");
                                productList.add(sectionHeader);
                                productList.addAll(soldoutSwProjectResult);
                            }
                            if (repayedSwProjectResult.size() > 0) {
                                ProductListInfo sectionHeader = new ProductListInfo();
                                sectionHeader.setItemType(1);
                                sectionHeader.setLogoTag(6);
                                sectionHeader.setProjectName("已还款");
                                productList.add(sectionHeader);
                                productList.addAll(repayedSwProjectResult);
                            }
                            productAdapter.setData(productList);
                            // The list is rebuilt, so the count is its size: 7 rows give 7.
                            itemCount = productList.size();
                            // The loading view is finished only by the load type that started it.
                            if (type == TYPE_INIT) {
                                loadingview.finished();
                            }
                            recyclerAdapter.notifyDataSetChanged();
                            // Ends pull-to-refresh, passing the new row count.
                            mRecyclerView.refreshComplete(itemCount);
                        }
                        public void onAfter(LzyResponse<ProductMultipleItemInfo.ProductData> lzyResponse, Exception e) {
                            super.onAfter(lzyResponse, e);
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The list is left as it was; the pull header ends with the previous
                            // count, and the failure view offers a retry through onTryAgain.
                            super.onError(call, response, e);
                            mRecyclerView.refreshComplete(itemCount);
                            loadingview.showFaildView();
                        }
                    });

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
