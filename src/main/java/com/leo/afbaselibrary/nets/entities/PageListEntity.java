/*
 * One page of results: the items and the overall count. getContent never returns null, because it
 * stores an empty list in place of a null field.
 */
package com.leo.afbaselibrary.nets.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据，页码从 0 开始
 */
public class PageListEntity<T> {
    private List<T> content = new ArrayList<>();
    private long totalElements;

    public List<T> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
