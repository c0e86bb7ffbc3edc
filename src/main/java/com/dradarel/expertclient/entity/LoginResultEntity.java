/*
 * Holds the fields of a login result: a token string, a purchase flag, an audit-status string and
 * two values typed as Object.
 */
package com.dradarel.expertclient.entity;

public class LoginResultEntity {

    private String token;
    private boolean buyService;
    private String auditStatus;
    /**
     * code and objectId accept any object, so callers must check the runtime type before casting
     * either one.
     */
    private Object code;
    private Object objectId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBuyService() {
        return buyService;
    }

    public void setBuyService(boolean buyService) {
        this.buyService = buyService;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getObjectId() {
        return objectId;
    }

    public void setObjectId(Object objectId) {
        this.objectId = objectId;
    }
}
