/*
 * Shows a home screen list whose header holds a banner carousel, four shortcut tiles and one
 * featured product card. Setup and each pull-to-refresh issue two POST requests: one replaces the
 * banner list, and the other (cache first, then network) sets hotInfo and fills the product texts.
 * Banners advance on a single-thread scheduled executor that starts in onStart or when the
 * fragment is shown, and stops in onStop or when it is hidden. Clicks go to a product detail
 * screen using hotInfo, or to promotion pages for the tiles and banners.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.telnevan.app.R;
import com.telnevan.app.adapter.MainFragmentAdapter;
import com.telnevan.app.activity.ProductDetailActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.intface.ICycleImage;
import com.telnevan.app.intface.OnLoginListener;
import com.telnevan.app.model.Advertment;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.model.ProductInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.CustomRefreshHeader;
import com.telnevan.app.widget.CycleImagesGroup;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnRefreshListener;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragemnt extends BaseFragment implements View.OnClickListener , OnLoginListener {
    @Bind(R.id.recycleView)
    LRecyclerView mRecyclerView;
    /**
     * dataAdapter supplies the list rows; recyclerAdapter wraps it so the header view can sit
     * above those rows.
     */
    private MainFragmentAdapter dataAdapter = null;
    private LRecyclerViewAdapter recyclerAdapter = null;
    private ArrayList<String> dataList;

    private final static int INITIAL_PAGE = 0;

    private CycleImagesGroup bannerGroup;

    /**
     * Holds the last banner list received; each banner response replaces it and bindBannerData
     * reads it, so it can be null after a response without data.
     */
    private List<Advertment.AdContent> adContents = new ArrayList<>();

    /**
     * Non-null only while auto-scroll runs; a shut-down executor cannot be reused, so each start
     * builds a new one.
     */
    private ScheduledExecutorService scrollExecutor;

    private RelativeLayout productLayout;

    //新手引导
    private RelativeLayout newUserLayout;
    //推荐有奖
    private RelativeLayout recommendLayout;
    //优惠券
    private RelativeLayout couponLayout;
    //信息安全保证
    private RelativeLayout securityLayout;

    private TextView nameText;
    private TextView rateText;
    private TextView extraRateText;
    private TextView durationText;

    private LinearLayout bottomLayout;

    private ImageView emptyImage;

    /**
     * Featured product from the latest index-project result, cached or network; the product tap
     * handler opens the detail screen only while this is non-null.
     */
    private ProductInfo.HotInfo hotInfo;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALT = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_first, null);
        // The list is created here, before onViewCreated calls setupViews, which hands it to the
        // adapter.
        dataList = new ArrayList<String>();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        startAutoScroll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the header view, wires its clicks and attaches the adapters, then starts the first
     * banner and product loads; the same two loads run on each pull-to-refresh. The view lookups
     * must come before the loads because the load callbacks write to these views.
     */
    private void setupViews() {
        dataAdapter = new MainFragmentAdapter(activity);
        dataAdapter.setData(dataList);
        CustomRefreshHeader header =  new CustomRefreshHeader(activity);
        mRecyclerView.setRefreshHeader(header);

        View headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_first_header, null);
        bannerGroup = (CycleImagesGroup) headerView.findViewById(R.id.cycleImageGraoup);

        newUserLayout = (RelativeLayout)headerView.findViewById(R.id.rl_new);
        recommendLayout = (RelativeLayout)headerView.findViewById(R.id.rl_tjyj);
        couponLayout = (RelativeLayout)headerView.findViewById(R.id.rl_yhj);
        securityLayout = (RelativeLayout)headerView.findViewById(R.id.rl_aqbz);

        nameText = (TextView)headerView.findViewById(R.id.tv_name);
        rateText = (TextView)headerView.findViewById(R.id.tv_lilv);
        durationText = (TextView)headerView.findViewById(R.id.tv_qx);
        extraRateText = (TextView)headerView.findViewById(R.id.tv_exra_lilv);
        bottomLayout = (LinearLayout)headerView.findViewById(R.id.laybottom);

        productLayout = (RelativeLayout)headerView.findViewById(R.id.rl_product);

        emptyImage = (ImageView)headerView.findViewById(R.id.iv_zw);

        newUserLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        recyclerAdapter = new LRecyclerViewAdapter(dataAdapter);
        mRecyclerView.setAdapter(recyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));


        // The header becomes the first item of the wrapped adapter, so the banner, tiles and
        // product card scroll together with the list.
        recyclerAdapter.addHeaderView(headerView);
        recyclerAdapter.removeFooterView();

        loadBanners();


        loadIndexProjects();

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBanners();
                loadIndexProjects();
            }
        });
        bannerGroup.setOnItemClickListener(new CycleImagesGroup.OnItemClickListener() {
            @Override
            public void onItemClick(ICycleImage image, int index) {
                // The cast holds because bindBannerData fills the carousel only with AdContent
                // items.
                Advertment.AdContent adContent = (Advertment.AdContent) image;
                if(adContent != null) {
                    openUrl(adContent.redirUrl);
                }
            }
        });
    }

    private void openUrl(String url) {
        AppUtils.openPromotionPage(url,activity);
    }

    private void startAutoScroll() {
        // Stopping first means overlapping calls, such as onStart followed by
        // onHiddenChanged(false), leave a single executor running.
        stopAutoScroll();
        scrollExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes 5 seconds after start, then one every 4 seconds.
        scrollExecutor.scheduleAtFixedRate(new AutoScrollTask(), 5, 4, TimeUnit.SECONDS);
    }

    private void stopAutoScroll() {
        if (scrollExecutor != null) {
            // shutdown keeps the periodic task from running again; the field is then cleared so
            // the next startAutoScroll builds a fresh executor.
            scrollExecutor.shutdown();
            scrollExecutor = null;
        }
    }

    @Override
    public void OnSuccess(int mode) {

    }

    @Override
    public void OnFail(int mode) {

    }

    /**
     * 轮播图自动翻到下一张。
     */
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor's worker thread, not on the fragment's main thread.
            bannerGroup.scrollToNext();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the product card or on its bottom bar leads to the same detail screen,
            // passing the project id as a string extra named productId.
            case R.id.rl_product:
            case R.id.laybottom:{
                if(hotInfo != null && !TextUtils.isEmpty(hotInfo.project_Id+"")) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("productId", hotInfo.project_Id + "");
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }
            break;
            // Each shortcut tile opens a fixed page under UrlConstants.mobileHost through the same
            // promotion-page helper that banner links use.
            case R.id.rl_tjyj:
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/recommend_reward.jsp", activity);
                break;
            case R.id.rl_new:
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/activity/newuser_ac.html", activity);
                break;
            case R.id.rl_yhj:
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/acount_us.jsp", activity);
                break;
            case R.id.rl_aqbz:
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/account_security.jsp", activity);
                break;
            default:
                break;
        }
    }


    /**
     * 加载幻灯片数据。
     */
    private void loadBanners() {
        // The tag ties this request to the fragment, the same as the index-project request.
        PostRequest request = OkGo.post(UrlConstants.apiHost + "/banner/getBanner.do")
                .tag(this)
                .params("request_source", "2");
        request.execute(new JsonCallback<LzyResponse<List<Advertment.AdContent>>>() {
            @Override
            public void onSuccess(LzyResponse<List<Advertment.AdContent>> response, Call call, Response httpResponse) {
                // The banner list is replaced wholesale by each response. An empty or missing list
                // hides the carousel and shows the placeholder image instead.
                adContents = response.data;
                if (adContents != null && adContents.size() > 0) {
                    bannerGroup.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    bindBannerData();
                }
                else {
                    bannerGroup.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request shows the placeholder image, just as an empty list does.
                bannerGroup.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindBannerData() {
        // The copy into a List of ICycleImage is needed because Java generics do not let a List of
        // AdContent be assigned to it, even though each element is an ICycleImage.
        List<ICycleImage> cycleImages = new ArrayList<ICycleImage>();

        for (Advertment.AdContent content : adContents) {
            cycleImages.add(content);
        }
        // When the list is empty, setData is skipped and the carousel keeps its previous images.
        if (cycleImages.size() > 0) {
            bannerGroup.setData(cycleImages);
        }
    }


    private void loadIndexProjects() {
        // A user who is not logged in sends an empty user_id.
        String userId = "";
        if(AppUtils.isLoggedIn()) {
            userId = LoginInfo.GetInstance().USER_ID+"";
        }
        // FIRST_CACHE_THEN_REQUEST first delivers the response cached under firstFragment through
        // onCacheSuccess, then requests the network and delivers that result through onSuccess, so
        // the header can render twice per load.
        PostRequest request = OkGo.post(UrlConstants.apiHost + "/project/getIndexProject.do")
                .tag(this)
                .params("user_id", userId)
                .cacheKey("firstFragment")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new JsonCallback<LzyResponse<ProductInfo.HotInfo>>() {

            @Override
            public void onSuccess(LzyResponse<ProductInfo.HotInfo> response, Call call, Response httpResponse) {
                handleIndexProjects(response, call, httpResponse);
            }

            // Shared by the cache and network paths. For cached data, httpResponse is null, so it
            // must not be read here. Pull-to-refresh is ended before binding. A null data field
            // clears hotInfo, which disables product taps, but the header texts keep their last
            // values.
            public void handleIndexProjects(LzyResponse<ProductInfo.HotInfo> response, Call call, Response httpResponse) {
                recyclerAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete(0);
                hotInfo = response.data;
                if(hotInfo != null) {
                    bindHotInfo(hotInfo);
                }
            }

            //缓存成功的回调,不需要可以不重写
            @Override
            public void onCacheSuccess(LzyResponse<ProductInfo.HotInfo> response, Call call) {
                handleIndexProjects(response, call, null);
            }

            @Override
            public void onAfter(LzyResponse<ProductInfo.HotInfo> response, Exception e) {
                super.onAfter(response, e);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The refresh is ended here too, so the pull-to-refresh spinner stops after a
                // failure and the header keeps the product it last showed.
                recyclerAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete(0);

                DialogUtils.showToast(activity, "加载失败，请稍后再试。");
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
            }
        });
    }

    /**
     * Fills the product header, using placeholders for missing fields; for example, a
     * project_Duration of 90 gives 期限90天 and an empty one gives 期限--天, while an empty percent
     * shows 0.00.
     */
    private void bindHotInfo(ProductInfo.HotInfo info) {
        nameText.setText(TextUtils.isEmpty(info.project_Name)?"----":info.project_Name);
        durationText.setText(TextUtils.isEmpty(info.project_Duration) ? "期限--天" : "期限" + info.project_Duration + "天");
        rateText.setText(TextUtils.isEmpty(info.percent)?"0.00":info.percent);
        if(!TextUtils.isEmpty(info.increase_Rates)) {
            // compareTo returns 1 only when the rate is above zero: 0.5 gives %+0.5%, while 0 or
            // -1 give a bare %. A non-numeric string makes the BigDecimal constructor throw
            // NumberFormatException.
            if((new BigDecimal(info.increase_Rates)).compareTo(BigDecimal.ZERO) == 1) {
                extraRateText.setText("%+"+info.increase_Rates+"%");
            }
            else {
                extraRateText.setText("%");
            }
        }
        else {
            extraRateText.setText("%");
        }
    }
}
