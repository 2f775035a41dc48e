/*
 * Turns a ViewFlipper into a vertical ticker. The constructor sets a three-second flip interval
 * and the slide animations. setAdapter rebuilds the children from a HeadlineAdapter and wires each
 * row's click to the listener. The listener field is read only when a row is clicked, so it can be
 * set before or after setAdapter.
 */
package weight.toutiaoheadline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A one-line headline ticker: shows the adapter's rows one at a time, each sliding up out of view
 * as the next slides in, every three seconds.
 */
public class TouTiaoHeadline extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    public interface OnHeadlineClickListener<T> {
        void onHeadlineClick(View view, int position, T item);
    }

    private OnHeadlineClickListener onHeadlineClickListener;

    public TouTiaoHeadline(Context context) {
        this(context, null);
    }

    public TouTiaoHeadline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming row starts one own height below and moves up into place; the outgoing row
        // moves one height up and out, so rows roll upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    public void setOnHeadlineClickListener(OnHeadlineClickListener listener) {
        this.onHeadlineClickListener = listener;
    }

    /** Replaces the rows with the adapter's and starts flipping when there is more than one. */
    @SuppressWarnings("unchecked")
    public void setAdapter(final HeadlineAdapter adapter) {
        // Stopped before the rows are replaced and restarted below only when there are two or more
        // rows, so zero or one row stays still.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click handler keeps its own copy of the position, so it reports its own row.
            final int position = i;
            View view = adapter.getView(this, position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeadlineClickListener != null) {
                        // The item is fetched from the adapter when the row is clicked, not when
                        // the row is built.
                        onHeadlineClickListener.onHeadlineClick(v, position, adapter.getItem(position));
                    }
                }
            });
            addView(view);
        }
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }
}
