/*
 * Drives a product-filter sheet that slides up from the bottom and keeps every choice in
 * PrefsHelper keys. onCreateView runs initState, bindViews, restoreState and then
 * bindClickListeners, so views exist before they are filled and wired. The three toggles flip
 * their own styling, and each option row opens BaseSortActivity with that group's tags from
 * filterJson. A returned pick updates only the row's text. applyFilter later saves all toggles,
 * row texts and price fields and then closes the dialog. resetFilter, by contrast, writes defaults
 * to prefs straight away.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.BaseSortActivity;
import com.evtatec.lvyouquan.adapter.ProductFilterAdapter;
import com.evtatec.lvyouquan.bean.ProductBrowseTag;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.PrefsHelper;
import com.evtatec.lvyouquan.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: FilterDialogFragment
 * Description:筛选dialog
 */
@SuppressLint("ValidFragment")
public class FilterDialogFragment extends DialogFragment
        implements View.OnClickListener {
    private LinearLayout atOnceButton;
    private LinearLayout preSellButton;
    private LinearLayout circleShareButton;
    /**
     * The icon's visibility is the toggle's state: VISIBLE means selected, and applyFilter reads
     * it back as "1" or "0".
     */
    private ImageView atOnceIcon;
    private ImageView preSellIcon;
    private ImageView circleShareIcon;
    private TextView titleText;
    private TextView rightText;

    private TextView atOnceText;
    private TextView preSellText;
    private TextView circleShareText;

    //出发城市 出发日期 行程天数 游览线路
    //线路等级 主题推荐 酒店类型 出行方式
    //供应商 邮轮公司
    private TextView startCityText;
    private TextView startDateText;
    private TextView travelDaysText;
    private TextView travelLinesText;
    private TextView lineLevelText;
    private TextView themeText;
    private TextView hotelText;
    private TextView trafficText;
    private TextView supplierText;
    private TextView cruiseCompanyText;

    /**
     * Read from the "filterJson" argument, the array's JSON text. parseTags expects an array of
     * objects, each holding one group key mapped to an array of tags.
     */
    private JSONArray filterJson;
    /**
     * Tags of the group last opened by openSortPage; the list is cleared and replaced on each
     * open.
     */
    private List<ProductBrowseTag> filterTags;
    /**
     * Group keys in the order parseTags meets them; resetFilter walks this list to find the rows
     * to clear.
     */
    private List<String> filterKeys;

    /**
     * Built from the "PriceRange" group by updatePriceRange and attached again by resetFilter.
     */
    private ProductFilterAdapter priceAdapter;
    private MyGridView filterGrid;
    private EditText priceMinEdit;
    private EditText priceMaxEdit;
    private TextView sureButton;
    /**
     * Holds all filter state across dialog instances; it is created in initState.
     */
    private PrefsHelper prefs;

    private void toggleCircleShare() {
        // Only the look changes; the state is saved to prefs only when applyFilter runs.
        if (circleShareIcon.getVisibility() == View.GONE) {
            circleShareIcon.setVisibility(View.VISIBLE);
            circleShareButton.setBackgroundResource(R.drawable.product_search_blue);
            circleShareText.setTextColor(Color.parseColor("#3f9cfe"));
        } else if (circleShareIcon.getVisibility() == View.VISIBLE) {
            circleShareIcon.setVisibility(View.GONE);
            circleShareButton.setBackgroundResource(R.drawable.product_search_white);
            circleShareText.setTextColor(Color.parseColor("#a9a9a9"));
        }
    }

    private void applyFilter() {
        // Each toggle is stored as "1" when its icon is visible and "0" when it is gone.
        if (atOnceIcon.getVisibility() == View.GONE) {
            prefs.putString("btn_at_once", "0");
        } else if (atOnceIcon.getVisibility() == View.VISIBLE) {
            prefs.putString("btn_at_once", "1");
        }

        if (preSellIcon.getVisibility() == View.GONE) {
            prefs.putString("btn_pre_sell", "0");
        } else if (preSellIcon.getVisibility() == View.VISIBLE) {
            prefs.putString("btn_pre_sell", "1");
        }

        if (circleShareIcon.getVisibility() == View.GONE) {
            prefs.putString("btn_circle_share", "0");
        } else if (circleShareIcon.getVisibility() == View.VISIBLE) {
            prefs.putString("btn_circle_share", "1");
        }

        // Row texts are saved as displayed, so a row showing 不限 stores 不限 rather than an empty
        // string.
        prefs.putString("StartCity", startCityText.getText().toString());
        prefs.putString("GoDate", startDateText.getText().toString());
        prefs.putString("ScheduleDays", travelDaysText.getText().toString());
        prefs.putString("ProductBrowseTag", travelLinesText.getText().toString());
        prefs.putString("ProductLevel", lineLevelText.getText().toString());
        prefs.putString("ProductThemeTag", themeText.getText().toString());
        prefs.putString("HotelStandard", hotelText.getText().toString());
        prefs.putString("TrafficType", trafficText.getText().toString());
        prefs.putString("Supplier", supplierText.getText().toString());
        prefs.putString("CruiseShipCompany", cruiseCompanyText.getText().toString());
        // Copies the int stored under last_price_range_gv into price_range_gv, the key that
        // resetFilter sets to -1.
        prefs.putInt("price_range_gv", prefs.getInt("last_price_range_gv"));
        prefs.putString("price_range_left", priceMinEdit.getText().toString());
        prefs.putString("price_range_right", priceMaxEdit.getText().toString());

        // Dismisses only after every value has been written.
        getDialog().dismiss();
    }

    private void toggleAtOnce() {
        if (atOnceIcon.getVisibility() == View.GONE) {
            atOnceIcon.setVisibility(View.VISIBLE);
            atOnceButton.setBackgroundResource(R.drawable.product_search_blue);
            atOnceText.setTextColor(Color.parseColor("#3f9cfe"));
        } else if (atOnceIcon.getVisibility() == View.VISIBLE) {
            prefs.putString("btn_at_once", "0");
            atOnceIcon.setVisibility(View.GONE);
            atOnceButton.setBackgroundResource(R.drawable.product_search_white);
            atOnceText.setTextColor(Color.parseColor("#a9a9a9"));
        }
    }

    private void updatePriceRange() {
        // Calls parseTags, which also fills filterKeys, so this has to run before resetFilter can
        // clear any row.
        priceAdapter = new ProductFilterAdapter(getActivity(), parseTags(filterJson, "PriceRange"));
        filterGrid.setAdapter(priceAdapter);
    }

    private void setSureEnabled(boolean enabled) {
        // Enabled uses #FB9527 and accepts clicks; disabled uses #CCCCCC and ignores them.
        if (enabled) {
            sureButton.setBackgroundColor(Color.parseColor("#FB9527"));
            sureButton.setEnabled(true);
        } else {
            sureButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
            sureButton.setEnabled(false);
        }
    }

    // 获取相关控件
    private void bindViews(View view) {
        // Every field bound here is dereferenced by restoreState and bindClickListeners, so this
        // must run first.
        titleText = (TextView) view.findViewById(R.id.title_name);
        // 重置
        rightText = (TextView) view.findViewById(R.id.tv_right);
        atOnceButton = (LinearLayout) view.findViewById(R.id.btn_enter_at_once);
        circleShareButton = (LinearLayout) view.findViewById(R.id.btn_circle_share);
        preSellButton = (LinearLayout) view.findViewById(R.id.btn_pre_sall);
        atOnceText = (TextView) view.findViewById(R.id.tv_at_once);
        preSellText = (TextView) view.findViewById(R.id.tv_pre_sall);
        circleShareText = (TextView) view.findViewById(R.id.tv_circle_share);
        atOnceIcon = (ImageView) view.findViewById(R.id.iv_at_once);
        preSellIcon = (ImageView) view.findViewById(R.id.iv_pre_sall);
        circleShareIcon = (ImageView) view.findViewById(R.id.iv_circle_share);
        startCityText = (TextView) view.findViewById(R.id.tv_start_city);
        startDateText = (TextView) view.findViewById(R.id.Start_data_default);
        travelDaysText = (TextView) view.findViewById(R.id.route_day_default);
        travelLinesText = (TextView) view.findViewById(R.id.visit_circut_default);
        lineLevelText = (TextView) view.findViewById(R.id.ProductLevel_default);
        themeText = (TextView) view.findViewById(R.id.ProductTheme_default);
        hotelText = (TextView) view.findViewById(R.id.hotal_type_default);
        trafficText = (TextView) view.findViewById(R.id.traffictype_default);
        supplierText = (TextView) view.findViewById(R.id.Supplier_default);
        cruiseCompanyText = (TextView) view.findViewById(R.id.CruiseShipCompany_default);
        filterGrid = (MyGridView) view.findViewById(R.id.product_filter_gv);
        // 价格框
        priceMinEdit = (EditText) view.findViewById(R.id.et_before);
        priceMaxEdit = (EditText) view.findViewById(R.id.et_after);
        //筛选
        sureButton = (TextView) view.findViewById(R.id.sort_sure);
    }

    // 打开二级列表
    private void openSortPage(JSONArray filterJson, String key, String title, String currentValue) {
        // Clears the previous group's tags before parsing the new group. If parseTags returns null
        // or an empty list, no page opens.
        if (filterTags != null && filterTags.size() > 0) {
            filterTags.clear();
        }

        filterTags = parseTags(filterJson, key);

        if (filterTags != null && filterTags.size() > 0) {
            Intent sortIntent = new Intent(getActivity(), BaseSortActivity.class);
            sortIntent.putExtra("key", key);
            sortIntent.putExtra("title", title);
            // The cast works because parseTags builds an ArrayList, which is Serializable.
            sortIntent.putExtra("filterList", (Serializable) filterTags);
            sortIntent.putExtra("space", currentValue);
            // Request code 1000 is matched in onActivityResult together with result code 2000.
            startActivityForResult(sortIntent, 1000);
        }
    }

    // 解析filters
    private List<ProductBrowseTag> parseTags(JSONArray filterJson, String key) {
        // For [{"StartCity":[a,b]},{"PriceRange":[c]}] and key "PriceRange", the keys collected
        // are StartCity and PriceRange. indexOf gives 1, so object 1's array yields one tag built
        // from c.
        List<ProductBrowseTag> filterTags = null;
        String tagName;
        try {
            for (int i = 0; i < filterJson.length(); i++) {
                JSONObject jo = (JSONObject) filterJson.get(i);
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    tagName = it.next();
                    // Keys are appended on every call, so duplicates pile up. indexOf returns the
                    // first match, which is still the position found on the first pass.
                    filterKeys.add(tagName);
                }
            }

            // Key position equals object index only while each object holds exactly one key. An
            // absent key gives get(-1), which throws JSONException, and the method then returns
            // null.
            JSONObject jo = (JSONObject) filterJson.get(filterKeys.indexOf(key));
            filterTags = new ArrayList<ProductBrowseTag>();

            for (int j = 0; j < jo.getJSONArray(key).length(); j++) {
                // Each array element is turned back into JSON text and mapped to ProductBrowseTag
                // by Gson.
                ProductBrowseTag bt = ApiParamUtil.createGson().fromJson(jo.getJSONArray(key).get(j).toString(), ProductBrowseTag.class);
                filterTags.add(bt);
            }
        } catch (JSONException e) {
            // A failure inside the tag loop returns the tags parsed so far; a failure before the
            // list is created returns null.
            e.printStackTrace();
        }
        return filterTags;
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, both for the window feature and because restoreState needs prefs and
        // filterJson.
        initState();

        View view = inflater.inflate(R.layout.dialog_filter, null);
        //首先获取相关控件
        bindViews(view);
        //再恢复状态
        restoreState();
        //最后绑定点击事件
        bindClickListeners(view);

        return view;
    }

    private void initState() {
        // The title feature must be requested before DialogFragment sets the content view, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        prefs = LYQApplication.createPreferences(getActivity());
        filterTags = new ArrayList<>();
        filterKeys = new ArrayList<>();
        try {
            // If the argument isn't a valid JSON array, filterJson stays null.
            filterJson = new JSONArray(getArguments().getString("filterJson"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 恢复状态
    private void restoreState() {
        titleText.setText("筛选");
        rightText.setText("重置");

        // Only the exact value "1" shows a toggle as selected; anything else restores it as off.
        if (prefs.getString("btn_at_once").equals("1")) {
            atOnceIcon.setVisibility(View.VISIBLE);
            atOnceButton.setBackgroundResource(R.drawable.product_search_blue);
            atOnceText.setTextColor(Color.parseColor("#3f9cfe"));
        } else {
            atOnceIcon.setVisibility(View.GONE);
            atOnceButton.setBackgroundResource(R.drawable.product_search_white);
            atOnceText.setTextColor(Color.parseColor("#a9a9a9"));
        }

        if (prefs.getString("btn_pre_sell").equals("1")) {
            preSellIcon.setVisibility(View.VISIBLE);
            preSellButton.setBackgroundResource(R.drawable.product_search_blue);
            preSellText.setTextColor(Color.parseColor("#3f9cfe"));
        } else {
            preSellIcon.setVisibility(View.GONE);
            preSellButton.setBackgroundResource(R.drawable.product_search_white);
            preSellText.setTextColor(Color.parseColor("#a9a9a9"));
        }

        if (prefs.getString("btn_circle_share").equals("1")) {
            circleShareIcon.setVisibility(View.VISIBLE);
            circleShareButton.setBackgroundResource(R.drawable.product_search_blue);
            circleShareText.setTextColor(Color.parseColor("#3f9cfe"));
        } else {
            circleShareIcon.setVisibility(View.GONE);
            circleShareButton.setBackgroundResource(R.drawable.product_search_white);
            circleShareText.setTextColor(Color.parseColor("#a9a9a9"));
        }

        setFilterText(startCityText, "StartCity");
        setFilterText(startDateText, "GoDate");
        setFilterText(travelDaysText, "ScheduleDays");
        setFilterText(travelLinesText, "ProductBrowseTag");
        setFilterText(lineLevelText, "ProductLevel");
        setFilterText(themeText, "ProductThemeTag");
        setFilterText(hotelText, "HotelStandard");
        setFilterText(trafficText, "TrafficType");
        setFilterText(supplierText, "Supplier");
        setFilterText(cruiseCompanyText, "CruiseShipCompany");
        // Besides filling the price grid, this populates filterKeys for a later reset.
        updatePriceRange();

        priceMinEdit.setText(prefs.getString("price_range_left"));
        priceMaxEdit.setText(prefs.getString("price_range_right"));
    }

    /**
     * getFilterValue maps an empty stored value to 不限. That text gets colour #ABA7A2, and any
     * other value gets rgb(252,167,47).
     */
    private void setFilterText(TextView view, String key) {
        view.setText(getFilterValue(key));
        if (getFilterValue(key).equals("不限")) {
            view.setTextColor(Color.parseColor("#ABA7A2"));
        } else {
            view.setTextColor(Color.rgb(252, 167, 47));
        }
    }

    private void togglePreSell() {
        if (preSellIcon.getVisibility() == View.GONE) {
            preSellIcon.setVisibility(View.VISIBLE);
            preSellButton.setBackgroundResource(R.drawable.product_search_blue);
            preSellText.setTextColor(Color.parseColor("#3f9cfe"));
        } else if (preSellIcon.getVisibility() == View.VISIBLE) {
            preSellIcon.setVisibility(View.GONE);
            preSellButton.setBackgroundResource(R.drawable.product_search_white);
            preSellText.setTextColor(Color.parseColor("#a9a9a9"));
        }
    }

    private void bindClickListeners(View view) {
        // Every row and button routes to this fragment's onClick, which dispatches on the view id.
        View leftButton = view.findViewById(R.id.btn_left);
        View rightButton = view.findViewById(R.id.btn_right);
        View startCityButton = view.findViewById(R.id.btn_start_city);
        View startDateButton = view.findViewById(R.id.btn_start_date);
        View travelDaysButton = view.findViewById(R.id.btn_travel_days);
        View travelLinesButton = view.findViewById(R.id.btn_travel_lines);
        View lineTypeButton = view.findViewById(R.id.btn_line_type);
        View productThemeButton = view.findViewById(R.id.btn_product_theme);
        View hotalTypeButton = view.findViewById(R.id.btn_hotal_type);
        View goOutTypeButton = view.findViewById(R.id.btn_go_out_type);
        View supplierButton = view.findViewById(R.id.btn_supplier);
        View beltCompanyButton = view.findViewById(R.id.btn_belt_company);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        atOnceButton.setOnClickListener(this);
        preSellButton.setOnClickListener(this);
        this.circleShareButton.setOnClickListener(this);
        startCityButton.setOnClickListener(this);
        startDateButton.setOnClickListener(this);
        travelDaysButton.setOnClickListener(this);
        travelLinesButton.setOnClickListener(this);
        lineTypeButton.setOnClickListener(this);
        productThemeButton.setOnClickListener(this);
        hotalTypeButton.setOnClickListener(this);
        goOutTypeButton.setOnClickListener(this);
        supplierButton.setOnClickListener(this);
        beltCompanyButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    private void resetFilter() {
        // Unlike toggles and row picks, reset writes its defaults to prefs immediately rather than
        // waiting for confirm.
        atOnceIcon.setVisibility(View.GONE);
        atOnceButton.setBackgroundResource(R.drawable.product_search_white);
        atOnceText.setTextColor(Color.parseColor("#a9a9a9"));
        prefs.putString("btn_at_once", "0");

        preSellIcon.setVisibility(View.GONE);
        preSellButton.setBackgroundResource(R.drawable.product_search_white);
        preSellText.setTextColor(Color.parseColor("#a9a9a9"));
        prefs.putString("btn_pre_sell", "0");

        circleShareIcon.setVisibility(View.GONE);
        circleShareButton.setBackgroundResource(R.drawable.product_search_white);
        this.circleShareText.setTextColor(Color.parseColor("#a9a9a9"));
        prefs.putString("btn_circle_share", "0");

        for (int i = 0; i < filterKeys.size(); i++) {
            // Keys without a row, such as "PriceRange", get null from findTextView and are
            // skipped. Duplicate keys just repeat the same reset.
            TextView text = findTextView(filterKeys.get(i));
            if (text != null) {
                text.setText("不限");
                text.setTextColor(Color.parseColor("#ABA7A2"));
                prefs.putString(filterKeys.get(i), "不限");
            }
        }

        // The price-grid selection is cleared by storing -1.
        prefs.putInt("price_range_gv", -1);

        // Attaching the same adapter again makes the grid rebuild its item views.
        filterGrid.setAdapter(priceAdapter);

        priceMinEdit.setText("");
        priceMaxEdit.setText("");

        prefs.putString("price_range_left", "");
        prefs.putString("price_range_right", "");

        // After a reset, the confirm button stays enabled so new choices can be applied.
        setSureEnabled(true);
    }

    /**
     * An empty stored value is shown as 不限, so a row never appears blank.
     */
    private String getFilterValue(String filterKey) {
        String value = prefs.getString(filterKey);
        if (value.equals("")) {
            return "不限";
        }
        return value;
    }

    /**
     * Maps a prefs key to its row's TextView and returns null for any key without a row.
     */
    private TextView findTextView(String key) {
        TextView text;
        if (key.equals("StartCity")) {
            text = startCityText;
        } else if (key.equals("GoDate")) {
            text = startDateText;
        } else if (key.equals("ScheduleDays")) {
            text = travelDaysText;
        } else if (key.equals("ProductBrowseTag")) {
            text = travelLinesText;
        } else if (key.equals("ProductLevel")) {
            text = lineLevelText;
        } else if (key.equals("ProductThemeTag")) {
            text = themeText;
        } else if (key.equals("HotelStandard")) {
            text = hotelText;
        } else if (key.equals("TrafficType")) {
            text = trafficText;
        } else if (key.equals("Supplier")) {
            text = supplierText;
        } else if (key.equals("CruiseShipCompany")) {
            text = cruiseCompanyText;
        } else {
            return null;
        }
        return text;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from BaseSortActivity with code 2000 is applied; other results are
        // ignored.
        if (requestCode == 1000 && resultCode == 2000) {
            String key = data.getStringExtra("key");
            TextView text = findTextView(key);
            // The result must carry "key" and "position". The position indexes a fresh parse of
            // the same group that openSortPage sent.
            ProductBrowseTag filter = parseTags(filterJson, key).get(data.getIntExtra("position", -1));
            String value = filter.getText();
            // Only the row text changes here; the value reaches prefs when applyFilter reads it.
            text.setText(value);

            if (!value.equals("不限")) {
                text.setTextColor(Color.rgb(252, 167, 47));
            } else {
                text.setTextColor(Color.parseColor("#ABA7A2"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                getDialog().dismiss();
                break;
            case R.id.btn_right:
                // 重置
                resetFilter();
                break;
            case R.id.btn_enter_at_once:
                toggleAtOnce();
                break;

            case R.id.btn_pre_sall:
                togglePreSell();
                break;
            case R.id.btn_circle_share:
                toggleCircleShare();
                break;
            // 出发城市
            case R.id.btn_start_city:
                // Each row sends its group key, a page title and its current text so the list can
                // show the current pick.
                openSortPage(filterJson, "StartCity", "出发城市", startCityText.getText().toString());
                break;
            // 行程天数
            case R.id.btn_travel_days:
                openSortPage(filterJson, "ScheduleDays", "行程天数", travelDaysText.getText().toString());
                break;
            // 游览线路
            case R.id.btn_travel_lines:
                openSortPage(filterJson, "ProductBrowseTag", "游览线路", travelLinesText.getText().toString());
                break;
            // 线路等级
            case R.id.btn_line_type:
                openSortPage(filterJson, "ProductLevel", "线路等级", lineLevelText.getText().toString());
                break;
            // 主题推荐
            case R.id.btn_product_theme:
                openSortPage(filterJson, "ProductThemeTag", "主题推荐", themeText.getText().toString());
                break;
            // 酒店类型
            case R.id.btn_hotal_type:
                openSortPage(filterJson, "HotelStandard", "酒店类型", hotelText.getText().toString());
                break;
            // 出行方式
            case R.id.btn_go_out_type:
                openSortPage(filterJson, "TrafficType", "出行方式", trafficText.getText().toString());
                break;
            // 供应商
            case R.id.btn_supplier:
                openSortPage(filterJson, "Supplier", "供应商", supplierText.getText().toString());
                break;
            // 邮轮公司
            case R.id.btn_belt_company:
                openSortPage(filterJson, "CruiseShipCompany", "邮轮公司", cruiseCompanyText.getText().toString());
                break;
            // 筛选
            case R.id.sort_sure:
                // Confirm persists everything and closes the dialog; btn_left closes it without
                // saving toggles or rows.
                applyFilter();
                break;
            default:
                break;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation is set on the dialog's window attributes before the dialog is first shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnimation;
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The width is set to the full screen width and the height is kept from the current
        // attributes.
        getDialog().getWindow().setLayout(
                metrics.widthPixels,
                getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        // Gravity BOTTOM makes the sheet sit on the bottom edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wlp);
    }
}
