/*
 * Shows the function buttons of a secretary report in a RecyclerView, each with an icon, a name
 * and a count badge. A tap clears the button's red flag, logs a page visit chosen by the button's
 * position, then either asks MainActivity to select tab 2 or hands the button's link to Navigator.
 * The CircleSecretaryFragment passed in supplies the activity and the onSubjectClicked and
 * clearFeedRed callbacks.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CircleSecretaryInfo;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

public class SecretaryFuncAdapter extends RecyclerView.Adapter<SecretaryFuncAdapter.FuncViewHolder> {
    private List<CircleSecretaryInfo.SecretaryReportBean.SecretaryReportFuncButtonsBean> buttons;
    private Context context;
    private CircleSecretaryFragment fragment;
    DisplayImageOptions imageOptions;

    /**
     * The image options reset a reused icon view before loading and cache in memory and on disk.
     * The fragment is dereferenced here, so it must not be null.
     */
    public SecretaryFuncAdapter(Context context, List<CircleSecretaryInfo.SecretaryReportBean.SecretaryReportFuncButtonsBean> buttonList, CircleSecretaryFragment fragment) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        this.imageOptions = builder.build();
        this.context = context;
        ApiParamUtil.getHeaders(fragment.getActivity());
        this.buttons = buttonList;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(this.buttons.get(position).getFuncIcon(), holder.icon, this.imageOptions);
        holder.nameView.setText(this.buttons.get(position).getFuncName());
        holder.countView.setText(this.buttons.get(position).getFuncCount());
        // The count is hidden when empty or exactly "0".
        int visibility = (TextUtils.isEmpty(this.buttons.get(position).getFuncCount())) || (this.buttons.get(position).getFuncCount().equals("0")) ? View.GONE : View.VISIBLE;
        holder.countView.setVisibility(visibility);
        // A FuncIsRed of exactly 1 draws the count in red; any other value uses dark grey.
        holder.countView.setTextColor(this.buttons.get(position).getFuncIsRed() == 1 ? Color.rgb(255, 0, 31) : Color.rgb(53, 53, 63));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared on the data item and the whole list is rebound, so the count
                // turns grey at once.
                SecretaryFuncAdapter.this.buttons.get(position).setFuncIsRed(0);
                SecretaryFuncAdapter.this.notifyDataSetChanged();
                // Analytics follow the button's index, not its link, so the events are right only
                // while the list keeps this order; positions above 3 log nothing.
                switch(position) {
                    case 3: {
                        UserTrackManager.getInstance().recordPageVisit(SecretaryFuncAdapter.this.context, "lvq00111", "圈小二", "待处理订单");
                        break;
                    }
                    case 2: {
                        UserTrackManager.getInstance().recordPageVisit(SecretaryFuncAdapter.this.context, "lvq00110", "圈小二", "市场活动");
                        break;
                    }
                    case 1: {
                        UserTrackManager.getInstance().recordPageVisit(SecretaryFuncAdapter.this.context, "lvq00109", "圈小二", "专场特卖");
                        // Position 1 also notifies the fragment through onSubjectClicked.
                        SecretaryFuncAdapter.this.fragment.onSubjectClicked();
                        break;
                    }
                    case 0: {
                        UserTrackManager.getInstance().recordPageVisit(SecretaryFuncAdapter.this.context, "lvq00108", "圈小二", "营销推广");
                        break;
                    }
                }

                // The pending-order link selects tab 2 in the host activity instead of navigating,
                // which requires that activity to be a MainActivity. Any other link is opened
                // through Navigator with SearchSource "1".
                if (SecretaryFuncAdapter.this.buttons.get(position).getFuncLink().equals("LYQ_NH://OpenHandelOrder/")) {
                    ((MainActivity)SecretaryFuncAdapter.this.fragment.getActivity()).selectTab(2);
                } else {
                    // Opening the everyday-material link also clears the fragment's feed badge
                    // before navigating.
                    if (SecretaryFuncAdapter.this.buttons.get(position).getFuncLink().equals("LYQ_NH://OpenEverydayMaterial/")) {
                        SecretaryFuncAdapter.this.fragment.clearFeedRed();
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("SearchSource", "1");
                    Navigator.handleSchemeLinkWithParams(holder.itemView.getContext(), SecretaryFuncAdapter.this.buttons.get(position).getFuncLink(), params);
                }
            }
        });
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for correct layout parameters but not attached, since
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secretaryreport, parent, false);
        return new FuncViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.buttons.size();
    }
    static class FuncViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView countView;
        TextView nameView;

        public FuncViewHolder(View view) {
            super(view);
            this.icon = (ImageView)this.itemView.findViewById(R.id.iv_funcicon);
            this.countView = (TextView)this.itemView.findViewById(R.id.tv_funccount);
            this.nameView = (TextView)this.itemView.findViewById(R.id.tv_funcname);
        }
    }
}
