package basequickadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates one layout (or one per view type through a
 * MultiItemTypeSupport) and hands each row to convert. The row's item view carries its adapter
 * position as an Integer tag, which a tap on the row hands to the OnItemClickListener.
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected int layoutResId;
    public List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    protected ViewGroup.LayoutParams mLayoutParams;
    private OnItemClickListener onItemClickListener;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, multiItemTypeSupport, null);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        this(context, 0, data);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    /** Layout params given to every row; single-layout mode only. */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null && v.getTag() instanceof Integer) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null) {
            return mMultiItemTypeSupport.getItemViewType(position, data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (mMultiItemTypeSupport == null && mLayoutParams != null) {
            view.setLayoutParams(mLayoutParams);
        }
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setTag(position);
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void addAll(List<T> items) {
        data.addAll(items);
    }

    public void replaceAll(List<T> items) {
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }
}
