/*
 * Carries six financial figures, an optional nested company record and a purchase flag as a plain
 * mutable holder. Every accessor reads or writes its own field directly, with no validation and no
 * value computed from another, so any consistency between the figures rests with whoever fills
 * them in.
 */
package com.dradarel.expertclient.entity;

public class IsBuyServiceEntity {

    /**
     * The six figures are single-precision floats, which keep about seven significant digits;
     * 123456789 set here reads back as 123456792.
     */
    private float totalAssets;
    private float totalLiabilities;
    /**
     * Stored as given; nothing derives it from totalAssets and totalLiabilities, so the three can
     * disagree.
     */
    private float netAssets;
    private float movableFund;
    private float gapFund;
    private float inventory;
    /**
     * Stays null until setCompanyResponse is called; the getter hands back the same instance that
     * was stored, so edits to it change what this entity holds.
     */
    private CompanyResponseEntity companyResponse;
    /**
     * Defaults to false when never set.
     */
    private boolean buyService;

    public float getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(float totalAssets) {
        this.totalAssets = totalAssets;
    }

    public float getTotalLiabilities() {
        return totalLiabilities;
    }

    public void setTotalLiabilities(float totalLiabilities) {
        this.totalLiabilities = totalLiabilities;
    }

    public float getNetAssets() {
        return netAssets;
    }

    public void setNetAssets(float netAssets) {
        this.netAssets = netAssets;
    }

    public float getMovableFund() {
        return movableFund;
    }

    public void setMovableFund(float movableFund) {
        this.movableFund = movableFund;
    }

    public float getGapFund() {
        return gapFund;
    }

    public void setGapFund(float gapFund) {
        this.gapFund = gapFund;
    }

    public float getInventory() {
        return inventory;
    }

    public void setInventory(float inventory) {
        this.inventory = inventory;
    }

    public CompanyResponseEntity getCompanyResponse() {
        return companyResponse;
    }

    public void setCompanyResponse(CompanyResponseEntity companyResponse) {
        this.companyResponse = companyResponse;
    }

    public boolean isBuyService() {
        return buyService;
    }

    public void setBuyService(boolean buyService) {
        this.buyService = buyService;
    }

    /**
     * Nested static class, so it can be created without an enclosing IsBuyServiceEntity; its
     * objectId defaults to 0 and its strings to null.
     */
    public static class CompanyResponseEntity {

        private String companyName;
        private String license;
        private String companyCategory;
        private String licenseAttachmentUrl;
        private int objectId;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getCompanyCategory() {
            return companyCategory;
        }

        public void setCompanyCategory(String companyCategory) {
            this.companyCategory = companyCategory;
        }

        public String getLicenseAttachmentUrl() {
            return licenseAttachmentUrl;
        }

        public void setLicenseAttachmentUrl(String licenseAttachmentUrl) {
            this.licenseAttachmentUrl = licenseAttachmentUrl;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }
    }
}
