/*
 * Gives question-detail data its own Parcelable type with the same fields and parcel layout as
 * QuestionListEntity, so unparceling through this CREATOR yields a QuestionDetailEntity.
 */
package com.dradarel.expertclient.entity.qa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问题描述实体类
 * 数据结构与问题列表项目一样
 */

public class QuestionDetailEntity extends QuestionListEntity implements Parcelable {
    protected QuestionDetailEntity(Parcel in) {
        super(in);
    }

    public static final Creator<QuestionDetailEntity> CREATOR = new Creator<QuestionDetailEntity>() {
        @Override
        public QuestionDetailEntity createFromParcel(Parcel in) {
            return new QuestionDetailEntity(in);
        }

        @Override
        public QuestionDetailEntity[] newArray(int size) {
            return new QuestionDetailEntity[size];
        }
    };

}
