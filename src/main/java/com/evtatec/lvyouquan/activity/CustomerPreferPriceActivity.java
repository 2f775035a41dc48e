/*
 * Lets the user pick one price-range tag for a customer from a list fetched from the server, then
 * saves the choice. onCreate reads the extras, builds the list and toolbar handler, and requests
 * the tag list. That response fills priceBean and refreshes the adapter. The adapter and its rows
 * read and write the activity's selection fields. The toolbar button then either submits the
 * tapped row's value or just closes the page.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.DistributionCustomerTagPriceBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "客户偏好价格区间"。
 */
public class CustomerPreferPriceActivity extends BaseActivity {

    /**
     * Created in initViews and refreshed from the list response, so initViews must run before
     * loadTagPrices.
     */
    private PreferPriceAdapter adapter;
    /**
     * Stays null until the list response arrives, so getItemCount reports zero rows until then.
     */
    private DistributionCustomerTagPriceBean priceBean;
    /**
     * -1 means no row has been tapped yet. The toolbar handler uses this to choose between
     * submitting and simply closing.
     */
    private int selectedIndex = -1;
    /**
     * The value passed in by the caller. A row whose value equals it shows the check mark until
     * the user taps a row.
     */
    private String selectedValue = null;
    /**
     * Once a row is tapped this becomes true, and binding marks selectedIndex instead of
     * selectedValue.
     */
    private boolean itemClicked;
    private String customerId;

    /** 给服务端提交 "选中" 的标签。 */
    private void submitTag() {

        // Both response listeners dismiss the dialog before doing anything else.
        AppUtils.showLoadingDialog(this);

        Map<String, String> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("TagType", "3");
        params.put("CustomerId", customerId);
        // Sends the value of the tapped row. This method is only reached from the toolbar handler
        // when selectedIndex is not -1.
        params.put("TagName", priceBean.getDistributionCustomerTagPriceList().get(selectedIndex).getValue());

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SAVE_CUSTOMER_TAG, new JSONObject(params), new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                try {
                    // The success flag is compared as the string "1". Success closes the page;
                    // otherwise the server's message is shown. A missing key is only logged, and
                    // the dialog has already been dismissed.
                    if (response.getString("IsSuccess").equals("1")) {
                        finish();
                    } else {
                        ToastUtil.showTransientToast(CustomerPreferPriceActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(CustomerPreferPriceActivity.this, "网络访问失败", Toast.LENGTH_SHORT);
            }
        });

        // Uses a 10000 ms timeout with one retry. The multiplier of 1.0 keeps the retry's timeout
        // at 10 seconds as well.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Reuses the shared menu's right-hand item and retitles it as the confirm button.
        MenuItem item = menu.findItem(R.id.action_right);
        item.setTitle("确定");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.cus_prefer_price, "客户偏好价格区间", 1);
        // Extras are read before the views are built and the list is loaded, because the adapter
        // compares rows against selectedValue.
        readIntentExtras();
        initViews();
        loadTagPrices();
    }

    private void loadTagPrices() {
        AppUtils.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_TAG_PRICE_LIST, new JSONObject(params), new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {

                AppUtils.dismissLoadingDialog();
                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        // The whole response is parsed into the bean with Gson. The refresh then
                        // makes the adapter bind the new list.
                        priceBean = ApiParamUtil.createGson().fromJson(response.toString(), DistributionCustomerTagPriceBean.class);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showTransientToast(CustomerPreferPriceActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On failure only the dialog is closed; the list stays empty.
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();

            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /** 取出 Intent 传递来的数据。 */
    public void readIntentExtras() {

        Bundle extra = getIntent().getExtras();
        // Despite the key name, this holds a tag value rather than an index; onBindViewHolder
        // compares it with each row's value.
        selectedValue = extra.getString("selectPosition");
        customerId = extra.getString("CustomerId");
    }

    public void initViews() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_single_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter = new PreferPriceAdapter(this));

        // NOTE: 给 "Toolbar" 的 menu 菜单的按钮添加点击事件。
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // For example, tapping the second row sets selectedIndex to 1, so this submits
                // that row's value; with no tap it just closes.
                if (selectedIndex != -1) {
                    submitTag();
                } else {
                    CustomerPreferPriceActivity.this.finish();
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class PreferPriceAdapter extends RecyclerView.Adapter<PreferPriceAdapter.PriceViewHolder> {
        private Context context;

        public PreferPriceAdapter(Context context) {

            this.context = context;
        }

        public void onBindViewHolder(PriceViewHolder holder, int position) {
            holder.label.setText(priceBean.getDistributionCustomerTagPriceList().get(position).getValue());
            // Hidden first because recycled holders keep the visibility from the row they showed
            // before.
            holder.checkIcon.setVisibility(View.GONE);

            // Example: with rows A, B, C and selectedValue "B", only row 1 gets the check here.
            if (!TextUtils.isEmpty(selectedValue) && priceBean.getDistributionCustomerTagPriceList().get(position).getValue().equals(selectedValue))
                holder.checkIcon.setVisibility(View.VISIBLE);
            else
                holder.checkIcon.setVisibility(View.GONE);

            // After a tap the earlier mark is overridden: tapping row 2 sets selectedIndex to 2,
            // so row 2 is checked and row 1's check is hidden.
            if (itemClicked) {
                if (selectedIndex != position) {
                    if (holder.checkIcon.getVisibility() == View.VISIBLE)
                        holder.checkIcon.setVisibility(View.GONE);

                    holder.checkIcon.setVisibility(View.GONE);
                } else {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cus_prefer_price, parent, false);
            return new PriceViewHolder(view);
        }

        public int getItemCount() {
            // Returns zero while either the bean or its list is null, so binding never runs before
            // data arrives.
            return priceBean != null && priceBean.getDistributionCustomerTagPriceList() != null ? priceBean.getDistributionCustomerTagPriceList().size() : 0;
        }

        class PriceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView label;
            private ImageView checkIcon;

            PriceViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_prefer_text);
                checkIcon = (ImageView) itemView.findViewById(R.id.iv_check_icon);
                // The click listener is attached to the child view R.id.main, which is why onClick
                // matches that id.
                itemView.findViewById(R.id.main).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.main:

                        itemClicked = true;
                        // getAdapterPosition gives the row's current position. The full refresh
                        // then rebinds every row so the check moves to the tapped one.
                        selectedIndex = getAdapterPosition();
                        PreferPriceAdapter.this.notifyDataSetChanged();
                        break;
                }
            }
        }
    }
}
