/*
 * Lays out a pull-to-refresh screen that holds an image carousel, a text marquee, a self-scrolling
 * list of placeholder notices, and an icon that opens a login prompt. Banners come from a POST on
 * creation and on each pull, and both success and error end the refresh indicator. The carousel
 * advances on a scheduled executor that is started in onStart and shut down in onStop. The list is
 * stepped by scrollRunnable on the main-thread handler. The scroll listener posts it again, and
 * onPause removes it along with any pending wrap message.
 */
package com.telnevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.telnevan.app.R;
import com.telnevan.app.adapter.HeadlineAdapter;
import com.telnevan.app.intface.ICycleImage;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.Advertment;
import com.telnevan.app.model.ProductInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.CustomListView;
import com.telnevan.app.widget.CustomRefreshHeader;
import com.telnevan.app.widget.CycleImagesGroup;
import com.telnevan.mylibrary.LRecycleView.scrollview.PullScrollView;
import com.telnevan.mylibrary.widget.dialogBottom.AlertView;
import com.telnevan.mylibrary.widget.dialogBottom.OnDismissListener;
import com.telnevan.mylibrary.widget.dialogBottom.OnItemClickListener;
import com.telnevan.mylibrary.widget.marqueeView.MarqueeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class TestActivity extends AppCompatActivity implements View.OnClickListener, OnDismissListener, OnItemClickListener {
    private PullScrollView scrollView;
    private CycleImagesGroup cycleImagesGroup;
    private ProductInfo.HotInfo hotInfo;
    private ScheduledExecutorService scheduler;//自动轮播定时器
    private MarqueeView marqueeView;
    private ImageView newIcon;
    private CustomListView listView;
    private List<Advertment.AdContent> adContents = new ArrayList<>();
    HeadlineAdapter adapter;
    ArrayList<String> notices = null;
    /**
     * Next list row to scroll to. It starts at 1 because row 0 is already showing, and it returns
     * to 1 when the list wraps.
     */
    private int currentPosition = 1;
    /**
     * Message 1 wraps the list: it jumps back to row 0 without animation and restarts counting
     * from row 1.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    currentPosition = 1;
                    listView.setSelection(0);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each run moves one row. With 3 rows it scrolls to row 1, then row 2, and on the third run
     * currentPosition equals 3, so it sends the wrap message instead. A list with fewer than two
     * rows is left alone.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (listView != null && listView.getCount() > 1) {
                if (currentPosition == listView.getCount()) {
                    //这里因为要实现循环滚动，当滚动到listView的倒数第一个item时移动一下位置
                    handler.sendEmptyMessage(1);
                } else {
                    listView.smoothScrollToPositionFromTop(currentPosition, 0, 300);
                    currentPosition++;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViews();
    }

    private void initViews() {
        newIcon = (ImageView) findViewById(R.id.iv_new);
        scrollView = (PullScrollView) findViewById(R.id.pScrollView);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        cycleImagesGroup = (CycleImagesGroup) findViewById(R.id.cycleImageGraoup);
        CustomRefreshHeader mRefreshView = new CustomRefreshHeader(this);
        scrollView.setRefreshHeader(mRefreshView);
        listView = (CustomListView) findViewById(R.id.list_circle);

        // notices must be filled before the adapter is built, otherwise the adapter would be
        // handed null.
        initNotices();
        adapter = new HeadlineAdapter(notices, this);
        listView.setAdapter(adapter);
        scheduleListScroll();

        newIcon.setOnClickListener(this);
        // Every scroll callback cancels and reposts the step, so the next row moves 1.5 seconds
        // after the last scroll event. This is what keeps the list stepping after the first post.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scheduleListScroll();
            }
        });

        scrollView.setRefreshListener(new PullScrollView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadBanners();
            }
        });
        // Posted so it runs after layout, putting the scroll view back at the top once its content
        // is in place.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        initMarquee();
        loadBanners();
    }

    @Override
    public void onStart() {
        Log.i("lei", "TestActivity>>>>onStart>>>");
        // Both scrollers restart here, and each start cancels its previous schedule first, so
        // repeated calls do not stack.
        startAutoScroll();//开始自动轮播
        scheduleListScroll();//开启listView自动轮播
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.i("lei", "TestActivity>>>>onPause>>>");
        // Removes both the pending step and any queued wrap message, so the list does not move
        // while paused.
        cancelListScroll();//取消listView自动轮播
        handler.removeMessages(1);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i("lei", "TestActivity>>>>onStop>>>");
        stopAutoScroll();//取消轮播
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        Log.i("lei", "TestActivity>>>>onResume>>>");
        super.onResume();
    }

    private void initMarquee() {
        // The marquee receives a mix of SpannableString and plain String entries through an
        // untyped list.
        List notices = new ArrayList<>();
        notices.add(new SpannableString("1、我是不是很帅"));
        notices.add(new SpannableString("2、不说话我就不帅了吗"));
        notices.add(new SpannableString("3、翻白眼看我也不能证明我不帅"));
        notices.add("4、张小明微博，请粉哦");
        marqueeView.startWithList(notices);
    }

    private void loadBanners() {
        // The same request serves the first load and each pull-to-refresh.
        PostRequest request = OkGo.<LzyResponse>post(UrlConstants.apiHost + "/banner/getBanner.do")
                .tag(this)
                .params("request_source", "2");
        request.execute(new JsonCallback<LzyResponse<List<Advertment.AdContent>>>() {
            @Override
            public void onSuccess(LzyResponse<List<Advertment.AdContent>> response, Call call, Response response1) {
                onBannersLoaded(response, call, response1);
            }
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Ends the refresh indicator on failure too; the carousel keeps whatever it showed
                // before.
                super.onError(call, response, e);
                scrollView.setRefreshCompleted();
            }

            public void onBannersLoaded(LzyResponse<List<Advertment.AdContent>> response, Call call, Response response1) {
                // The indicator is ended before the data is handled, so it stops regardless of
                // what the response holds.
                scrollView.setRefreshCompleted();
                // The previous list is replaced, even by null.
                adContents = response.data;
                // An empty or missing list leaves the carousel's visibility unchanged.
                if (adContents != null && adContents.size() > 0) {
                    cycleImagesGroup.setVisibility(View.VISIBLE);
                    showBanners();
                }
            }
        });
    }

    private void showBanners() {
        // AdContent entries are copied into a list of their ICycleImage type, which is the form
        // the carousel's setData takes.
        List<ICycleImage> cycleImages = new ArrayList<>();
        for (Advertment.AdContent adContent : adContents) {
            cycleImages.add(adContent);
        }
        if (cycleImages.size() > 0) {
            cycleImagesGroup.setData(cycleImages);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_new://先登录
                // The prompt's item listener returns for every position, so pressing either button
                // starts no action here.
                AlertView mAlertViewExt = new AlertView("", "您还没有登录,请先登录", "取消", R.color.color_666666,new String[]{"确定"}, R.color.blue, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            default:
                                return;
                        }
                    }
                });
                mAlertViewExt.setCancelable(true);
                mAlertViewExt.show();
                break;
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {

    }
    /************自动滚动**************/
    private void startAutoScroll() {
        // Stopping first shuts down any earlier executor, so a second onStart does not leave two
        // timers advancing the carousel.
        stopAutoScroll();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes after 5 seconds and then one every 4 seconds. The task runs on
        // the executor's own thread, not the main thread.
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 5, 4, TimeUnit.SECONDS);
    }

    private void stopAutoScroll() {
        if (scheduler != null) {
            // shutdown lets no new runs start, and nulling the field makes the next start build a
            // fresh executor.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    //开启滚动
    private void scheduleListScroll() {
        //间隔1.5秒再开始自动滚动
        cancelListScroll();
        // Cancelling first keeps at most one step pending, each delayed by 1.5 seconds.
        handler.postDelayed(scrollRunnable, 1500);
    }

    //停止滚动
    private void cancelListScroll() {
        handler.removeCallbacks(scrollRunnable);
    }

    //假数据用作测试用
    private void initNotices(){
        // Three placeholder rows, each made from the same text with its loop index appended.
        notices = new ArrayList<>();
        for (int i=0 ; i<3;i++){
            notices.add("手机号130****0000的客户购买了1000元"+i);
        }
    }


    private class AutoScrollTask implements Runnable {
        public void run() {
            // Called from the scheduler thread every 4 seconds while the activity is started.
            cycleImagesGroup.scrollToNext();
        }
    }

}
