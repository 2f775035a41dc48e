/*
 * Supplies the grid of top menu buttons for CircleSecretaryFragment, each with an icon, a label
 * and an optional hot badge loaded from URLs. A tap logs a tracking event, then either toggles the
 * expandable menu or runs side actions chosen by the item's URL. After those actions it records
 * that the hot badge was seen and hands the URL to Navigator. Items in the shared list are changed
 * in place, so labels, icons and badge states set here persist into later binds.
 */
package com.evtatec.lvyouquan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.TopMenuInfo;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

public class TopMenuAdapter extends BaseAdapter {
	
	private List<TopMenuInfo.TopMenuBean.MoreButtonsBean> menuItems;
	/**
	 * Style 1 makes the last position the expand toggle and stores badge clicks at the raw
	 * position. Other styles use the offset logic in the click handler.
	 */
	private int menuStyle;
	
	private CircleSecretaryFragment fragment;

    DisplayImageOptions imageOptions;

    /**
     * When style is 1, the last position (the appended 更多 entry) acts as an expand/collapse toggle
     * instead of a link.
     */
    public TopMenuAdapter(int style, CircleSecretaryFragment fragment,List<TopMenuInfo.TopMenuBean.MoreButtonsBean> menuItems) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true);
        imageOptions = builder.build();
        this.fragment = fragment;
        this.menuItems = menuItems;
        this.menuStyle = style;
        ApiParamUtil.getHeaders(fragment.getActivity());
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TopMenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_menu, null);
            holder = new TopMenuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopMenuViewHolder) convertView.getTag();
        }

        // A new listener is attached on each bind, so the position in the closure matches this
        // row's current item.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	HashMap<String,Object> params = new HashMap<>();
				params.put("menuContent", menuItems.get(position).getFuncName());
				UserTrackManager.getInstance().recordPageVisitWithParams(fragment.getActivity(),
						"lvq00100","圈小二","主菜单",params);
            	// In style 1, the trailing 更多 bean is changed in place in the shared list, so
            	// its new icon and label persist. The method returns before any navigation or
            	// badge handling.
            	if (menuStyle == 1 && position == getCount() - 1) {
            		menuItems.get(position).setIcon("drawable://2131231532");
            		menuItems.get(position).setFuncName("收起");
            		notifyDataSetChanged();
            		fragment.toggleMoreMenu(position);
            		return;
				}
				// These URL checks are independent ifs, not else-ifs, and after any side action
				// the same URL is still passed to Navigator at the end. getUrl must not be null,
				// because equals is called on it.
				if(menuItems.get(position).getUrl().equals("LYQ_NH://SignIn/")){
					fragment.showSignDialog();
				}
				if(menuItems.get(position).getUrl().equals("LYQ_NH://OpenEverydayMaterial/")){
					fragment.clearFeedRed();
				}
				if(menuItems.get(position).getUrl().equals("LYQ_NH://OpenThemeAndCheap/")){
					fragment.clearSubjectRed();
				}
            	if (menuItems.get(position).getUrl().equals("LYQ_NH://OpenScanning/")) {
					fragment.showScanTypeDialog();
				}
            	// For badge type 1, the clicked index is saved, shifted by one past position 4
            	// outside style 1: position 5 is saved as 6, while position 3 stays 3. The badge
            	// type becomes 0 at once, but the list is redrawn only 2000 ms later, so the badge
            	// stays visible until then.
            	if ("1".equals(menuItems.get(position).HotIconType)) {
					// 点击一次消息之后赋予一个0代替1
            		if(menuStyle == 1){
            			AppPreferences.setCurrentClickTopmenu(fragment.getActivity(), position);
            		}else {
            			if(position>4){
							AppPreferences.setCurrentClickTopmenu(fragment.getActivity(), position+1);
						}else{
							AppPreferences.setCurrentClickTopmenu(fragment.getActivity(), position);
						}
            		}
					menuItems.get(position).HotIconType = "0";
					
					v.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							notifyDataSetChanged();
						}
					}, 2000);
				}
				// For badge type 2, a click time is saved under a StaticeCode. Outside style 1,
				// positions above 4 use the next item's code when there is one, so position 5 in a
				// list of 8 uses item 6's code, while the last item uses its own.
				if("2".equals(menuItems.get(position).HotIconType)){
					if(menuStyle == 1){
						AppPreferences.saveTopmenuClickTime(fragment.getActivity(), menuItems.get(position).StaticeCode);
					}else 
					{
						if(position>4 && position+1<menuItems.size()){
							AppPreferences.saveTopmenuClickTime(fragment.getActivity(), menuItems.get(position+1).StaticeCode);
						}else{
							AppPreferences.saveTopmenuClickTime(fragment.getActivity(), menuItems.get(position).StaticeCode);
						}	
					}
					menuItems.get(position).HotIconType = "0";
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							notifyDataSetChanged();
						}
					}, 2000);
				}
				LogUtil2.log("LinkUrl = " + menuItems.get(position).getUrl());
				// Navigation uses the parent's context and runs at once, before the delayed
				// redraw.
				Navigator.handleSchemeLink(parent.getContext(), menuItems.get(position).getUrl());
            }
        });
        
        ImageLoader.getInstance().displayImage(menuItems.get(position).getIcon(), holder.icon, imageOptions);
        ImageLoader.getInstance().displayImage(menuItems.get(position).HotIcon, holder.newBadge, imageOptions);
        
        // Any HotIconType other than empty or 0 shows the badge. Once a tap sets the type to 0,
        // the next bind hides it.
        if (!TextUtils.isEmpty(menuItems.get(position).HotIconType)) {
        	if(menuItems.get(position).HotIconType.equals("0")){
        		holder.newBadge.setVisibility(View.GONE);
        	} else {
        		holder.newBadge.setVisibility(View.VISIBLE);
        	}
		} else {
			holder.newBadge.setVisibility(View.GONE);
		}
        holder.funcName.setText(menuItems.get(position).getFuncName());
        return convertView;
    }

    /**
     * Holds the row's icon, hot badge, label and the clickable container that receives the tap
     * listener.
     */
    static class TopMenuViewHolder {
        ImageView icon,newBadge;
        TextView funcName;
        LinearLayout content;

        public TopMenuViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            newBadge = (ImageView) view.findViewById(R.id.iv_new);
            funcName = (TextView) view.findViewById(R.id.tv_funcname);
            content = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
