/*
 * Dims the screen behind a PopupWindow by adding a separate translucent overlay view through the
 * WindowManager. The overlay covers a rectangle held in four bound fields. The rectangle starts as
 * the whole screen and is shrunk by anchor views on the left, right, top or bottom side, or by one
 * anchor that it covers exactly. Each show call first runs showOverlay, which re-reads live
 * anchors, turns the bounds into window layout params and adds the overlay, and only then shows
 * the popup itself. dismiss removes the overlay again, with overlayAdded keeping the add and
 * remove calls paired.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evtatec.lvyouquan.R;

import java.lang.ref.WeakReference;

public class AnchorPopupWindow extends PopupWindow {

    private WindowManager windowManager;
    private View overlay;

    private int screenWidth;
    private int screenHeight;

    /**
     * Reused output buffer for getLocationInWindow, so each anchor setter overwrites it before
     * reading.
     */
    private int[] location = new int[2];

    /**
     * Overlay rectangle edges in window pixels. Right and bottom are exclusive edges, so width is
     * rightBound - leftBound.
     */
    private int leftBound;
    private int rightBound;
    private int topBound;
    private int bottomBound;

    /**
     * -1 is the sentinel for "use the default overlay animation" (see getOverlayAnimation).
     */
    private int animationStyle = -1;

    /**
     * True between windowManager.addView and removeViewImmediate; it stops the overlay being added
     * twice or removed when it was never added.
     */
    private boolean overlayAdded = false;

    /**
     * Weak references let anchor views be collected; once collected, the apply methods skip them
     * and the last computed bound stays.
     */
    private WeakReference<View> rightAnchor;
    private WeakReference<View> leftAnchor;
    private WeakReference<View> topAnchor;
    private WeakReference<View> bottomAnchor;
    private WeakReference<View> anchor;

    /**
     * With a null contentView, windowManager and overlay stay null, so showOverlay adds nothing
     * and dismiss removes nothing. Screen size is read once here, and resetBounds uses it as the
     * default right and bottom edges.
     */
    public AnchorPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        if (contentView != null) {
            windowManager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
            overlay = new View(contentView.getContext());
            overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay.setBackgroundColor(Color.parseColor("#a0000000"));
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            resetBounds();
        }
    }

    /**
     * Each side anchor is re-read only while the bound it checks is as resetBounds left it: 0 for
     * left and top, the screen size for right and bottom. applyAnchor runs last, so a full anchor
     * overrides the side anchors.
     */
    private void applyAnchors() {
        applyLeftAnchor();
        applyRightAnchor();
        applyTopAnchor();
        applyBottomAnchor();
        applyAnchor();
    }

    /**
     * Each apply method checks the bound that its setter writes, which is not always the side in
     * its name. The bottom anchor writes bottomBound, the left anchor writes rightBound and the
     * right anchor writes leftBound.
     */
    private void applyBottomAnchor() {
        if (bottomAnchor != null) {
            View v = bottomAnchor.get();
            if (v != null && bottomBound == screenHeight) {
                setBottomAnchor(v);
            }
        }
    }

    private void applyTopAnchor() {
        if (topAnchor != null) {
            View v = topAnchor.get();
            if (v != null && topBound == 0) {
                setTopAnchor(v);
            }
        }
    }

    /**
     * Re-applied when either the right or the bottom edge is still at its screen default. It then
     * overwrites all four bounds with the view's own rectangle.
     */
    private void applyAnchor() {
        if (anchor != null) {
            View v = anchor.get();
            if (v != null && (rightBound == screenWidth || bottomBound == screenHeight)) {
                setAnchor(v);
            }
        }
    }

    private void applyLeftAnchor() {
        if (leftAnchor != null) {
            View v = leftAnchor.get();
            if (v != null && rightBound == screenWidth) {
                setLeftAnchor(v);
            }
        }
    }

    private void applyRightAnchor() {
        if (rightAnchor != null) {
            View v = rightAnchor.get();
            if (v != null && leftBound == 0) {
                setRightAnchor(v);
            }
        }
    }

    /**
     * Falls back to R.style.DarkAnimation when no style was set or -1 was passed back in.
     */
    private int getOverlayAnimation() {
        return animationStyle == -1 ? R.style.DarkAnimation : animationStyle;
    }

    /**
     * With START|TOP gravity, x and y are offsets from the top-left corner. Example: bounds left
     * 0, top 200, right 1080, bottom 1920 give x 0, y 200, width 1080, height 1720.
     */
    private void applyBounds(WindowManager.LayoutParams lp) {
        lp.x = leftBound;
        lp.y = topBound;
        lp.width = rightBound - leftBound;
        lp.height = bottomBound - topBound;
    }

    /**
     * Clears the focus and touch-related flags, then sets NOT_FOCUSABLE and NOT_TOUCHABLE. The
     * overlay never takes key focus or touches, so input goes to the popup and the windows under
     * the overlay.
     */
    private int computeFlags(int curFlags) {
        curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            curFlags &= ~WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        }
        curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return curFlags;
    }

    /**
     * The token ties the overlay to the parent view's window, so the parent must already be
     * attached. The MATCH_PARENT sizes set here are replaced by applyBounds in showOverlay.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();

        p.gravity = Gravity.START | Gravity.TOP;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        p.flags = computeFlags(p.flags);
        p.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        p.token = token;
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;

        return p;
    }

    /**
     * Returns early when the popup is already showing, which is why both show overrides call this
     * before super. Called after super, this check would always skip the overlay.
     */
    private void showOverlay(View parent) {
        if (overlayAdded || isShowing() || getContentView() == null) {
            return;
        }
        applyAnchors();
        if (overlay != null) {
            WindowManager.LayoutParams p = createLayoutParams(parent.getWindowToken());
            applyBounds(p);
            p.windowAnimations = getOverlayAnimation();
            windowManager.addView(overlay, p);
            overlayAdded = true;
        }
    }

    /**
     * The overlay is removed synchronously after the popup, and the flag is reset so the next show
     * can add it again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (overlay != null && overlayAdded) {
            windowManager.removeViewImmediate(overlay);
            overlayAdded = false;
        }
    }

    /**
     * The overlay ends at the top edge of the view, so the view stays undimmed. The view must be
     * laid out, or both its location and its size read as 0.
     */
    public void setBottomAnchor(View view) {
        bottomAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        bottomBound = location[1];
    }

    /**
     * The overlay starts at the bottom edge of the view (location y plus height).
     */
    public void setTopAnchor(View view) {
        topAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        topBound = location[1]+view.getHeight();
    }

    public void resetBounds() {
        leftBound = 0;
        rightBound = screenWidth;
        bottomBound = screenHeight;
        topBound = 0;
    }

    /**
     * The overlay starts at the right edge of the view (location x plus width).
     */
    public void setRightAnchor(View view) {
        rightAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        leftBound = location[0]+view.getWidth();
    }

    /**
     * The overlay covers exactly the view's rectangle.
     */
    public void setAnchor(View view) {
        anchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        leftBound = location[0];
        rightBound = location[0]+view.getWidth();
        bottomBound = location[1]+view.getHeight();
        topBound = location[1];
    }

    /**
     * The overlay ends at the left edge of the view.
     */
    public void setLeftAnchor(View view) {
        leftAnchor = new WeakReference<>(view);
        view.getLocationInWindow(location);
        rightBound = location[0];
    }

    /**
     * Resets bounds to the full screen and drops every anchor, so later shows no longer re-apply
     * any of them.
     */
    public void clearAnchors() {
        resetBounds();
        if (rightAnchor != null) {
            rightAnchor.clear();
        }
        if (leftAnchor != null) {
            leftAnchor.clear();
        }
        if (topAnchor != null) {
            topAnchor.clear();
        }
        if (bottomAnchor != null) {
            bottomAnchor.clear();
        }
        if (anchor != null) {
            anchor.clear();
        }
        anchor = null;
        bottomAnchor = null;
        topAnchor = null;
        leftAnchor = null;
        rightAnchor = null;
    }

    public void setOverlayColor(int color) {
        if (overlay != null) {
            overlay.setBackgroundColor(color);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showOverlay(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showOverlay(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void useAnimationStyle(int anim) {
        animationStyle = anim;
    }
}
