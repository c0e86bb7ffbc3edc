/*
 * Describes one question as a record: author, category, text, counters for comments, likes and
 * views, and flags about its state. All members are plain accessors except
 * AccountResponseBean.getAccountName, which builds a fallback name from the author's id when no
 * name is stored. Both nested classes are static, so they can be built and filled on their own and
 * then attached through setAccountResponse and setCategoryResponse.
 */
package com.dradarel.expertclient.entity;

/**
 * 参与提问
 */
public class JoinAskEntity {

    /**
     * Defaults to 0, like every int field here, until its setter runs.
     */
    private int objectId;
    /**
     * Null until set; the getters for this and categoryResponse return the stored instance itself.
     */
    private AccountResponseBean accountResponse;
    /**
     * Kept as a string, so no date parsing or ordering happens in this class.
     */
    private String createTime;
    private CategoryResponseBean categoryResponse;
    private String content;
    /**
     * No method increments these counters; each changes only through its own setter.
     */
    private int commentQuantity;
    private int likeQuantity;
    private int viewQuantity;
    private String opration;
    private boolean difficult;
    private boolean contentUpdated;
    private int professorCommentNum;
    private boolean canModify;
    private String additional;
    private int likedId;
    private String shareLink;
    /**
     * Held apart from likedId; no setter updates one when the other changes.
     */
    private boolean alreadyLike;
    private boolean solution;
    /**
     * Readable through isDelete, but no method here writes it, so from this class it starts and
     * stays false.
     */
    private boolean delete;

    public boolean isDelete() {
        return delete;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getViewQuantity() {
        return viewQuantity;
    }

    public void setViewQuantity(int viewQuantity) {
        this.viewQuantity = viewQuantity;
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

    public int getProfessorCommentNum() {
        return professorCommentNum;
    }

    public void setProfessorCommentNum(int professorCommentNum) {
        this.professorCommentNum = professorCommentNum;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public String getOpration() {
        return opration;
    }

    public void setOpration(String opration) {
        this.opration = opration;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public int getLikedId() {
        return likedId;
    }

    public void setLikedId(int likedId) {
        this.likedId = likedId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isAlreadyLike() {
        return alreadyLike;
    }

    public void setAlreadyLike(boolean alreadyLike) {
        this.alreadyLike = alreadyLike;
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

    public static class AccountResponseBean {

        private int objectId;
        private String accountName;
        private String headUrl;

        /**
         * Returns the stored name when it has at least one character; for null or empty it returns
         * the fixed prefix followed by objectId, so an author with id 42 and no name reads as the
         * prefix then "42". A name of only spaces is not empty and is returned as is.
         */
        public String getAccountName() {
            if(accountName==null){
                return "匿名用户"+objectId;
            }else if(accountName.isEmpty()){
                return "匿名用户"+objectId;
            }else{
                return accountName;
            }
        }

        /**
         * The fallback applies at read time, so storing null or "" here is allowed and the getter
         * still never returns null.
         */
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
     * Plain holder for a category's name, colour string and id; all three keep their defaults of
     * null or 0 until set.
     */
    public static class CategoryResponseBean {

        private String name;
        private String color;
        private int objectId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }
    }
}
