/*
 * Shows the signed-in user's investment orders as a paged, pull-to-refresh list that can be
 * filtered by order status. setupViews wires the list, the filter popup and the listeners, then
 * starts the first load. loadOrders posts statusId, currentPage and pageSize; its callback
 * replaces the rows for an initial or refresh load and appends them for load-more. currentPage,
 * statusId, hasNext and loadedCount are shared by every trigger, so each path that restarts from
 * the top first sets currentPage to 1 and loadedCount to 0.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.adapter.InvestOrderAdapter;
import com.telnevan.app.common.BottomPopupWindow;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.NetworkUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.intface.OnHandlerListener;
import com.telnevan.app.model.FiltrateInfo;
import com.telnevan.app.model.InvestOrderInfo;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.ActionBar;
import com.telnevan.app.widget.CustomRefreshHeader;
import com.telnevan.app.widget.FiltrateViewListLay;
import com.telnevan.app.widget.LoadingView;
import com.telnevan.app.widget.MyPopupWindow;
import com.telnevan.mylibrary.LRecycleView.ItemDecoration.DividerDecoration;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnItemClickListener;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnLoadMoreListener;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnRefreshListener;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InvestOrderActivity extends BaseActivity {
    /**
     * Load modes passed to loadOrders and captured by its callback. TYPE_INIT replaces the rows
     * and drives the full-screen loading view, TYPE_REFRESH clears and replaces after a pull, and
     * TYPE_LOAD_MORE appends the next page.
     */
    public static final int TYPE_INIT=0;
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 3;
    /**
     * 1-based page sent as current_page. Only load-more increments it, and a failed load-more
     * steps it back.
     */
    private  int currentPage=1;
    private  int pageSize=10;
    /**
     * Copied from the response's haveNext. A value of 1 lets onLoadMore request another page; any
     * other value shows the no-more footer instead.
     */
    private  int hasNext=0;
    private InvestOrderInfo.InvestOrderData orderData;
    private  int totalPage;
    private  String filterText="";
    private InvestOrderAdapter adapter;
    /**
     * Sent as status_id. 0 is both the starting value and the code of the '全部' entry; 1 to 5 come
     * from initFiltrateList.
     */
    private int statusId=0;
    /**
     * Number of rows loaded since the last reset, passed to refreshComplete. Because it is static,
     * one value is shared by every instance of this activity.
     */
    private static int loadedCount =0;
    private BottomPopupWindow filterPopup;
    private List<FiltrateInfo> filtrateList=new ArrayList<>();
    private MyPopupWindow popupWindow;
    private FiltrateInfo selectedFiltrate;
    private LRecyclerViewAdapter wrapperAdapter=null;
    private List<InvestOrderInfo.InvestOrderData.InvestOrderList>  orderList=new ArrayList<>();
    @Bind(R.id.actionBar)
    ActionBar actionBar;
    @Bind(R.id.recycleView)
    LRecyclerView mRecyclerView;
    @Bind(R.id.loadingview)
    LoadingView loadingview;
    @Bind(R.id.rl_not_data) //列表无数据展示view
            RelativeLayout rl_not_data;
    @Bind(R.id.iv_not_top) //无数据图片
            ImageView iv_not_top;
    @Bind(R.id.tv_tz) //无数据图片下面的 去投资
            TextView tv_tz;
    @Bind(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    @Bind(R.id.btn_try_again_xx)
    TextView btn_try_again_xx;
   
    @Override
    protected void initView(Bundle savedInstanceState) {
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_invest_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        iv_not_top.setImageResource(R.drawable.tzdd_notxx);
        initFiltrateList();
        actionBar.setActionTitle("筛选");
        actionBar.setOnClickActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFilterPopup();
            }
        });
        adapter = new InvestOrderAdapter(this);
        final CustomRefreshHeader customRefreshHeader = new CustomRefreshHeader(this);
        mRecyclerView.setRefreshHeader(customRefreshHeader);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.color_dddddd)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setFooterViewColor(R.color.gray, R.color.gray, android.R.color.white);
        // The first load runs before the refresh and load-more listeners are attached; it is a
        // TYPE_INIT request for page 1 with statusId 0.
        loadOrders(TYPE_INIT);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The count is zeroed before the request, not after the reply, so the refresh
                // branch starts counting from 0.
                loadedCount = 0;
                currentPage = 1;
                loadOrders(TYPE_REFRESH);

            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: page 1 arrived with haveNext 1, so reaching the end requests page 2 as
                // TYPE_LOAD_MORE. With haveNext 0, no request is sent.
                if(hasNext==1){
                    currentPage++;
                    loadOrders(TYPE_LOAD_MORE);
                }else{
                    mRecyclerView.setNoMore(true);
            }
            }
        });
       loadingview.setOnHandlerListener(new OnHandlerListener() {
           @Override
           public void onTryAgain() {
              // Uses TYPE_INIT so that onBefore shows the full-screen loading view again during
              // the retry.
              loadedCount = 0;
              currentPage = 1;
              loadOrders(TYPE_INIT);
           }

           @Override
           public void onCall(String phone) {

           }
       });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes adapter.getDataList() directly. Status 3 or 4 opens
                // TraderDetailActivity with the row's orderId, 2 and 1 only show a toast, and any
                // other status does nothing.
                if (!TextUtils.isEmpty(adapter.getDataList().get(position).orderId) && !TextUtils.isEmpty(""+ adapter.getDataList().get(position).statusId)) {
                    //3 代表待还款状态  4 代表已还款状态
                    if (adapter.getDataList().get(position).statusId.equals("3")|| adapter.getDataList().get(position).statusId.equals("4")) {
                        Intent intent = new Intent(InvestOrderActivity.this, TraderDetailActivity.class);
                        intent.putExtra(TraderDetailActivity.EXTRA_ORDER_ID, adapter.getDataList().get(position).orderId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                    } else if (adapter.getDataList().get(position).statusId.equals("2")) {
                        DialogUtils.showCenterToast(InvestOrderActivity.this, "稍后可至投资明细中查看");
                    } else if (adapter.getDataList().get(position).statusId.equals("1")) {
                        DialogUtils.showCenterToast(InvestOrderActivity.this, "您的订单正在处理中,请稍后查看");

                    }
                }
            }
        });
    }

    /**
     * The action title reads '筛选' while the popup is closed and '收起' while it is open. The popup
     * is built on the first call and reused afterwards. The dismiss listener is reattached on
     * every call, so closing the popup by any path, including picking a filter, restores '筛选'.
     */
    private void toggleFilterPopup() {
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                actionBar.setActionTitle("筛选");
                filterPopup.dismiss();
            } else {
                actionBar.setActionTitle("收起");
                filterPopup.showAsDropDown(actionBar);
            }
        } else {
            actionBar.setActionTitle("收起");
            filterPopup = new BottomPopupWindow(this, new BottomPopupWindow.ViewCallback() {
                @Override
                public void onViewInflated(View view) {
                    FiltrateViewListLay lay = (FiltrateViewListLay) view.findViewById(R.id.lay_business);
                    if(filtrateList!=null && filtrateList.size()>0){
                        for(FiltrateInfo item:filtrateList){
                            item.IsTotle=false;
                            item.IsSelect=false;
                        }
                        // Before adding, the flags on every existing entry are cleared. A
                        // preselected '全部' entry with code 0 then goes in at index 0, so choosing
                        // it sends status_id 0.
                        FiltrateInfo filter=new FiltrateInfo();
                        filter.name="全部";
                        filter.code=0;
                        filter.IsTotle=true;
                        filter.IsSelect=true;
                        selectedFiltrate=filter;
                        filtrateList.add(0,filter);
                        lay.setData(filtrateList);
                    }
                    lay.setOnReservingListener(new FiltrateViewListLay.OnReservingListener() {
                        @Override
                        public void onReserving(FiltrateInfo data) {
                            // Choosing a filter restarts the list: its code becomes statusId,
                            // paging resets to page 1, and the load runs as TYPE_INIT before the
                            // popup closes.
                            selectedFiltrate=data;
                            statusId =selectedFiltrate.code;
                            loadedCount=0;
                            currentPage=1;
                            loadOrders(TYPE_INIT);
                            filterPopup.dismiss();
                        }
                    });
                }
            }, R.layout.popuwindow_tjb_select_list, false, false);
            filterPopup.showAsDropDown(actionBar);
        }
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                actionBar.setActionTitle("筛选");
            }
        });
    }
    /**
     * 投资订单列表
     */
    private void loadOrders(final int type){
        // With no network, nothing is requested. The list is hidden behind the no-net view, whose
        // btn_try_again_xx calls back into this method.
        if(!NetworkUtils.isNetworkAvailable(this)){
            mRecyclerView.setVisibility(View.GONE);
            rl_no_net.setVisibility(View.VISIBLE);
        }else{
            // The request is tagged with its load type, and every parameter is sent as a string.
            // For example, statusId 3 on page 2 sends status_id '3', current_page '2' and
            // page_size '10'.
            PostRequest request=OkGo.post(UrlConstants.apiHost + "/userTrade/queryUserTradeList")
                    .tag(type)
                    .params("user_id", LoginInfo.GetInstance().USER_ID)
                    .params("status_id", ""+statusId)
                    .params("current_page", ""+currentPage)
                    .params("page_size",""+pageSize);
            request.execute(new JsonCallback<LzyResponse<InvestOrderInfo.InvestOrderData>>(){

                @Override
                public void onSuccess(LzyResponse<InvestOrderInfo.InvestOrderData> data, Call call, Response response) {
                    handleResponse(data, call, response);
                }

                @Override
                public void onBefore(BaseRequest request) {
                    // Only an initial load shows the full-screen loading view; refresh and
                    // load-more keep the list visible.
                    if(type==TYPE_INIT) {
                        loadingview.startLoading();
                    }
                    super.onBefore(request);
                }

                public void handleResponse(LzyResponse<InvestOrderInfo.InvestOrderData> data, Call call, Response response) {
                    // Any reply hides the no-net view. If data or tradeList is null, the else
                    // branch shows the empty view, whatever the load type.
                    rl_no_net.setVisibility(View.GONE);
                    orderData=data.data;
                    if(orderData!=null && orderData.tradeList!=null){
                        hasNext=orderData.haveNext;
                        totalPage=orderData.totalPage;
                        // haveNext 0 marks the list as complete; any other value reopens
                        // load-more, so a refresh after reaching the end enables it again.
                        if(hasNext==0){
                            mRecyclerView.setNoMore(true);
                        }else{
                            mRecyclerView.setNoMore(false);
                        }
                        orderList=orderData.tradeList;
                        switch (type){
                            case TYPE_INIT:
                                loadingview.finished();
                                if(orderList.size()>0){
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    rl_not_data.setVisibility(View.GONE);
                                    adapter.setDataList(orderList);
                                    loadedCount+=orderList.size();
                                    wrapperAdapter.notifyDataSetChanged();
                                }else{
                                    mRecyclerView.setVisibility(View.GONE);
                                    rl_not_data.setVisibility(View.VISIBLE);
                                }
                                break;
                            case TYPE_REFRESH:
                                // refreshComplete gets loadedCount before this page is counted.
                                // After the refresh listener's reset, that value is 0.
                                mRecyclerView.refreshComplete(loadedCount);
                                if(orderList.size()>0){
                                    // Clearing and then setting drops all earlier pages. An empty
                                    // reply skips this, leaving the old rows in the adapter but
                                    // hiding the list behind the empty view.
                                    adapter.clear();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    rl_not_data.setVisibility(View.GONE);
                                    adapter.setDataList(orderList);
                                    loadedCount+=orderList.size();
                                    wrapperAdapter.notifyDataSetChanged();
                                }else{
                                    mRecyclerView.setVisibility(View.GONE);
                                    rl_not_data.setVisibility(View.VISIBLE);
                                }
                                break;
                            case TYPE_LOAD_MORE:
                                // Appends with no emptiness check: an empty page adds nothing and
                                // leaves the views as they were.
                                adapter.addAll(orderList);
                                loadedCount+=orderList.size();
                                wrapperAdapter.notifyDataSetChanged();
                                break;
                        }
                    }else{
                        loadingview.finished();
                        mRecyclerView.refreshComplete(loadedCount);
                        mRecyclerView.setVisibility(View.GONE);
                        rl_not_data.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                   // A failed load-more steps the page back. The failed view's onTryAgain reloads
                   // page 1 with TYPE_INIT and the current filter.
                   if(type==TYPE_LOAD_MORE){
                       currentPage--;
                   }
                   // Unlike a successful reply, every load type ends here with the loading view in
                   // its failed state.
                   mRecyclerView.refreshComplete(loadedCount);
                   loadingview.showFaildView();
                }
            });

        }
    }

    private void initFiltrateList() {
        // The codes 1 to 5 set here are the values sent as status_id. They match the statusId
        // strings compared on row clicks.
        FiltrateInfo item1=new FiltrateInfo();
        item1.name="订单处理中";
        item1.code=1;
        filtrateList.add(item1);
        FiltrateInfo item2=new FiltrateInfo();
        item2.name="扣款成功";
        item2.code=2;
        filtrateList.add(item2);
        FiltrateInfo item3=new FiltrateInfo();
        item3.name="待还款";
        item3.code=3;
        filtrateList.add(item3);
        FiltrateInfo item4=new FiltrateInfo();
        item4.name="已还款";
        item4.code=4;
        filtrateList.add(item4);
        FiltrateInfo item5=new FiltrateInfo();
        item5.name="退款成功";
        item5.code=5;
        filtrateList.add(item5);

    }

    @OnClick({R.id.tv_tz,R.id.btn_try_again_xx})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_tz:
                Intent intent = new Intent(this, MainActivity.class);//去投资
                // The static pendingFragmentCode is set to TAB_CHOICENESS before MainActivity is
                // started.
                MainActivity.pendingFragmentCode=MainActivity.TAB_CHOICENESS;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
            case R.id.btn_try_again_xx:
                 // This retry restarts at page 1 but as TYPE_REFRESH, so no full-screen loading
                 // view appears and the reply goes through the refresh branch.
                 loadedCount = 0;
               currentPage = 1;
              loadOrders(TYPE_REFRESH);
                break;
        }
    }
}
