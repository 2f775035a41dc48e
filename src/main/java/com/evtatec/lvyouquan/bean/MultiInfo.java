/*
 * Holds a text and value pair with a selection flag, a string type and an int type. It can travel
 * two ways: through Java serialization, which uses serialVersionUID, or through an Android Parcel.
 * In the Parcel path, writeToParcel writes the fields and the Parcel constructor, reached through
 * CREATOR, reads them back.
 */
package com.evtatec.lvyouquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MultiInfo implements Serializable,Parcelable{
    private static final long serialVersionUID = 1L; //序列化句柄
    protected String Text;
    protected String Value;

    protected boolean mIsSelected;
    protected String mType;
    protected int typeInt;

    public MultiInfo(){

    }

    public String getText() {
        return Text;
    }

    public String getType() {
        return mType;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public String getValue() {
        return Value;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is typeInt, Text, Value, flag, mType, and the Parcel constructor reads
        // in that same order. A change to one must be mirrored in the other, or fields receive
        // each other's values.
        dest.writeInt(this.typeInt);
        dest.writeString(this.Text);
        dest.writeString(this.Value);
        // The flag travels as a byte, with true written as 1 and false as 0; the reader maps any
        // nonzero byte back to true.
        dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.mType);
    }

    protected MultiInfo(Parcel in) {
        this.typeInt = in.readInt();
        this.Text = in.readString();
        this.Value = in.readString();
        this.mIsSelected = in.readByte() != 0;
        this.mType = in.readString();
    }

    public static final Creator<MultiInfo> CREATOR = new Creator<MultiInfo>() {
        @Override
        public MultiInfo createFromParcel(Parcel source) {
            return new MultiInfo(source);
        }

        @Override
        public MultiInfo[] newArray(int size) {
            return new MultiInfo[size];
        }
    };
}
