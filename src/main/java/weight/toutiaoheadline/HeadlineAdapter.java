package weight.toutiaoheadline;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/** Supplies the rows of a TouTiaoHeadline. */
public abstract class HeadlineAdapter<T> {

    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract View getView(ViewGroup parent, int position);

    /** Holds a row view and the views found in it by id. */
    public static class ItemViewHolder {
        public final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
