/*
 * Displays a full-width popup list of TextValueBean entries through DataCheckAdapter, passing it
 * the given index as the starting selection. A row tap is forwarded to the listener set by
 * setItemSelectedListener, after which the adapter is refreshed and the popup closes. Tapping the
 * background also closes it.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.DataCheckAdapter;
import com.evtatec.lvyouquan.bean.TextValueBean;

import java.util.List;

@SuppressLint("NewApi")
public class ListPopup extends PopupWindow{
    private List<TextValueBean> items;
    private Activity activity;
    private int selectedIndex;

    public ListPopup(Activity activity, List<TextValueBean> list, int selectedIndex) {
        super( activity);
        this.activity =activity;
        this.items=list;
        this.selectedIndex=selectedIndex;
        View view = LayoutInflater.from(activity).inflate(R.layout.ll_popupwindow, null);
        setContentView(view);
        // Uses the default display's width in pixels as the popup width.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        update();
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        bindList(view);




    }
    private void bindList(View view){
        ListView listView = (ListView)view.findViewById(R.id.list);

        final DataCheckAdapter adapter = new DataCheckAdapter(activity ,items, selectedIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a row tap does nothing and the popup stays open.
                if (listener != null) {
                    listener.onItemSelected(parent, view, position, id);
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            }
        });
        // A tap on the root view outside the list rows dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



    }



    /**
     * Stores the listener and returns that same instance.
     */
    public OnItemSelectedListener setItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return listener;
    }

    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener{
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }
}
