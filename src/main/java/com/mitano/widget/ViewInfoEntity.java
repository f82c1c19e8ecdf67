/*
 * Holds a view's left, top, width and height as ints and carries them through Android Parcels,
 * writing and reading the four fields in one fixed order.
 */
package com.mitano.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewInfoEntity implements Parcelable {
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    public ViewInfoEntity(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Reads in the same order that writeToParcel writes: left, top, width, height. Changing one
     * order without the other mixes up the fields.
     */
    protected ViewInfoEntity(Parcel in) {
        mLeft = in.readInt();
        mTop = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
    }

    public void setLeft(int left) {
        this.mLeft = left;
    }

    public int getLeft() {
        return mLeft;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    public int getTop() {
        return mTop;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLeft);
        dest.writeInt(mTop);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<ViewInfoEntity> CREATOR = new Creator<ViewInfoEntity>() {
        @Override
        public ViewInfoEntity createFromParcel(Parcel in) {
            return new ViewInfoEntity(in);
        }

        @Override
        public ViewInfoEntity[] newArray(int size) {
            return new ViewInfoEntity[size];
        }
    };

}
