/*
 * Product management screen that stacks two ProductManageFragment instances (shelf 1 and shelf 2)
 * in one frame and toggles them from a radio group. The destination, sort and product-type popups
 * each keep a separate selection per shelf. Opening a popup restores the current shelf's choice,
 * and picking an option applies it only to that shelf's fragment. Destination data is requested
 * once on create, and the choose-product button follows a URL supplied from outside through
 * setChooseUrl.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomRackDestination;
import com.evtatec.lvyouquan.fragment.ProductManageFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.DestinationPopup;
import com.evtatec.lvyouquan.widget.SortPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 产品管理
 */
public class ProductManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private TextView rightText;
    private RadioGroup shelfGroup;
    private RadioButton upperShelfButton, lowerShelfButton;
    private View filterLine;
    private TextView destinationView;
    private TextView sortView;
    private TextView productTypeView;

    private FragmentManager fragmentManager;
    private ProductManageFragment upperFragment;
    private ProductManageFragment lowerFragment;
    /**
     * 1 means the upper shelf and 2 the lower. Every popup listener reads it to decide which state
     * fields and which fragment receive a selection.
     */
    private int currentShelf = 1;

    private CustomRackDestination destinationInfo;
    private DestinationPopup destinationPopup;
    private SortPopup sortPopup;
    private SortPopup productTypePopup;
    /**
     * Display text of each shelf's destination choice, restored into the popup when it reopens.
     */
    private String upperDestination, lowerDestination;
    private List<String> upperSelectedDestinations = new ArrayList<>();
    private List<String> lowerSelectedDestinations = new ArrayList<>();

    /**
     * Sort choice per shelf; both start at the first option.
     */
    private int upperSortIndex = 0;
    private int lowerSortIndex = 0;

    /**
     * Type choice per shelf; both default to 0, the "全部" option.
     */
    private int upperTypeIndex;
    private int lowerTypeIndex;

    private void initViews() {
        rightText = findViewCast(R.id.tv_right);

        shelfGroup = findViewCast(R.id.rg);
        upperShelfButton = findViewCast(R.id.upper_shelf);
        lowerShelfButton = findViewCast(R.id.lower_shelf);

        filterLine = findViewCast(R.id.filter_line);

        destinationView = findViewCast(R.id.destination);
        sortView = findViewCast(R.id.sort);
        productTypeView = findViewCast(R.id.product_type);

        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Fragments are first looked up by tag, so after recreation the instances the manager restored
     * are reused instead of adding a second pair. New ones get shelf argument 1 or 2 to match
     * currentShelf.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        upperFragment = (ProductManageFragment) fragmentManager.findFragmentByTag("UPPER_FRAG");
        lowerFragment = (ProductManageFragment) fragmentManager.findFragmentByTag("LOWER_FRAG");

        if (upperFragment == null) {
            upperFragment = ProductManageFragment.newInstance(1);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame, upperFragment, "UPPER_FRAG");
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (lowerFragment == null) {
            lowerFragment = ProductManageFragment.newInstance(2);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame, lowerFragment, "LOWER_FRAG");
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Starts on shelf 1, matching the initial currentShelf.
        showFragment(1);
    }

    /**
     * Hides both fragments, then shows only the requested one. A value other than 1 or 2 leaves
     * both hidden.
     */
    private void showFragment(int which) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (which) {
            case 1:
                fragmentTransaction.show(upperFragment);
                break;
            case 2:
                fragmentTransaction.show(lowerFragment);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Null checks let this run whether or not each fragment exists yet.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (upperFragment != null) {
            fragmentTransaction.hide(upperFragment);
        }
        if (lowerFragment != null) {
            fragmentTransaction.hide(lowerFragment);
        }
    }

    private void bindListeners() {
        rightText.setOnClickListener(this);
        shelfGroup.setOnCheckedChangeListener(this);
        destinationView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        productTypeView.setOnClickListener(this);

        findViewById(R.id.add_product).setOnClickListener(this);
        findViewById(R.id.choose_product).setOnClickListener(this);
    }

    private void setTitle() {
        rightText.setText("分组管理");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves currentShelf unchanged, and the current shelf is simply shown
        // again.
        switch (checkedId) {
            case R.id.upper_shelf:
                currentShelf = 1;
                break;
            case R.id.lower_shelf:
                currentShelf = 2;
                break;
        }
        showFragment(currentShelf);
    }

    /**
     * @param whichShelf 上下架
     * @param count      产品数量
     */
    public void updateShelfCount(int whichShelf, int count) {
        if (whichShelf == 1) {
            upperShelfButton.setText("上架中(" + count + ")");
        } else {
            lowerShelfButton.setText("下架中(" + count + ")");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_product_manage, "产品管理", 1);

        initViews();
        bindListeners();
        setTitle();

        // Dismissed by either callback of the destination request.
        AppUtils.showLoadingDialog(this);

        loadDestinations();
        initFragments();
    }

    private void loadDestinations() {
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonParams = new JSONObject(params);
        // The field is replaced only when parsing yields a non-null result, so after a failed
        // request it stays null.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.RACK_DESTINATIONS, jsonParams,
                (JSONObject response) -> {
                    AppUtils.dismissLoadingDialog();
                    String json = response.toString();
                    // This local shadows the field, hence the this. qualifier when storing it.
                    CustomRackDestination destinationInfo = ApiParamUtil.createGson().fromJson(json, CustomRackDestination.class);
                    if (destinationInfo != null) {
                        this.destinationInfo = destinationInfo;
                    }
                }, (VolleyError error) -> {
            AppUtils.dismissLoadingDialog();
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Blue text and a blue icon when highlighted, dark grey with a black icon otherwise. Bounds
     * must be set because setCompoundDrawables uses the drawable's bounds as given.
     */
    private void setFilterHighlight(TextView view, boolean highlight) {
        view.setTextColor(Color.parseColor(highlight ? "#00A8FF" : "#333333"));
        Drawable drawable = getResources().getDrawable(highlight ? R.drawable.screening_icon_blue : R.drawable.screening_icon_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add_product:
                intent = new Intent(this, PublishProductActivity.class);
                startActivity(intent);
                break;
            case R.id.choose_product:
                // A null or empty chooseUrl shows a toast instead of navigating.
                if (!TextUtils.isEmpty(chooseUrl)) {
                    Navigator.handleSchemeLink(this, chooseUrl);
                } else {
                    ToastUtil.showToast("无效地址");
                }
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, PMGroupManageActivity.class));
                break;
            case R.id.destination:
                showDestinationPopup();
                break;
            case R.id.sort:
                showSortPopup();
                break;
            case R.id.product_type:
                showProductTypePopup();
                break;
        }
    }

    /**
     * The popup is built only on first open, so it receives whatever destinationInfo holds at that
     * moment and keeps it.
     */
    private void showDestinationPopup() {
        if (destinationPopup == null) {
            destinationPopup = new DestinationPopup(this, destinationInfo);
            destinationPopup.setListener((String displayText, List<String> destinationIds) -> {
                // Clear then addAll keeps the same per-shelf list object, which is the list handed
                // to that shelf's fragment.
                if (currentShelf == 1) {
                    upperSelectedDestinations.clear();
                    upperSelectedDestinations.addAll(destinationIds);

                    upperDestination = displayText;
                    upperFragment.setAreaIds(upperSelectedDestinations);
                } else {
                    lowerSelectedDestinations.clear();
                    lowerSelectedDestinations.addAll(destinationIds);
                    lowerDestination = displayText;
                    lowerFragment.setAreaIds(lowerSelectedDestinations);
                }

            });
            destinationPopup.setOnDismissListener(() -> {
                setFilterHighlight(destinationView, false);
            });
        }
        // The single shared popup is reloaded with the current shelf's selection each time it
        // opens.
        if (currentShelf == 1) {
            destinationPopup.setSelection(upperDestination, upperSelectedDestinations);
        } else {
            destinationPopup.setSelection(lowerDestination, lowerSelectedDestinations);
        }
        destinationPopup.showAsDropDown(filterLine);
        setFilterHighlight(destinationView, true);
    }

    /**
     * Same per-shelf pattern as the destination popup. One SortPopup in default mode serves both
     * shelves.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup(this, SortPopup.defaultMode);
            sortPopup.setListener((int selectedIndex) -> {
                if (currentShelf == 1) {
                    upperSortIndex = selectedIndex;
                    upperFragment.setOrderByCreateState(upperSortIndex);
                } else {
                    lowerSortIndex = selectedIndex;
                    lowerFragment.setOrderByCreateState(lowerSortIndex);
                }
            });
            sortPopup.setOnDismissListener(() -> {
                setFilterHighlight(sortView, false);
            });
        }
        if (currentShelf == 1) {
            sortPopup.setSelected(upperSortIndex);
        } else {
            sortPopup.setSelected(lowerSortIndex);
        }
        sortPopup.showAsDropDown(filterLine);
        setFilterHighlight(sortView, true);
    }

    /**
     * Reuses SortPopup with product-type options. The chosen index goes to the fragment as its
     * product entry type.
     */
    private void showProductTypePopup() {
        if (productTypePopup == null) {
            productTypePopup = new SortPopup(this, buildProductTypeOptions());
            productTypePopup.setListener(selectedIndex -> {
                if (currentShelf == 1) {
                    upperTypeIndex = selectedIndex;
                    upperFragment.setProductEntryType(upperTypeIndex);
                } else {
                    lowerTypeIndex = selectedIndex;
                    lowerFragment.setProductEntryType(lowerTypeIndex);
                }
            });
            productTypePopup.setOnDismissListener(() -> {
                setFilterHighlight(productTypeView, false);
            });
        }
        if (currentShelf == 1) {
            productTypePopup.setSelected(upperTypeIndex);
        } else {
            productTypePopup.setSelected(lowerTypeIndex);
        }
        productTypePopup.showAsDropDown(filterLine);
        setFilterHighlight(productTypeView, true);
    }

    /**
     * Option values 0, 1 and 2 match their list positions, so the selected index and the option
     * value coincide.
     */
    public List<SortPopup.SortOption> buildProductTypeOptions() {
        List<SortPopup.SortOption> options = new ArrayList<>();
        options.add(new SortPopup.SortOption("全部", 0));
        options.add(new SortPopup.SortOption("自主产品", 1));
        options.add(new SortPopup.SortOption("平台产品", 2));
        return options;
    }

    /**
     * Null until setChooseUrl is called; the choose-product click checks it first.
     */
    private String chooseUrl;

    public void setChooseUrl(String chooseUrl) {
        this.chooseUrl = chooseUrl;
    }
}
