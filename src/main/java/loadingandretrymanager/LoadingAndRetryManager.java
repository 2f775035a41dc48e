/*
 * Wraps a content view in a new FrameLayout at the same place in its parent, with the same layout
 * params, and stacks optional loading, retry and empty layers above it. Each show method makes one
 * layer visible and sets every other existing layer to GONE. The static layout ids must be set
 * before a manager is built, because an id of 0 leaves that layer out.
 */
package loadingandretrymanager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a content view (an activity's content or any view in a layout) into a frame together with
 * a loading, a retry and an empty view, and shows one of the four at a time. The three extra views
 * are inflated from the BASE_*_LAYOUT_ID layouts the application sets at start.
 */
public class LoadingAndRetryManager {
    public static int BASE_LOADING_LAYOUT_ID;
    public static int BASE_RETRY_LAYOUT_ID;
    public static int BASE_EMPTY_LAYOUT_ID;

    private final View contentView;
    private final View loadingView;
    private final View retryView;
    private final View emptyView;

    /**
     * @param activityOrView an Activity (its content view is wrapped) or a View inside a parent
     * @param listener       may be null
     */
    public LoadingAndRetryManager(Object activityOrView, RetryListener listener) {
        ViewGroup parent;
        Context context;
        // Only a plain view needs its child index. An activity's content is taken as child 0 of
        // the content frame, so the wrapper goes back in at 0.
        int index = 0;
        if (activityOrView instanceof Activity) {
            Activity activity = (Activity) activityOrView;
            context = activity;
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
            contentView = parent.getChildAt(0);
        } else if (activityOrView instanceof View) {
            contentView = (View) activityOrView;
            context = contentView.getContext();
            parent = (ViewGroup) contentView.getParent();
            index = parent.indexOfChild(contentView);
        } else {
            throw new IllegalArgumentException("an Activity or a View is needed: " + activityOrView);
        }
        // The params are read before the removal and given to the frame, so the frame takes over
        // the content view's size and position rules while the content itself fills the frame.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeView(contentView);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, params);
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Each layout is inflated against the frame without attaching, so its root gets
        // FrameLayout params. Layers added later are drawn above earlier ones.
        loadingView = addLayer(frame, inflate(inflater, BASE_LOADING_LAYOUT_ID, frame));
        retryView = addLayer(frame, inflate(inflater, BASE_RETRY_LAYOUT_ID, frame));
        View customEmpty = listener == null ? null : listener.generateEmptyLayout();
        emptyView = addLayer(frame, customEmpty != null ? customEmpty : inflate(inflater, BASE_EMPTY_LAYOUT_ID, frame));
        // Hooks run only for layers that exist. The empty view handed over may be the listener's
        // own view from generateEmptyLayout.
        if (listener != null) {
            if (retryView != null) {
                listener.setRetryEvent(retryView);
            }
            if (emptyView != null) {
                listener.setEmptyEvent(emptyView);
            }
        }
        showContent();
    }

    public static LoadingAndRetryManager generate(Object activityOrView, RetryListener listener) {
        return new LoadingAndRetryManager(activityOrView, listener);
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup frame) {
        return layoutId == 0 ? null : inflater.inflate(layoutId, frame, false);
    }

    private static View addLayer(FrameLayout frame, View view) {
        if (view != null) {
            frame.addView(view);
        }
        return view;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(contentView);
    }

    /**
     * A null target, as from showLoading with no loading layout, matches nothing, so every layer,
     * the content included, is hidden.
     */
    private void show(View shown) {
        for (View view : new View[]{contentView, loadingView, retryView, emptyView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
