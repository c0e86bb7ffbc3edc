/*
 * Bean for one collected question-and-answer item: the author, the category, counters, content,
 * several flags and ids. Each field has a getter and a setter except delete, which has only a
 * getter. Two static nested beans carry the author's name, avatar URL and id, and the category's
 * name and id.
 */
package com.dradarel.expertclient.entity;

/**
 * 问答收藏
 */
public class CollectionFAQEntity {

    /**
     * Nested author object. It stays null until setAccountResponse is called.
     */
    private AccountResponseBean accountResponse;
    private String additional;
    private CategoryResponseBean categoryResponse;
    private int commentQuantity;
    private String content;
    private boolean contentUpdated;
    private String createTime;
    /**
     * Readable only through isDelete. There is no setter, so it keeps whatever value the object
     * was given when it was filled.
     */
    private boolean delete;

    /**
     * The likedId accessors appear before the likedId field declaration, which Java allows.
     */
    public int getLikedId() {
        return likedId;
    }

    public void setLikedId(int likedId) {
        this.likedId = likedId;
    }

    private boolean difficult;
    /**
     * The counters are plain ints and read 0 when never set.
     */
    private int likeQuantity;
    private boolean solution;
    private int viewQuantity;
    private int objectId;
    private int likedId;

    public boolean isDelete() {
        return delete;
    }

    /**
     * No other field affects this flag. It changes only through setSelect.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter drops the "is" prefix, following the bean convention for a boolean named
     * isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public AccountResponseBean getAccountResponse() {
        return accountResponse;
    }

    public void setAccountResponse(AccountResponseBean accountResponse) {
        this.accountResponse = accountResponse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public CategoryResponseBean getCategoryResponse() {
        return categoryResponse;
    }

    public void setCategoryResponse(CategoryResponseBean categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

    public int getCommentQuantity() {
        return commentQuantity;
    }

    public void setCommentQuantity(int commentQuantity) {
        this.commentQuantity = commentQuantity;
    }

    public int getLikeQuantity() {
        return likeQuantity;
    }

    public void setLikeQuantity(int likeQuantity) {
        this.likeQuantity = likeQuantity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getViewQuantity() {
        return viewQuantity;
    }

    public void setViewQuantity(int viewQuantity) {
        this.viewQuantity = viewQuantity;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public boolean isDifficult() {
        return difficult;
    }

    public void setDifficult(boolean difficult) {
        this.difficult = difficult;
    }

    public boolean isContentUpdated() {
        return contentUpdated;
    }

    public void setContentUpdated(boolean contentUpdated) {
        this.contentUpdated = contentUpdated;
    }

    public boolean isSolution() {
        return solution;
    }

    public void setSolution(boolean solution) {
        this.solution = solution;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * Static nested class, so it can be created without an enclosing CollectionFAQEntity instance.
     */
    public static class AccountResponseBean {

        private String accountName;
        private String headUrl;
        private int objectId;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }
    }

    /**
     * The name in the sample below, 税务类, equals Constants.QuestionType.TAXATION.
     */
    public static class CategoryResponseBean {
        /**
         * objectId : 15
         * name : 税务类
         */

        private String name;
        /**
         * An int id here, while Category uses a long objectId.
         */
        private int objectId;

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
    }
}
