/*
 * Lets the user pick up to nine images from the device's external image store, shown in a
 * four-column grid, and returns the chosen file paths to the caller. onCreate seeds selectedPaths
 * from the incoming "path" extra, then queries MediaStore newest-first and keeps only paths whose
 * files still exist. The adapter's bind step sets each checkbox from selectedPaths, while each
 * holder's click handler toggles membership and refreshes the "完成(n)" counter. Confirming returns
 * the list under "path" with RESULT_OK; cancelling returns RESULT_CANCELED.
 */
package com.evtatec.lvyouquan.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectMoreImgActivity extends BaseActivity implements View.OnClickListener {
    private TextView confirmButton;
    private List<String> imagePaths;
    /**
     * Shared by the holders' click handlers, the bind step, the counter label and the result
     * intent, so all of them see the same selection.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_select);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state decides the toggle direction; onBindViewHolder keeps it
                    // matched to selectedPaths.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        // Removal is by String equality, so the path is found by value rather than
                        // by position.
                        selectedPaths.remove(imagePaths.get(getAdapterPosition()));
                    } else {
                        // The cap is checked before the box is ticked. At nine selected, tapping
                        // an unticked tenth image only shows the toast and changes nothing, while
                        // unticking still works. If the seeded list already holds more than nine,
                        // nothing can be added until enough are removed.
                        if (selectedPaths.size() >= 9) {
                            Toast.makeText(SelectMoreImgActivity.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        checkBox.setChecked(true);
                        selectedPaths.add(imagePaths.get(getAdapterPosition()));
                    }
                    confirmButton.setText("完成(" + selectedPaths.size() + ")");
                }
            });
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Holders are recycled, so the checkbox must be reset on every bind; otherwise a
            // reused holder would keep the previous image's tick.
            holder.checkBox.setChecked(selectedPaths.contains(imagePaths.get(position)));
            Glide.with(holder.thumbnail.getContext()).load(imagePaths.get(position))
                    .asBitmap()
                    .into(holder.thumbnail);

        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_img, parent, false));
        }

        @Override
        public int getItemCount() {
            // imagePaths is null when the query found no rows, which gives an empty grid.
            return imagePaths == null ? 0 : imagePaths.size();
        }
    }

    /**
     * Reads the DATA column (a file path) of every external image, newest DATE_MODIFIED first, and
     * skips rows whose file is missing on disk. It returns null when the cursor is null or has no
     * rows, and an empty list when every row's file is missing.
     */
    public List<String> queryImagePaths(Context cntext) {
        List<String> imageList = new ArrayList<String>();
        ContentResolver mContentResolver = cntext.getContentResolver();
        Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor mCursor = mContentResolver.query(imgUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (mCursor == null || mCursor.getCount() <= 0) {
            if (mCursor != null) mCursor.close();
            return null;
        }
        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            File file = new File(path);
            if (!file.exists())
                continue;
            imageList.add(path);
        }
        mCursor.close();
        return imageList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The cancel text in the title bar returns no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_selected:
                // At least one image must be chosen before returning.
                if (selectedPaths.isEmpty()) {
                    Toast.makeText(SelectMoreImgActivity.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("path", selectedPaths);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_select_img, "所有照片", 1);
        // Seeding makes earlier picks appear ticked and count toward the nine-image cap.
        selectedPaths.addAll(getIntent().getStringArrayListExtra("path"));
        TextView cancelText = (TextView) findViewById(R.id.tv_right);
        cancelText.setText("取消");
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);
        imagePaths = queryImagePaths(this);
        RecyclerView rvImg = (RecyclerView) findViewById(R.id.recycler);
        rvImg.setLayoutManager(new GridLayoutManager(this, 4));
        rvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 3dp is converted to pixels for this device's density.
                int dp = DensityUtil.dip2px(parent.getContext(), 3.0F);

                // Columns are derived from the adapter position. In a four-column grid, positions
                // 3, 7, 11… give (index + 1) % 4 == 0.
                int index = parent.getChildAdapterPosition(view);

                // the last column of each row also gets a right margin
                if (((index + 1) % 4) == 0) {
                    outRect.right = dp;
                }

                outRect.left = dp;
                outRect.top = dp;

            }


        });
        rvImg.setAdapter(new ImageAdapter());

        confirmButton = (TextView) findViewById(R.id.tv_selected);
        // The label starts from the seeded count, so it is correct before any tap.
        confirmButton.setText("完成(" + selectedPaths.size() + ")");
        confirmButton.setOnClickListener(this);
    }


}
