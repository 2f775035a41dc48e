/*
 * Lists hot-search suggestions, each showing an area name with the current keyword colored, plus a
 * product count. The keyword comes in through setKeyword and is read only at bind time, and
 * setKeyword posts no change. Rows already on screen therefore keep their old highlight until they
 * are rebound. Taps are passed on by position to an optional listener.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SearchHintBean;

import java.util.List;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.HintViewHolder> {

    public SearchHintAdapter(Context context, List<SearchHintBean.HotSearchKeyBean> hints) {
        this.hints = hints;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_hint, parent, false);
        return new HintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HintViewHolder holder, final int position) {
        SearchHintBean.HotSearchKeyBean bean = hints.get(position);
        String hint = bean.getAreaName();
        // Only the first match is colored, because indexOf finds the earliest one. For name
        // "abcab" and keyword "ab": start 0, end 2, before "", after "cab".
        if (!TextUtils.isEmpty(hint) && !TextUtils.isEmpty(keyword) && hint.contains(keyword)) {
            int start = hint.indexOf(keyword);
            int end = start + keyword.length();
            String before = hint.substring(0, start);
            String hilight = "<font color=#00A8FF>" + hint.substring(start, end) + "</font>";
            String after = hint.substring(end, hint.length());
            // The whole string goes through Html.fromHtml, so only the wrapped part receives the
            // font color.
            Spanned hintToShow = Html.fromHtml(before + hilight + after);
            holder.hintText.setText(hintToShow);
        } else {
            holder.hintText.setText(hint);
        }
        holder.countText.setText("搜索到" + bean.getProductCount() + "条产品");
        // 添加提示点击监听函数
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if(listener != null){
                    listener.onHintClick(position);
                }
            }
        });
    }

    public void setOnHintClickListener(OnHintClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; it is held by reference.
        return hints.size();
    }

    private List<SearchHintBean.HotSearchKeyBean> hints;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String keyword;

    static class HintViewHolder extends RecyclerView.ViewHolder {
        TextView hintText;
        TextView countText;

        public HintViewHolder(View view) {
            super(view);
            hintText = (TextView) view.findViewById(R.id.id_tv_search_hint);
            countText = (TextView) view.findViewById(R.id.id_tv_search_count);
        }
    }


    private LayoutInflater inflater;
    private OnHintClickListener listener;

    public interface OnHintClickListener{
        void onHintClick(int position);
    }
}
