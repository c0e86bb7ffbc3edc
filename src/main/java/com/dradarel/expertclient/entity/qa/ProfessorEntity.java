/*
 * Parcelable expert details for a reply author, carrying only the comma-separated tag string.
 */
package com.dradarel.expertclient.entity.qa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回复人为专家时的专家信息（professorResponse）
 */
public class ProfessorEntity implements Parcelable {

    private String tags;    // 标签，逗号分隔

    public String getTags() {
        return tags;
    }

    /**
     * Protected, so parcel-built instances come through CREATOR; it reads back the single string
     * that writeToParcel writes.
     */
    protected ProfessorEntity(Parcel in) {
        tags = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfessorEntity> CREATOR = new Creator<ProfessorEntity>() {
        @Override
        public ProfessorEntity createFromParcel(Parcel in) {
            return new ProfessorEntity(in);
        }

        @Override
        public ProfessorEntity[] newArray(int size) {
            return new ProfessorEntity[size];
        }
    };
}
