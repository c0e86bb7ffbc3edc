/*
 * Read-only verification data of the expert: audit status, failure reason, submit time and three
 * attachment URLs, followed by the personal and company fields that UserEntity also has. Its
 * nested types extend UserEntity's, so they inherit the same getters and each adds at most one
 * extra id, which lets this class carry ids the user profile lacks.
 */
package com.dradarel.expertclient.entity;

import java.util.List;

/**
 * 专家认证信息（与 UserEntity 同一接口 professor/myInfo）
 */
public class IdentificationEntity {

    /**
     * Kept as a plain string, so a value outside the four listed ones is stored unchanged.
     */
    private String auditStatus;     // NONE / PROGRESS / FAIL / SUCCESS
    private String failReason;
    private String authSubmitTime;  // 显示用文字，如 yyyy-MM-dd HH:mm:ss
    private String identityAttachUrl;
    private String degreeAttachUrl;
    private String otherAttachUrl;
    private String name;
    private String nickname;
    private String tags;
    private String gender;
    private String identity;
    private String birthday;
    private String title;
    private String degree;
    /**
     * Elements are this class's FieldsBean, which adds nothing to UserEntity.FieldsBean.
     */
    private List<FieldsBean> fields;
    private RegionBean region;
    private String company;
    private CompanyCategoryBean companyCategory;
    private String post;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getAuthSubmitTime() {
        return authSubmitTime;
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

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTags() {
        return tags;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentity() {
        return identity;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTitle() {
        return title;
    }

    public String getDegree() {
        return degree;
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

    /** 与 UserEntity 读同一个 professor/myInfo */
    public static class FieldsBean extends UserEntity.FieldsBean {
    }

    /**
     * Adds a district id to the inherited address text.
     */
    public static class RegionBean extends UserEntity.RegionBean {
        private long districtId;

        public long getDistrictId() {
            return districtId;
        }
    }

    /**
     * Adds an objectId to the inherited industry name.
     */
    public static class CompanyCategoryBean extends UserEntity.CompanyCategoryBean {
        private int objectId;

        public int getObjectId() {
            return objectId;
        }
    }
}
