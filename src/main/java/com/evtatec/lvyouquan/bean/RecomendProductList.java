/*
 * Groups recommended products under a name and a colour string, and supports both Java
 * serialization and Android's Parcel. writeToParcel writes the two strings and then the product
 * list. The Parcel constructor reads them back in that same order, so any change to one must be
 * matched in the other.
 */
package com.evtatec.lvyouquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RecomendProductList implements Serializable ,Parcelable{



    /**
     * RecommendColer : #007aff
     * RecommendName : 欧洲
     */



    private String RecommendColer;
    private String RecommendName;
    /**
     * The field is named ProductList_2, but its accessors are getProductList and setProductList;
     * field-based serialization sees the name ProductList_2.
     */
    private List<ProductList> ProductList_2;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit no-arg one is what allows new RecomendProductList().
     */
    public RecomendProductList(){

    }

    public List<ProductList> getProductList() {
        return ProductList_2;
    }

    public void setProductList(List<ProductList> ProductList) {
        this.ProductList_2 = ProductList;
    }

    public String getRecommendColer() {
        return RecommendColer;
    }

    public String getRecommendName() {
        return RecommendName;
    }

    public void setRecommendColer(String RecommendColer) {
        this.RecommendColer = RecommendColer;
    }

    public void setRecommendName(String RecommendName) {
        this.RecommendName = RecommendName;
    }
    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RecommendColer);
        dest.writeString(this.RecommendName);
        // writeTypedList writes a marker for a null list, and createTypedArrayList reads that
        // marker back as null, so a null list survives the round trip.
        dest.writeTypedList(this.ProductList_2);
    }

    protected RecomendProductList(Parcel in) {
        this.RecommendColer = in.readString();
        this.RecommendName = in.readString();
        // Each element is rebuilt through ProductList's own CREATOR.
        this.ProductList_2 = in.createTypedArrayList(ProductList.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling; removing or renaming
     * it breaks reading.
     */
    public static final Creator<RecomendProductList> CREATOR = new Creator<RecomendProductList>() {
        @Override
        public RecomendProductList createFromParcel(Parcel source) {
            return new RecomendProductList(source);
        }

        @Override
        public RecomendProductList[] newArray(int size) {
            return new RecomendProductList[size];
        }
    };
}
