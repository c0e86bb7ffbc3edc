/*
 * Node in a category tree. Each entity has a name, an int id and a list of child entities of the
 * same type. getChildren overrides the ThreeLinkageUtil.Linkage method to expose that list.
 */
package com.dradarel.expertclient.entity;

import com.dradarel.expertclient.utils.ThreeLinkageUtil;

import java.util.List;

public class CompanyCategoryEntity extends ThreeLinkageUtil.Linkage<CompanyCategoryEntity> {

    private String name;
    private int objectId;
    private List<CompanyCategoryEntity> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }


    @Override
    public List<CompanyCategoryEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CompanyCategoryEntity> children) {
        this.children = children;
    }

    /**
     * Returns the name, or an empty string when name is null, so it never returns null.
     */
    @Override
    public String toString() {
        return (null == name ? "" : name);
    }


    public CompanyCategoryEntity(){
    }

    public CompanyCategoryEntity(String name, int objectId,List<CompanyCategoryEntity> children) {
        this.name = name;
        this.objectId = objectId;
        this.children = children;
    }

    /**
     * Leaves children null, so getChildren returns null for nodes built with this constructor.
     */
    public CompanyCategoryEntity(String name, int objectId) {
        this.name = name;
        this.objectId = objectId;
    }
}
