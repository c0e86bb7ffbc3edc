/*
 * Records one search as a type code, a type name, a keyword and a time, with equality defined by
 * the type pair only.
 */
package com.dradarel.expertclient.entity;

import android.text.TextUtils;

public class SearchHistoryEntity {

    private int searchType;
    private String searchTypeName;
    private String keyword;
    private long timestamp;

    public SearchHistoryEntity(int searchType, String searchTypeName, String keyword, long timestamp) {
        this.searchType = searchType;
        this.searchTypeName = searchTypeName;
        this.keyword = keyword;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only searchType and searchTypeName, so two entries with different keywords or
        // timestamps are equal; TextUtils.equals also treats two null names as equal.
        if (obj instanceof SearchHistoryEntity) {
            final SearchHistoryEntity temp = (SearchHistoryEntity) obj;
            return this.searchType == temp.searchType
                    && TextUtils.equals(this.searchTypeName, temp.searchTypeName);
        }

        // For any other object, including null, this falls back to identity comparison and so
        // returns false.
        return super.equals(obj);
    }

    /**
     * Built from the same two fields as equals, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        // Type 3 with a null name hashes to 93.
        return 31 * searchType + (searchTypeName == null ? 0 : searchTypeName.hashCode());
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
