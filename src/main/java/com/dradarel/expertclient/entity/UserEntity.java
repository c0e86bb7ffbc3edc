/*
 * Expert profile as loaded and cached: ZZSharedPreferences writes it to JSON with Gson and reads
 * it back, and Gson sets the private fields directly, so the class needs only getters. The avatar
 * is the one part that can change after loading, through setHead and HeadBean.setUrl.
 * IdentificationEntity extends three of the nested beans to add ids.
 */
package com.dradarel.expertclient.entity;

import java.util.List;

/**
 * 专家个人信息（professor/myInfo）。也以 JSON 缓存在本地。
 */
public class UserEntity {

    private String name;
    private String nickname;
    private String identity;
    private String gender;          // MALE / FEMALE
    private String birthday;        // 毫秒时间戳或 yyyy-MM-dd，显示用 TimeUtil.getTimeNoHour
    private String degree;
    private String title;
    /**
     * Kept as one string; splitting it into separate tags is left to whoever reads it.
     */
    private String tags;            // 逗号分隔，最多3个
    private List<FieldsBean> fields;
    private RegionBean region;
    private String company;
    /**
     * Only the name here; IdentificationEntity.CompanyCategoryBean adds the id.
     */
    private CompanyCategoryBean companyCategory;
    private String post;
    private String signature;
    private HeadBean head;
    private String identityAttachUrl;
    private String degreeAttachUrl;
    private String otherAttachUrl;
    private MyValueBean myValue;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIdentity() {
        return identity;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDegree() {
        return degree;
    }

    public String getTitle() {
        return title;
    }

    public String getTags() {
        return tags;
    }

    public List<FieldsBean> getFields() {
        return fields;
    }

    public RegionBean getRegion() {
        return region;
    }

    public String getCompany() {
        return company;
    }

    public CompanyCategoryBean getCompanyCategory() {
        return companyCategory;
    }

    public String getPost() {
        return post;
    }

    public String getSignature() {
        return signature;
    }

    public HeadBean getHead() {
        return head;
    }

    /**
     * Replaces the whole avatar object; to change only the URL, call HeadBean.setUrl on the
     * existing one.
     */
    public void setHead(HeadBean head) {
        this.head = head;
    }

    public String getIdentityAttachUrl() {
        return identityAttachUrl;
    }

    public String getDegreeAttachUrl() {
        return degreeAttachUrl;
    }

    public String getOtherAttachUrl() {
        return otherAttachUrl;
    }

    public MyValueBean getMyValue() {
        return myValue;
    }

    /**
     * 擅长领域
     */
    public static class FieldsBean {
        private int objectId;
        private String name;

        public int getObjectId() {
            return objectId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds only the address text; IdentificationEntity.RegionBean adds the district id.
     */
    public static class RegionBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }

    /**
     * 公司所在行业
     */
    public static class CompanyCategoryBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 头像
     */
    public static class HeadBean {
        private String url;

        public String getUrl() {
            return url;
        }

        /**
         * Lets the avatar URL change on a cached profile, which can then be stored again through
         * ZZSharedPreferences.saveUserBean.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 我的价值
     */
    public static class MyValueBean {
        /**
         * Only the level is kept here; MyValueEntity holds the full value data.
         */
        private String myValueLevel;

        public String getMyValueLevel() {
            return myValueLevel;
        }
    }
}
