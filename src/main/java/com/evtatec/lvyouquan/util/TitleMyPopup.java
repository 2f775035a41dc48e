/*
 * Popup window listing ActionItem titles; it dismisses itself and reports the chosen item to one
 * listener. The constructor inflates title_my_popup before wiring the list, because setupListView
 * looks up the list inside that content view. addItem appends to the same list the adapter wraps,
 * and the click handler reads from it, so row positions match item indexes.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ActionItem;

import java.util.ArrayList;

public class TitleMyPopup extends PopupWindow {

    private Context context;
    private ActionItemClickListener itemClickListener;
    /**
     * Shared with the adapter, so changes here show after notifyDataSetChanged.
     */
    private ArrayList<ActionItem> items= new ArrayList<ActionItem>();
    private ListView listView;
    private ArrayAdapter<ActionItem> adapter;

    public TitleMyPopup(Context context){
        this(context, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public TitleMyPopup(Context context,int width,int height){
        Rect backGroundPadding =new Rect();
        this.context=context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        DensityUtil.initScreenSize(this.context);
        DensityUtil.initScreenDensity(this.context);

        //设置PopupWindow的大小
        this.setWidth(width);
        this.setHeight(height);
        //设置PopuWindow的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.title_my_popup, null));
        setupListView();
    }

    private void setupListView(){
        listView = (ListView)this.getContentView().findViewById(R.id.title_list);
        // Rows show the items' titles in the order they were added.
        adapter = new ArrayAdapter<ActionItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Shows the item's mTitle instead of the toString text that ArrayAdapter would
                // otherwise use.
                view.setText(getItem(position).mTitle);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses before the callback, so a listener that reopens or changes the
                    // popup finds it already closed.
                    dismiss();
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick2(items.get(position),position);
                    }
            }
        });
    }

    public void addItem(ActionItem item){
        // Null items are ignored; a duplicate is added again as a separate row.
        if (item!=null){
            items.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ActionItemClickListener listener){
        // Only one listener is kept: a later call replaces it, and null turns callbacks off.
        itemClickListener=listener;
    }

    public static interface ActionItemClickListener{
        public void onItemClick2(ActionItem item,int position);
    }
}
