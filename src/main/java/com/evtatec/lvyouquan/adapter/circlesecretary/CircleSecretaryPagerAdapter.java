/*
 * Shows today's recommendations in a ViewPager, five to a page. getCount gives the page count, and
 * instantiateItem inflates one page with five fixed slots, filling each slot from list index page
 * * 5 + slot. The first slot gets the full image through largeImageOptions and the item's name;
 * the other four get the small rounded image and the title. A null entry turns its slot into a
 * see-all link that asks the fragment to open the recommendation list, while a filled slot opens
 * the item's link through bindItemClick. The list is kept by reference and is read again each time
 * an item is clicked.
 */
package com.evtatec.lvyouquan.adapter.circlesecretary;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CircleSecretaryInfo;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

public class CircleSecretaryPagerAdapter extends PagerAdapter {
    private CircleSecretaryFragment fragment;
    /**
     * Kept by reference, not copied. getCount, instantiateItem and the click listeners all read
     * it, so list changes show after notifyDataSetChanged, and a click reads whatever entry sits
     * at the bound index at that moment.
     */
    private List<CircleSecretaryInfo.HomeBossInfoListBean.TodayRecomList> recommendations;

    /**
     * Used for slots 2 to 5, whose corners RoundedBitmapDisplayer rounds with a radius of 8
     * pixels.
     */
    DisplayImageOptions smallImageOptions;
    /**
     * Used only for the first slot: decoded as RGB_565 (2 bytes per pixel, no alpha), scaled to
     * exactly the target size, with R.drawable.icon shown when the URI is empty.
     */
    DisplayImageOptions largeImageOptions;

    {
        // 自己维护一个与加载与显示小图片的配置。
        DisplayImageOptions.Builder smallOptionsBuilder = new DisplayImageOptions.Builder();
        smallOptionsBuilder.resetViewBeforeLoading(true);
        smallOptionsBuilder.cacheOnDisk(true);
        smallOptionsBuilder.cacheInMemory(true);
        smallOptionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8));
        smallImageOptions = smallOptionsBuilder.build();

        // 自己维护一个与加载与显示大图片的配置。
        DisplayImageOptions.Builder largeOptionsBuilder = new DisplayImageOptions.Builder();
        largeOptionsBuilder.resetViewBeforeLoading(true);
        largeOptionsBuilder.cacheOnDisk(true);
        largeOptionsBuilder.cacheInMemory(true);
        largeOptionsBuilder.cacheOnDisc(true);
        largeOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        largeOptionsBuilder.showImageForEmptyUri(R.drawable.icon);
        largeOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        // EXIF data is read so the photo is rotated to its recorded orientation.
        largeOptionsBuilder.considerExifParams(true);
        largeOptionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        largeImageOptions = largeOptionsBuilder.build();
    }

    public CircleSecretaryPagerAdapter(CircleSecretaryFragment fragment, List<CircleSecretaryInfo.HomeBossInfoListBean.TodayRecomList> recommendations) {
        this.recommendations = recommendations;
        this.fragment = fragment;
        // Headers are only requested when fragment.getActivity() is non-null, and the result is not stored.
        if (fragment.getActivity() != null) {
            ApiParamUtil.getHeaders(fragment.getActivity());
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // 获取当前页的界面
        View item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_recompager, null);
        // The see-all layouts keep their XML visibility unless their slot's entry is null (shown)
        // or slot 5 is filled (hidden).
        LinearLayout ll_seeall5 = (LinearLayout) item.findViewById(R.id.ll_seeall5);
        LinearLayout ll_seeall4 = (LinearLayout) item.findViewById(R.id.ll_seeall4);
        LinearLayout ll_seeall3 = (LinearLayout) item.findViewById(R.id.ll_seeall3);
        LinearLayout ll_seeall2 = (LinearLayout) item.findViewById(R.id.ll_seeall2);
        LinearLayout ll_seeall1 = (LinearLayout) item.findViewById(R.id.ll_seeall1);

        TextView tv_recom1 = (TextView) item.findViewById(R.id.tv_recom1);
        TextView tv_recom2 = (TextView) item.findViewById(R.id.tv_recom2);
        TextView tv_recom3 = (TextView) item.findViewById(R.id.tv_recom3);
        TextView tv_recom4 = (TextView) item.findViewById(R.id.tv_recom4);
        TextView tv_recom5 = (TextView) item.findViewById(R.id.tv_recom5);

        TextView tv_amount1 = (TextView) item.findViewById(R.id.tv_amount1);
        TextView tv_amount2 = (TextView) item.findViewById(R.id.tv_amount2);
        TextView tv_amount3 = (TextView) item.findViewById(R.id.tv_amount3);
        TextView tv_amount4 = (TextView) item.findViewById(R.id.tv_amount4);
        TextView tv_amount5 = (TextView) item.findViewById(R.id.tv_amount5);


        RelativeLayout rv_content1 = (RelativeLayout) item.findViewById(R.id.rv_content1);
        RelativeLayout rv_content2 = (RelativeLayout) item.findViewById(R.id.rv_content2);
        RelativeLayout rv_content3 = (RelativeLayout) item.findViewById(R.id.rv_content3);
        RelativeLayout rv_content4 = (RelativeLayout) item.findViewById(R.id.rv_content4);
        RelativeLayout rv_content5 = (RelativeLayout) item.findViewById(R.id.rv_content5);

        ImageView iv_recom1 = (ImageView) item.findViewById(R.id.iv_recom1);
        ImageView iv_recom2 = (ImageView) item.findViewById(R.id.iv_recom2);
        ImageView iv_recom3 = (ImageView) item.findViewById(R.id.iv_recom3);
        ImageView iv_recom4 = (ImageView) item.findViewById(R.id.iv_recom4);
        ImageView iv_recom5 = (ImageView) item.findViewById(R.id.iv_recom5);

        TextView tv_productTag1 = (TextView) item.findViewById(R.id.tv_productTag1);
        TextView tv_productTag2 = (TextView) item.findViewById(R.id.tv_productTag2);
        TextView tv_productTag3 = (TextView) item.findViewById(R.id.tv_productTag3);
        TextView tv_productTag4 = (TextView) item.findViewById(R.id.tv_productTag4);
        TextView tv_productTag5 = (TextView) item.findViewById(R.id.tv_productTag5);
        // 每页5个位置，按 a % 5 填充对应位置
        for (int a = 0; a < recommendations.size(); a++) {
            // a only picks the slot; the page decides the list index. With 12 items, page 2
            // computes indices 10 to 14, and only 10 and 11 pass the bounds check, so slots 3 to 5
            // keep their inflated defaults. With more than five items, the loop visits each slot
            // more than once with the same index.
            switch (a%5){
                case 0:
                    //获得当前图片的实际position，实际位置取决于viewpager滑动之后设定的position
                    int index = position * 5 + a % 5;
                    // Out-of-range indices are skipped and leave the slot as inflated; only an
                    // in-range null entry gets the see-all link.
                    if (index < recommendations.size()) {
                        if (recommendations.get(index) != null) {
                            // Slot 1 is the only one that uses the full image field,
                            // largeImageOptions and the name field; slots 2 to 5 use the small
                            // image and the title.
                            ImageLoader.getInstance().displayImage(recommendations.get(index).TodayRecomDetailImg, iv_recom1, largeImageOptions);
                            tv_productTag1.setText(recommendations.get(index).getIsSelfBuild());
                            // TextUtils.isEmpty treats null and "" alike, so the tag is hidden
                            // whenever getIsSelfBuild returns either one.
                            tv_productTag1.setVisibility(TextUtils.isEmpty(recommendations.get(index).getIsSelfBuild())?View.GONE:View.VISIBLE);
                            tv_recom1.setText(recommendations.get(index).TodayRecomDetailName);
                            tv_amount1.setText(recommendations.get(index).TodayRecomDetailPrice);
                            // Passes the list index, not the page position, so the click looks up
                            // this same entry.
                            bindItemClick(rv_content1, index);
                        } else {
                            // The click calls initCardListeners before openTodayRecom, the same
                            // order bindItemClick uses before navigating.
                            ll_seeall1.setVisibility(View.VISIBLE);
                            ll_seeall1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.initCardListeners();
                                    fragment.openTodayRecom();
                                }
                            });
                        }
                    }
                    break;
                case 1:
                    int index2 = position * 5 + a % 5;
                    if (index2 < recommendations.size()) {
                        if (recommendations.get(index2) != null) {
                            ImageLoader.getInstance().displayImage(recommendations.get(index2).TodayRecomDetailImgMin, iv_recom2, smallImageOptions);
                            tv_productTag2.setText(recommendations.get(index2).getIsSelfBuild());
                            tv_productTag2.setVisibility(TextUtils.isEmpty(recommendations.get(index2).getIsSelfBuild())?View.GONE:View.VISIBLE);
                            tv_recom2.setText(recommendations.get(index2).TodayRecomDetailTitle);
                            tv_amount2.setText(recommendations.get(index2).TodayRecomDetailPrice);
                            bindItemClick(rv_content2, index2);
                        } else {
                            ll_seeall2.setVisibility(View.VISIBLE);
                            ll_seeall2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.initCardListeners();
                                    fragment.openTodayRecom();
                                }
                            });
                        }
                    }
                    break;
                case 2:
                    int index3 = position * 5 + a % 5;
                    if (index3 < recommendations.size()) {
                        if (recommendations.get(index3) != null) {
                            ImageLoader.getInstance().displayImage(recommendations.get(index3).TodayRecomDetailImgMin, iv_recom3, smallImageOptions);
                            tv_productTag3.setText(recommendations.get(index3).getIsSelfBuild());
                            tv_productTag3.setVisibility(TextUtils.isEmpty(recommendations.get(index3).getIsSelfBuild())?View.GONE:View.VISIBLE);
                            tv_recom3.setText(recommendations.get(index3).TodayRecomDetailTitle);
                            tv_amount3.setText(recommendations.get(index3).TodayRecomDetailPrice);
                            bindItemClick(rv_content3, index3);
                        } else {
                            ll_seeall3.setVisibility(View.VISIBLE);
                            ll_seeall3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.initCardListeners();
                                    fragment.openTodayRecom();
                                }
                            });
                        }
                    }
                    break;
                case 3:
                    int index4 = position * 5 + a % 5;
                    if (index4 < recommendations.size()) {
                        if (recommendations.get(index4) != null) {
                            ImageLoader.getInstance().displayImage(recommendations.get(index4).TodayRecomDetailImgMin, iv_recom4, smallImageOptions);
                            tv_productTag4.setText(recommendations.get(index4).getIsSelfBuild());
                            tv_productTag4.setVisibility(TextUtils.isEmpty(recommendations.get(index4).getIsSelfBuild())?View.GONE:View.VISIBLE);
                            tv_recom4.setText(recommendations.get(index4).TodayRecomDetailTitle);
                            tv_amount4.setText(recommendations.get(index4).TodayRecomDetailPrice);
                            bindItemClick(rv_content4, index4);
                        } else {
                            ll_seeall4.setVisibility(View.VISIBLE);
                            ll_seeall4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.initCardListeners();
                                    fragment.openTodayRecom();
                                }
                            });
                        }
                    }
                    break;
                case 4:
                    int index5 = position * 5 + a % 5;
                    if (index5 < recommendations.size()) {
                        if (recommendations.get(index5) != null) {
                            ImageLoader.getInstance().displayImage(recommendations.get(index5).TodayRecomDetailImgMin, iv_recom5, smallImageOptions);
                            tv_productTag5.setText(recommendations.get(index5).getIsSelfBuild());
                            tv_productTag5.setVisibility(TextUtils.isEmpty(recommendations.get(index5).getIsSelfBuild())?View.GONE:View.VISIBLE);
                            tv_recom5.setText(recommendations.get(index5).TodayRecomDetailTitle);
                            tv_amount5.setText(recommendations.get(index5).TodayRecomDetailPrice);
                            bindItemClick(rv_content5, index5);
                            // Only slot 5 hides its see-all layout when filled; slots 1 to 4 rely
                            // on the layout's default visibility.
                            ll_seeall5.setVisibility(View.GONE);
                        } else {
                            ll_seeall5.setVisibility(View.VISIBLE);
                            ll_seeall5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.initCardListeners();
                                    fragment.openTodayRecom();
                                }
                            });
                        }
                    }
                    break;
            }
        }

        container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return item;
    }

    //今日推荐产品点击，打开产品链接
    public void bindItemClick(RelativeLayout rl_view, final int position) {
        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("productId", recommendations.get(position).TodayRecomDetailId);
                UserTrackManager.getInstance().recordPageVisitWithParams(fragment.getActivity(), "lvq00115", "圈小二", "今日推荐产品明细", map);

                fragment.initCardListeners();
                Navigator.handleSchemeLink(fragment.getActivity(), recommendations.get(position).TodayRecomDetailLinkUrl);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is size / 5 rounded up: 10 items give 2 pages, 11 give 3, and an empty
        // list gives 0, so no page is built.
        if (recommendations.size() == 0) {
            return 0;
        } else if (recommendations.size() % 5 == 0) {
            return recommendations.size() / 5;
        } else {
            return recommendations.size() / 5 + 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches
        // them.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so each page rebinds from the current list.
        return POSITION_NONE;
    }

}
