/*
 * One page of a generic list: content holds this page's items and totalElements the count over all
 * pages.
 */
package com.dradarel.expertclient.entity;

import java.util.List;

/**
 * 分页数据：content 为当前页内容，totalElements 为总条数
 */
public class BasePageEntity<T> {

    private List<T> content;
    private int totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
