/*
 * A bottom sheet that lets the user pick any number of groups, with the selection kept as a list
 * of group ids. Each refreshGroups call builds a new GroupFlowView from the group list. Its item
 * clicks toggle an id in selectedIds, recolor that item and recolor the confirm button. show
 * clears the selection and rebuilds the view before showing, and dismiss clears it too, so the
 * caller's confirm listener must read getSelectedIds before dismissing.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.GroupBean;
import com.evtatec.lvyouquan.widget.GroupFlowView;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectDialog extends Dialog {
    private List<GroupBean.GroupingInfo> groups;
    private FrameLayout groupContainer;
    private List<String> selectedIds = new ArrayList<>();
    private TextView confirmButton;

    public GroupSelectDialog(Context context, List<GroupBean.GroupingInfo> groups) {
        super(context, R.style.style_dialog_bottom_in);
        // initView must run before refreshGroups, because updateConfirmButton uses confirmButton,
        // which initView assigns.
        this.initView();
        this.groups = groups;
        this.refreshGroups();
    }

    private void refreshGroups() {
        updateConfirmButton();
        // A null or empty list only recolors the button and leaves whatever the container already
        // holds.
        if (null != this.groups && this.groups.size() != 0) {
            final GroupFlowView flowView = new GroupFlowView(this.getContext());
            flowView.setGroups(this.groups);
            flowView.setOnItemClickListener(new GroupFlowView.GroupItemClickListener() {
                public void onItemClick(String name, final int pos) {
                    GroupBean.GroupingInfo info = groups.get(pos);
                    // Selection is keyed by id, not by position, so two groups with the same id
                    // share one entry. Selecting one makes the other count as selected, but only
                    // the tapped item changes color.
                    if(selectedIds.contains(info.getProductGroupingInfoId())){
                        // The casts below assume each flow item is a FrameLayout whose first child
                        // is the TextView being recolored.
                        selectedIds.remove(info.getProductGroupingInfoId());
                        ((FrameLayout) flowView.getChildAt(pos)).getChildAt(0).setBackgroundResource(R.drawable.bg_group_uncheck);
                        ((TextView)((FrameLayout) flowView.getChildAt(pos)).getChildAt(0)).setTextColor(Color.parseColor("#888888"));
                    }else{
                        selectedIds.add(info.getProductGroupingInfoId());
                        ((FrameLayout) flowView.getChildAt(pos)).getChildAt(0).setBackgroundResource(R.drawable.bg_group_check);
                        ((TextView)((FrameLayout) flowView.getChildAt(pos)).getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    updateConfirmButton();
                }
            });
            this.groupContainer.removeAllViews();
            this.groupContainer.addView(flowView);
        }
    }

    private void updateConfirmButton(){
        // The button looks active only when at least one id is selected. Its click listener stays
        // attached in both states.
        if(selectedIds.size() > 0){
            confirmButton.setTextColor(getContext().getResources().getColor(R.color.white));
            confirmButton.setBackgroundResource(R.drawable.bg_product_dest_blue_gradient);
        } else {
            confirmButton.setTextColor(getContext().getResources().getColor(R.color.text_color_gray4));
            confirmButton.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_group, null);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        this.groupContainer = (FrameLayout)view.findViewById(R.id.lay);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GroupSelectDialog.this.dismiss();
            }
        });
        this.setContentView(view);
    }

    /**
     * Returns the live list, not a copy, so a later show or dismiss also empties the list the
     * caller holds.
     */
    public List<String> getSelectedIds(){
        return selectedIds;
    }

    public void dismiss() {
        selectedIds.clear();
        super.dismiss();
    }

    public GroupSelectDialog setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        selectedIds.clear();
        // Rebuilding replaces the old flow view, so no item keeps its highlight from a previous
        // showing.
        refreshGroups();
        super.show();
        // The window attributes are applied after super.show. The decor padding is removed so the
        // sheet spans the full width at the bottom.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }
}
