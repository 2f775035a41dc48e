/*
 * Binds message-center menu entries to a RecyclerView; each row shows an icon loaded from a URL, a
 * title and a red-point badge. Tapping a row reads the badge count of its paired order-message
 * entry, zeroes the tapped entry's own count and refreshes the whole list. It then hands the
 * entry's link and the collected count to Navigator. The adapter changes entries of the list it
 * was given in place.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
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
import com.evtatec.lvyouquan.bean.NoticeTopRedPointInfo;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class  TopMenuAdapter2 extends RecyclerView.Adapter<TopMenuAdapter2.MenuViewHolder>{

   private List<NoticeTopRedPointInfo.NoticeTopRedPointList> menuList;

      public TopMenuAdapter2( List<NoticeTopRedPointInfo.NoticeTopRedPointList> menuList)
      {
          // Icons are cached in memory and on disk and decoded as RGB_565; no placeholder is set
          // for an empty URL.
          DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
          builder.resetViewBeforeLoading(true);
          builder.cacheOnDisk(true);
          builder.cacheInMemory(true);
          builder.imageScaleType(ImageScaleType.EXACTLY);
          builder.bitmapConfig(Bitmap.Config.RGB_565);
          builder.considerExifParams(true);
          builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
          options=builder.build();
          this.menuList = menuList;
      }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(menuList.get(position).getMenuIconUrl(),holder.iconView,options);
        holder.titleView.setText(menuList.get(position).getMenuTitile());
        // A count of zero hides the badge, and counts above 99 show "99+", so 42 shows "42" and
        // 150 shows "99+".
        holder.countView.setVisibility(menuList.get(position).getRedPointNum()==0?View.GONE:View.VISIBLE);
        holder.countView.setText(menuList.get(position).getRedPointNum() > 99 ? "99+" : "" + menuList.get(position).getRedPointNum());
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map stays empty unless the tapped entry has one of the two order-message
                // links.
                Map<String,String> map = new HashMap<>();
                if(menuList.get(position)!=null)
                {
                    // Each of the two order-message links carries the other one's badge count
                    // under "RedPointNum", capped as "99+" like the badge text. If several entries
                    // share the partner link, the last one in the list wins.
                    if(menuList.get(position).getMenuLinkUrl().equals("LYQ_NH://OpenOrderAffairMessgae/type=1"))
                    {
                        for(int i=0;i<menuList.size();i++)
                        {
                            if(menuList.get(i).getMenuLinkUrl().equals("LYQ_NH://OpenOrderAffairMessgae/type=2"))
                            {
                                map.put("RedPointNum",menuList.get(i).getRedPointNum()>99?"99+":menuList.get(i).getRedPointNum()+"");
                            }
                        }
                    }
                    else if(menuList.get(position).getMenuLinkUrl().equals("LYQ_NH://OpenOrderAffairMessgae/type=2"))
                    {
                        for(int i=0;i<menuList.size();i++)
                        {
                            if(menuList.get(i).getMenuLinkUrl().equals("LYQ_NH://OpenOrderAffairMessgae/type=1"))
                            {
                                map.put("RedPointNum",menuList.get(i).getRedPointNum()>99?"99+":menuList.get(i).getRedPointNum()+"");
                            }
                        }
                    }
                    //点击消息后：1、清除消息中心角标
                    menuList.get(position).setRedPointNum(0);
                    // The partner count above is read before this reset, and the full refresh
                    // redraws the now hidden badge before navigation starts.
                    notifyDataSetChanged();
                    //2、处理跳转和传参----
                    Navigator.handleSchemeLinkWithParams(v.getContext(),menuList.get(position).getMenuLinkUrl(),map);
                }
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cusmsg_msgtop,parent,false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(view);
        return menuViewHolder;
    }

    @Override
    public int getItemCount() {
        // menuList must not be null; only the constructor ever assigns it.
        return menuList.size();
    }

    /**
     * Looks up the icon, title, badge and clickable parent once per created row.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iconView;
        TextView titleView;
        TextView countView;
        LinearLayout parent;

        public MenuViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_cusmsg);
            titleView = (TextView) view.findViewById(R.id.tv_cusmsg);
            countView = (TextView) view.findViewById(R.id.tv_cusmsg_count);
            parent = (LinearLayout) view.findViewById(R.id.rv_parent);
        }

    }

    DisplayImageOptions options;

}
