/*
 * Combines a product detail with its separately loaded other-info as an RxJava BiFunction, shared
 * through INSTANCE because the private constructor allows no other instances.
 */
package com.evtatec.lvyouquan.activity;

import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.bean.ProductDetailOtherData;

import io.reactivex.functions.BiFunction;

public final class ProductDetailMerger implements BiFunction<ProductDetailBean , ProductDetailOtherData.OtherInfo, ProductDetailBean> {
    public static final ProductDetailMerger INSTANCE = new ProductDetailMerger();

    private ProductDetailMerger () {
    }

    @Override
    public final ProductDetailBean apply(ProductDetailBean productDetailBean , ProductDetailOtherData.OtherInfo otherInfo) {
        // Changes and returns the incoming detail itself instead of building a new one.
        productDetailBean.setOtherData(otherInfo);
        return productDetailBean;
    }
}
