package weight.tagflow;

import android.content.Context;
import android.util.AttributeSet;

/** A FlowLayout whose children are the tag views of a TagAdapter. */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the children with one view per adapter item. */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        addTagViews(adapter);
    }

    private <T> void addTagViews(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
