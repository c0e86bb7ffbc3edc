/*
 * Bean for one identity-verification record: the person's name, company and post; licence,
 * identity and other attachment data; audit status, start time, audit time and failure reason; and
 * an int id. Each field has a getter and a setter.
 */
package com.dradarel.expertclient.entity;

/**
 * 认证信息
 */
public class IdentificationListEntity {

    /**
     * name : 注册
     * identity : 身份证
     * logoAttachUrl : https://xxx
     * license : 456486415
     * category : 传媒
     * post : 讲师
     * licenseAttachUrl : https://xxx
     * identityAttachUrl : https://xxx
     * entrustedAttachUrl : https://xxx
     * auditStatus : NONE
     * auditStartTime : null
     * auditTime : null
     * failReason : null
     * objectId : 1
     */

    private String name;
    /**
     * Several fields are typed Object, so callers must check the type or cast before using them.
     * The sample above shows strings for some of these and null for the audit times and failure
     * reason.
     */
    private Object identity;
    /**
     * company does not appear in the sample above, so it stays null when the data has no such
     * entry.
     */
    private String company;
    private String logoAttachUrl;
    private Object license;
    private Object category;
    private String post;
    private Object licenseAttachUrl;
    private Object identityAttachUrl;
    private Object entrustedAttachUrl;
    /**
     * Holds one of the Constants.AuditStatus strings. The sample shows NONE.
     */
    private String auditStatus;
    private Object auditStartTime;
    private Object auditTime;
    private Object failReason;
    /**
     * Reads 0 when never set.
     */
    private int objectId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getIdentity() {
        return identity;
    }

    public void setIdentity(Object identity) {
        this.identity = identity;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLogoAttachUrl() {
        return logoAttachUrl;
    }

    public void setLogoAttachUrl(String logoAttachUrl) {
        this.logoAttachUrl = logoAttachUrl;
    }

    public Object getLicense() {
        return license;
    }

    public void setLicense(Object license) {
        this.license = license;
    }

    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public Object getLicenseAttachUrl() {
        return licenseAttachUrl;
    }

    public void setLicenseAttachUrl(Object licenseAttachUrl) {
        this.licenseAttachUrl = licenseAttachUrl;
    }

    public Object getIdentityAttachUrl() {
        return identityAttachUrl;
    }

    public void setIdentityAttachUrl(Object identityAttachUrl) {
        this.identityAttachUrl = identityAttachUrl;
    }

    public Object getEntrustedAttachUrl() {
        return entrustedAttachUrl;
    }

    public void setEntrustedAttachUrl(Object entrustedAttachUrl) {
        this.entrustedAttachUrl = entrustedAttachUrl;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Object getAuditStartTime() {
        return auditStartTime;
    }

    public void setAuditStartTime(Object auditStartTime) {
        this.auditStartTime = auditStartTime;
    }

    public Object getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Object auditTime) {
        this.auditTime = auditTime;
    }

    public Object getFailReason() {
        return failReason;
    }

    public void setFailReason(Object failReason) {
        this.failReason = failReason;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
}
