/*
 * Generic quick adapter whose binding treats every item as a cruise route entry. It shows a
 * triangle marker under selected routes that have sub-routes. onCreateViewHolder takes the layout
 * from the multi-type support when present, otherwise the single layout id. It inflates with or
 * without the parent, as set through setHasParentView. convert is empty.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.NoConvertQuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;

import java.util.List;

public class RouteListAdapter<T> extends NoConvertQuickAdapter<T> {

    public RouteListAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public RouteListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    protected RouteListAdapter(Context context, MultiItemTypeSupport<T> mMultiItemTypeSupport) {
        super(context, mMultiItemTypeSupport);
    }

    protected RouteListAdapter(Context context, MultiItemTypeSupport<T> mMultiItemTypeSupport, List<T> data) {
        super(context, mMultiItemTypeSupport, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }

    /**
     * Defaults to inflating against the parent; it must be set before holders are created to
     * affect them.
     */
    private boolean mHasParentView = true;

    @Override
    public void setHasParentView(boolean hasParentView) {
        mHasParentView = hasParentView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(getData() != null) {
            try {
                if (getData().get(position) != null) {
                    // Every item is cast to RouteListBean whatever T is. A cast failure or a null
                    // sub-level list throws and is caught, leaving the marker's visibility as it
                    // was.
                    if (((CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean) getData().get(position)).isSelected()
                            && ((CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean) getData().get(position)).getRouteSublevelListDTO().size() > 0) {
                        holder.getView(R.id.tv_company_triangle).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_company_triangle).setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {

            } finally {
                // Runs whether or not the check throws, so every bound holder is marked not
                // recyclable.
                holder.setIsRecyclable(false);
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mMultiItemTypeSupport != null) {
            int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
            if(mHasParentView){
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            }else {
                // With no parent, the layout root's layout_* attributes are dropped and the view
                // gets default params.
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null, false);
            }

        } else {
            if(mHasParentView){
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null, false);
            }

            // Preset layout params are applied only in the single-layout branch.
            if (mLayoutParams != null) view.setLayoutParams(mLayoutParams);
        }
        // Both listeners are the adapter itself, which therefore handles clicks on any row it
        // creates.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }
}
