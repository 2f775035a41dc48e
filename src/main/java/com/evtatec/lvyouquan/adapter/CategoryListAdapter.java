package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.NameSearchKey;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.MyGridView;

import java.util.List;
import java.util.Map;

/**
 * Shows one titled grid per group. Taps toggle keys in a shared selection of at most six.
 */
public class CategoryListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private Map<String, List<NameSearchKey>> groupedKeys;
    private List<String> groupTitles;
    private OnSelectionChangedListener listener;
    private List<NameSearchKey> selectedKeys;
    private String searchType;

    /**
     * selectedKeys is kept by reference and changed in place, so the caller and the listener see
     * the same list.
     */
    public CategoryListAdapter(Activity activity, Map<String, List<NameSearchKey>> groupItems, List<String> groupTitles, List<String> searchKeys, String searchType, List<NameSearchKey> selectedKeys,  OnSelectionChangedListener listener) {
        this.activity = activity;
        this.groupedKeys = groupItems;
        this.groupTitles = groupTitles;
        inflater = LayoutInflater.from(activity);
        this.searchType = searchType;
        this.selectedKeys = selectedKeys;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the map, while titles come from groupTitles by position, so
        // groupTitles needs at least as many entries as the map.
        return groupedKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return groupedKeys.get(groupTitles.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_navigationmain, null);
            holder = new GridViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.namekey_list_Title);
            holder.allView = (TextView) convertView
                    .findViewById(R.id.namekey_list_all);
            holder.lineView = convertView.findViewById(R.id.v_line);
            holder.gridView = (MyGridView) convertView
                    .findViewById(R.id.gv_child_info);
            // These are hidden once at inflation and never shown again, so recycled rows keep them
            // hidden.
            holder.lineView.setVisibility(View.GONE);
            holder.allView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.titleView.setText(groupTitles.get(position));
        setTabIcon(position, holder.titleView);
        final List<NameSearchKey> groupKeys = groupedKeys.get(groupTitles.get(position));
        // A new child adapter is made on each bind. It shares selectedKeys with every other group.
        final NavigationChildAdapter2 adapter = new NavigationChildAdapter2(
                activity, groupKeys, true, searchType);
        adapter.setSelectedKeys(selectedKeys);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NameSearchKey itemKey = groupKeys.get(position);
                // For a checked key, selected entries that match it by name are dropped first,
                // even when they are other objects.
                for (int i = selectedKeys.size() - 1; i >= 0; i--) {
                    if (itemKey.getName().equals(selectedKeys.get(i).getName()) && itemKey.getIsCheck()) {
                        selectedKeys.remove(selectedKeys.get(i));
                    }
                }
                if(itemKey.getIsCheck()){
                    itemKey.setIsCheck(false);
                    selectedKeys.remove(itemKey);
                } else if(selectedKeys.size()>=6){
                    ToastUtil.showTransientToast(activity, "最多选择6个", Toast.LENGTH_LONG);
                } else {
                    itemKey.setIsCheck(true);
                    selectedKeys.add(itemKey);
                }
                adapter.setSelectedKeys(selectedKeys);
                adapter.setItems(groupKeys);
                listener.onSelectionChanged(selectedKeys);
            }
        });
        return convertView;
    }

    public static class GridViewHolder {
        TextView titleView;
        TextView allView;
        View lineView;
        MyGridView gridView;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<NameSearchKey> searchKeys);
    }

    private void setTabIcon(int position, TextView view) {
        int resId = R.drawable.red;
        // Colours cycle every five rows: 0 blue, 1 orange, 2 purple, 3 green, 4 red. For example,
        // row 7 gives 7 % 5 = 2, which is purple.
        switch (position % 5) {
            case 0:
                resId = R.drawable.blue;
                break;
            case 1:
                resId = R.drawable.orange;
                break;
            case 2:
                resId = R.drawable.purple;
                break;
            case 3:
                resId = R.drawable.green;
                break;
            default:
                break;
        }
        Drawable drawable = activity.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());// 需要设置，否则不显示图片
        view.setCompoundDrawables(drawable, null, null, null);
    }
}
