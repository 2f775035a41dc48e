/*
 * Adapts a list to HeadlineAdapter. Every row inflates the same layout, and the subclass's
 * bindItem fills it through a new ItemViewHolder, which caches the views it looks up by id.
 */
package weight.toutiaoheadline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A HeadlineAdapter that inflates one layout per item and has bindItem fill it. */
public abstract class BindingAdapter<T> extends HeadlineAdapter<T> {
    private final Context context;
    private final int layoutId;
    private final List<T> data;

    public BindingAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bindItem(ItemViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so setAdapter's loop over getCount never reaches getItem.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        // attachToRoot false returns the row itself, given layout params from parent, for the
        // caller to add.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindItem(new ItemViewHolder(view), getItem(position));
        return view;
    }
}
