/*
 * Shows chosen photos in a RecyclerView, each with a preview loaded by Universal Image Loader and
 * a delete button. Deleting a photo asks TakePictureActivity to untick the entry it came from,
 * removes it from the shared list and redraws. Once no photo remains, the activity is asked to
 * hide the list. The context must be a TakePictureActivity, because the click handler casts it.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.TakePictureActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import java.util.List;

public class TakePictureAdapter extends RecyclerView.Adapter<TakePictureAdapter.TakePictureHolder> {
    private List<PhotoInfo> photos;
    private Context context;
    private DisplayImageOptions displayOptions;

    public TakePictureAdapter(Context context, List<PhotoInfo> photos) {
        this.photos = photos;
        this.context = context;
        // Only caching and clearing before load are set, so an empty URL gets no placeholder
        // image.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        this.displayOptions = builder.build();
    }

    @Override
    public void onBindViewHolder(final TakePictureHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(photos.get(position).PicUrl, holder.previewImage, displayOptions);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder is not bound to an item at the moment, for example
                // while a layout is pending. The size check guards a tap on a row whose item is
                // already gone.
                if (pos == RecyclerView.NO_POSITION || pos >= photos.size()) return;
                // A PhotoPosition of -1 marks a photo with no entry to untick, so only other
                // values reach uncheckPhoto.
                if(photos.get(pos).PhotoPosition != -1)
                    ((TakePictureActivity)context).uncheckPhoto(photos.get(pos).PhotoPosition);
                // The position is read from the holder at click time, so it follows any shifts
                // made by earlier deletions; taps made before the list re-lays out are ignored.
                photos.remove(pos);
                notifyDataSetChanged();
                TakePictureAdapter.this.notifyItemRangeChanged(pos, TakePictureAdapter.this.getItemCount());
                if(photos.size() == 0) {
                    ((TakePictureActivity)context).setRecycleVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public TakePictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_pic, parent, false);
        TakePictureHolder holder = new TakePictureHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class TakePictureHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;
        private ImageView deleteButton;
        public TakePictureHolder(View view) {
            super(view);
            this.previewImage = (ImageView) view.findViewById(R.id.iv_preview_pic);
            this.deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
