/*
 * Keeps past product searches, stored as one comma-separated string under the key
 * product_search_history in the preferences file of the same name, and lists them with filtering
 * as the user types. loadHistory parses that string into history. filter either points filtered
 * back at history or builds a new list of up to maxCount matches. getCount and getView read
 * filtered. clearHistory wipes the preferences file and the lists in memory.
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

public class SearchHistoryAdapter extends BaseAdapter {

    private final Object lock = new Object();

    private Context context;
    private ArrayList<SearchAutoData> history;
    private List<SearchAutoData> filtered;
    /**
     * Upper bound on matches kept by filter, where zero or less means no limit; the full history
     * shown for an empty prefix is not capped.
     */
    private int maxCount = 6;

    //默认产品搜索的记录
    public SearchHistoryAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        loadHistory();//从SharePerence读取搜索记录
        // filtered starts as the same list object as history.
        this.filtered = history;
    }

    /**
     * 清除历史记录
     */
    public void clearHistory(Activity context) {
        // Removes the key, then every other key in the same preferences file; commit writes
        // synchronously.
        SharedPreferences settings = context.getSharedPreferences("product_search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("product_search_history");
        editor.clear();
        editor.commit();
        history.clear();
        if (filtered != null) {
            filtered.clear();
        }
        notifyDataSetChanged();
    }

    public void loadHistory() {
        SharedPreferences pref = context.getSharedPreferences(
                "product_search_history", Context.MODE_PRIVATE);

        String defaultValue = "";
        String historyText = pref.getString("product_search_history",
                defaultValue);
        // Entries are separated by commas, so a stored term that contains a comma loads back as
        // two entries.
        String[] entries = historyText.split(",");
        history = new ArrayList<SearchAutoData>();
        if (entries != null && entries.length != 0) {

            if (entries.length >= 1) {
                for (int i = 0; i < entries.length; i++) {
                    String content = entries[i];
                    // Skips empty entries and the literal text null; for example "a,,null,b" loads
                    // as a and b.
                    if (content.toString() != null
                            && !content.toString().equals("null")
                            && !content.toString().equals("")) {
                        history.add(new SearchAutoData()
                                .setContent(content));
                    }
                }
            }
        }
    }

    public void filter(CharSequence prefix) {
        // A null or empty prefix restores the whole history, with no maxCount limit.
        if (prefix == null || prefix.length() == 0) {
            synchronized (lock) {
                filtered = history;
            }
        } else {
            final List<SearchAutoData> values = history;

            final int count = values.size();

            final ArrayList<SearchAutoData> newValues = new ArrayList<SearchAutoData>(
                    count);

            // Matching ignores case because both the item and the prefix are lowercased first.
            for (int i = 0; i < count; i++) {
                final String item = history.get(i).getContent();
                final String itemName = item.toLowerCase();
                final String filterString = prefix.toString().toLowerCase();
                if (itemName.contains(filterString)) {
                }

                // First match against the whole, non-splitted value
                if (itemName.startsWith(filterString)) {
                    newValues.add(new SearchAutoData()
                            .setContent(item));
                } else {
                    final String[] words = itemName.split(" ");
                    final int wordCount = words.length;
                    // Start at index 0, in case the value starts with
                    // space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(filterString)) {
                            newValues.add(new SearchAutoData()
                                    .setContent(item));
                            // Stops at the first matching word so that an item is added at most
                            // once.
                            break;
                        }
                    }
                }
                // Ends the scan once maxCount matches are collected; with maxCount 6 it stops
                // right after the sixth.
                if (maxCount > 0 && newValues.size() > (maxCount - 1)) {
                    break;
                }
            }

            filtered = newValues;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null filtered list counts as empty.
        return (filtered == null) ? 0 : filtered.size();
    }

    @Override
    public Object getItem(int position) {
        return (filtered == null) ? 0 : filtered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.product_history_list_item, parent, false);
            holder = new HistoryViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.history_name);

            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        // Reads filtered directly, so only positions below getCount are valid here.
        SearchAutoData historyItem = filtered.get(position);
        holder.nameText.setText(historyItem.getContent());
        return convertView;
    }

    private static class HistoryViewHolder {
        TextView nameText;
    }

}
