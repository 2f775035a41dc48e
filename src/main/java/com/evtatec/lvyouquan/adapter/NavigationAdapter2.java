/*
 * Builds a grid of first-level navigation entries that expand on click into a block of
 * second-level entries, inserted directly into the same items list. Each element's type picks its
 * layout: 1 for a first-level entry and 0 for an inserted child. A click on a first-level entry
 * records a tracking event and moves the selection flag. It then inserts the entry's children
 * after its grid row, removes the open block, or swaps that block for the new children, and it
 * follows the entry's jump link when there is one. expanded, selectedPosition and expandedItems
 * together record which block is open, and spanCount is the row width that all the index
 * arithmetic uses.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.FreeAdvertisementInfo;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationAdapter2 extends RecyclerView.Adapter<NavigationAdapter2.NavigationViewHolder> {

    /**
     * Backing list, taken from the caller and changed in place, because children are inserted into
     * it and removed from it.
     */
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean> items;
    /**
     * Holds exactly the child items currently inserted into items, so that removeAll can take the
     * open block out again.
     */
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean> expandedItems; // 存储新增的子条目
    /**
     * True while a child block is present in items; it stays false after a click on an entry whose
     * child list is empty.
     */
    public boolean expanded = false; // 标记是否展开状态
    /**
     * Index in items of the entry clicked last. The click handler clears that entry's selected
     * flag first, so the index must stay valid for items.
     */
    private int selectedPosition = 0;
    /**
     * Number of items per grid row; position / spanCount gives the row that a position falls in.
     */
    private int spanCount=4;
    /**
     * Taken from the row being bound and used by the click listeners for tracking and link
     * handling.
     */
    private Context context;
    DisplayImageOptions displayOptions;

    public NavigationAdapter2(List<FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean> items) {
        // Shared by every displayImage call. Images are cached in memory and on disk, and the view
        // is cleared before loading, so a recycled row does not keep showing the previous image.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();

        expandedItems = new ArrayList<>();
        this.items = items;
        // Five per row unless there are four or fewer entries, or exactly 6, 7 or 8. For example,
        // 5 or 9 entries give 5, while 3 or 6 entries give 4.
        if(items.size()>4&&items.size()!=6&&items.size()!=7&&items.size()!=8){
            spanCount=5;
        }else {
            spanCount=4;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is used as the view type, and onCreateViewHolder inflates layouts
        // for types 0 and 1.
        return items.get(position).getType();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;

        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_second_level_navigation, parent, false);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_first_level_nanigation, parent, false);
        }

        return new NavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, final int position) {
        context=holder.itemView.getContext();
        final FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean bean = items.get(position);
        int type = holder.getItemViewType();
        // First-level entry: picture, tag icon, title, and a selection bar driven by the bean's
        // selected flag.
        if (type == 1) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            //加载一级导航图片
            ImageLoader.getInstance().displayImage(bean.getNavigationDTO().getPicUrl(), holder.icon, displayOptions);
            //加载标签图
            ImageLoader.getInstance().displayImage(bean.getNavigationDTO().getIconUrl(), holder.tagIcon, displayOptions);
            holder.titleText.setText(bean.getNavigationDTO().getText());


            holder.selectIndicator.setVisibility(items.get(position).getNavigationDTO().isSelected() ? View.VISIBLE : View.GONE);

            // Only entries with a non-null child list respond to clicks; otherwise any listener
            // left on a recycled holder is cleared.
            if (bean.getSecondNavigationtListDTO() != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("entry_position", "自由行+" + bean.getNavigationDTO().getText());
                        UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq02403", "找产品", "主导航", map);


                        // 清除之前选中项的选择状态
                        items.get(selectedPosition).getNavigationDTO().setSelected(false);
                        // An entry that has a jump link is never marked selected, so only entries
                        // without a link show the selection bar.
                        if(TextUtils.isEmpty(items.get(position).getNavigationDTO().getUniversalJump())){
                            items.get(position).getNavigationDTO().setSelected(true);
                        }
                        // Nothing is open, so this entry's children are inserted if it has any; an
                        // empty child list leaves expanded false.
                        if (!expanded) {
                            if (bean.getSecondNavigationtListDTO().size() != 0) {
                                // 插入子条目
                                insertSecondLevelItems(bean, position);
                                expanded = true;
                            }
                            // 更新选中项的位置
                            selectedPosition = position;
                            if(!TextUtils.isEmpty(items.get(position).getNavigationDTO().getUniversalJump())){
                                Navigator.handleSchemeLink(context,items.get(position).getNavigationDTO().getUniversalJump());
                            }

                        } else {
                            // Clicking the entry that owns the open block collapses it. The
                            // selection index is unchanged because no items before it moved.
                            if (selectedPosition == position) {
                                // 删除子条目并更新状态
                                items.removeAll(expandedItems);
                                expandedItems.clear();
                                expanded = false;
                                // 更新选中项的位置
                                selectedPosition = position;
                                if(!TextUtils.isEmpty(items.get(position).getNavigationDTO().getUniversalJump())){
                                    Navigator.handleSchemeLink(context,items.get(position).getNavigationDTO().getUniversalJump());
                                }

                            } else {
                                // 删除之前的子条目并插入新的子条目
                                items.removeAll(expandedItems);
                                // Number of child items just removed, used to correct any position
                                // that lay after the removed block.
                                int removeNum=expandedItems.size();
                                expandedItems.clear();
                                if (bean.getSecondNavigationtListDTO().size() != 0) {
                                    // If the clicked entry's row is below the old selection's row,
                                    // its index counted the removed block and is shifted back.
                                    // With spanCount 5, entry 1 opened 5 children at 5-9, so
                                    // original entry 7 sat at 12; 12/5 = 2 > 0, so it is now at 7
                                    // and its children go in at 10.
                                    if(position/spanCount>selectedPosition/spanCount){
                                        insertSecondLevelItems(bean, position-removeNum);
                                        // 更新选中项的位置
                                        selectedPosition = position-removeNum;
                                    }else {
                                        insertSecondLevelItems(bean, position);
                                        // 更新选中项的位置
                                        selectedPosition = position;
                                    }
                                } else {
                                    // The new entry has no children, so only the selection moves.
                                    // The same shift rule finds the entry's current index before
                                    // its link is followed.
                                    if(position/spanCount>selectedPosition/spanCount){
                                        selectedPosition=position-removeNum;
                                        if(!TextUtils.isEmpty(items.get(position-removeNum).getNavigationDTO().getUniversalJump())){
                                            Navigator.handleSchemeLink(context,items.get(position-removeNum).getNavigationDTO().getUniversalJump());
                                        }
                                    }else {
                                        // 更新选中项的位置
                                        selectedPosition = position;
                                        if(!TextUtils.isEmpty(items.get(position).getNavigationDTO().getUniversalJump())){
                                            Navigator.handleSchemeLink(context,items.get(position).getNavigationDTO().getUniversalJump());
                                        }
                                    }

                                }
                            }
                        }
                        // Redraws every row, which also rebinds each listener with its current
                        // position.
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        } else if (holder.getItemViewType() == 0) {

            // 在二级项中设置文本内容
            if (bean.getSecondNavigationtListDTOBean() != null) {
                // Child row. Dividers appear only when the text is non-empty and does not contain
                // 更多, so padding items show none, and text containing 更多 is drawn in blue instead
                // of grey.
                holder.secondTagIcon.setVisibility(View.VISIBLE);
                if(!bean.getSecondNavigationtListDTOBean().getText().contains("更多")&&!TextUtils.isEmpty(bean.getSecondNavigationtListDTOBean().getText())){
                    holder.dividerRight.setVisibility(View.VISIBLE);
                    holder.dividerLeft.setVisibility(View.VISIBLE);
                }else {
                    holder.dividerRight.setVisibility(View.GONE);
                    holder.dividerLeft.setVisibility(View.GONE);
                }
                holder.secondText.setText(bean.getSecondNavigationtListDTOBean().getText());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("entry_position", "自由行+" + bean.getSecondNavigationtListDTOBean().getText());

                        // Records a tracking event with the child's text, then passes the child's
                        // jump link to Navigator.
                        UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq02404", "找产品", "主导航展开目的地", map);


                        Navigator.handleSchemeLink(context,bean .getSecondNavigationtListDTOBean().getUniversalJump());

                    }
                });

                holder.secondText.setTextColor(Color.parseColor(bean.getSecondNavigationtListDTOBean().getText().contains("更多")?"#00A8FF":"#888888"));

                ImageLoader.getInstance().displayImage(bean.getSecondNavigationtListDTOBean().getIconUrl(), holder.secondTagIcon, displayOptions);
            } else {
                holder.secondTagIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder type serves both layouts. It looks up the ids of both, findViewById returns null
     * for any id missing from the inflated layout, and onBindViewHolder reads only the fields for
     * the row's view type.
     */
    static class NavigationViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView tagIcon;
        ImageView secondTagIcon;
        TextView titleText;
        TextView secondText;
        View selectIndicator;
        View dividerRight;
        View dividerLeft;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            LinearLayout mainLayout = itemView.findViewById(R.id.id_layout_first_level_navigation_item);
            icon = itemView.findViewById(R.id.id_iv_first_level_navigation_item_icon);
            tagIcon = itemView.findViewById(R.id.id_iv_first_level_navigation_item_tag);
            secondTagIcon = itemView.findViewById(R.id.id_iv_second_level_navigation_item_tag);
            titleText = itemView.findViewById(R.id.id_tv_first_level_navigation_item_text);
            secondText = itemView.findViewById(R.id.id_tv_second_level_navigation_item_text);
            selectIndicator = itemView.findViewById(R.id.id_view_first_level_navigation_item_select);
            dividerRight = itemView.findViewById(R.id.id_view_second_level_navigation_item_divider_right);
            dividerLeft = itemView.findViewById(R.id.id_view_second_level_navigation_item_divider_left);
        }
    }



    /**
     * Inserts the entry's children as type-0 items starting at the first index of the row after
     * position, padded with empty children up to a multiple of 5. For example, 7 children get 3
     * blanks and 10 items are added; with spanCount 5 and position 2 they land at indices 5 to 14.
     */
    private void insertSecondLevelItems(FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean bean, int position) {
        // 计算需要添加的空位数量
        int emptySpaces = 0;
        if (bean.getSecondNavigationtListDTO().size() % 5 != 0) {
            emptySpaces = 5 - (bean.getSecondNavigationtListDTO().size() % 5);
        }

        for (int i = 0; i < bean.getSecondNavigationtListDTO().size() + emptySpaces; i++) {
            FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean secondLevelItem = new FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean();
            secondLevelItem.setType(0);
            if (i < bean.getSecondNavigationtListDTO().size()) {
                secondLevelItem.setSecondNavigationtListDTOBean(bean.getSecondNavigationtListDTO().get(i));
            } else {
                // 添加空位
                FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean.SecondNavigationtListDTOBean emptyItem = new FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean.SecondNavigationtListDTOBean();
                emptyItem.setText("");
                emptyItem.setUniversalJump("");
                secondLevelItem.setSecondNavigationtListDTOBean(emptyItem);
            }
            // The index is the start of the next row plus i, so the children keep their order and
            // push later entries down. Each item is also recorded so that it can be removed as a
            // block later.
            items.add((position / spanCount + 1) * spanCount + i, secondLevelItem);// 插入到下一行
            expandedItems.add(secondLevelItem); // 保存新增的子条目
        }

        notifyDataSetChanged();
    }


}
