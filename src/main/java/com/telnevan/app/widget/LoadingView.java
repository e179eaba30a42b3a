/*
 * Shows an overlay with two panels: a loading panel with a spinning image and caption, and a
 * failure panel with a retry button. startLoading zooms the overlay in and shows the loading
 * panel, showFaildView swaps to the failure panel, and finished or finishedAll hide the overlay.
 * Taps on retry go to the optional OnHandlerListener. All three animations are loaded once during
 * construction and reused on every call.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.app.MyApplication;
import com.telnevan.app.R;
import com.telnevan.app.intface.OnHandlerListener;

public class LoadingView extends RelativeLayout {

    ViewGroup viewLoading;
    ViewGroup viewLoadFaild;
    private Animation inanim,outanim,rotate;
    private TextView tvLoadingTxt,btn_try_again,btn_try_again_xx;
    private ImageView iv_quan;
    private TextView faildText=null;
    /**
     * Optional receiver of onTryAgain and onCall; each use checks for null, so it may be set at
     * any time or never.
     */
    private OnHandlerListener listener;


    public void setOnHandlerListener(OnHandlerListener listener) {
        this.listener = listener;
    }

    public LoadingView(Context context) {
        super(context);
        Init(context);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Unlike the other two constructors, this one leaves the background as styled instead of
     * forcing white.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        // Loaded through the application instance, not the passed context, so MyApplication must
        // already exist when the view is built.
        inanim = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.zoom_transparent_in);
        outanim = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.zoom_transparent_out);
        rotate = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.rotate_360);
        // Replaces whatever interpolator the XML defines, so the spinner turns at constant speed
        // instead of easing on each turn.
        rotate.setInterpolator(new LinearInterpolator());
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        viewLoading = (ViewGroup) findViewById(R.id.view_loading);
        tvLoadingTxt = (TextView) findViewById(R.id.title);
        iv_quan = (ImageView) findViewById(R.id.iv_quan);
        viewLoadFaild = (ViewGroup) findViewById(R.id.view_load_fail);
        faildText = (TextView) viewLoadFaild.findViewById(R.id.faildText);


        btn_try_again = (TextView) viewLoadFaild.findViewById(R.id.btn_try_again);

        btn_try_again.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onTryAgain();
                }
            }
        });

    }

    public void setLoadingTxt(String str) {
        tvLoadingTxt.setText(str);
    }

    public void showFaildView() {
        setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        viewLoadFaild.setVisibility(View.VISIBLE);
        // Removes any click handler from the failure panel itself, so retry goes only through the
        // button.
        viewLoadFaild.setOnClickListener(null);
    }

    public void finished() {
        this.setVisibility(View.GONE);
        // The view is hidden first and the zoom-out is then started on it; finishedAll hides
        // without any animation.
        this.startAnimation(outanim);
    }
    public void finishedAll(){
        this.setVisibility(View.GONE);
    }

    /**
     * Also switches back from the failure panel, so it is the entry point again after a retry.
     */
    public void startLoading() {
        this.setVisibility(View.VISIBLE);
        this.startAnimation(inanim);
        startRotate(iv_quan);
        viewLoading.setVisibility(View.VISIBLE);
        viewLoadFaild.setVisibility(View.GONE);
    }

    private void startRotate(View view) {
        view.startAnimation(rotate);
    }

    private SpannableString getSpannable(Context context) {
        String num = "网络不给力，稍后再试试吧\n或者拨打示例平台服务电话: 4000000000";
        SpannableString spanableInfo = new SpannableString(num);
        spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), num.indexOf("4001111111"), num.indexOf("4001111111")
                + "4001111111".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the styling the base class applies but turns the underline off.
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                if(listener!=null){
                    listener.onCall("4001111111");
                }

            }
        }, num.indexOf("4001111111"), num.indexOf("4001111111") + "4001111111".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;

    }
}
