/*
 * Read-only base profile for a user's home page; every field, age and gender included, is a
 * String, so no number or enum handling is needed. BehaviorEntity carries one of these to mark the
 * header row of the activity list.
 */
package com.dradarel.expertclient.entity.qa;

/**
 * 用户主页的基本信息（account/getAccountBaseInfo），各字段直接显示
 */
public class QuestionAccountEntity {

    private String headUrl;
    private String name;
    private String signature;
    private String gender;
    private String age;
    private String address;
    private String authCompany;
    private String authPost;
    private String authTitle;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthCompany() {
        return authCompany;
    }

    public String getAuthPost() {
        return authPost;
    }

    public String getAuthTitle() {
        return authTitle;
    }
}
