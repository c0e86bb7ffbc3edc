/*
 * Question category with a name, a numeric id and a colour string, which can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order (name, objectId, color); otherwise values land in the wrong field. CREATOR is what Android
 * calls to rebuild instances from a Parcel.
 */
package com.dradarel.expertclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问题分类。
 *
 * <pre>
 *     说明：此类继承 {@link Parcelable} 自定义序列化
 * </pre>
 */
public class Category implements Parcelable {

    private String name;        // 名称
    private long objectId;      // 对象id
    private String color;       // 颜色标识符

    public String getColor() {
        return color;
    }

    /**
     * Only the name is set here. objectId stays 0 and color stays null until changed.
     */
    public Category(String name) {
        this.name = name;
    }

    protected Category(Parcel in) {
        name = in.readString();
        objectId = in.readLong();
        color = in.readString();
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(objectId);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getName() {
        return name;
    }

    public long getObjectId() {
        return objectId;
    }
}
