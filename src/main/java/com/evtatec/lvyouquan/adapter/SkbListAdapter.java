/*
 * Shows a list of SkbList entries in a ListView, each row with a round logo, a name, an app status
 * and either a VIP level badge or a company section. Logos load through the shared Universal Image
 * Loader instance, using options built once in the constructor. Rows are recycled through a holder
 * kept in each view's tag. getView writes fallbacks for missing data so that a recycled row does
 * not keep the previous entry's name, logo or dividers.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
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
import com.evtatec.lvyouquan.bean.SkbList;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.List;

public class SkbListAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    
    private List<SkbList> skbList;
    
    private ImageLoader imageLoader;
    
    private DisplayImageOptions displayOptions;

    /**
     * The same placeholder drawable appears while a logo loads and when loading fails;
     * resetViewBeforeLoading clears the recycled image first, and results are cached in memory and
     * on disk.
     */
    public SkbListAdapter(Context context, List<SkbList> skbList)
    {
        inflater = LayoutInflater.from(context);
        this.skbList = skbList;
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.umeng_push_notification_default_large_icon);
        builder.showImageOnFail(R.drawable.umeng_push_notification_default_large_icon);
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        displayOptions = builder.build();
    }

    @Override
    public int getCount() {
        return skbList.size();
    }

    @Override
    public Object getItem(int position) {
        return skbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkbListAdapter.UserViewHolder holder;
        // Views are looked up only when a row is first inflated; later binds reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_choose_list_item, null);
            holder = new UserViewHolder();
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.user_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.openText = (TextView) convertView.findViewById(R.id.view_isopen);
            holder.typeText = (TextView) convertView.findViewById(R.id.user_type);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.type_img);
            holder.line1 = convertView.findViewById(R.id.line1);
            holder.line2 = convertView.findViewById(R.id.line2);
            holder.companyParent = (LinearLayout) convertView.findViewById(R.id.company_parent);
            holder.typeParent = (LinearLayout) convertView.findViewById(R.id.type_parent);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SkbListAdapter.UserViewHolder) convertView.getTag();
        }

        // A null or empty name shows "无名".
        if (!TextUtils.isEmpty(skbList.get(position).getSkbName())) {
            holder.nameText.setText(skbList.get(position).getSkbName());
        }
        else
        {
            holder.nameText.setText("无名");
        }

        // "1" shows the opened-app label, and "0" or an empty value clears it.
        if (!TextUtils.isEmpty(skbList.get(position).getIsOpenConsultantApp())) {
            if (skbList.get(position).getIsOpenConsultantApp().equals("1")) {
                holder.openText.setText("已开通云帆APP");
            } else if (skbList.get(position).getIsOpenConsultantApp().equals("0")) {
                holder.openText.setText("");
            }
        }
        else
        {
            holder.openText.setText("");
        }

        // Only a null logo URL falls back to the default drawable directly; an empty string is
        // still passed to the image loader.
        if (skbList.get(position).getSkbLogo() != null) {
            imageLoader.displayImage(skbList.get(position).getSkbLogo(), holder.headImage, displayOptions);
        }
        else
        {
            holder.headImage.setImageResource(R.drawable.umeng_push_notification_default_large_icon);
        }
        
        // A VIP level text shows the level row and hides the company row; without it, the company
        // row shows instead. The badge comes from getVipIconResId, and an empty level clears the
        // badge with resource 0.
        if (!TextUtils.isEmpty(skbList.get(position).getSKBVipLevelText())) {
            holder.typeText.setText(skbList.get(position).getSKBVipLevelText());
            String level = skbList.get(position).getSKBVipLevel();
            holder.typeParent.setVisibility(View.VISIBLE);
            holder.companyParent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(level)) {
                holder.typeImage.setImageResource(getVipIconResId(level));
            } else {
                holder.typeImage.setImageResource(0);
            }
        }
        else
        {
            holder.typeParent.setVisibility(View.GONE);
            holder.companyParent.setVisibility(View.VISIBLE);
        }
        // line1 is the divider for every row but the last, which shows line2 instead; both are
        // reset on each bind because rows are recycled.
        holder.line1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.GONE);
        if ((skbList.size() - 1) == position) {
            holder.line2.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Maps the level codes "1000" to "6000", in steps of 1000, to six badge drawables; any other
     * code returns 0, which clears the ImageView. The caller checks for an empty level first,
     * since a switch on a null string throws NullPointerException.
     */
    private int getVipIconResId(String level)
    {
        int resId = 0;
        switch (level) {
            case "1000":
                resId = R.drawable.icon_tongpai;
                break;
            case "2000":
                resId = R.drawable.icon_yinpai;
                break;
            case "3000":
                resId = R.drawable.icon_huangjin;
                break;
            case "4000":
                resId = R.drawable.icon_baijin;
                break;
            case "5000":
                resId = R.drawable.icon_zuanshi;
                break;
            case "6000":
                resId = R.drawable.icon_jinzuan;
            break;
        }
        return resId;
    }

    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    public static class UserViewHolder
    {
        RoundImageView headImage;

        TextView nameText;
        
        TextView openText;
        
        TextView typeText;
        
        ImageView typeImage;
        
        View line1, line2;
        
        LinearLayout companyParent, typeParent;
    }
}
