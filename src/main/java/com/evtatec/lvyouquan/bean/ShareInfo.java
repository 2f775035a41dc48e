/*
 * Carries the content of one share action (type, URL, title, description, picture, product and
 * substation ids, a groom text and an IM message value) and can travel both by Java serialization
 * and as an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, because a Parcel is read back by position, not by name.
 */
package com.evtatec.lvyouquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareInfo implements Serializable, Parcelable {
    /**
     * Fields are public and also have getters and setters, so writes through either path change
     * the same value.
     */
    public String Type;
    public String Url;
    public String Title;
    public String Desc;
    public String Pic;
    public String ProductId;
    public String SubstationId;
    private String GroomText;
    public String IMProductMsgValue;




    public ShareInfo() {
    }

    public String getDesc() {
        return Desc;
    }

    public String getGroomText() {
        return GroomText;
    }

    public String getIMProductMsgValue() {
        return IMProductMsgValue;
    }

    public String getPic() {
        return Pic;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getSubstationId() {
        return SubstationId;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setGroomText(String groomText) {
        GroomText = groomText;
    }

    public void setIMProductMsgValue(String IMProductMsgValue) {
        this.IMProductMsgValue = IMProductMsgValue;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setSubstationId(String substationId) {
        SubstationId = substationId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeString(this.Url);
        dest.writeString(this.Title);
        dest.writeString(this.Desc);
        dest.writeString(this.Pic);
        dest.writeString(this.ProductId);
        dest.writeString(this.SubstationId);
        dest.writeString(this.GroomText);
        dest.writeString(this.IMProductMsgValue);
    }

    /**
     * Reads in exactly the order writeToParcel writes: Type, Url, Title, Desc, Pic, ProductId,
     * SubstationId, GroomText, IMProductMsgValue; a new field must be added at the same position
     * in both places.
     */
    protected ShareInfo(Parcel in) {
        this.Type = in.readString();
        this.Url = in.readString();
        this.Title = in.readString();
        this.Desc = in.readString();
        this.Pic = in.readString();
        this.ProductId = in.readString();
        this.SubstationId = in.readString();
        this.GroomText = in.readString();
        this.IMProductMsgValue = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
