/*
 * ViewPager that draws every page change through a single PageTransformer, which applies the
 * selected TransitionEffect. It can also fade pages by their distance from the centre and wrap
 * pages in OutlineContainer to outline them. The effect, fade and outline settings are fields that
 * transform reads on each frame, so changes apply from the next scroll. Separately, objs maps a
 * position to the page object registered with setObjectForPosition, and findViewFromObject gives
 * that page back once.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * ViewPager whose page changes use one of the TransitionEffect transforms (the names are the
 * entries of R.array.jazzy_effects), optionally fading pages and outlining them.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private boolean fadeEnabled;
    private boolean outlineEnabled;
    private int outlineColor = Color.WHITE;
    /**
     * Position to page object, filled by setObjectForPosition and emptied by findViewFromObject.
     */
    private final HashMap<Integer, Object> objs = new HashMap<>();
    /**
     * One shared transformer instance, so changing the effect only swaps the drawing order and
     * never the transformer.
     */
    private final PageTransformer transformer = new PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            transform(page, position);
        }
    };

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed at construction with normal drawing order, so the Standard effect and fading
        // work without calling setTransitionEffect.
        setPageTransformer(false, transformer);
    }

    /**
     * Stack draws the left page above the right one, which stays in place beneath it.
     */
    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
        setPageTransformer(effect == TransitionEffect.Stack, transformer);
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setOutlineEnabled(boolean enabled) {
        outlineEnabled = enabled;
        // Already-attached pages are updated here, while pages added later get the setting through
        // addView.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OutlineContainer) {
                ((OutlineContainer) getChildAt(i)).setOutlineEnabled(enabled);
            }
        }
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OutlineContainer) {
                ((OutlineContainer) getChildAt(i)).setOutlineColor(color);
            }
        }
    }

    /**
     * With the outline on, each page is wrapped in an OutlineContainer.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Pages already wrapped are added as they are, so they are never wrapped twice.
        if (outlineEnabled && !(child instanceof OutlineContainer)) {
            OutlineContainer container = new OutlineContainer(getContext());
            container.setOutlineEnabled(true);
            container.setOutlineColor(outlineColor);
            // The page fills its container, and the container takes the pager's layout params.
            container.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            super.addView(container, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setObjectForPosition(Object obj, int position) {
        objs.put(position, obj);
    }

    /**
     * The page view registered for the position (its OutlineContainer when wrapped); the entry is
     * dropped, as this is asked when the page is destroyed.
     */
    public View findViewFromObject(int position) {
        // Removing the entry means a second call for the same position returns null.
        Object obj = objs.remove(position);
        if (!(obj instanceof View)) {
            return null;
        }
        View view = (View) obj;
        // When the page is wrapped, the container is returned, because the container is the
        // pager's child.
        return view.getParent() instanceof OutlineContainer ? (View) view.getParent() : view;
    }

    private void transform(View page, float position) {
        float width = page.getWidth();
        float height = page.getHeight();
        float abs = Math.abs(position);
        // Each call resets every property first, so nothing left from an earlier effect or frame
        // stays on a reused page.
        page.setTranslationX(0);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(width / 2);
        page.setPivotY(height / 2);
        // Fading scales with distance; for example, position 0.25 gives alpha 0.75, and pages one
        // page away or more get alpha 0.
        page.setAlpha(fadeEnabled ? Math.max(0, 1 - abs) : 1);
        page.setVisibility(View.VISIBLE);
        // Pages one page or more from the centre keep the reset values and are not transformed.
        if (abs >= 1) {
            return;
        }
        switch (effect) {
            case Tablet:
                // For example, position 0.5 turns the page 15 degrees about its vertical axis.
                page.setRotationY(30 * position);
                break;
            case CubeIn:
                // The incoming page on the right hinges on its left edge and the outgoing one on
                // its right edge, so the pages meet like the inside of a cube.
                page.setPivotX(position > 0 ? 0 : width);
                page.setRotationY(-90 * position);
                break;
            case CubeOut:
                // Hinges on the shared edge and turns the other way from CubeIn, so the cube is
                // seen from outside.
                page.setPivotX(position < 0 ? width : 0);
                page.setRotationY(90 * position);
                break;
            case FlipVertical:
            case FlipHorizontal:
                // Cancels the pager's own sliding, so the page turns in place instead of moving
                // off screen.
                page.setTranslationX(-position * width);
                if (effect == TransitionEffect.FlipVertical) {
                    page.setRotationX(180 * position);
                } else {
                    page.setRotationY(180 * position);
                }
                // Hidden past the halfway point, where the page shows its back; for example,
                // position 0.6 turns 108 degrees and is invisible.
                page.setVisibility(abs < 0.5f ? View.VISIBLE : View.INVISIBLE);
                break;
            case Stack:
                if (position > 0) {
                    // Only the page on the right is held in place under the outgoing page; the
                    // left page slides normally.
                    page.setTranslationX(-position * width);
                }
                break;
            case ZoomIn:
                // For example, position 0.5 scales the page to 0.75.
                page.setScaleX(1 - abs / 2);
                page.setScaleY(1 - abs / 2);
                break;
            case ZoomOut:
                // For example, position 0.5 scales the page to 1.25.
                page.setScaleX(1 + abs / 2);
                page.setScaleY(1 + abs / 2);
                break;
            case RotateUp:
                // Pivots at the top edge, so pages swing about a point above them.
                page.setPivotY(0);
                page.setRotation(-20 * position);
                break;
            case RotateDown:
                // Pivots at the bottom edge, turning the opposite way to RotateUp.
                page.setPivotY(height);
                page.setRotation(20 * position);
                break;
            case Accordion:
                // The page folds toward the edge it shares with its neighbour; for example,
                // position -0.5 halves its width toward its right edge.
                page.setPivotX(position < 0 ? width : 0);
                page.setScaleX(1 - abs);
                break;
            default:
                break;
        }
    }
}
