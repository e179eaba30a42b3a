/*
 * Runs the launch screen. On creation it either sends a first launch of the current version to the
 * guide screen or fetches a boot ad from the server. An ad is skipped when its status is "0" or it
 * has no picture; otherwise the picture is reused from storage or downloaded, and a three-second
 * countdown ticks on a single-thread scheduler that posts each tick to a main-thread handler. The
 * next screen opens on whichever comes first: the count reaching zero, the skip button, a tap on
 * the ad, or an empty or failed response. Each exit after the ad request calls stopCountdown
 * first.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevan.app.MainActivity;
import com.telnevan.app.MyApplication;
import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.BitmapLoader;
import com.telnevan.app.common.PreferenceHelper;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoadingAdInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页界面
 */
public class LoadingActivity extends AppCompatActivity {
    @Bind(R.id.advertisingImg)
    ImageView advertisingImg;   // 启动图片
    @Bind(R.id.btnJump)
    Button btnJump;             // 跳过按钮

    /**
     * Set from the boot ad response. The ad tap handler reads its jumpPath, so a tap before the
     * response arrives does nothing.
     */
    private LoadingAdInfo.LoadingAdDetail adDetail;
    /**
     * Set true when a cached image is reused or a download finishes; displayAd reads it to decide
     * whether to show the image.
     */
    private boolean adImageReady = false;   // 判断广告页图片已准备
    private Bitmap adBitmap = null;
    Handler handler = new Handler();

    /**
     * Seconds remaining. Each tick decrements it before posting the new value, and stopCountdown
     * puts it back to 3.
     */
    private int countdown = 3;          // 倒计时秒数
    private ScheduledExecutorService countdownExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The button stays hidden until displayAd runs, so it cannot be pressed while the ad
        // request is pending.
        btnJump.setVisibility(View.GONE);
        checkFirstLaunch();
    }

    /**
     * 控件事件处理
     */
    @OnClick({R.id.btnJump, R.id.advertisingImg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertisingImg:
                // 点击广告页图片跳转到广告页H5界面
                if (adDetail != null && !TextUtils.isEmpty(adDetail.jumpPath)) {
                    // The countdown is stopped before leaving so a later zero tick does not also
                    // open the main screen.
                    stopCountdown();
                    Intent intent = new Intent(LoadingActivity.this, PromotionH5Activity.class);
                    intent.putExtra(PromotionH5Activity.KEY_URL, adDetail.jumpPath);
                    intent.putExtra(PromotionH5Activity.KEY_BACK_HOME, true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    finish();
                }
                break;
            case R.id.btnJump:
                stopCountdown();
                goToMain();
                break;
        }
    }

    /**
     * 判断当前版本是否第一次启动
     */
    private void checkFirstLaunch() {
        // 首次启动时，跳转到引导界面；否则请求启动广告
        if (PreferenceHelper.getBoolean(AppUtils.getVersionName(), true)) {
            // The flag is keyed by the version name and defaults to true, so a missing entry
            // counts as a first launch of this version and goes to the guide instead of requesting
            // an ad.
            Intent intent = new Intent();
            intent.setClass(LoadingActivity.this, GuideActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            finish();
        } else {
            requestBootAd();
        }
    }

    /**
     * 请求启动广告页图片
     */
    private void requestBootAd() {
        // The request is tagged with this activity so onDestroy can cancel it through
        // cancelTag(this).
        OkGo.get(UrlConstants.apiHost + "/banner/getBoot.do")
                .tag(this)
                .execute(new JsonCallback<LzyResponse<LoadingAdInfo.LoadingAdDetail>>() {

                    @Override
                    public void onSuccess(LzyResponse<LoadingAdInfo.LoadingAdDetail> lzyResponse, Call call, Response response) {
                        // A null data field means there is no ad, so the main screen opens at
                        // once.
                        adDetail = lzyResponse.data;
                        if (adDetail != null) {
                            showAdImage(adDetail.startPagePicture);
                        } else {
                            stopCountdown();
                            goToMain();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After the base callback handles the error, any failure still leads to
                        // the main screen.
                        super.onError(call, response, e);
                        stopCountdown();
                        goToMain();
                    }
                });
    }

    /**
     * 显示服务器返回的广告页图片
     */
    private void showAdImage(String imgUrl) {
        // Reads the previously saved image first, so the cached branch below can show it without a
        // download.
        adBitmap = BitmapLoader.loadBitmap("fylcloadingimgdir");
        // && binds tighter than ||. Status "0" skips the ad whatever the URL, and an empty URL
        // skips it whatever the status; status "1" with a URL continues.
        if (!TextUtils.isEmpty(adDetail.status) && adDetail.status.equals("0")
                || TextUtils.isEmpty(imgUrl)) {   // 判断是否需要启动图片或图片地址是否为空
            stopCountdown();
            goToMain();
        } else {
            // 如果服务器返回的图片与本地保存的不同，则重新下载并保存
            if (!imgUrl.equals(PreferenceHelper.getString("FYLC_AdvertisingsPicture_Url", ""))) {
                // The URL differs from the stored one, or none is stored, so the picture is
                // downloaded. On completion its URL, bitmap and saved file replace the cached
                // ones.
                ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 存储服务器返回的url
                        PreferenceHelper.putString("FYLC_AdvertisingsPicture_Url", imageUri);
                        adBitmap = loadedImage;
                        BitmapLoader.saveBitmap(loadedImage, BitmapLoader.savePath, "fylcloadingimgdir");
                        adImageReady = true;
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed download leaves only the countdown running, with no ad image.
                        adImageReady = false;
                    }
                });
            } else {
                // 使用已保存的启动页图片
                Log.i("LoadingActivity", ">>did Sdcard Imge>>");
                // Reuses the bitmap read above; if that read gave null, displayAd still shows no
                // image.
                adImageReady = true;
            }
            // Reached on both branches right after the download is started, so it uses whatever
            // adImageReady and adBitmap hold at this moment.
            displayAd();

        }

    }

    /**
     * Runs on the scheduler thread. It only decrements and posts, leaving UI work to
     * countdownHandler.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            countdown--;
            countdownHandler.sendEmptyMessage(countdown);
        }
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled there
     * and can update the button. Starting from 3, the ticks after 1, 2 and 3 seconds post 2, 1 and
     * 0, and 0 opens the main screen.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btnJump.setText(msg.what + "s 跳过");
            switch (msg.what) {
                case 0:
                    stopCountdown();
                    goToMain();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 显示广告页
     */
    private void displayAd() {
        btnJump.setVisibility(View.VISIBLE);
        // Both branches restart the countdown and leave the skip button visible. Only showing the
        // image depends on the flag and a non-null bitmap.
        if (adImageReady && adBitmap != null) {
            // 开始倒计时
            restartCountdown();
            Animation animation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.alpha_show);
            advertisingImg.setImageBitmap(adBitmap);
            advertisingImg.setVisibility(View.VISIBLE);
            advertisingImg.startAnimation(animation);
        } else {
            // 广告图片未准备完成时不显示广告
            restartCountdown();
        }
    }

    /**
     * 进入首页
     */
    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(LoadingActivity.this, MainActivity.class);
        launchAndFinish(intent);
    }

    /**
     * 跳转到指定页面
     *
     * @param intent 跳转目标
     */
    private void launchAndFinish(Intent intent) {
        // finish removes this screen from the back stack, so Back from the next screen does not
        // return here.
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    /**
     * 开始广告页界面倒计时
     */
    private void startCountdown() {
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new CountdownTask(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 重新开始广告页跳转倒计时
     */
    private void restartCountdown() {
        // Stopping first shuts down any earlier scheduler and resets the count to 3, so one ticker
        // runs and each restart gives a full three seconds.
        stopCountdown();
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new CountdownTask(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 停止倒计时并重置秒数
     */
    private void stopCountdown() {
        // Shutdown stops further periodic runs, but a message already posted can still reach the
        // handler.
        countdown = 3;
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the page ends the countdown and the boot ad request, so neither opens the main
        // screen afterwards.
        stopCountdown();
        // Clears tick messages posted before the scheduler was shut down.
        countdownHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        // Recycles whichever bitmap was last held, cached or downloaded, and only if it is not
        // already recycled.
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            System.gc();
        }
        super.onDestroy();
    }
}
