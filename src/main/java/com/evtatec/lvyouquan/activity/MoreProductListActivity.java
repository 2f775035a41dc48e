/*
 * Shows one travel product handed over by the launching screen in a header card, then loads and
 * lists the products the server returns as similar to it. onCreate reads the product id, bindViews
 * fills the card from the serialized product and attaches the list adapter, and
 * requestMoreProducts posts a Volley request whose reply arrives in onTaskResponse. The product
 * list is shared with the adapter, so parsed items are appended to it and the adapter is then
 * notified. The card's visibility rules run in a fixed order, and later rules such as the offline
 * state and the user type override earlier ones.
 */
package com.evtatec.lvyouquan.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ProductListAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *   相似产品
 */
public class MoreProductListActivity extends BaseActivity implements TaskResponseListener.ResponseCallback {

    /**
     * Id read from the "id" intent extra in onCreate; it is sent as the productId request
     * parameter.
     */
    private String productId;
    /**
     * Product shown in the header card, read from the "info" extra; its productScoreVisible flag
     * also holds the open or closed state of the score panel between clicks.
     */
    private CollectionProductInfo.ProductListBean product;
    /**
     * Same list instance is handed to the adapter in bindViews, so onTaskResponse only appends to
     * it and notifies; replacing the reference would leave the adapter showing the old list.
     */
    private List<ProductList> productList = new ArrayList<>();
    private ProductListAdapter2 productAdapter;

    /**
     * Kept as fields because the score panel click listener and its animation callbacks swap the
     * visibility of these two views.
     */
    private RelativeLayout scoreBackgroundLayout;
    private LinearLayout scoreLayout;

    /**
     * Options shared by every image load on this screen, built once in the constructor.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Builds the image options before onCreate runs, so they exist by the time bindViews loads the
     * product picture.
     */
    public MoreProductListActivity() {
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        // Clears the view before each load so a reused view does not show a stale picture while
        // the new one arrives.
        imageOptionsBuilder.resetViewBeforeLoading(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at the
        // cost of alpha.
        imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        imageOptionsBuilder.considerExifParams(true);
        // A null or empty picture URL shows the app icon instead of leaving the view blank.
        imageOptionsBuilder.showImageForEmptyUri(R.drawable.icon);
        imageOptionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = imageOptionsBuilder.build();
    }

    /**
     * Asynchronous: the loading dialog opened here stays up until onTaskResponse dismisses it, on
     * success and on a parse failure alike.
     */
    private void requestMoreProducts() {
        AppUtils.showLoadingDialog(this);
        HeaderJsonObjectRequest jsonReq;
        Map<String, String> map = new HashMap<>();
        // Common parameters go in first, then productId; a common parameter with the same key
        // would be replaced by it.
        ApiParamUtil.fillCommonParams(map, this);
        map.put("productId", productId);

        // The task name passed to the listener is not inspected by onTaskResponse, which treats
        // every reply as this list.
        jsonReq = new HeaderJsonObjectRequest(ApiUrls.MORE_SIMILAR_PRODUCT_LIST, new JSONObject(map),
                new TaskResponseListener(this,"TASK_GET_MORESIMILAR_PRODUCTLIST"));

        // 定制超时处理
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // 添加到请求队列中
        LYQApplication.getInstance().getRequestQueue().add(jsonReq);
    }

    /**
     * Fills the header card from the "info" extra, wires its click handlers and attaches the list
     * adapter. The product and its score list are dereferenced without null checks, so the
     * activity must be started with that extra.
     */
    private void bindViews() {
        product = (CollectionProductInfo.ProductListBean) getIntent().getSerializableExtra("info");

        ListView listView = (ListView) findViewById(R.id.favorite_collet_list);
        ImageView iv_QualityScore = (ImageView) findViewById(R.id.iv_QualityScore);
        ImageView iv_Singleindex = (ImageView) findViewById(R.id.iv_Singleindex);
        ImageView iv_Hotindex = (ImageView) findViewById(R.id.iv_Hotindex);

        TextView tv_product_name = (TextView)findViewById(R.id.search_product_name);
        TextView tv_product_service = (TextView)findViewById(R.id.tv_product_service);
        RoundSquareImageView product_iamge = (RoundSquareImageView) findViewById(R.id.round_imageview);
        TextView product_number_text = (TextView)findViewById(R.id.product_number_text);
        LinearLayout ll_search_product_datatime = (LinearLayout)findViewById(R.id.ll_search_product_datatime);
        TextView search_product_datatime =  (TextView)findViewById(R.id.search_product_datatime);
        TextView shop_price_searchproduct = (TextView)findViewById(R.id.shop_price_searchproduct);
        TextView persion_peer_price = (TextView)findViewById(R.id.persion_peer_price);
        TextView PersonBackPrice = (TextView)findViewById(R.id.PersonBackPrice);
        TextView PersonCashCoupon = (TextView)findViewById(R.id.PersonCashCoupon);
        TextView profit = (TextView)findViewById(R.id.profit);
        TextView StartCity = (TextView)findViewById(R.id.StartCity);
        LinearLayout PersonBackPrice_layout = (LinearLayout)findViewById(R.id.PersonBackPrice_layout);
        LinearLayout ll_persion_peer_price = (LinearLayout)findViewById(R.id.ll_persion_peer_price);
        RelativeLayout PersonCashCoupon_layout = (RelativeLayout)findViewById(R.id.PersonCashCoupon_layout);
        RelativeLayout rv_parent = (RelativeLayout)findViewById(R.id.rv_parent);
        RelativeLayout rv_isoffline_more = (RelativeLayout)findViewById(R.id.rv_isoffline_more);
        TextView LastScheduleDate1 = (TextView)findViewById(R.id.LastScheduleDate1);
        LinearLayout search_money_layout = (LinearLayout)findViewById(R.id.search_money_layout);
        this.scoreBackgroundLayout = (RelativeLayout)findViewById(R.id.rv_bg_strech_ProductScore);
        RelativeLayout rv_icon = (RelativeLayout)findViewById(R.id.rv_icon);
        LinearLayout product_isline_layout = (LinearLayout) findViewById(R.id.product_isline_layout);
        LinearLayout persion_peer_price_profit = (LinearLayout)findViewById(R.id.persion_peer_price_profit);
        this.scoreLayout = (LinearLayout)findViewById(R.id.ll_Score);
        TextView shop_price_search = (TextView)findViewById(R.id.shop_price_search);
        TextView isoffline_more = (TextView)findViewById(R.id.isoffline_more);
        LinearLayout shop_price_searchproduct_layout = (LinearLayout)findViewById(R.id.shop_price_searchproduct_layout);
        LinearLayout shop_price_searchproduct_office = (LinearLayout)findViewById(R.id.shop_price_searchproduct_office);
        TextView tv_product_level = (TextView)findViewById(R.id.tv_product_level);
        TextView label_travel_type = (TextView)findViewById(R.id.label_travel_type);
        TextView label_at_once = (TextView)findViewById(R.id.label_at_once);
        TextView label_pre = (TextView)findViewById(R.id.label_pre);
        TextView label_king = (TextView)findViewById(R.id.label_king);
        TextView label_favourable_one = (TextView)findViewById(R.id.label_favourable_one);
        TextView label_favourable_two = (TextView)findViewById(R.id.label_favourable_two);
        TextView tv_make_money = (TextView)findViewById(R.id.tv_make_money);
        TextView tv_strech_ProductScore = (TextView)findViewById(R.id.tv_strech_ProductScore);
        TextView tv_ProductScore = (TextView)findViewById(R.id.tv_ProductScore);
        TextView tv_QualityScore = (TextView)findViewById(R.id.tv_QualityScore);
        TextView tv_Singleindex = (TextView)findViewById(R.id.tv_Singleindex);
        TextView tv_Hotindex = (TextView)findViewById(R.id.tv_Hotindex);
        LinearLayout scheduleDate_parent = (LinearLayout) findViewById(R.id.scheduleDate_parent);
        TextView tv_tonghang = (TextView)findViewById(R.id.tv_tonghang);
        TextView self_build_tv = (TextView)findViewById(R.id.self_build_tv);
        TextView vip_content = (TextView)findViewById(R.id.vip_content);
        ImageView supplierName_iv = (ImageView) findViewById(R.id.supplierName_iv);

        // The picture loads asynchronously with the shared options; the rest of the card is filled
        // without waiting for it.
        ImageLoader.getInstance().displayImage(product.getPicUrl(), product_iamge, imageOptions);

        tv_tonghang.setText(product.getTradePriceText());
        product_number_text.setText(product.getCode());
        shop_price_searchproduct.setText(product.getPersonPrice());
        // The peer price row shows only for a non-empty value other than "0": "1200" leaves it
        // visible, while "0" or an empty string hides it.
        if(!TextUtils.isEmpty(product.getPersonPeerPrice())){
            persion_peer_price.setText(product.getPersonPeerPrice());
            ll_persion_peer_price.setVisibility(View.VISIBLE);
            if(product.getPersonPeerPrice().equals("0")){
                ll_persion_peer_price.setVisibility(View.GONE);
            }else {
                ll_persion_peer_price.setVisibility(View.VISIBLE);
            }
        }else {
            ll_persion_peer_price.setVisibility(View.GONE);
        }
        // The back-price row is decided only when a person price exists, and is hidden when the
        // alternate cash is empty or "0". The offline check and the user type check further down
        // can still change it.
        if(!TextUtils.isEmpty(product.getPersonPrice())) {
            if (TextUtils.isEmpty(product.getPersonAlternateCash()) || product.getPersonAlternateCash().equals("0")){
                PersonBackPrice_layout.setVisibility(View.GONE);
            }else {
                PersonBackPrice_layout.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(product.getSupplierName())) {
            supplierName_iv.setVisibility(View.GONE);
        } else {
            // Each known supplier code picks its badge drawable, and any other code hides the
            // badge. A match only sets the image, so the badge relies on its layout default to be
            // visible.
            switch (product.getSupplierName()) {
                case "1000" :
                    supplierName_iv.setImageResource(R.drawable.supplier_yp);
                    break;
                case "2000" :
                    supplierName_iv.setImageResource(R.drawable.supplier_jp);
                    break;
                case "3000" :
                    supplierName_iv.setImageResource(R.drawable.supplier_bj);
                    break;
                case "4000" :
                    supplierName_iv.setImageResource(R.drawable.supplier_zs);
                    break;
                case "5000" :
                    supplierName_iv.setImageResource(R.drawable.supplier_jz);
                    break;
                default:
                    supplierName_iv.setVisibility(View.GONE);
                    break;
            }
        }

        if (!TextUtils.isEmpty(product.getVipContent())) {
            vip_content.setVisibility(View.VISIBLE);
            vip_content.setText(product.getVipContent());
        } else {
            vip_content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.getIsSelfBuild())) {
            self_build_tv.setVisibility(View.VISIBLE);
            self_build_tv.setText(product.getIsSelfBuild());
        } else {
            self_build_tv.setVisibility(View.GONE);
        }
        // Overwritten further down with the bare date when one is present.
        StartCity.setText( product.getStartCityName());
        if (!TextUtils.isEmpty(product.getLastScheduleDate())) {
            // Later replaced by the bare date in the check near the end of this method, so the
            // prefixed text does not stay on screen.
            LastScheduleDate1.setText("最近班期："+product.getLastScheduleDate());
        }
        // The date row is hidden unconditionally, whatever the product holds.
        ll_search_product_datatime.setVisibility(View.GONE);
        // "1" turns the card into its offline form: prices, back price and profit are hidden and
        // the offline button is shown. The schedule row uses INVISIBLE so it keeps its space. "0"
        // restores all of them, including the back-price row even if its alternate cash was "0".
        // Any other value leaves the layout defaults.
        if (!TextUtils.isEmpty(product.getIsOffLine())) {
            if (product.getIsOffLine().equals("1")) {
                shop_price_searchproduct_layout.setVisibility(View.GONE);
                PersonBackPrice_layout.setVisibility(View.GONE);
                isoffline_more.setVisibility(View.VISIBLE);
                rv_isoffline_more.setVisibility(View.VISIBLE);
                scheduleDate_parent.setVisibility(View.INVISIBLE);//设置不可见
                tv_make_money.setVisibility(View.GONE);
            } else if(product.getIsOffLine().equals("0")) {
                shop_price_searchproduct_layout.setVisibility(View.VISIBLE);
                PersonBackPrice_layout.setVisibility(View.VISIBLE);
                isoffline_more.setVisibility(View.GONE);
                rv_isoffline_more.setVisibility(View.GONE);
                scheduleDate_parent.setVisibility(View.VISIBLE);
                tv_make_money.setVisibility(View.VISIBLE);
            }
        }
        // These three flags show their label only for "1". An empty flag leaves the label at its
        // layout default rather than hiding it.
        if (!TextUtils.isEmpty(product.getIsComfirmStockNow())) {
            if (product.getIsComfirmStockNow().equals("1")) {
                label_at_once.setVisibility(View.VISIBLE);
            } else {
                label_at_once.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(product.getIsComfirmPredetermine())) {
            if (product.getIsComfirmPredetermine().equals("1")) {
                label_pre.setVisibility(View.VISIBLE);
            } else {
                label_pre.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(product.getIsComfirmImperial())) {
            if (product.getIsComfirmImperial().equals("1")) {
                label_king.setVisibility(View.VISIBLE);
            } else {
                label_king.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(product.getProductTypeNewName())) {
            label_travel_type.setVisibility(View.VISIBLE);
            label_travel_type.setText(product.getProductTypeNewName());
        } else {
            label_travel_type.setVisibility(View.GONE);
        }

        // When the level label is shown, the name is indented with leading spaces; without a level
        // the name is set as is.
        if (!TextUtils.isEmpty(product.getProductLevelName())) {
            tv_product_level.setVisibility(View.VISIBLE);
            tv_product_level.setText(product.getProductLevelName());

            if (!TextUtils.isEmpty(product.getName())) {
                tv_product_name.setText("           " + product.getName());
            }
        } else {
            tv_product_level.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getName())) {
                tv_product_name.setText(product.getName() );
            }
        }
        // The service line shows only for "1"; an empty flag or any other value hides it.
        if (!TextUtils.isEmpty(product.getIsShowProductServices())) {
            tv_product_service.setVisibility(product.getIsShowProductServices().equals("1") ? View.VISIBLE : View.GONE);
        } else {
            tv_product_service.setVisibility(View.GONE);
        }
        // Unchecked cast of the bean's value. A null list leaves both labels untouched, and only
        // sizes 0, 1 and 2 are handled, so three or more entries also leave the labels as they
        // were.
        List<String> forList = (List<String>) product.getManyPeopleOrfavourable();
        if (forList != null) {
            if (forList.size() == 0) {
                label_favourable_one.setVisibility(View.GONE);
                label_favourable_two.setVisibility(View.GONE);
            } else if (forList.size() == 1) {
                label_favourable_one.setVisibility(View.VISIBLE);
                label_favourable_two.setVisibility(View.GONE);
                label_favourable_one.setText(forList.get(0));
            } else if (forList.size() == 2) {
                label_favourable_one.setVisibility(View.VISIBLE);
                label_favourable_two.setVisibility(View.VISIBLE);
                label_favourable_one.setText(forList.get(0));
                label_favourable_two.setText(forList.get(1));
            }
        }
        if (!TextUtils.isEmpty(product.getPersonProfit())) {
            tv_make_money.setText("利：￥" + product.getPersonProfit());
        }
        // The same score fills both the collapsed and the expanded score views.
        tv_strech_ProductScore.setText(product.getProductScore());
        tv_ProductScore.setText(product.getProductScore());
        // Up to three score entries fill the quality, single and hot rows in list order; a list of
        // two fills only the first two rows. An above flag of "1" shows the up arrow, any other
        // non-empty value the down arrow.
        if (product.getProductScoreListDTO().size() > 0) {
            tv_QualityScore.setText(product.getProductScoreListDTO().get(0).getName() + ":" + product.getProductScoreListDTO().get(0).getScore());
            if (!TextUtils.isEmpty(product.getProductScoreListDTO().get(0).get_IsAbove())) {
                iv_QualityScore.setImageResource(product.getProductScoreListDTO().get(0).get_IsAbove().equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        }
        if (product.getProductScoreListDTO().size() > 1) {
            tv_Singleindex.setText(product.getProductScoreListDTO().get(1).getName() + ":" + product.getProductScoreListDTO().get(1).getScore());
            if (!TextUtils.isEmpty(product.getProductScoreListDTO().get(1).get_IsAbove())) {
                iv_Singleindex.setImageResource(product.getProductScoreListDTO().get(1).get_IsAbove().equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        }
        if (product.getProductScoreListDTO().size() > 2) {
            tv_Hotindex.setText(product.getProductScoreListDTO().get(2).getName() + ":" + product.getProductScoreListDTO().get(2).getScore());
            if (!TextUtils.isEmpty(product.getProductScoreListDTO().get(2).get_IsAbove())) {
                iv_Hotindex.setImageResource(product.getProductScoreListDTO().get(2).get_IsAbove().equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        }

        // Offline products hide both score views and get no toggle. For others the detailed score
        // row starts invisible and the icon toggles between the two views, unless the product's
        // score flag is "1", in which case clicks do nothing.
        if (!TextUtils.isEmpty(product.getIsOffLine())) {
            if (product.getIsOffLine().equals("1")) {
                scoreLayout.setVisibility( View.INVISIBLE);
                scoreBackgroundLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility( View.INVISIBLE);
                rv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The productScoreVisible flag on the bean records which view is showing;
                        // it starts in whatever state the serialized product carried.
                        if(!product.getIsProductScore().equals("1")){
                            if (product.isProductScoreVisible()) {
                                // Closing the detail: the background animates back to full size in
                                // place, the flag is cleared at once, and the detail row is
                                // hidden.
                                scoreBackgroundLayout.animate().translationX(0).scaleX(1).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                                product.setProductScoreVisible(false);
                                scoreBackgroundLayout.setVisibility(View.VISIBLE);
                                scoreLayout.setVisibility( View.INVISIBLE);


                            } else {

                                // Opening the detail: the background shrinks to zero width while
                                // sliding left by half its width, for example -150 for a 300-pixel
                                // layout, and the swap to the detail row happens only when that
                                // animation ends.
                                scoreBackgroundLayout.animate().translationX(-(scoreBackgroundLayout.getWidth() / 2)).scaleX(0).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        // Resets position and scale for the next close. The
                                        // listener is set to null first because the animator keeps
                                        // its listener, and this end callback would otherwise run
                                        // again when the reset finishes.
                                        scoreBackgroundLayout.animate().translationX(0).scaleX(1).setListener(null);

                                        // The flag is set here, not at click time, so a tap during
                                        // the shrink still sees the closed state.
                                        product.setProductScoreVisible(true);
                                        scoreBackgroundLayout.setVisibility(View.GONE);
                                        scoreLayout.setVisibility( View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        }
                    }
                });
            }
        }

        // Replaces the prefixed date text set earlier with the bare date whenever a date exists.
        if(!StringUtil.isEmpty(product.getLastScheduleDate()))
        {
            LastScheduleDate1.setText(product.getLastScheduleDate());
        }
        // Tapping the card opens the detail screen for the product's link URL.
        rv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreProductListActivity.this, ProductDetailActivity.class);
                intent.putExtra("Url", product.getLinkUrl());
                startActivity(intent);
            }
        });
        // The offline button opens another instance of this screen for the same product, so the
        // new instance requests the similar list by this product's ID.
        isoffline_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreProductListActivity.this,MoreProductListActivity.class);
                intent.putExtra("id", product.getID());
                intent.putExtra("info", product);
                startActivity(intent);
            }
        });
        // Runs after every other visibility rule so it wins: for user type "2" both price rows
        // become INVISIBLE and keep their space. A null login result or type would throw here.
        if(AppPreferences.getLoginResult(this).AppUserType.equals("2")){
            PersonBackPrice_layout.setVisibility(View.INVISIBLE);
            ll_persion_peer_price.setVisibility(View.INVISIBLE);
        }

        // The adapter wraps the shared productList field, which starts empty and is filled by
        // onTaskResponse.
        listView.setAdapter(productAdapter = new ProductListAdapter2(this, productList, 2));
    }


    /**
     * Called with the reply to the similar-products request; each entry of the "ProductList" array
     * is converted by Gson into a ProductList and appended.
     */
    @Override
    public void onTaskResponse(String taskName, JSONObject response) {
        String json = response.toString();

        try {
            // Works on a copy parsed from the response text; the array is looked up again on every
            // pass, and a missing "ProductList" key throws into the catch block.
            JSONObject jsonObject = new JSONObject(json);
            ProductList item = null;
            for (int i = 0; i < jsonObject.getJSONArray("ProductList").length(); i++) {
                item = ApiParamUtil.createGson().fromJson(jsonObject.getJSONArray("ProductList").get(i).toString(), ProductList.class);
                // Items are appended, never cleared, so a second reply would add to the first
                // rather than replace it.
                this.productList.add(item);
            }
            // The adapter is notified only after all items are parsed. If an entry fails, the
            // items added before it are in the list but the list view is not refreshed.
            productAdapter.notifyDataSetChanged();
            AppUtils.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.dismissLoadingDialog();
        }
    }

    /**
     * Order matters: the id must be read before the request uses it, and bindViews must attach the
     * adapter before the asynchronous reply reaches onTaskResponse, which notifies productAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and the title shown in the page header.
        setupPage(R.layout.ac_moreproductlist, "相关产品", 1);
        productId = getIntent().getStringExtra("id");

        this.bindViews();
        this.requestMoreProducts();
    }


}
