/*
 * Shows two, three or four advertisement tiles in one of three fixed layouts and reports taps by
 * tile index. showAdvertisements, which the constructor also calls, clears the frame and inflates
 * the layout for the requested count. It caches that layout's child views in fields, then fills in
 * titles, text colours, icons and click handlers from the list. layoutCount records which layout
 * is attached, so setAdvertisementBBackgroundColor knows which root to colour. Icons load through
 * the shared ImageLoader with the display options built in the constructor. The listener field is
 * read only when a tile is tapped, so it can be set before or after the tiles are shown.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AdvertisementBBean;
import com.evtatec.lvyouquan.util.LogUtil2;

import java.util.List;

public class AdvertisementB extends FrameLayout {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Read by every tile handler at tap time; while it is null, taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Views of the two-tile layout, assigned only by inflateCount2Layout and null until then; the
     * count3 and count4 groups follow the same pattern for their own layouts.
     */
    private View count2Root;
    private View count2Item1Layout;
    private View count2Item2Layout;

    private ImageView count2Icon1;
    private ImageView count2Icon2;
    private TextView count2Title1;
    private TextView count2Title2;
    private TextView count2Subtitle1;
    private TextView count2Subtitle2;
    private View count3Root;
    private View count3Item1Layout;
    private View count3Item2Layout;
    private View count3Item3Layout;
    private ImageView count3Icon1;
    private ImageView count3Icon2;
    private ImageView count3Icon3;
    private TextView count3Title1;
    private TextView count3Title2;
    private TextView count3Title3;
    private TextView count3Subtitle1;
    private TextView count3Subtitle2;
    private TextView count3Subtitle3;
    private View count4Root;
    private View count4Item1Layout;
    private View count4Item2Layout;
    private View count4Item3Layout;
    private View count4Item4Layout;
    private ImageView count4Icon1;
    private ImageView count4Icon2;
    private ImageView count4Icon3;
    private ImageView count4Icon4;
    private TextView count4Title1;
    private TextView count4Title2;
    private TextView count4Title3;
    private TextView count4Title4;
    private TextView count4Subtitle1;
    private TextView count4Subtitle2;
    private TextView count4Subtitle3;
    private TextView count4Subtitle4;

    /**
     * Count of the layout most recently inflated (2, 3 or 4), or 0 before any;
     * setAdvertisementBBackgroundColor uses it to pick which root to colour.
     */
    private int layoutCount;

    /**
     * Receives the zero-based tile position, which equals the index of that advertisement in the
     * list passed to showAdvertisements.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * displayOptions is built before showAdvertisements runs, because binding passes it to
     * displayImage; the tiles are therefore populated as soon as the object is constructed.
     */
    public AdvertisementB(Context context, int count, List<AdvertisementBBean> advertisementList) {
        super(context);
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder =new DisplayImageOptions.Builder();
        // Clears each icon before its new image loads, so the icon does not show a stale picture
        // while the new one arrives.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // Entries with a null or empty icon address get this drawable instead of a downloaded
        // image.
        builder.showImageForEmptyUri(R.drawable.shape_adv_icon_default);
        // RGB_565 stores two bytes per pixel instead of four and has no alpha, halving bitmap
        // memory.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
        showAdvertisements(count, advertisementList);
    }

    /**
     * Precondition: the list holds at least two entries, since get(1) throws otherwise; entries
     * past the second are ignored. Each colour value must be empty or a string Color.parseColor
     * accepts, such as #ff6600, or parseColor throws IllegalArgumentException.
     */
    private void bindTwoAdvertisements(List<AdvertisementBBean> advertisementList) {
        AdvertisementBBean a1 = advertisementList.get(0);
        AdvertisementBBean a2 = advertisementList.get(1);

        count2Title1.setText(a1.getTitle());
        count2Title2.setText(a2.getTitle());

        // The value from getAdvertisementNameSize is used as the title colour; an empty value
        // falls back to #333333 through colorOrDefault.
        count2Title1.setTextColor(Color.parseColor(colorOrDefault(a1.getAdvertisementNameSize())));
        count2Title2.setTextColor(Color.parseColor(colorOrDefault(a2.getAdvertisementNameSize())));

        count2Subtitle1.setText(a1.getSubTitle());
        count2Subtitle2.setText(a2.getSubTitle());

        // Subtitle colours likewise come from getSubtitleSize, with the same fallback.
        count2Subtitle1.setTextColor(Color.parseColor(colorOrDefault(a1.getSubtitleSize())));
        count2Subtitle2.setTextColor(Color.parseColor(colorOrDefault(a2.getSubtitleSize())));

        imageLoader.displayImage(a1.getIcon(), count2Icon1, displayOptions);
        imageLoader.displayImage(a2.getIcon(), count2Icon2, displayOptions);

        // The handlers report 0 and 1, the list positions of a1 and a2.
        count2Item1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(0);
            }
        });
        count2Item2Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(1);
            }
        });
    }

    /**
     * Same steps as bindTwoAdvertisements for three tiles; the list needs at least three entries
     * or get(2) throws.
     */
    private void bindThreeAdvertisements(List<AdvertisementBBean> advertisementList) {
        AdvertisementBBean a1 = advertisementList.get(0);
        AdvertisementBBean a2 = advertisementList.get(1);
        AdvertisementBBean a3 = advertisementList.get(2);

        count3Title1.setText(a1.getTitle());
        count3Title2.setText(a2.getTitle());
        count3Title3.setText(a3.getTitle());

        count3Title1.setTextColor(Color.parseColor(colorOrDefault(a1.getAdvertisementNameSize())));
        count3Title2.setTextColor(Color.parseColor(colorOrDefault(a2.getAdvertisementNameSize())));
        count3Title3.setTextColor(Color.parseColor(colorOrDefault(a3.getAdvertisementNameSize())));

        count3Subtitle1.setText(a1.getSubTitle());
        count3Subtitle2.setText(a2.getSubTitle());
        count3Subtitle3.setText(a3.getSubTitle());

        count3Subtitle1.setTextColor(Color.parseColor(colorOrDefault(a1.getSubtitleSize())));
        count3Subtitle2.setTextColor(Color.parseColor(colorOrDefault(a2.getSubtitleSize())));
        count3Subtitle3.setTextColor(Color.parseColor(colorOrDefault(a3.getSubtitleSize())));

        imageLoader.displayImage(a1.getIcon(), count3Icon1, displayOptions);
        imageLoader.displayImage(a2.getIcon(), count3Icon2, displayOptions);
        imageLoader.displayImage(a3.getIcon(), count3Icon3, displayOptions);

        // Indices 0 to 2 match the list positions of a1 to a3.
        count3Item1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(0);
            }
        });
        count3Item2Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(1);
            }
        });
        count3Item3Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(2);
            }
        });
    }

    /**
     * Four-tile counterpart; the list needs at least four entries, as get(3) throws otherwise.
     */
    private void bindFourAdvertisements(List<AdvertisementBBean> advertisementList) {
        AdvertisementBBean a1 = advertisementList.get(0);
        AdvertisementBBean a2 = advertisementList.get(1);
        AdvertisementBBean a3 = advertisementList.get(2);
        AdvertisementBBean a4 = advertisementList.get(3);

        count4Title1.setText(a1.getTitle());
        count4Title2.setText(a2.getTitle());
        count4Title3.setText(a3.getTitle());
        count4Title4.setText(a4.getTitle());


        count4Title1.setTextColor(Color.parseColor(colorOrDefault(a1.getAdvertisementNameSize())));
        count4Title2.setTextColor(Color.parseColor(colorOrDefault(a2.getAdvertisementNameSize())));
        count4Title3.setTextColor(Color.parseColor(colorOrDefault(a3.getAdvertisementNameSize())));
        count4Title4.setTextColor(Color.parseColor(colorOrDefault(a4.getAdvertisementNameSize())));


        count4Subtitle1.setText(a1.getSubTitle());
        count4Subtitle2.setText(a2.getSubTitle());
        count4Subtitle3.setText(a3.getSubTitle());
        count4Subtitle4.setText(a4.getSubTitle());

        count4Subtitle1.setTextColor(Color.parseColor(colorOrDefault(a1.getSubtitleSize())));
        count4Subtitle2.setTextColor(Color.parseColor(colorOrDefault(a2.getSubtitleSize())));
        count4Subtitle3.setTextColor(Color.parseColor(colorOrDefault(a3.getSubtitleSize())));
        count4Subtitle4.setTextColor(Color.parseColor(colorOrDefault(a4.getSubtitleSize())));

        imageLoader.displayImage(a1.getIcon(), count4Icon1, displayOptions);
        imageLoader.displayImage(a2.getIcon(), count4Icon2, displayOptions);
        imageLoader.displayImage(a3.getIcon(), count4Icon3, displayOptions);
        imageLoader.displayImage(a4.getIcon(), count4Icon4, displayOptions);

        // The tiles report 0 to 3 in list order.
        count4Item1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(0);
            }
        });
        count4Item2Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(1);
            }
        });
        count4Item3Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(2);
            }
        });
        count4Item4Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(3);
            }
        });
    }

    /**
     * Must run before bindTwoAdvertisements, which dereferences these fields. Because no parent is
     * passed to inflate, the layout's root-level layout attributes are dropped, and the frame
     * applies its own defaults when addView attaches it.
     */
    private void inflateCount2Layout() {
        count2Root = inflater.inflate(R.layout.widget_advertisement_count2, null);
        count2Title1 = (TextView) count2Root.findViewById(R.id.id_tv_avd_b_2_title_1);
        count2Title2 = (TextView) count2Root.findViewById(R.id.id_tv_avd_b_2_title_2);
        count2Subtitle1 = (TextView) count2Root.findViewById(R.id.id_tv_avd_b_2_subtitle_1);
        count2Subtitle2 = (TextView) count2Root.findViewById(R.id.id_tv_avd_b_2_subtitle_2);
        count2Icon1 = (ImageView) count2Root.findViewById(R.id.id_iv_avd_b_2_icon_1);
        count2Icon2 = (ImageView) count2Root.findViewById(R.id.id_iv_avd_b_2_icon_2);
        count2Item1Layout = count2Root.findViewById(R.id.id_layout_avd_b_2_1);
        count2Item2Layout = count2Root.findViewById(R.id.id_layout_avd_b_2_2);
        addView(count2Root);
    }

    /**
     * Three-tile version of inflateCount2Layout.
     */
    private void inflateCount3Layout() {
        count3Root = inflater.inflate(R.layout.widget_advertisement_count3, null);
        count3Title1 = (TextView) count3Root.findViewById(R.id.id_tv_avd_b_3_title_1);
        count3Title2 = (TextView) count3Root.findViewById(R.id.id_tv_avd_b_3_title_2);
        count3Title3 = (TextView) count3Root.findViewById(R.id.id_tv_avd_b_3_title_3);
        count3Subtitle1 = (TextView) count3Root.findViewById(R.id.id_tv_avd_b_3_subtitle_1);
        count3Subtitle2 = (TextView) count3Root.findViewById(R.id.id_tv_avd_b_3_subtitle_2);
        count3Subtitle3 = (TextView) count3Root.findViewById(R.id.id_tv_avd_b_3_subtitle_3);
        count3Icon1 = (ImageView) count3Root.findViewById(R.id.id_iv_avd_b_3_icon_1);
        count3Icon2 = (ImageView) count3Root.findViewById(R.id.id_iv_avd_b_3_icon_2);
        count3Icon3 = (ImageView) count3Root.findViewById(R.id.id_iv_avd_b_3_icon_3);
        count3Item1Layout = count3Root.findViewById(R.id.id_layout_avd_b_3_1);
        count3Item2Layout = count3Root.findViewById(R.id.id_layout_avd_b_3_2);
        count3Item3Layout = count3Root.findViewById(R.id.id_layout_avd_b_3_3);
        addView(count3Root);
    }

    /**
     * Four-tile version; if an id is absent from the layout, findViewById leaves that field null
     * and the later binding throws.
     */
    private void inflateCount4Layout() {
        count4Root = inflater.inflate(R.layout.widget_advertisement_count4, null);
        count4Title1 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_title_1);
        count4Title2 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_title_2);
        count4Title3 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_title_3);
        count4Title4 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_title_4);
        count4Subtitle1 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_subtitle_1);
        count4Subtitle2 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_subtitle_2);
        count4Subtitle3 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_subtitle_3);
        count4Subtitle4 = (TextView) count4Root.findViewById(R.id.id_tv_avd_b_4_subtitle_4);
        count4Icon1 = (ImageView) count4Root.findViewById(R.id.id_iv_avd_b_4_icon_1);
        count4Icon2 = (ImageView) count4Root.findViewById(R.id.id_iv_avd_b_4_icon_2);
        count4Icon3 = (ImageView) count4Root.findViewById(R.id.id_iv_avd_b_4_icon_3);
        count4Icon4 = (ImageView) count4Root.findViewById(R.id.id_iv_avd_b_4_icon_4);
        count4Item1Layout = count4Root.findViewById(R.id.id_layout_avd_b_4_1);
        count4Item2Layout = count4Root.findViewById(R.id.id_layout_avd_b_4_2);
        count4Item3Layout = count4Root.findViewById(R.id.id_layout_avd_b_4_3);
        count4Item4Layout = count4Root.findViewById(R.id.id_layout_avd_b_4_4);
        addView(count4Root);
    }

    /**
     * Returns the given colour string, or dark gray #333333 when it is null or empty; any other
     * text passes through unchecked, so parsing can still fail afterwards.
     */
    public String colorOrDefault(String color){
        return TextUtils.isEmpty(color) ? "#333333" : color;
    }

    /**
     * Views are removed first so repeated calls replace the layout rather than stack a new one on
     * top. A null or empty list logs and leaves the frame blank, as does a count other than 2, 3
     * or 4. For example, count 3 with five entries shows the first three.
     */
    public void showAdvertisements(int count, List<AdvertisementBBean> advertisementList) {
        removeAllViews();
        if (advertisementList == null || advertisementList.size() == 0) {
            LogUtil2.log("AdvertisementB数据为空");
            return;
        }
        switch (count) {
            case 2:
                inflateCount2Layout();
                bindTwoAdvertisements(advertisementList);
                // Set after binding, so a later background change targets count2Root.
                layoutCount = 2;
                break;
            case 3:
                inflateCount3Layout();
                bindThreeAdvertisements(advertisementList);
                layoutCount = 3;
                break;
            case 4:
                inflateCount4Layout();
                bindFourAdvertisements(advertisementList);
                layoutCount = 4;
                break;
        }
    }


    /**
     * Parses color and applies it to the root of the layout currently shown. If parsing throws,
     * for instance on null or an unknown name, the resource colour text_color_gray10 is used.
     * Before any layout is inflated layoutCount is 0, so nothing is coloured.
     */
    public void setAdvertisementBBackgroundColor(String color) {
        int c = getResources().getColor(R.color.text_color_gray10);
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (layoutCount) {
            case 2:
                count2Root.setBackgroundColor(c);
                break;
            case 3:
                count3Root.setBackgroundColor(c);
                break;
            case 4:
                count4Root.setBackgroundColor(c);
                break;
        }
    }

    /**
     * May be called before or after showAdvertisements, because each tile handler looks this field
     * up on every tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
