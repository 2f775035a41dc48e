/*
 * Builds the lower part of the product detail page as a list of integer section codes, where each
 * code is both the item and its view type: 0 graphic details, 1 journey, 2 cost description and 3
 * booking information. setData stores the bean and picks the codes, and convert reads that stored
 * bean for every row, so setData must run before any binding.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.ListUtils;

import java.util.Arrays;

public class ProductBottomAdapter extends QuickAdapter<Integer> {
    private int addSize = 0;
    private ProductDetailBean productDetailBean;

    public ProductBottomAdapter(Context context) {
        super(context, new MultiItemTypeSupport<Integer>() {
            // The item value itself is returned as the view type, so each entry in the list
            // selects its own layout.
            @Override public int getItemViewType(int position, Integer itemInfo) {
                return itemInfo;
            }

            // Types 2 and 3 both fall to the default layout, whose single ProductDescView convert
            // fills in two different ways.
            @Override public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 0:
                        return R.layout.pd_bottom_item_graphic;
                    case 1:
                        return R.layout.pd_bottom_item_journey;
                    default:
                        return R.layout.pd_bottom_item_desc;
                }
            }
        });
    }

    public void setData(ProductDetailBean productDetailBean) {
        this.productDetailBean = productDetailBean;
        //无图文信息
        if (ListUtils.isEmpty(productDetailBean.getGraphicDetails())) {
            // Section 0 is dropped when there are no graphic details, so the list is [1, 2, 3]
            // instead of [0, 1, 2, 3].
            replaceAll(Arrays.asList(1, 2, 3));
        } else {
            replaceAll(Arrays.asList(0, 1, 2, 3));
        }
    }

    /**
     * Switches on the holder's view type, which equals the item value, and hands the matching part
     * of the stored bean to that section's view.
     */
    @Override protected void convert(BaseViewHolder helper, Integer item) {
        switch (helper.getItemViewType()) {
            case 0:
                GraphicDetailsView graphic = (GraphicDetailsView) helper.getView(R.id.graphic);
                graphic.setData(productDetailBean.getGraphicDetails());
                break;
            case 1: {
                ProductJourneyView journey = (ProductJourneyView) helper.getView(R.id.journey);
                journey.setData(productDetailBean.getProductJourneyList());
            }
            break;
            case 2: {
                ProductDescView desc = (ProductDescView) helper.getView(R.id.desc);
                desc.setCostDescData(productDetailBean.getCostDescription());
            }
            break;
            case 3: {
                ProductDescView desc = (ProductDescView) helper.getView(R.id.desc);
                desc.setInformationData(productDetailBean.getBookingInformation());
            }
            break;
        }
    }
}
