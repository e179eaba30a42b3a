package com.telnevan.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.MyApplication;
import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.BitmapLoader;
import com.telnevan.app.common.PreferenceHelper;

import java.util.ArrayList;

public class MyWelcomeView extends FrameLayout implements
        View.OnClickListener, ViewTreeObserver.OnPreDrawListener {
    private LinearLayout pointLayout;
    private ViewPager pager;
    private Button button;
    private MyAdapter adapter;
    private RelativeLayout rl_all;
    private ImageView iv_btn;
    private TextView tv_tg;

    private ArrayList<View> pictureList = new ArrayList<View>();
    private ArrayList<View> pointList = new ArrayList<View>();
    int point_index = 0;
    int x = 0;
    private Context context;
    int[] image = {R.drawable.page1, R.drawable.page2, R.drawable.page3, R.drawable.page4};
    Bitmap bitmap = null;
    public MyWelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWelcomeView(Context context) {
        this(context, null);
    }

    public MyWelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.welcome, this, true);
        initFindView();
    }

    private void registerListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Enable the new point before disabling the old one; point_index always names the
                // single enabled point.
                pointList.get(position).setEnabled(true);
                pointList.get(point_index).setEnabled(false);
                point_index = position;
                // The exit button shows only on the last page.
                if(position == pictureList.size() -1) {
                    iv_btn.setVisibility(View.VISIBLE);
                } else {
                    iv_btn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The context must be an Activity, or the casts below throw.
     */
    private void JumpOutToNext() {
        // The key is the current version name, so the stored flag applies per app version.
        PreferenceHelper.putBoolean(AppUtils.getVersionName(), false);
        context.startActivity(new Intent(context, MainActivity.class));
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }

    private void initFindView() {
        tv_tg = (TextView) findViewById(R.id.tv_tg);
        pager = (ViewPager) findViewById(R.id.pager1);
        pointLayout = (LinearLayout) findViewById(R.id.ll1);
        button = (Button) findViewById(R.id.button1);
        pointLayout.setVisibility(View.VISIBLE);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        tv_tg.setOnClickListener(this);
        iv_btn = (ImageView) findViewById(R.id.iv_btn);
        iv_btn.setOnClickListener(this);
        pager.getViewTreeObserver().addOnPreDrawListener(this);
        registerListener();
    }

    // Builds the pages and indicator points once, right before the first draw.
    @Override
    public boolean onPreDraw() {
        // Removing the listener first means the pages and points are built only once, even though
        // pre-draw fires before every frame.
        pager.getViewTreeObserver().removeOnPreDrawListener(this);
        // Each page gets its own bitmap, but the field keeps only the last one loaded.
        for (int i = 0; i < image.length; i++) {
            ImageView iv = new ImageView(MyApplication.getInstance().getApplicationContext());
            bitmap = BitmapLoader.loadBitmap(getContext(), image[i]);

            iv.setImageBitmap(bitmap);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(params);
            pictureList.add(iv);
        }

        for (int i = 0; i < image.length; i++) {
            View pointView = new View(MyApplication.getInstance().getApplicationContext());
            pointView.setBackgroundResource(R.drawable.ic_point_me);
            // Sizes and margins are in raw pixels, so points look smaller on denser screens.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(25, 25);
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            pointView.setLayoutParams(lp);
            pointView.setOnClickListener(this);
            // Points are created in the same order as pages, so index i in pointList matches page
            // i.
            pointView.setTag(i);
            pointList.add(pointView);
            if (i == 0) {
                pointView.setEnabled(true);
            } else {
                pointView.setEnabled(false);
            }

            pointLayout.addView(pointView);
        }
        adapter = new MyAdapter();
        pager.setAdapter(adapter);

        // Returning false cancels this draw pass, so the pager is not drawn before it has an
        // adapter; the next frame draws with the pages in place.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn:
                JumpOutToNext();
                break;
            case R.id.tv_tg:
                JumpOutToNext();
                break;

        }

    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The adapter uses the page views themselves as keys, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pictureList.get(position));
            return pictureList.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view is only detached; it stays in pictureList and is added again when the page
            // returns.
            container.removeView(pictureList.get(position));
        }
    }

    /**
     * Recycles only the last page's bitmap; bitmap is null until onPreDraw has run, and a null
     * bitmap is left alone.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
