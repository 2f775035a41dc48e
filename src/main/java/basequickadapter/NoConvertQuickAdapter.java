package basequickadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * QuickAdapter whose rows can be inflated detached from the RecyclerView (setHasParentView(false)).
 * convert has an empty body, so subclasses that bind in onBindViewHolder need not override it.
 */
public class NoConvertQuickAdapter<T> extends QuickAdapter<T> implements View.OnLongClickListener {
    private boolean hasParentView = true;

    public NoConvertQuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public NoConvertQuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public NoConvertQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    public NoConvertQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }

    public void setHasParentView(boolean hasParentView) {
        this.hasParentView = hasParentView;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (hasParentView) {
            return super.onCreateViewHolder(parent, viewType);
        }
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null, false);
        if (mMultiItemTypeSupport == null && mLayoutParams != null) {
            view.setLayoutParams(mLayoutParams);
        }
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    /** Rows take no long click of their own. */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
