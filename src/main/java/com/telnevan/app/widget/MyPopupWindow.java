/*
 * Wraps a layout in a popup that fills its parent, whose content panel, id main_layout, slides in
 * from the top or bottom and slides out before the window closes. Every constructor funnels into
 * the seven-argument one, which loads both animations, inflates or adopts the content, sizes the
 * panel and wraps it in a PopupViewContainer for back-key handling. The back key and a backdrop
 * tap both call dismiss, which with animation on starts the exit slide and leaves the real close
 * to its end listener. isAnimationing is shared by both listeners, dismiss and showAtLocation, so
 * calls made during either animation are ignored.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.app.R;

/**
 * 自定义PopupWindow
 *
 */
public class MyPopupWindow extends PopupWindow implements View.OnTouchListener {
    // 是否有动画效果
    private boolean hasAnimation;
    // 弹出窗口的高度
    public int maxHeight;
    // 弹出窗口的界面布局
    private View popupView;
    // 弹出窗口的界面布局中的某个界面
    private View mainView;
    // 界面加载器
    private LayoutInflater inflater;
    // 以下为动画效果
    Animation showAnimation, outAnimation;
    private Context context;
    // 标记是否从上边弹出，默认下边
    private boolean IsFromTop;
    private boolean IsFocusable;//是否允许弹窗获取焦点
    private boolean isAnimationing;//是否正在执行动画

    public Context getContext() {
        return context;
    }

    public interface PopUpDismisslistener {
        void dismissAndToDo();
    }

    private PopUpDismisslistener dismisslistener;

    public void setPopUpDismisslistener(PopUpDismisslistener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    /**
     * 自定义PopupWindow
     *
     * @param context  上下文
     * @param layoutId 弹出窗口的布局
     */
    public MyPopupWindow(Context context, int layoutId) {
        this(context, layoutId, true);
    }

    /**
     * 自定义PopupWindow
     *
     * @param context      上下文
     * @param layoutId     弹出窗口的布局
     * @param hasAnimation 是否有动画效果
     */
    public MyPopupWindow(Context context, int layoutId, boolean hasAnimation) {
        // maxHeight -1 selects the screen-based default height in the main constructor.
        this(context, layoutId, hasAnimation, -1, false, false);
    }

    /**
     * 自定义PopupWindow
     *
     * @param context       上下文
     * @param layoutId      弹出窗口的布局
     * @param hasAnimation  是否有动画效果
     * @param IsFocusable 是否允许弹出窗口获取焦点
     */
    public MyPopupWindow(Context context, int layoutId, boolean hasAnimation, boolean IsFocusable) {
        this(context, layoutId, hasAnimation, -1, false, IsFocusable);
    }

    /**
     * 自定义PopupWindow
     *
     * @param context       上下文
     * @param layoutId      弹出窗口的布局
     * @param hasAnimation  是否有动画效果
     * @param IsFromTop     是否从上方弹出
     * @param IsFocusable 是否允许弹出窗口获取焦点
     */
    public MyPopupWindow(Context context, int layoutId, boolean hasAnimation, boolean IsFromTop, boolean IsFocusable) {
        this(context, layoutId, hasAnimation, -1, IsFromTop, IsFocusable);
    }

    /**
     * 自定义PopupWindow
     *
     * @param context      上下文
     * @param layoutId     弹出窗口的布局
     * @param hasAnimation 是否有动画效果
     * @param IsFromTop    是否从上方弹出
     * @param maxHeight    弹出窗口的最大高度
     */
    public MyPopupWindow(Context context, int layoutId, boolean hasAnimation, int maxHeight,
                         boolean IsFromTop, boolean IsFocusable) {
        this(context, layoutId, null, hasAnimation, maxHeight, IsFromTop, IsFocusable);
    }

    /**
     * The content, inflated from layoutId or passed as view, must hold a view with id main_layout
     * inside a RelativeLayout; a non-null view takes precedence and layoutId is then unused.
     */
    public MyPopupWindow(Context context, int layoutId, View view, boolean hasAnimation, int maxHeight,
                         boolean IsFromTop, boolean IsFocusable) {
        super(context);
        this.context = context;
        this.hasAnimation = hasAnimation;
        this.IsFromTop = IsFromTop;
        if (IsFromTop) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        } else {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        }
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The panel stays GONE until the slide-in actually starts, so it is not seen
                // before the slide begins.
                mainView.setVisibility(View.VISIBLE);
                isAnimationing=true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationing=false;
            }
        });
        if (IsFromTop) {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_top);
        } else {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_bottom);
        }
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationing=true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationing=false;
                // The window really closes only here, after the slide-out; dismiss itself only
                // starts this animation.
                MyPopupWindow.this.superDismiss();
            }

        });
        // Only an inflated layout gets the touch listeners here; a supplied view keeps its own,
        // though its panel visibility is still set below.
        if (view == null) {
            inflater = LayoutInflater.from(context);
            popupView = inflater.inflate(layoutId, null);
            mainView = popupView.findViewById(R.id.main_layout);
            mainView.setOnTouchListener(this);
            mainView.setVisibility(View.GONE);
            popupView.setOnTouchListener(this);
        } else {
            popupView = view;
            mainView = popupView.findViewById(R.id.main_layout);
        }
        if (maxHeight != -1) {
            // -4 takes mainView's own measured height as the height; it is not laid out yet.
            if (maxHeight == -4) {
                mainView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                this.maxHeight = mainView.getMeasuredHeight();
            } else {
                this.maxHeight = maxHeight;
            }
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Example: a 1920-pixel-high screen gives 1920 * 2 / 5.5 = 698 pixels after
            // truncation.
            this.maxHeight = (int) (dm.heightPixels * 2 / 5.5);  //设置最大高度
        }

        // With animation the panel starts GONE and showAtLocation reveals it as the slide begins.
        if (this.hasAnimation) {
            mainView.setVisibility(View.GONE);
        } else {
            mainView.setVisibility(View.VISIBLE);
        }
        /* 重新设置高度 */
        setLayoutHeight(this.maxHeight);
        /* 设置弹出窗口特征 */
        PopupViewContainer container = new PopupViewContainer(getContext());
        // popupView fills the container and the window matches its parent in both directions
        // below, so the backdrop spans the whole window while only the panel is limited to
        // maxHeight.
        container.addView(popupView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        this.update();

        setTouchable(true);
        // Key events reach the popup only when it is focusable, so the back-key handling in
        // PopupViewContainer depends on IsFocusable.
        setFocusable(IsFocusable);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setLayoutHeight(int height) {
        // The cast throws ClassCastException unless main_layout sits inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        layoutParams.height = height;
        mainView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean processed = false;
        // Only mainView and popupView of an inflated layout register this listener; a backdrop tap
        // closes the popup only if the layout root has id parent_layout, and any other id returns
        // false so the touch passes on.
        switch (v.getId()) {
            case R.id.parent_layout:// 如果触摸位置在指定区域，则退出该弹出窗口
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Closing on ACTION_DOWN acts as soon as the finger lands; the rest of the
                    // gesture is still consumed.
                    dismiss();
                }
                processed = true;
                break;
            case R.id.main_layout:// 内容区域的触摸直接消费，不关闭弹窗
                processed = true;
                break;
        }
        return processed;
    }

    private class PopupViewContainer extends FrameLayout {
        public PopupViewContainer(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // （表示返回键）
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    // getKeyDispatcherState()可以获取当前View的按键状态机，按下按键时开始跟踪
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    // Tracking the down press lets the matching up be recognised below; an up
                    // without a tracked down, or a canceled one, falls through to the default
                    // handling.
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event)
                            && !event.isCanceled()) {
                        // 当按下返回键的时候，将弹窗dismiss掉。
                        dismiss();
                        return true;
                    }
                }
            }
            return super.dispatchKeyEvent(event); // 其他的键交给系统处理
        }
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        setClickListener(id, listener, null);
    }

    /**
     * Ids not found in popupView are ignored; a null tag leaves any existing tag untouched.
     */
    public void setClickListener(int id, View.OnClickListener listener, Object tag) {
        View v = popupView.findViewById(id);
        if (v != null) {
            if (tag != null)
                v.setTag(tag);
            v.setOnClickListener(listener);
        }
    }

    /**
     * Same lookup and tag rules as setClickListener, but for touch listeners.
     */
    public void setTouchListener(int id, View.OnTouchListener listener, Object tag) {
        View v = popupView.findViewById(id);
        if (v != null) {
            if (tag != null)
                v.setTag(tag);
            v.setOnTouchListener(listener);
        }
    }

    /**
     * Does nothing when the id is missing or the view is not a TextView.
     */
    public void setText(int id, String text) {
        View view = popupView.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }


	/**
	 * Searches only popupView, not the wrapping container.
	 */
	public View findViewById(int id){
		return  popupView.findViewById(id);
	}

	@Override
    public void dismiss() {
        // The listener runs on every call, including calls ignored below because an animation is
        // running, and before the window actually closes.
        if (dismisslistener != null) {
            dismisslistener.dismissAndToDo();
        }
        if(hasAnimation){
            // While either animation runs, the call is ignored. With animation on, the window
            // closes only once outAnimation ends.
            if(!isAnimationing){
                mainView.startAnimation(outAnimation);
            }
        }else{
            superDismiss();
        }
    }

    /**
     * Goes straight to the base close, skipping the listener and the animation; used by the
     * slide-out's end listener and when animation is off.
     */
    private void superDismiss(){
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The slide-in starts only after the window is shown, and is skipped if an animation is
        // already running.
        if(hasAnimation){
            if(!isAnimationing){
                mainView.setVisibility(View.VISIBLE);
                mainView.startAnimation(showAnimation);
            }
        }
    }
}
