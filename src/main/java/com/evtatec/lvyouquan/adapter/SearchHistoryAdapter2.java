/*
 * Lists past search terms stored as one comma-separated string in a private shared preferences
 * file, and narrows them to entries matching the typed text. loadHistory parses the stored string
 * into allHistory. refresh reloads it and shows every entry, filterHistory replaces
 * displayedHistory with a capped list of matches, and clearHistory empties both storage and
 * memory. Tapping a row passes that entry's text to the listener given at construction.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SearchAutoData;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter2 extends BaseAdapter {

	private ArrayList<SearchAutoData> allHistory;

	private List<SearchAutoData> displayedHistory;
	/**
	 * Taken only when filterHistory resets the display to the full list.
	 */
	private final Object lock = new Object();

	//自动完成的 显示项目的数量 ，负数表示没有限制
	private int maxCount = 6;

	private Context context;
	private OnHistoryClickListener listener;

	/**
	 * Zero also means no cap, since filterHistory caps matches only when maxCount is above zero.
	 * Context is assigned before loadHistory runs, because loadHistory reads it.
	 */
	public SearchHistoryAdapter2(Context context,int maxCount, OnHistoryClickListener listener) {
		this.context = context;
		this.maxCount = maxCount;
		this.listener = listener;
        loadHistory();
		// The display starts as the same list object as allHistory, not a copy.
		displayedHistory = allHistory;
	}

	/**
	 * 清除历史记录
	 */
	public void clearHistory(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("product_search_history",
				Context.MODE_PRIVATE);
		// Clears the whole preferences file, not just the key, and the in-memory history.
		sp.edit().remove("product_search_history").clear().commit();
        allHistory.clear();
        // With the display set to null, getCount reports 0 until refresh or filterHistory assigns
        // a list again.
        displayedHistory = null;
		notifyDataSetChanged();
	}

    public void loadHistory() {
        SharedPreferences sp = context.getSharedPreferences("product_search_history", Context.MODE_PRIVATE);

        // 得到搜索记录
        String historyText = sp.getString("product_search_history", "");

        // "bali,,null,tokyo" splits into bali, an empty piece, null and tokyo. The empty piece and
        // the literal null are skipped, leaving bali and tokyo. An empty stored string gives one
        // empty piece, so the history ends up empty.
        String[] entries = historyText.split(",");

        // A new list is built on each load, so refresh must reassign displayedHistory for the rows
        // to see it.
        allHistory = new ArrayList<SearchAutoData>();
        if (entries != null && (entries == null || entries.length != 0) && entries.length >= 1) {
            for (int i = 0; i < entries.length; i++) {
                // Duplicate entries are kept; only empty pieces and the text null are dropped.
                if (entries[i].toString() == null || entries[i].equals("null") || entries[i].equals("")) {
                    continue;
                } else {
                    allHistory.add(new SearchAutoData().setContent(entries[i]));
                }
            }
        }
    }

	public void refresh(){
        loadHistory();
        displayedHistory = allHistory;
		notifyDataSetChanged();
	}

	/**
	 * 根据输入内容，从历史纪录当中进行筛选
	 */
	public void filterHistory(CharSequence prefix) {
	    // An empty or null prefix shows the whole history with no cap.
	    if(prefix == null || prefix.length() == 0){
            synchronized (lock) {
                displayedHistory = allHistory;
            }
        }else {
            // Matching ignores case. An entry matches if the whole text or any space-separated
            // word starts with the prefix: "ba" matches "bali" and "hong kong bangkok". Matches keep
            // the original text.
            String prefixString = prefix.toString().toLowerCase();
            int count = allHistory.size();
            final ArrayList<SearchAutoData> matchValues = new ArrayList<SearchAutoData>(count);
            for (int i = 0; i < count; i++) {
                final String valueText = allHistory.get(i).getContent();
                final String valueTextLowerCase = valueText.toLowerCase();

                // First match against the whole, non-splitted value
                valueTextLowerCase.contains(prefixString);
                if (valueTextLowerCase.startsWith(prefixString)) {
                    matchValues.add(new SearchAutoData().setContent(valueText));
                } else {
                    final String[] words = valueTextLowerCase.split(" ");
                    final int wordCount = words.length;

                    // Start at index 0, in case valueText starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            matchValues.add(new SearchAutoData().setContent(valueText));
                            break;
                        }
                    }
                }
                // With maxCount 6, the loop stops as soon as the sixth match is added.
                if (maxCount > 0 && matchValues.size() > maxCount - 1) {
                    break;
                }
            }
            displayedHistory = matchValues;
        }
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
        // A display of null, as left by clearHistory, counts as empty.
        return displayedHistory == null ? 0 : displayedHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return displayedHistory == null ? 0 : displayedHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_history_list_item, parent, false);
			holder = new HistoryViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.history_name);

			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		// Rows read from the filtered list, so positions follow the current filter and not the
		// full history.
		final SearchAutoData item = displayedHistory.get(position);

		holder.nameView.setText(item.getContent());

		// The listener is reattached on every bind with this row's item, so a recycled row reports
		// its current text.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onHistoryItemClick(item.getContent());
			}
		});

		return convertView;
	}

	private static class HistoryViewHolder {
		TextView nameView;
	}

	/**
	 * Receives the plain text of the tapped history entry.
	 */
	public interface OnHistoryClickListener {
		void onHistoryItemClick(String content);
	}
}
