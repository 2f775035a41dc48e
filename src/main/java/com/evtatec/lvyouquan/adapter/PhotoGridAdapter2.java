/*
 * Shows photo thumbnails in a grid for one of three host activities chosen by sourceType: 1 for
 * AttachmentActivity, 2 for VisitorActivity, 3 for UploadDocumentsActivity. The last item always
 * acts as the add button and asks the host to show its photo dialog. Any other item toggles its
 * checked state through the host while check boxes are visible. Otherwise it opens
 * ImageZoomActivity with the whole photo list and the tapped index. Hosts are reached by casting
 * the grid's context, so the grid must be inflated with the matching activity.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AttachmentActivity;
import com.evtatec.lvyouquan.activity.ImageZoomActivity;
import com.evtatec.lvyouquan.activity.UploadDocumentsActivity;
import com.evtatec.lvyouquan.activity.VisitorActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import java.util.ArrayList;

public class PhotoGridAdapter2 extends BaseAdapter{

    private ArrayList<PhotoInfo> photos;
    private DisplayImageOptions imageOptions;
    /**
     * Any value other than 1, 2 or 3 leaves taps on the add item and on checkable items with no
     * effect.
     */
    private int sourceType;
    public PhotoGridAdapter2(ArrayList<PhotoInfo> list, int sourceType){
        this.photos  = list;
        this.sourceType = sourceType;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        // An empty URL shows btn_add_pic, so an entry without a picture URL appears as the add
        // image.
        builder.showImageForEmptyUri(R.drawable.btn_add_pic);
        builder.cacheInMemory(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);//设置图片质量
        imageOptions = builder.build();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PhotoGridViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_publish, null);
            holder =  new PhotoGridViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder =  new PhotoGridViewHolder(convertView);
        ImageLoader.getInstance().displayImage(photos.get(position).PicUrl, holder.imageView, imageOptions);
        // GONE removes the check box from the layout when a photo is not in selection mode; the
        // checked state comes straight from PhotoInfo.
        holder.checkBox.setVisibility(photos.get(position).isCheckVisible? View.VISIBLE: View.GONE);
        holder.checkBox.setChecked(photos.get(position).isChecked);
        // Listeners are reassigned on every call, so a recycled view always acts for its current
        // position. For example, with 4 items only position 3 is the add button.
        if(position == photos.size() -1){
            //最后一项为加号
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to the host type named by sourceType, so a mismatched
                    // host would fail with a ClassCastException on tap.
                    switch (sourceType){
                        case 1:
                            ((AttachmentActivity)parent.getContext()).showTakePhotoDialog();
                            break;
                        case 2:
                            ((VisitorActivity)parent.getContext()).showPhotoDialog();
                            break;
                        case 3:
                            ((UploadDocumentsActivity)parent.getContext()).showTakePhotoDialog();
                            break;
                    }

                }
            });
        }else{
            //点击图片大图欣赏与列表选中状态切换
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visible check boxes mean selection mode, so a tap passes the position to the
                    // host to toggle it instead of opening the viewer.
                    if(photos.get(position).isCheckVisible){
                        switch (sourceType){
                            case 1:
                                ((AttachmentActivity)parent.getContext()).toggleChecked(position);
                                break;
                            case 2:
                                ((VisitorActivity)parent.getContext()).toggleCheckedAt(position);
                                break;
                            case 3:
                                ((UploadDocumentsActivity)parent.getContext()).toggleItemChecked(position);
                                break;
                        }
                    }else{
                        // The full list, including the trailing add entry, goes under "dataList"
                        // with the tapped index under "picPosition".
                        Intent intent = new Intent(parent.getContext(), ImageZoomActivity.class);
                        intent.putExtra("picPosition", position);
                        intent.putParcelableArrayListExtra("dataList", photos);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the thumbnail and check box views of one grid cell.
     */
    static class PhotoGridViewHolder{

        ImageView imageView;

        CheckBox checkBox;

        public PhotoGridViewHolder(View itemView) {
            this.imageView = (ImageView) itemView.findViewById(R.id.item_grid_image);
            this.checkBox  = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }
}
