/*
 * Shows a list of NameSearchKey names and colors each checked key with R.color.choose_or, and all
 * others black. A key becomes checked when its name matches one in the list given to
 * setSelectedKeys. The same key list is handed to the base ViewHolderAdapter. Rows use the
 * item_navigation_child_info layout.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.ViewHolderAdapter;
import com.evtatec.lvyouquan.bean.NameSearchKey;

import java.util.List;

public class NavigationChildAdapter2 extends ViewHolderAdapter<NameSearchKey> {

    private List<NameSearchKey> keys;
    private List<NameSearchKey> selectedKeys;

    public NavigationChildAdapter2(Activity context, List keys, boolean resetData,
                                   String resetPattern) {
        super(context, keys);
        this.keys = keys;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        TextView textView = holder.findView(R.id.tv_child_text);

        NameSearchKey key = keys.get(position);
        textView.setText(key.getName());

        // Matching is by name. A match sets isCheck on the key object itself, so the mark stays in
        // the list after this row is drawn, and nothing here clears it. setSelectedKeys must be
        // called before any row is drawn.
        for (int i = 0; i < getSelectedKeys().size(); i++) {
            if (key.getName().equals(getSelectedKeys().get(i).getName())) {
                key.setIsCheck(true);
            }
        }

        if (key.getIsCheck()) {
            textView.setTextColor(context.getResources().getColor(R.color.choose_or));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Returns the convertView that was passed in, after its text and color are set.
        return convertView;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_navigation_child_info;
    }

    public List<NameSearchKey> getSelectedKeys() {
        return selectedKeys;
    }

    public void setSelectedKeys(List<NameSearchKey> selectedKeys) {
        this.selectedKeys = selectedKeys;
    }
}
