/*
 * Parcelable account of a question's asker or a reply's author, carrying id, name and avatar URL;
 * getAccountName supplies a label built from the id when the name is missing.
 */
package com.dradarel.expertclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提问人/回复人的账号信息（accountResponse）
 */
public class AccountEntity implements Parcelable {

    private int objectId;
    private String accountName;
    private String headUrl;

    public int getObjectId() {
        return objectId;
    }

    /**
     * 名称为空时显示 "匿名用户"+objectId
     */
    public String getAccountName() {
        // Example: objectId 42 with a null or empty name gives "匿名用户42"; the field itself is not
        // changed, so writeToParcel still writes the raw value.
        if (accountName == null || accountName.isEmpty()) {
            return "匿名用户" + objectId;
        }
        return accountName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * 读取顺序与 writeToParcel 一致：objectId, accountName, headUrl
     */
    protected AccountEntity(Parcel in) {
        objectId = in.readInt();
        accountName = in.readString();
        headUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(objectId);
        dest.writeString(accountName);
        dest.writeString(headUrl);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
        @Override
        public AccountEntity createFromParcel(Parcel in) {
            return new AccountEntity(in);
        }

        @Override
        public AccountEntity[] newArray(int size) {
            return new AccountEntity[size];
        }
    };
}
