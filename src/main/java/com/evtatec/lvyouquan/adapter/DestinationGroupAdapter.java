/*
 * Shows one row per destination group, each with a title, a clickable header and a grid of that
 * group's entries. The position indexes groupNames, and the name found there is the key into the
 * groups map; schemeLinks is indexed by the same position, so all three must line up. Each bind
 * gives the grid a new NavigationChildAdapter built from the group's list and the two keys passed
 * to the constructor. A header click records a page visit and then opens the scheme link for that
 * position.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.NameSearchKey;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.MyGridView;

import java.util.List;
import java.util.Map;

public class DestinationGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private Map<String,List<NameSearchKey>> groups;
    private List<String> groupNames;
    private List<String> schemeLinks;
    private String firstKey;
    private String secondKey;

    public DestinationGroupAdapter(Activity activity, Map<String,List<NameSearchKey>> groups,
                                   List<String> groupNames, List<String> schemeLinks, String firstKey, String secondKey) {
        this.activity = activity;
        this.groups = groups;
        this.groupNames = groupNames;
        inflater = LayoutInflater.from(activity);
        this.firstKey = firstKey;
        this.schemeLinks=schemeLinks;
        this.secondKey= secondKey;
    }

    @Override
    public int getCount() {
        // The count comes from the map, but positions index groupNames and schemeLinks, so those
        // lists need at least as many entries as the map has keys.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Resolves the position to a group name, then returns that name's list from the map, or
        // null if the map has no such key.
        return groups.get(groupNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_navigationmain, null);
            holder = new GroupViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.namekey_list_Title);
            TextView groupTitleAll = (TextView) convertView.findViewById(R.id.namekey_list_all);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gv_child_info);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.groupTitle.setText(groupNames.get(position));
        // A new child adapter is built on every bind, so a recycled row's grid always shows the
        // current group and not the one it held before.
        NavigationChildAdapter adapters = new NavigationChildAdapter(activity, groups.get(groupNames.get(position)), true,firstKey,secondKey );

        holder.gridView.setAdapter(adapters);
        // The listener is replaced on every bind. The final position it captures makes a click
        // open the link for the row's current group.
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTrackManager.getInstance().recordPageVisit(activity, "lvq00020", "找产品首页", "全部目的地");
                Navigator.handleSchemeLink(activity, schemeLinks.get(position));
            }
        });
        return convertView;
    }

    /**
     * Holds the title, the clickable header and the child grid, so a recycled row skips the
     * findViewById calls.
     */
    public static class GroupViewHolder {
        TextView groupTitle;
        LinearLayout groupLayout;
        MyGridView gridView;
    }
}
