/*
 * Holds a picked province, city and district: the three ids are fixed by the constructor, while
 * the three names start null and are filled in afterwards through their setters.
 */
package com.dradarel.expertclient.entity;

/**
 * 选中的省市区
 */
public class AddressEntity {

    private int provinceId;
    private int cityId;
    private int districtId;
    /**
     * Names are set apart from the ids, so an instance can exist with ids and no names.
     */
    private String province;
    private String city;
    private String district;

    public AddressEntity(int provinceId, int cityId, int districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
