/*
 * Home page data: a banner list and a question list, stored in package-private fields and exposed
 * through getters only.
 */
package com.dradarel.expertclient.entity;

import com.dradarel.expertclient.entity.qa.QuestionListEntity;

import java.util.List;

/**
 * 首页Banner列表
 */
public class HomeEntity {

    /**
     * Each list stays null unless it is filled in.
     */
    List<Banner> banners;
    List<QuestionListEntity> questions;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<QuestionListEntity> getQuestions() {
        return questions;
    }
}
