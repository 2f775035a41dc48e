/*
 * Shows personal-center menu entries in a four-column grid: the main items come first, then the
 * common items, each with its own cell layout. setData picks a span lookup from the main count and
 * sets bottom padding from whether common items exist. It then hands both lists to the adapter,
 * which treats them as one sequence and offsets positions past the main list into the common list.
 * Tapping any cell opens that entry's jump address through Navigator, unless ClickFilter rejects
 * the tap as too fast.
 */
package com.evtatec.lvyouquan.view.me;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;
import com.evtatec.lvyouquan.util.ClickFilter;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class MeNavigationView extends RecyclerView {

    private GridLayoutManager gridLayoutManager;
    private NavigationAdapter adapter;

    public MeNavigationView(Context context) {
        this(context,null);
    }

    public MeNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MeNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(gridLayoutManager);

        setAdapter(adapter = new NavigationAdapter());
    }

    public void setData(List<NewPersonalCenterBean.PersonalMenuInfo> mainInfo, List<NewPersonalCenterBean.PersonalMenuInfo> commonInfo) {

        // With no main items the default lookup is set, so every cell spans 1 column.
        if(ListUtils.isNotEmpty(mainInfo)) {
            // The lookup below captures this value, so its spans follow the main list size at the
            // time of this call.
            final int count = mainInfo.size();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Main cells take 2 of 4 columns (two per row), and common cells take 1 (four
                    // per row). If the main count is odd, its last cell fills the row. With 3 main
                    // items, positions 0 and 1 span 2, position 2 spans 4, and position 3 onward
                    // spans 1.
                    return count % 2 !=0 && position == count - 1 ? 4 : position < count ? 2 : 1;
                }
            });
        } else {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
        }

        // Bottom padding is 20 dp when common items exist and 0 when there are none.
        setPadding(0,0,0, DensityUtil.dip2px(getContext(), ListUtils.isEmpty(commonInfo) ?0 :20f));
        adapter.setItems(mainInfo, commonInfo);
    }

    static class NavigationAdapter extends Adapter<ViewHolder> {

        /**
         * Main cells get viewTypeMain and everything else gets viewTypeCommon; onCreateViewHolder
         * compares against these.
         */
        private static int viewTypeMain = 0;
        private static int viewTypeCommon = 1;
        private List<NewPersonalCenterBean.PersonalMenuInfo> mainItems;
        private List<NewPersonalCenterBean.PersonalMenuInfo> commonItems;

        /**
         * With no main list the position indexes the common list directly. Otherwise it is offset:
         * with 3 main items, position 5 maps to common index 2.
         */
        private NewPersonalCenterBean.PersonalMenuInfo getItemAt(int position) {
            if (mainItems == null) {
                return commonItems.get(position);
            }else if(position < mainItems.size())
            {
                return mainItems.get(position);
            }else{
                return commonItems.get(position - mainItems.size());
            }
        }

        public void setItems(List<NewPersonalCenterBean.PersonalMenuInfo> mainList, List<NewPersonalCenterBean.PersonalMenuInfo> commonList) {
            this.mainItems = mainList;

            commonItems = commonList;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the total is the sum of whichever lists are present.
            return mainItems == null ?
                            ( commonItems == null ? 0 :commonItems.size())
                            :mainItems.size() + (commonItems == null ? 0 : commonItems.size());
        }


        @Override
        public int getItemViewType(int position) {
            // A position is a main cell only when a main list exists and the position falls inside
            // it.
            return mainItems == null || position >= mainItems.size() ? viewTypeCommon : viewTypeMain;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final NewPersonalCenterBean.PersonalMenuInfo menuInfo = getItemAt(position);

            if (holder instanceof MainViewHolder){

                MainViewHolder mainHolder = (MainViewHolder) holder;

                // The line view shows on even positions except the last main item. With 4 main
                // items it shows at 0 and 2. With 3 it shows only at 0, because position 2 is the
                // full-width last cell.
                mainHolder.line.setVisibility(position % 2 == 0 && position != mainItems.size() - 1 ? View.VISIBLE : View.GONE);

                Glide.with(mainHolder.icon.getContext()).load(menuInfo.getPicUrl()).into(mainHolder.icon);

                mainHolder.name.setText(menuInfo.getName());

                mainHolder.subTitle.setText(menuInfo.getTitle());

            }else{

                CommonViewHolder commonHolder = (CommonViewHolder) holder;

                Glide.with(commonHolder.icon.getContext()).load(menuInfo.getPicUrl()).into(commonHolder.icon);

                commonHolder.name.setText(menuInfo.getName());
            }

            // The listener is reset on every bind so a recycled holder navigates to the entry it
            // now shows, not the one it showed before.
            holder.itemView.setOnClickListener(view ->{

                if (ClickFilter.isFastClick()){
                    return;
                }

                Navigator.handleSchemeLink(holder.itemView.getContext(), menuInfo.getJumpAddress());

            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (viewType == viewTypeMain){
                return new MainViewHolder(inflater.inflate(R.layout.item_me_main_navigation, parent,false));
            }else
                return new CommonViewHolder(inflater.inflate(R.layout.item_me_common_navigation, parent,false));
        }


        static class CommonViewHolder extends ViewHolder {

            ImageView icon;

            TextView name;

            public CommonViewHolder(View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon_iv);

                name = itemView.findViewById(R.id.name_tv);
            }
        }

        static class MainViewHolder extends ViewHolder {
            View line;

            ImageView icon;

            TextView name;

            TextView subTitle;

            public MainViewHolder(View itemView) {
                super(itemView);

                line = itemView.findViewById(R.id.line);

                icon = itemView.findViewById(R.id.icon_iv);

                name = itemView.findViewById(R.id.name_tv);

                subTitle = itemView.findViewById(R.id.sub_title_tv);
            }
        }

    }

}
