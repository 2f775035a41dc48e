package loadingandretrymanager;

import android.view.View;

/**
 * Hooks of a LoadingAndRetryManager: bind the retry button of the retry view, bind the empty
 * view, or give an empty view of its own instead of the base empty layout.
 */
public abstract class RetryListener {

    public abstract void setRetryEvent(View retryView);

    public void setEmptyEvent(View emptyView) {
    }

    /** An empty view to use instead of LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID; null keeps the base one. */
    public View generateEmptyLayout() {
        return null;
    }
}
