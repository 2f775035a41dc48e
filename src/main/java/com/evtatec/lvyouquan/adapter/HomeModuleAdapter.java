/*
 * Shows the home screen as a vertical list of up to four modules, one item per module type.
 * setData picks which type codes appear and in what order: navigation (1), live room (2), center
 * module (3, always added) and flash sale (4). It also stores the data that every bind reads.
 * onCreateViewHolder turns each code into its custom view, and onBindViewHolder gives that view
 * its part of the stored data. setCurrentTime sets the offset used by the flash sale check in
 * setData and passed to the flash sale view, so for the check to use it, call it before setData.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.view.home.ExpandableNavigationView;
import com.evtatec.lvyouquan.view.home.FlashSaleView;
import com.evtatec.lvyouquan.view.home.HomeCenterModuleView;
import com.evtatec.lvyouquan.view.home.HomeLiveView;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The integer codes serve both as the list contents and as the view types.
     */
    private List<Integer> moduleTypes = new ArrayList<>();
    private HomeData homeData;
    private long timeOffset = 0;

    /**
     * Views created in code have no layout params, so this makes each module span the list's full
     * width and size its own height.
     */
    private void setMatchParentWidth(View view) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Clearing first means repeated calls rebuild the module list instead of appending duplicates.
     */
    public void setData(HomeData data){
        homeData = data;
        moduleTypes.clear();
        if(data.getNavigationModuleModel() != null) {
            moduleTypes.add(1);
        }
        // Only the first live room config decides whether the live module appears, and bind reads
        // that same first entry.
        if(ListUtils.isNotEmpty(data.getLiveRoomConfigList()) &&
                data.getLiveRoomConfigList().get(0).isNeedShow()) {
            moduleTypes.add(2);
        }
        moduleTypes.add(3);
        // The countdown timestamp is multiplied by 1000, which treats it as seconds. A countdown
        // of 100 gives 100000 ms; with a current time of 90000 ms and an offset of 0, the result
        // is 10000 > 0, so the flash sale module is added.
        if(data.getSpecialProductModule() != null &&
                data.getSpecialProductModule().getCountDownTimeStamp() * 1000L - System.currentTimeMillis() + timeOffset > 0) {
            moduleTypes.add(4);
        }
        // The type list may change length and order, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void setCurrentTime(long time){
        // Drops the sub-second part by integer division: 1234567 becomes 1234000.
        timeOffset = time / 1000 * 1000;
    }

    @Override
    public int getItemCount() {
        return moduleTypes == null ? 0 : moduleTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items with the same code share a recycle pool, so a recycled holder always matches its
        // module.
        return moduleTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Each branch reads data that setData has already found
        // present for that module.
        if(holder instanceof NavigationViewHolder){
            ((NavigationViewHolder) holder).navigationView.setData(
                    homeData.getNavigationModuleModel().getNavigationList());
        }else if(holder instanceof HomeLiveViewHolder){
            ((HomeLiveViewHolder) holder).liveView.setData(
                    homeData.getLiveRoomConfigList().get(0), homeData.getOtherData());
        }else if(holder instanceof HomeCenterViewHolder){
            ((HomeCenterViewHolder) holder).centerModuleView.setData(homeData);
        }else if(holder instanceof FlashSaleViewHolder){
            ((FlashSaleViewHolder) holder).flashSaleView.setData(homeData.getSpecialProductModule(), timeOffset);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                ExpandableNavigationView navigationView = new ExpandableNavigationView(parent.getContext());
                setMatchParentWidth(navigationView);
                return new NavigationViewHolder(navigationView);
            case 2:
                HomeLiveView liveView = new HomeLiveView(parent.getContext());
                setMatchParentWidth(liveView);
                return new HomeLiveViewHolder(liveView);
            case 3:
                HomeCenterModuleView centerModuleView = new HomeCenterModuleView(parent.getContext());
                setMatchParentWidth(centerModuleView);
                return new HomeCenterViewHolder(centerModuleView);
            // Only the flash sale module gets margins: 12dp on the left and right and 6dp at the
            // bottom, converted to pixels for the current screen.
            case 4:
                FlashSaleView flashSaleView = new FlashSaleView(parent.getContext());
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtil.dip2px(parent.getContext(), 12);
                layoutParams.bottomMargin = DensityUtil.dip2px(parent.getContext(), 6);
                flashSaleView.setLayoutParams(layoutParams);
                return new FlashSaleViewHolder(flashSaleView);
        }
        // setData only ever adds codes 1 to 4, so this return is not reached by any list it
        // builds.
        return null;
    }

    /**
     * Each holder casts its item view back to the module view created for its code, so bind can
     * call that view's setData directly.
     */
    private static class NavigationViewHolder extends RecyclerView.ViewHolder{
        ExpandableNavigationView navigationView;
        public NavigationViewHolder(View itemView) {
            super(itemView);
            navigationView = (ExpandableNavigationView) itemView;
        }
    }

    private static class HomeLiveViewHolder extends RecyclerView.ViewHolder{
        HomeLiveView liveView;
        public HomeLiveViewHolder(View itemView) {
            super(itemView);
            liveView = (HomeLiveView) itemView;
        }
    }

    private static class HomeCenterViewHolder extends RecyclerView.ViewHolder{
        HomeCenterModuleView centerModuleView;
        public HomeCenterViewHolder(View itemView) {
            super(itemView);
            centerModuleView = (HomeCenterModuleView) itemView;
        }
    }

    private static class FlashSaleViewHolder extends RecyclerView.ViewHolder{
        FlashSaleView flashSaleView;
        public FlashSaleViewHolder(View itemView) {
            super(itemView);
            flashSaleView = (FlashSaleView) itemView;
        }
    }
}
