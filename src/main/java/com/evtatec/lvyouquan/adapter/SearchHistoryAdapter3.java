/*
 * Keeps a search history read from shared preferences and shows it as a list of single text rows,
 * optionally narrowed by typed text. loadHistory rebuilds fullHistory from one comma-separated
 * preference string. filter sets shownHistory to either fullHistory itself or a capped list of
 * matches, and getCount, getItem and getView all read shownHistory. The constructor must call
 * loadHistory before pointing shownHistory at fullHistory, since that list is created there.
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

public class SearchHistoryAdapter3 extends BaseAdapter {

    private Context context;
    private final Object lock = new Object();
    private ArrayList<SearchAutoData> fullHistory;
    private List<SearchAutoData> shownHistory;

    /**
     * Upper bound on filter results; zero or less means no cap.
     */
    private int maxCount = 6;

    public SearchHistoryAdapter3(Context context, int count) {
        super();
        this.context = context;
        this.maxCount = count;
        loadHistory();
        shownHistory = fullHistory;
    }

    /**
     * 清除搜索记录
     */
    public void clearHistory(Activity activity) {
        // Removes the stored history string from preferences only; fullHistory and shownHistory
        // keep their entries until loadHistory and filter run again.
        SharedPreferences settings = activity.getSharedPreferences("search_order", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("search_order");
        editor.clear();
        editor.commit();
    }

    public void loadHistory() {
        SharedPreferences settings = context.getSharedPreferences("search_order", Context.MODE_PRIVATE);
        // The whole history is one string under the "search_order" key, in the preference file of
        // the same name; a missing key yields an empty string.
        String historyText = settings.getString("search_order", "");
        String[] entries = historyText.split(",");

        // Each call builds a new list, so shownHistory still points at the previous list until
        // filter reassigns it.
        fullHistory = new ArrayList<SearchAutoData>();
        if (entries != null)
            if (entries != null && entries.length == 0) {
                return;
            } else {
                if (entries.length >= 1) {
                    for (int i = 0; i < entries.length; i++) {
                        // Splitting an empty string yields one empty entry, which this check
                        // drops, as it does entries spelled "null", so an empty preference gives
                        // an empty history. Order and duplicates are kept as stored.
                        if (entries[i].toString() != null && !entries[i].equals("null") && !entries[i].equals(""))
                            fullHistory.add(new SearchAutoData().setContent(entries[i]));
                    }
                }
            }
    }

    /**
     * Null or empty text restores the full history. Matching is case-insensitive: an entry that
     * starts with the text, or has any space-separated word starting with it, is added with its
     * case kept. For example, "be" gives "Beijing" and "Old Beijing" unchanged.
     */
    public void filter(CharSequence text) {
        if (text == null || text.length() == 0) {
            synchronized (lock) {
                shownHistory = fullHistory;
            }
        } else {
            String prefix = text.toString().toLowerCase();

            final int count = fullHistory.size();
            final ArrayList<SearchAutoData> newSuggestions = new ArrayList<SearchAutoData>(count);
            for (int i = 0; i < count; i++) {
                final SearchAutoData historyItem = fullHistory.get(i);

                final String value = historyItem.getContent();

                final String valueText = value.toLowerCase();

                // First match against the whole, non-splitted value
                valueText.contains(prefix);
                if (valueText.startsWith(prefix)) {
                    newSuggestions.add(new SearchAutoData().setContent(value));
                } else {
                    final String[] words = valueText.split(" ");
                    final int wordCount = words.length;

                    // Start at index 0, in case valueText starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefix)) {
                            newSuggestions.add(new SearchAutoData().setContent(value));
                            break;
                        }
                    }
                }
                // Scanning stops once the number of matches reaches maxCount. With the default of
                // 6, the sixth match ends the loop and later history entries are never checked.
                if (maxCount > 0)
                    if (newSuggestions.size() > maxCount - 1) {
                        break;
                    }
            }

            shownHistory = newSuggestions;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownHistory == null ? 0 : shownHistory.size();
    }

    @Override
    public Object getItem(int position) {
        // When shownHistory is null this returns the Integer 0 rather than an item.
        return shownHistory == null ? 0 : shownHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_history_list_item, parent, false);

            holder = new HistoryViewHolder();
            holder.historyName = (TextView) convertView.findViewById(R.id.history_name);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        SearchAutoData historyItem = shownHistory.get(position);
        holder.historyName.setText(historyItem.getContent());

        return convertView;
    }

    private static class HistoryViewHolder {
        TextView historyName;
    }
}
