/*
 * Shows a list of ICycleImage entries as an endlessly swipeable image carousel with a row of
 * indicator dots beneath it. The constructor inflates the layout, wires the pager's touch and page
 * listeners, swaps in a fixed-duration scroller and sets up the image loader. It then applies
 * transition settings from the XML attributes. Callers pass the list to setData, which installs
 * the adapter and, for two or more images, builds one dot per image and starts far into a huge
 * virtual page range. Each virtual position maps to an image by position modulo list size, and
 * scrollToNext advances one page through a Handler unless a finger is down.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.telnevan.app.R;
import com.telnevan.app.intface.ICycleImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName:CycleImagesGroup
 * @Description:自定义显示轮播图片
 */
public class CycleImagesGroup extends RelativeLayout {

    /**
     * 加载组件
     */
    private LayoutInflater mInflater;
    private JazzyViewPager mJazzy;
    private List<ICycleImage> imageList;
    private LinearLayout pointLayout;
    private View[] buttons;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Shared loading listener passed to every displayImage call; it fades an image in only the
     * first time its URI finishes loading.
     */
    private ImageLoadingListener animateFirstListener = new MyAnimateFirstDisplayListener();
    // 是否第一次完成加载图片
    private static boolean isDownLoadSuccess = false;
    // 是否是触摸活动状态
    private boolean mIsTouchMove;
    /**
     * Built in inits: images are cached in memory and on disk, scaled exactly and decoded as
     * RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888, with one
     * placeholder for the empty, failed and loading states.
     */
    private DisplayImageOptions options;
    /**
     * Optional ancestor set through setParent; when it is present, every touch reaching this view
     * asks it not to intercept, so horizontal swipes stay with the pager.
     */
    private ViewGroup parent;

    public CycleImagesGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.cycle_images, this, true);

        // inits must run before the attribute block below, because it looks up mJazzy in the
        // just-inflated layout and the attribute setters call methods on it.
        inits();
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.JazzyViewPager);

        // The index into jazzy_effects comes from the style attribute. valueOf throws if
        // the array entry is not a TransitionEffect constant name.
        int effectId = styledAttributes.getInt(R.styleable.JazzyViewPager_style, 0);
        // The attribute value indexes straight into this array, so a value past its end throws
        // ArrayIndexOutOfBoundsException; the default of 0 picks the first entry.
        String[] effects = getResources().getStringArray(R.array.jazzy_effects);
        mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.valueOf(effects[effectId]));
        mJazzy.setFadeEnabled(styledAttributes.getBoolean(R.styleable.JazzyViewPager_fadeEnabled, false));
        mJazzy.setOutlineEnabled(styledAttributes.getBoolean(R.styleable.JazzyViewPager_outlineEnabled, false));
        mJazzy.setOutlineColor(styledAttributes.getColor(R.styleable.JazzyViewPager_outlineColor, Color.WHITE));
        // Returns the TypedArray to the shared pool, so no attribute may be read after this line.
        styledAttributes.recycle();
    }

    /**
     * Receives taps on pages; while it is null, taps do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the list: it neither sets an adapter nor rebuilds the dots, though an installed
     * adapter reads the new list the next time it reports its count or builds a page.
     */
    public void setUrlList(List<ICycleImage> imageList) {
        this.imageList = imageList;
    }

    private void inits() {
        mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        mJazzy.setPageMargin(0);
        // The touch listener only records whether a finger is down and returns false, so the pager
        // still handles the gesture.
        mJazzy.setOnTouchListener(new ImageTouchListener());
        mJazzy.setOnPageChangeListener(new GuidePageChangeListener());
        pointLayout = (LinearLayout) findViewById(R.id.bottom_points);

        // 修改ViewPager的封装成员变量mScroller
        try {
            // Reflection replaces ViewPager's private scroller so every page change, including the
            // automatic ones from scrollToNext, animates over FixedSpeedScroller's fixed duration;
            // if the lookup or assignment fails, the stack trace is printed and the default
            // scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    context, new AccelerateInterpolator());
            field.set(mJazzy, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.zhanwei)
                .showImageOnFail(R.drawable.zhanwei)
                .showImageOnLoading(R.drawable.zhanwei)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * 设置样式
     *
     * @param effect
     */
    public void setStyle(JazzyViewPager.TransitionEffect effect) {
        mJazzy.setTransitionEffect(effect);
    }

    public void setData(List<ICycleImage> imageList) {
        // Null or empty input returns early and leaves any earlier list, adapter and dots in
        // place.
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        this.imageList = imageList;
        ImageAdapter imageAdapter = new ImageAdapter();
        mJazzy.setAdapter(imageAdapter);
        if (this.imageList.size() > 1) {
            pointLayout.setVisibility(VISIBLE);
            initBottomPoints();
            // Starting at size * 100 lets the user swipe backward at once; with 4 images this is
            // position 400, and 400 % 4 = 0, so the first image and the first dot line up.
            mJazzy.setCurrentItem(this.imageList.size() * 100);

        } else {
            // A single image gets a page count of 1 from the adapter, so it cannot be swiped and
            // needs no dots.
            pointLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置底部焦点
     */
    private void initBottomPoints() {
        // Old dots are removed and the array is replaced, so a second setData with a different
        // list size leaves no stale dots.
        pointLayout.removeAllViews();
        buttons = new View[imageList.size()];
        // 热点个数与图片特殊相等
        int size = context.getResources().getDimensionPixelSize(
                R.dimen.bottom_oval_size);
        int margin = context.getResources().getDimensionPixelSize(
                R.dimen.bottom_oval_margin);
        // One LayoutParams object is shared by every dot, so each gets the same size and left
        // margin, the first dot included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
                size);
        params.leftMargin = margin;
        for (int i = 0; i < imageList.size(); i++) {
            buttons[i] = new View(context);
            buttons[i].setBackgroundResource(R.drawable.point_back);
            // Every dot starts disabled; onPageSelected later enables only the one that matches
            // the current page.
            buttons[i].setEnabled(false);
            pointLayout.addView(buttons[i], params);
        }
        if (buttons != null) {
            if (buttons.length > 0) {
                // The first dot is enabled because setData starts at a multiple of the list size,
                // which maps to image 0.
                buttons[0].setEnabled(true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every event before the children see it, asking the stored parent to stay out of
        // the whole gesture; without a parent it only passes the event on.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @ClassName: CycleImagesGroup.java
     * @Description: 图片适配器
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (imageList == null || imageList.size() == 0) {
                return 0;
            }
            // Two or more images report Integer.MAX_VALUE pages so the carousel never reaches an
            // end; instantiateItem maps each position back to an image with modulo.
            return imageList.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view that is an OutlineContainer matches when its first child is the object
            // from instantiateItem; any other view must be that object itself.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up from the pager by position; instantiateItem registers each
            // page with setObjectForPosition under the same position.
            container.removeView(mJazzy.findViewFromObject(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Returns null when no list is set; getCount already reports 0 in that case.
            if (imageList == null || imageList.size() == 0) {
                return null;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Position 401 with 4 images loads entry 401 % 4 = 1, the second image.
            imageLoader.displayImage(
                    imageList.get(position % imageList.size())
                            .getDownLoadUrl(), imageView, options,
                    animateFirstListener);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the item and its real index in the list, not the
                        // virtual pager position.
                        listener.onItemClick(imageList.get(position % imageList.size()), position % imageList.size());
                    }
                }
            });

            mJazzy.setObjectForPosition(imageView, position);
            return imageView;
        }
    }

    /**
     * @ClassName: CycleImagesGroup.java
     * @Description: 设置新的页面返回触发底部点的
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Enables only the dot at position modulo size, so position 402 with 4 images enables
            // dot 2 and disables the others; a single image has no dots and is skipped.
            if (imageList != null && imageList.size() > 1 && buttons != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    if (buttons[i] != null) {
                        if ((position % imageList.size()) == i) {
                            buttons[i].setEnabled(true);
                        } else {
                            buttons[i].setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * @ClassName: CycleImagesGroup.java
     * @Description: 监听滑动事件
     */
    class ImageTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // ACTION_DOWN counts as touching too, so automatic advances are held back from
                    // the moment a finger lands.
                    mIsTouchMove = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                default:
                    // Every other action, pointer events included, clears the flag.
                    mIsTouchMove = false;
                    break;
            }
            return false;
        }
    }

    /**
     * @ClassName: CycleImagesGroup.java
     * @Description: 设置图片加载完成后的响应函数
     */
    private static class MyAnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every carousel in the process: a URI fades in only on its
         * first successful load across all instances, and the list is synchronized for concurrent
         * callbacks.
         */
        private static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // Records that at least one image has loaded; because the flag is static, all
                // carousels share it.
                if (!isDownLoadSuccess) {
                    isDownLoadSuccess = true;
                }
                ImageView imageView = (ImageView) view;
                imageView.setTag(true);
                // 是否第一次显示
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // 图片淡入效果
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public class FixedSpeedScroller extends Scroller {
        /**
         * Used for every scroll whatever duration ViewPager asks for; setmDuration changes it for
         * later scrolls.
         */
        private int mDuration = 400; // 滑动速度为400ms

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is discarded in favour of mDuration, so a settle after a
            // swipe and a programmatic page change take the same time.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

    /**
     * 滑动下一页
     */
    public void scrollToNext() {
        // Does nothing for fewer than two images; the advance itself runs in imgHandler on the
        // thread that created this view, since the Handler is built without an explicit Looper.
        if (imageList != null && imageList.size() > 1) {
            imgHandler.obtainMessage().sendToTarget();
        }
    }

    // 声明一个Handle,用户滑动最新消息
    private Handler imgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 当用户没有触摸图片是自己进行滑动
            if (!mIsTouchMove) {
                // Adds one to the virtual position, which with Integer.MAX_VALUE pages keeps
                // moving forward and cycles through the images by modulo; a message that arrives
                // during a touch is dropped, not delayed.
                mJazzy.setCurrentItem(mJazzy.getCurrentItem() + 1);
            }
        }
    };

    // 点击完图片的回调接口
    public interface OnItemClickListener {
        public void onItemClick(ICycleImage Item, int position);
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }
}
