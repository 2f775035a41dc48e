/*
 * Binds a list of SubjectList entries to RecyclerView rows. Each row has a title, an optional type
 * label, an image loaded through Universal Image Loader, and a background that shows only when the
 * entry has a link URL. Tapping a row with a link logs a page visit carrying the title, calls
 * fragment.clearSubjectRed(), then opens either ProductDetailActivity or a scheme link. A row
 * without a link opens QXMThemeOddsActivity. The adapter reads the caller's list directly, so the
 * list must not be null and its size is the row count.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.QXMThemeOddsActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.SubjectList;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;

public class CircleSubjectAdapter extends RecyclerView.Adapter<CircleSubjectAdapter.SubjectViewHolder> {

    /**
     * Built once in the constructor and shared by every row. Views are cleared before loading,
     * bitmaps are cached in memory and on disk and decoded as RGB_565, and an entry with an empty
     * image URI shows R.drawable.icon.
     */
    DisplayImageOptions displayOptions;
    private CircleSecretaryFragment fragment;
    private List<SubjectList> subjects;

    public CircleSubjectAdapter(CircleSecretaryFragment circleFragment, List<SubjectList> subjects) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();

        // The fragment is called back on each linked-row click, and subjects is read by position
        // on every bind and click.
        this.fragment = circleFragment;
        this.subjects = subjects;
    }

    /**
     * Fills the holder from the entry at position. The type label is GONE, not INVISIBLE, when its
     * description is empty or null, so it takes no space in the row.
     */
    @Override
    public void onBindViewHolder(final SubjectViewHolder holder, final int position) {
        holder.titleText.setText(subjects.get(position).SubjectSpecialTitle);

        if (!TextUtils.isEmpty(subjects.get(position).SubjectSpecialTypeDesc)) {
            holder.typeText.setText(subjects.get(position).SubjectSpecialTypeDesc);
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.GONE);
        }

        // 有链接时显示背景
        if (!TextUtils.isEmpty(subjects.get(position).SubjectSpecialLinkUrl)) {
            holder.background.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and reads subjects at the position captured here,
        // so it always acts on the row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(subjects.get(position).SubjectSpecialLinkUrl)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("hotSaleTheme", subjects.get(position).SubjectSpecialTitle);
                    UserTrackManager.getInstance().recordPageVisitWithParams(holder.itemView.getContext(), "lvq00117",
                            "圈小二", "热卖主题", map);
                    fragment.clearSubjectRed();

                    String url = subjects.get(position).SubjectSpecialLinkUrl;
                    if (url.contains("LYQ_WH://OpenWebView/URL=")) {
                        Intent intent = new Intent();
                        intent.setClass(holder.itemView.getContext(), ProductDetailActivity.class);
                        intent.putExtra("Url", url.substring(25, url.length()));
                        intent.putExtra("shouke", true);
                        intent.putExtra("store", "store");
                        intent.putExtra("isTheme", "1");
                        intent.putExtra("isRequest", "0");
                        holder.itemView.getContext().startActivity(intent);
                    } else {
                        // Every other non-empty link is handed to Navigator's scheme handling with
                        // the full URL.
                        Navigator.handleSchemeLink(holder.itemView.getContext(), subjects.get(position).SubjectSpecialLinkUrl);
                    }
                } else {
                    // With no link URL there is no tracking and no clearSubjectRed() call; the row
                    // only starts QXMThemeOddsActivity.
                    Navigator.startClass(holder.itemView.getContext(), QXMThemeOddsActivity.class);
                }
            }
        });

        // The image loads last, with the shared options; resetViewBeforeLoading clears a recycled
        // holder's previous image before the new one arrives.
        ImageLoader.getInstance().displayImage(subjects.get(position).SubjectSpecialImg, holder.image, displayOptions);
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circlesecretaryrecycler, null, false);

        SubjectViewHolder holder = new SubjectViewHolder(itemView);

        return holder;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so subjects must be non-null from construction on.
        return subjects.size();
    }

    /**
     * Looks up the four child views once per inflated row, so later binds reuse them without
     * calling findViewById again.
     */
    static class SubjectViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView background;

        TextView titleText;
        TextView typeText;

        public SubjectViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.iv_subject);
            background = (ImageView) view.findViewById(R.id.bg_subject);

            titleText = (TextView) view.findViewById(R.id.tv_subjectspecialtitle);
            typeText = (TextView) view.findViewById(R.id.tv_subjectspecialtypedesc);
        }
    }
}
