/*
 * Lists dictionary entries, each as a button showing its text with its value beside it, and lets
 * the user pick one. A click switches the previously highlighted button off, highlights this one,
 * stores its position, and reports the entry through the ResultListener. getView uses the stored
 * position to draw each row's background, so recycled rows show the current choice.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CommonDictionaryDTO;
import com.evtatec.lvyouquan.util.ResultListener;

import java.util.List;

public class DictionaryChoiceAdapter extends BaseAdapter {
    private List<CommonDictionaryDTO> dataList;
    private ResultListener callback;
    private LayoutInflater inflater;
    /**
     * The button last highlighted by a click, kept so the next click can switch it back off.
     */
    TextView selectedView;
    /**
     * Position of the most recently clicked entry, or -1 if none, so a recycled row shows the
     * right background.
     */
    private int selectedPosition = -1;

    public DictionaryChoiceAdapter(Context context, List<CommonDictionaryDTO> list, ResultListener callback) {
        this.dataList = list;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        DictionaryViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_choose_customer_dialog, null);
            holder = new DictionaryViewHolder();
            holder.buttonView = (TextView) convertView.findViewById(R.id.btn);
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        }else {
            holder = (DictionaryViewHolder) convertView.getTag();
        }
        holder.buttonView.setText(dataList.get(i).getText());
        holder.textView.setText(dataList.get(i).getValue());
        // Both backgrounds are set explicitly because a recycled row may still carry the highlight
        // of a different entry.
        holder.buttonView.setBackgroundResource(i == selectedPosition ? R.drawable.choose_customer_on : R.drawable.choose_customer_off);
        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until the first click, so nothing needs to be switched off then.
                if(selectedView != null){
                    selectedView.setBackgroundResource(R.drawable.choose_customer_off);
                }
                holder.buttonView.setBackgroundResource(R.drawable.choose_customer_on);
                selectedView = holder.buttonView;
                selectedPosition = i;
                // The value from textView is passed first and the button's text second.
                callback.onResult(holder.textView.getText().toString(),holder.buttonView.getText().toString());
            }
        });

        return convertView;
    }

    public static class DictionaryViewHolder{
        TextView buttonView;
        TextView textView;

    }

}
