/*
 * Adapts NoConvertQuickAdapter for a list whose items are treated as company entries. convert does
 * nothing, so the base class binds each row; onBindViewHolder then shows a triangle marker when
 * the company is selected and has at least one sub-level. onCreateViewHolder inflates either the
 * layout for the view type or the single layout, with or without the parent's layout params as
 * chosen through setHasParentView. It also registers the adapter itself as each row's click and
 * long-click listener.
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

public class CompanyAdapter<T> extends NoConvertQuickAdapter<T> {
    public CompanyAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CompanyAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    protected CompanyAdapter(Context context, MultiItemTypeSupport<T> multiTypeSupport) {
        super(context, multiTypeSupport);
    }

    protected CompanyAdapter(Context context, MultiItemTypeSupport<T> multiTypeSupport, List<T> data) {
        super(context, multiTypeSupport, data);
    }

    /**
     * Read only in onCreateViewHolder, so a change affects rows created afterwards; true by
     * default.
     */
    private boolean mHasParentView = true;
    @Override
    public void setHasParentView(boolean hasParentView){
        this.mHasParentView = hasParentView;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Items are cast to CompanyListDTOBean. If the cast fails or the check throws, the
        // exception is caught and the triangle keeps the visibility it already had.
        if (getData()==null) return;
        try {
            List<T> datas = getData();
            if (datas.get(position)==null){return;}
            if (((CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean) datas.get(position)).isSelected() && ((CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean) datas.get(position)).getCompanySublevelListDTO().size() > 0) {
                holder.getView(R.id.tv_company_triangle).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_company_triangle).setVisibility(View.GONE);
            }
        }catch (Exception e){}finally {
            // Runs for every bind that reaches the try block, including the null-item return and
            // caught exceptions, so those holders are marked as not recyclable.
            holder.setIsRecyclable(false);
        }
    }



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mMultiItemTypeSupport != null) {
            int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
            // Inflating against parent without attaching keeps the root's layout_ attributes from
            // the XML; with a null root they are dropped and default params apply.
            if (mHasParentView){
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null, false);
            }
        } else {
            if (mHasParentView){
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId,null,false);
            }
            // Fixed layout params replace the inflated ones, but only when there is a single
            // layout rather than per-type layouts.
            if (mLayoutParams!=null){
                view.setLayoutParams(mLayoutParams);
            }
        }
        // The adapter itself handles clicks and long clicks for every row it creates.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }
}
