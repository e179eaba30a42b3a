/*
 * Custom title bar with a home slot on the left, a title in the middle and an action slot on the
 * right, each shown as either text or an image. Constructors inflate the layout and apply XML
 * attributes. Once both side slots are first laid out, the title width is set to the screen width
 * minus both slot widths. Taps are handled on ACTION_UP through a touch listener. A home tap goes
 * to the home listener if one is set; otherwise it either hides the keyboard (sliding-menu mode)
 * or navigates back through the attached fragment or activity.
 */
package com.telnevan.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.dialogfragment.BaseDialogFragment;
import com.telnevan.app.fragment.BaseFragment;

/**
 * 自定义头部栏
 */
public class ActionBar extends RelativeLayout implements View.OnTouchListener {

    private RelativeLayout titleLay, btnActionLay, btnHomeLay;
    private TextView txtTitle, txtAction, txtHome;
    private ImageView btnAction, btnHome;
    private ImageView imgTitle;
    private int homeDrawableid;
    private View.OnClickListener actionClick;
    private View.OnClickListener homeClick;
    /**
     * width holds the screen width in pixels. widthLeft and widthRight are the side-slot widths
     * recorded from the first layout pass, and stay 0 until then.
     */
    int width, widthLeft, widthRight;

    /**
     * When true and no home listener is set, a home tap only hides the soft keyboard and never
     * navigates back.
     */
    private boolean ShowSlidingMenu = false;

    /**
     * Turning the mode on also swaps the home icon to the sliding-menu drawable; turning it off
     * keeps whatever icon is showing.
     */
    public void setShowSlidingMenu(boolean showSlidingMenu) {
        if(showSlidingMenu){
            setHomeDrawable(R.drawable.sliderbar);
        }
        this.ShowSlidingMenu = showSlidingMenu;
    }

    /**
     * Fragment that home-tap back navigation acts on. It is null unless setFragment was called, in
     * which case the activity is finished instead.
     */
    private Fragment fragment;

    public ActionBar(Context context) {
        super(context);
        Init(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Init must run before the attributes are applied, because every setter below uses views
        // that Init looks up.
        Init(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        String title = a.getString(R.styleable.ActionBar_titleText);
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        boolean showHome = a.getBoolean(R.styleable.ActionBar_showHome,true);
        setShowHome(showHome);
        boolean showTitle = a.getBoolean(R.styleable.ActionBar_showTitleText, true);
        // INVISIBLE rather than GONE, so the title keeps its place in the layout.
        titleLay.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        boolean showAction = a.getBoolean(R.styleable.ActionBar_showAction, false);
        setShowAction(showAction);
        if(showAction){
            int actionDrawableRes = a.getResourceId(R.styleable.ActionBar_actionDrawable, 0);
            if (actionDrawableRes != 0)
                setActionDrawable(actionDrawableRes);
            String actionTitle = a.getString(R.styleable.ActionBar_actionText);
            if (!TextUtils.isEmpty(actionTitle))
                setActionTitle(actionTitle);
        }
        // The home drawable is applied only when the home slot is visible; it defaults to the back
        // arrow when no homeDrawable attribute is given.
        if(btnHomeLay.getVisibility() == View.VISIBLE){
            int homeDrawableRes = a.getResourceId(R.styleable.ActionBar_homeDrawable, R.drawable.actionbar_back);
            setHomeDrawable(homeDrawableRes);
        }
        // barBackground is a color string for Color.parseColor, such as "#ff0000"; a malformed
        // string throws IllegalArgumentException. A colored bar hides the bottom line and uses
        // white title text. The default is a white bar with dark text and a visible divider.
        String color = a.getString(R.styleable.ActionBar_barBackground);
        if (!TextUtils.isEmpty(color)){
            setBackgroundColor(Color.parseColor(color));
            line_bottom.setVisibility(View.GONE);
            txtTitle.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            setBackgroundColor(Color.parseColor("#ffffff"));
            line_bottom.setVisibility(View.VISIBLE);
            txtTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
        a.recycle();
    }


    private View line_bottom;
    private void Init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.actionbar, this);
        btnHomeLay = (RelativeLayout) findViewById(R.id.btnHome_lay);
        btnActionLay = (RelativeLayout) findViewById(R.id.btnAction_lay);
        titleLay = (RelativeLayout) findViewById(R.id.title_lay);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        txtHome = (TextView) findViewById(R.id.txtHome);
        btnHome = (ImageView) findViewById(R.id.btnHome);
        txtAction = (TextView) findViewById(R.id.txtAction);
        btnAction = (ImageView) findViewById(R.id.btnAction);
        line_bottom = findViewById(R.id.line_bottom);

        btnHomeLay.setOnTouchListener(this);
        btnActionLay.setOnTouchListener(this);
        //获取设备尺寸
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width, not the bar's own width, is the basis for the title width calculation.
        width = dm.widthPixels;
        //获取布局长度
        btnHomeLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Whichever of the two one-shot listeners runs second calls changeTitleWidth. If
                // either slot's width is still 0 at that point, the title is never resized.
                widthLeft = btnHomeLay.getWidth();
                if (widthRight != 0) {
                    changeTitleWidth();
                }
                //onGlobalLayout这个接口执行多次，只关注一次就行了。
                btnHomeLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        btnActionLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                widthRight = btnActionLay.getWidth();
                if (widthLeft != 0) {
                    changeTitleWidth();
                }
                //onGlobalLayout这个接口执行多次，只关注一次就行了。
                btnActionLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
    }

    /**
     * 在获取到左右布局的值才执行
     * 并且只执行一次
     */
    private void changeTitleWidth() {
        // For example, with a 1080 px screen, a 150 px home slot and a 200 px action slot, the
        // title gets 730 px. This assumes titleLay sits directly inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (LayoutParams) titleLay.getLayoutParams();
        int newWidth = width - widthLeft - widthRight;
        lp.width = newWidth;
        titleLay.setLayoutParams(lp);
    }

    /**
     * Returns the last resource passed to setHomeDrawable, or 0 if it was never called.
     */
    public int getHomeDrawableResId() {
        return homeDrawableid;
    }

    public void setOnClickHomeListener(View.OnClickListener onclicklistener) {
        homeClick = onclicklistener;
    }

    public void setOnClickActionListener(View.OnClickListener onclicklistener) {
        actionClick = onclicklistener;
    }

    /**
     * A disabled view does not invoke its OnTouchListener, so disabling the slot stops action
     * callbacks.
     */
    public void EnabledAction(boolean enabled){
        btnActionLay.setEnabled(enabled);
    }

    public void setBackgroundColor(Context context, int resId){
    	setBackgroundColor(context.getResources().getColor(resId));
    }

    /**
     * INVISIBLE keeps the slot's measured width, so the computed title width stays valid.
     */
    public void setShowHome(boolean isShow) {
        btnHomeLay.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowAction(boolean isShow) {
        btnActionLay.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The text title and the image title are mutually exclusive; each title setter shows one and
     * hides the other.
     */
    public void setTitle(String title) {
        imgTitle.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }

    public void setTitle(int resId) {
        imgTitle.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(resId);
    }

    public void setTitleDrawAble(int drawableRes) {
        imgTitle.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        imgTitle.setImageResource(drawableRes);
    }

    public void setHomeTitle(String title) {
        btnHome.setVisibility(View.GONE);
        txtHome.setVisibility(View.VISIBLE);
        txtHome.setText(title);
    }

    /**
     * The id is stored so getHomeDrawableResId can report the current icon.
     */
    public void setHomeDrawable(int drawableRes) {
        btnHome.setVisibility(View.VISIBLE);
        txtHome.setVisibility(View.GONE);
        btnHome.setImageResource(drawableRes);
        homeDrawableid = drawableRes;
    }

    public void setActionTitle(String title) {
        btnAction.setVisibility(View.GONE);
        txtAction.setVisibility(View.VISIBLE);
        txtAction.setText(title);
    }

    public void setActionTitle(int resId) {
        btnAction.setVisibility(View.GONE);
        txtAction.setVisibility(View.VISIBLE);
        txtAction.setText(resId);
    }

    public void setActionDrawable(int drawableRes) {
        btnAction.setVisibility(View.VISIBLE);
        txtAction.setVisibility(View.GONE);
        btnAction.setImageResource(drawableRes);
    }

    public void setTitleFontSize(int unit, float size){
        if(txtTitle != null){
            txtTitle.setTextSize(unit,size);
        }
    }

    public TextView getTitleView(){
        if (txtTitle!=null){
            return txtTitle;
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event triggers an action. Returning false below leaves the event
        // unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v == btnHomeLay) {
                if (homeClick != null) {
                    homeClick.onClick(v);
                } else {
                    if(ShowSlidingMenu){
                        // The keyboard is hidden only when the context is MainActivity and the
                        // window's softInputMode equals SOFT_INPUT_STATE_UNSPECIFIED; otherwise
                        // the tap does nothing.
                        if(getContext() instanceof MainActivity && ((Activity) getContext()).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
                            //当前显示的activity是MainActivity 并且没有获得焦点的输入框
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            View focusView = ((Activity) getContext()).getCurrentFocus();
                            if (focusView != null && imm != null) {
                                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                            }
                        }
                    }else{
                        // A BaseFragment with a non-empty back stack receives a synthetic back
                        // key. A BaseDialogFragment is dismissed. In every other case, including a
                        // BaseFragment with an empty back stack, the activity is finished with the
                        // back transition, which assumes getContext() is the Activity itself.
                        if (fragment != null && fragment instanceof BaseFragment && fragment.getFragmentManager().getBackStackEntryCount() > 0) {
                            KeyEvent kevent = new KeyEvent(KeyEvent.ACTION_DOWN, -1);
                            ((BaseFragment) fragment).onKeyDown(KeyEvent.KEYCODE_BACK, kevent);
                        } else if(fragment != null && fragment instanceof BaseDialogFragment){
                            ((BaseDialogFragment)fragment).dismiss();
                        }else{
                            ((Activity) getContext()).finish();
                            ((Activity) getContext()).overridePendingTransition(
                                    R.anim.activity_back_in,
                                    R.anim.activity_back_out);
                        }
                    }
                }
            } else if (v == btnActionLay) {
                // Action taps with no listener set are ignored.
                if (actionClick != null)
                    actionClick.onClick(v);
            }
        }
        return false;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
