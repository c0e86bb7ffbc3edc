/*
 * One node of the region tree: a province lists its cities in children and a city its districts;
 * getPickerViewText gives the picker library the name to display.
 */
package com.dradarel.expertclient.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区（assets/pro.txt），children 为下一级
 */
public class ProvinceEntity implements IPickerViewData {

    private int id;
    private String name;
    private List<ProvinceEntity> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProvinceEntity> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
