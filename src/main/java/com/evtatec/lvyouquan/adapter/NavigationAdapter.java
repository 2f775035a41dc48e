/*
 * Shows a list of navigation categories, each row with an icon loaded by URL and a name, and
 * highlights one selected row. The caller stores the highlighted index with setSelectedPosition
 * and then refreshes the list. getView compares each row's position with that index. The selected
 * row gets the focus icon, blue text and a white background; other rows get the normal icon, the
 * default text color and a gray background. Rows are inflated from item_product_type once and
 * reused through a NavigationViewHolder kept as the view tag.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.Navigation;

import java.util.List;

public class NavigationAdapter extends BaseAdapter{

    private List<Navigation> navigations;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * -1 matches no row index, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;


    public NavigationAdapter(Context context, List<Navigation> list){
        this.context = context;
        this.navigations = list;

        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.cacheOnDisc(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);//设置图片变换比例
        builder.bitmapConfig(Bitmap.Config.RGB_565);//设置图片质量
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
    }

    /**
     * Only stores the index; rows show the new highlight the next time getView runs, such as after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return navigations.size();
    }

    @Override
    public Object getItem(int position) {
        return navigations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Colors are resolved through getResources().getColor before use, so the ResourceAsColor lint
     * warning is suppressed.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NavigationViewHolder holder = null;
        View view = convertView;
        if(view == null){
            view = inflater.inflate(R.layout.item_product_type, null);
            holder = new NavigationViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (NavigationViewHolder) view.getTag();
        }

        // Both icon URLs are read up front; which one ends up in the ImageView depends on whether
        // this row is selected.
        Navigation navigation = navigations.get(position);
        String navigationImage = navigation.getMaxIcon();
        String focusImage = navigation.getMaxIconFocus();

        imageLoader.displayImage(navigationImage,holder.iconImage,displayOptions);

        if(selectedPosition == position){
            imageLoader.displayImage(focusImage,holder.iconImage,displayOptions);
            // The 00 literal is octal zero, giving RGB(0, 168, 255).
            holder.nameText.setTextColor(Color.rgb(00,168,255));
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            imageLoader.displayImage(navigationImage,holder.iconImage,displayOptions);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.navigation_default));
            view.setBackgroundColor(context.getResources().getColor(R.color.text_color_gray10));
        }

        holder.nameText.setText(navigation.getName());

        return view;
    }

    /**
     * Caches the icon and name views of a row so they are looked up only once per inflated layout.
     */
    public static class NavigationViewHolder{

        ImageView iconImage;
        TextView nameText;

        public NavigationViewHolder(View view){
            this.iconImage = (ImageView) view.findViewById(R.id.navigation_image);
            this.nameText = (TextView) view.findViewById(R.id.navigation_name);
            ImageView type_hot = (ImageView) view.findViewById(R.id.iv_new);
        }
    }

}
