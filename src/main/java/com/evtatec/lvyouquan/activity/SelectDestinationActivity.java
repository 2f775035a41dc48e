/*
 * Lets the user pick destinations from a three-level area tree: one first-level area, one
 * second-level area under it, and any number of third-level areas under that. A single request in
 * onCreate fetches all three levels as flat lists, and the second and third columns are filtered
 * out of them by parent key. The selection lives in activity fields shared by the adapters and
 * cascades through binding. Binding the selected first-level row fills the second adapter, and
 * binding the selected second-level row fills the third. A prior selection passed in the intent is
 * restored, and the confirm button returns the selection as result extras, refusing to finish
 * while no third-level area is picked.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomRackDestination;
import com.evtatec.lvyouquan.bean.CustomRackDestination.FirstLevelAreaListBean;
import com.evtatec.lvyouquan.bean.CustomRackDestination.SecondLevelAreaListBean;
import com.evtatec.lvyouquan.bean.CustomRackDestination.ThirdLevelAreaListBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectDestinationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Flat lists from the response. The second and third levels are filtered by their parent's key
     * whenever a selected row is bound.
     */
    private List<FirstLevelAreaListBean> firstLevelAreaList;
    private List<SecondLevelAreaListBean> secondLevelAreaList;
    private List<ThirdLevelAreaListBean> thirdLevelAreaList;
    private FirstLevelAdapter firstAdapter;
    private SecondLevelAdapter secondAdapter;
    private ThirdLevelAdapter thirdAdapter;
    /**
     * Key of the selected first-level area, compared with each row's getFirstLevelArea.
     */
    private String firstLevelArea;
    /**
     * Id of the selected second-level area. An empty string matches no row, so the third column
     * stays empty until a second-level row is tapped.
     */
    private String secondLevelAreaId;
    /**
     * Ids and names of the picked third-level areas, added and removed together. They survive
     * rebinding and are cleared only when a first- or second-level row is tapped.
     */
    private ArrayList<String> thirdLevelAreaIds = new ArrayList<>();
    private ArrayList<String> thirdLevelAreaNames = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The confirm button needs at least one third-level pick; it then returns all four
        // selection values and finishes.
        if (id == R.id.tv_right) {
            if (thirdLevelAreaIds.isEmpty()) {
                Toast.makeText(this, "请选择目的地", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("firstLevelArea", firstLevelArea);
            intent.putExtra("secondLevelAreaId", secondLevelAreaId);
            intent.putStringArrayListExtra("thirdLevelAreaIds", thirdLevelAreaIds);
            intent.putStringArrayListExtra("thirdLevelAreaNames", thirdLevelAreaNames);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_select_destination, "选择产品目的地", 1);
        Intent intent = getIntent();
        // A prior selection passed in by the caller is restored. The third-level lists, when passed,
        // replace the empty defaults.
        firstLevelArea = intent.getStringExtra("firstLevelArea");
        secondLevelAreaId = intent.getStringExtra("secondLevelAreaId");
        ArrayList<String> ids = intent.getStringArrayListExtra("thirdLevelAreaIds");
        ArrayList<String> names = intent.getStringArrayListExtra("thirdLevelAreaNames");
        if (ids != null) thirdLevelAreaIds = ids;
        if (names != null) thirdLevelAreaNames = names;
        TextView rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setText("确定");
        rightView.setOnClickListener(this);
        rightView.setVisibility(View.VISIBLE);
        RecyclerView firstRecycler = (RecyclerView) findViewById(R.id.firstRecycler);
        firstRecycler.setLayoutManager(new LinearLayoutManager(this));
        firstRecycler.setAdapter(firstAdapter = new FirstLevelAdapter());
        RecyclerView secondRecycler = (RecyclerView) findViewById(R.id.secondRecycler);
        secondRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondRecycler.setAdapter(secondAdapter = new SecondLevelAdapter());
        RecyclerView thirdRecycler = (RecyclerView) findViewById(R.id.thirdRecycler);
        thirdRecycler.setLayoutManager(new LinearLayoutManager(this));
        thirdRecycler.setAdapter(thirdAdapter = new ThirdLevelAdapter());

        // The request carries only the common params, so the whole tree arrives at once and later
        // taps filter it locally.
        Map<String, Object> param = new HashMap<>();
        ApiParamUtil.fillCommonParams(param, this);
        JSONObject jsonObject = new JSONObject(param);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOM_RACK_DESTINATION, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        CustomRackDestination bean = ApiParamUtil.createGson().fromJson(json, CustomRackDestination.class);
                        if (bean != null) {
                            firstLevelAreaList = bean.getFirstLevelAreaList();
                            // With no restored selection, the first entry of the first and second
                            // levels becomes the selection; third-level picks start empty unless
                            // restored.
                            if (TextUtils.isEmpty(firstLevelArea) && firstLevelAreaList != null && !firstLevelAreaList.isEmpty()) {
                                firstLevelArea = firstLevelAreaList.get(0).getFirstLevelArea();
                            }
                            secondLevelAreaList = bean.getSecondLevelAreaList();
                            if (TextUtils.isEmpty(secondLevelAreaId) && secondLevelAreaList != null && !secondLevelAreaList.isEmpty()) {
                                secondLevelAreaId = secondLevelAreaList.get(0).getSecondLevelAreaId();
                            }
                            thirdLevelAreaList = bean.getThirdLevelAreaList();
                            // Only the first adapter is refreshed; the other two receive their
                            // items when the selected rows are bound.
                            firstAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelectDestinationActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Lists the first-level areas and highlights the one equal to firstLevelArea. Binding that row
     * pushes its second-level children into secondAdapter and empties thirdAdapter, which is
     * refilled when the selected second-level row is bound. Until the response arrives
     * getItemCount is 0.
     */
    class FirstLevelAdapter extends RecyclerView.Adapter<FirstLevelHolder> {

        @Override
        public FirstLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_first_destination, parent, false);
            return new FirstLevelHolder(view);
        }

        @Override
        public void onBindViewHolder(FirstLevelHolder holder, int position) {
            FirstLevelAreaListBean bean = firstLevelAreaList.get(position);
            holder.nameView.setText(bean.getFirstLevelAreaName());
            // A null firstLevelArea never equals a key, so then no row is highlighted.
            if (bean.getFirstLevelArea().equals(firstLevelArea)) {
                holder.nameView.setTextColor(Color.parseColor("#00A8FF"));
                List<SecondLevelAreaListBean> list = new ArrayList<>();
                // For example, with firstLevelArea "A", only second-level entries whose
                // getFirstLevelArea is "A" are kept.
                for (SecondLevelAreaListBean bean2 : secondLevelAreaList) {
                    if (firstLevelArea.equals(bean2.getFirstLevelArea())) {
                        list.add(bean2);
                    }
                }
                secondAdapter.setItems(list);
                thirdAdapter.setItems(new ArrayList<>());
            } else {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            }
        }

        @Override
        public int getItemCount() {
            return firstLevelAreaList == null ? 0 : firstLevelAreaList.size();
        }
    }

    /**
     * Not static, because its click listener writes the activity's selection fields and refreshes
     * firstAdapter.
     */
    class FirstLevelHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public FirstLevelHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_first_des);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time. A new first-level
                    // choice resets the second-level id and the third-level picks, so the second
                    // column lists the new children with none highlighted and the third stays
                    // empty.
                    firstLevelArea = firstLevelAreaList.get(getAdapterPosition()).getFirstLevelArea();
                    firstAdapter.notifyDataSetChanged();
                    secondLevelAreaId = "";
                    thirdLevelAreaIds.clear();
                    thirdLevelAreaNames.clear();
                }
            });
        }
    }

    /**
     * Lists the second-level areas given through setItems. Binding the row whose id equals
     * secondLevelAreaId pushes its third-level children into thirdAdapter.
     */
    class SecondLevelAdapter extends RecyclerView.Adapter<SecondLevelHolder> {

        private List<SecondLevelAreaListBean> items;

        @Override
        public SecondLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SecondLevelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_second_destination, parent, false));
        }

        @Override
        public void onBindViewHolder(SecondLevelHolder holder, int position) {
            final SecondLevelAreaListBean bean = items.get(position);
            holder.nameView.setText(bean.getSecondLevelAreaName());
            if (bean.getSecondLevelAreaId().equals(secondLevelAreaId)) {
                holder.nameView.setTextColor(Color.parseColor("#00A8FF"));
                List<ThirdLevelAreaListBean> list = new ArrayList<>();
                for (ThirdLevelAreaListBean bean2 : thirdLevelAreaList) {
                    // For example, with secondLevelAreaId "5", only third-level entries whose
                    // getSecondLevelAreaId is "5" reach the third column.
                    if (secondLevelAreaId.equals(bean2.getSecondLevelAreaId())) {
                        list.add(bean2);
                    }
                }
                thirdAdapter.setItems(list);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            }
            // The listener is replaced at every bind, so it always uses the bean now shown in this
            // holder. A tap switches the second-level id and drops all third-level picks.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secondLevelAreaId = bean.getSecondLevelAreaId();
                    secondAdapter.notifyDataSetChanged();
                    thirdLevelAreaIds.clear();
                    thirdLevelAreaNames.clear();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Replaces the list and redraws; the first adapter calls it while binding its selected
         * row.
         */
        public void setItems(List<SecondLevelAreaListBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Static, as it only holds the name view; its click handling is set in onBindViewHolder.
     */
    static class SecondLevelHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public SecondLevelHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_second_des);
        }
    }

    /**
     * Lists the third-level areas given through setItems. A row shows as picked when its id is in
     * thirdLevelAreaIds, so picks reappear when the list is rebuilt under the same second-level
     * area.
     */
    class ThirdLevelAdapter extends RecyclerView.Adapter<ThirdLevelHolder> {

        private List<ThirdLevelAreaListBean> items;

        @Override
        public ThirdLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThirdLevelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_third_destination, parent, false));
        }

        @Override
        public void onBindViewHolder(ThirdLevelHolder holder, int position) {
            final ThirdLevelAreaListBean bean = items.get(position);
            holder.nameView.setText(bean.getThirdLevelAreaName());
            if (thirdLevelAreaIds.contains(bean.getThirdLevelAreaId())) {
                holder.nameView.setTextColor(Color.parseColor("#00A8FF"));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String areaId = bean.getThirdLevelAreaId();
                    String areaName = bean.getThirdLevelAreaName();
                    // Tapping toggles the pick. An unpicked area adds its id and name to the end
                    // of both lists, and a second tap removes the first equal id and the first
                    // equal name.
                    if (thirdLevelAreaIds.contains(areaId)) {
                        thirdLevelAreaIds.remove(areaId);
                        thirdLevelAreaNames.remove(areaName);
                    } else {
                        thirdLevelAreaIds.add(areaId);
                        thirdLevelAreaNames.add(areaName);
                    }
                    // Redraw so the colour and check icon follow the new pick state.
                    thirdAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<ThirdLevelAreaListBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the name view and the check icon that is shown only on picked rows.
     */
    static class ThirdLevelHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView checkIcon;

        public ThirdLevelHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_third_des);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
