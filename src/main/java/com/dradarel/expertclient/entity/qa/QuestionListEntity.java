/*
 * Models one question in a list: its author account, category, counters, flags for the current
 * user and a first professor comment. The top-level class is Parcelable. writeToParcel writes
 * nineteen values in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order; QuestionDetailEntity reuses this layout unchanged. The nested
 * FirstProfessorComment tree has only plain getters and setters with no parceling. Each level of
 * that tree is a non-static inner class, so every instance is tied to an enclosing object.
 */
package com.dradarel.expertclient.entity.qa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradarel.expertclient.entity.AccountEntity;
import com.dradarel.expertclient.entity.Category;

import java.util.List;

/**
 * 问题列表项实体类
 */

public class QuestionListEntity implements Parcelable {

    protected long objectId;
    protected AccountEntity accountResponse;
    protected long createTime;
    protected String content;
    protected boolean difficult;
    protected boolean contentUpdated;
    protected boolean solution;
    protected Category categoryResponse;
    /**
     * The counters are plain ints with setters so callers can update them in place. They are
     * parceled as ints in this order: comment, view, like.
     */
    protected int commentQuantity;
    protected int viewQuantity;
    protected int likeQuantity;
    protected String additional;
    /**
     * Kept separate from commentQuantity; neither value is derived from the other in this class.
     */
    protected int professorCommentNum;
    /**
     * Separate from alreadyLike. Each is parceled as its own byte, and nothing here keeps the two
     * in step, so setting one leaves the other unchanged.
     */
    protected boolean isLike;
    protected String shareLink;
    protected boolean canModify;
    protected boolean alreadyLike;
    /**
     * Private, unlike the protected fields above, so subclasses such as QuestionDetailEntity reach
     * it only through getOpration and setOpration.
     */
    private String opration;
    /**
     * Read and written through getLikeId and setLikeId. It is the last value in the parcel layout,
     * so any value added after it must be added at the same position in both writeToParcel and the
     * Parcel constructor.
     */
    private long likedId;
    /**
     * Not part of the parcel layout, so an instance rebuilt from a Parcel, including a
     * QuestionDetailEntity, has this field null.
     */
    private FirstProfessorComment fristProfessorComment;

    /**
     * May return null, either because nothing was set or because the object was rebuilt from a
     * Parcel.
     */
    public FirstProfessorComment getFristProfessorComment() {
        return fristProfessorComment;
    }

    public void setFristProfessorComment(FirstProfessorComment fristProfessorComment) {
        this.fristProfessorComment = fristProfessorComment;
    }

    /**
     * Backed by the field likedId.
     */
    public long getLikeId() {
        return likedId;
    }

    public void setLikeId(long likeId) {
        this.likedId = likeId;
    }

    /**
     * Leaves all fields at Java defaults: ids, times and counters 0, strings and objects null,
     * flags false.
     */
    public QuestionListEntity() {
    }


    /**
     * Must mirror writeToParcel value for value, because the Parcel stores no names and a mismatch
     * shifts every following read. QuestionDetailEntity calls this through super(in), so any
     * change here also changes how detail objects are read.
     */
    protected QuestionListEntity(Parcel in) {
        objectId = in.readLong();
        accountResponse = in.readParcelable(AccountEntity.class.getClassLoader());
        createTime = in.readLong();
        content = in.readString();
        // Each boolean is one byte, and any nonzero byte reads back as true.
        difficult = in.readByte() != 0;
        contentUpdated = in.readByte() != 0;
        solution = in.readByte() != 0;
        // The class loader lets Parcel resolve the Category class whose name was written with the
        // object. A category written as null reads back as null.
        categoryResponse = in.readParcelable(Category.class.getClassLoader());
        commentQuantity = in.readInt();
        viewQuantity = in.readInt();
        likeQuantity = in.readInt();
        additional = in.readString();
        professorCommentNum = in.readInt();
        isLike = in.readByte() != 0;
        shareLink = in.readString();
        canModify = in.readByte() != 0;
        alreadyLike = in.readByte() != 0;
        opration = in.readString();
        likedId=in.readLong();
    }

    /**
     * Writes nineteen values in the order the constructor reads them. FirstProfessorComment does
     * not implement Parcelable and is not written. Parcelable children go through writeParcelable
     * with the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(objectId);
        dest.writeParcelable(accountResponse, flags);
        dest.writeLong(createTime);
        dest.writeString(content);
        // true is written as 1 and false as 0. For example, difficult=true writes the byte 1,
        // which the constructor turns back into true by testing != 0.
        dest.writeByte((byte) (difficult ? 1 : 0));
        dest.writeByte((byte) (contentUpdated ? 1 : 0));
        dest.writeByte((byte) (solution ? 1 : 0));
        dest.writeParcelable(categoryResponse, flags);
        dest.writeInt(commentQuantity);
        dest.writeInt(viewQuantity);
        dest.writeInt(likeQuantity);
        dest.writeString(additional);
        dest.writeInt(professorCommentNum);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeString(shareLink);
        dest.writeByte((byte) (canModify ? 1 : 0));
        dest.writeByte((byte) (alreadyLike ? 1 : 0));
        dest.writeString(opration);
        // The last value written; the constructor's final read of likedId must stay matched to it.
        dest.writeLong(likedId);
    }

    /**
     * Returns 0 because no file descriptors are placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this field by name when unparceling. QuestionDetailEntity hides it with its
     * own CREATOR, so each class rebuilds its own type.
     */
    public static final Creator<QuestionListEntity> CREATOR = new Creator<QuestionListEntity>() {
        @Override
        public QuestionListEntity createFromParcel(Parcel in) {
            return new QuestionListEntity(in);
        }

        @Override
        public QuestionListEntity[] newArray(int size) {
            return new QuestionListEntity[size];
        }
    };

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public AccountEntity getAccountResponse() {
        return accountResponse;
    }

    public void setAccountResponse(AccountEntity accountResponse) {
        this.accountResponse = accountResponse;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Category getCategoryResponse() {
        return categoryResponse;
    }

    public void setCategoryResponse(Category categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

    public int getCommentQuantity() {
        return commentQuantity;
    }

    public void setCommentQuantity(int commentQuantity) {
        this.commentQuantity = commentQuantity;
    }

    public int getViewQuantity() {
        return viewQuantity;
    }

    public void setViewQuantity(int viewQuantity) {
        this.viewQuantity = viewQuantity;
    }

    public int getLikeQuantity() {
        return likeQuantity;
    }

    /**
     * Changes only the counter; isLike, alreadyLike and likedId are each set separately.
     */
    public void setLikeQuantity(int likeQuantity) {
        this.likeQuantity = likeQuantity;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public int getProfessorCommentNum() {
        return professorCommentNum;
    }

    public void setProfessorCommentNum(int professorCommentNum) {
        this.professorCommentNum = professorCommentNum;
    }

    /**
     * Returns the isLike field, not alreadyLike.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public boolean isAlreadyLike() {
        return alreadyLike;
    }

    public void setAlreadyLike(boolean alreadyLike) {
        this.alreadyLike = alreadyLike;
    }

    public String getOpration() {
        return opration;
    }

    public void setOpration(String opration) {
        this.opration = opration;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing
     * QuestionListEntity, and outside code creates one with outer.new FirstProfessorComment().
     * Unlike AnswerDetailEntity, its objectId and parentId are int, createTime is a String and
     * score is an int, so values do not carry between the two types without conversion.
     */
    public class FirstProfessorComment {

        /**
         * Uses the nested AccountResponseBean, not the AccountEntity that the outer class holds.
         */
        private AccountResponseBean accountResponse;
        private String createTime;
        private String comment;
        private int fabulous;
        private ProfessorResponseBean professorResponse;
        private int score;
        private int parentId;
        private String parentAccountName;
        private String parentComment;
        private boolean canComment;
        private boolean canDelete;
        /**
         * Present only here; AnswerDetailEntity has no matching flag.
         */
        private boolean parentAlreadyPraise;
        private boolean professor;
        private boolean parentDelete;
        private boolean alreadyPraise;
        private boolean commentScore;
        private boolean canScore;
        private int objectId;


        public AccountResponseBean getAccountResponse() {
            return accountResponse;
        }

        public void setAccountResponse(AccountResponseBean accountResponse) {
            this.accountResponse = accountResponse;
        }

        /**
         * Returns the time as a String with no parsing, whereas the outer class holds its
         * createTime as a long.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getFabulous() {
            return fabulous;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }

        public ProfessorResponseBean getProfessorResponse() {
            return professorResponse;
        }

        public void setProfessorResponse(ProfessorResponseBean professorResponse) {
            this.professorResponse = professorResponse;
        }

        public int getScore() {
            return score;
        }

        /**
         * Takes an int, so a fractional score must be converted first; for example, 4.5f cast to
         * int becomes 4.
         */
        public void setScore(int score) {
            this.score = score;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getParentAccountName() {
            return parentAccountName;
        }

        public void setParentAccountName(String parentAccountName) {
            this.parentAccountName = parentAccountName;
        }

        public String getParentComment() {
            return parentComment;
        }

        public void setParentComment(String parentComment) {
            this.parentComment = parentComment;
        }

        public boolean isCanComment() {
            return canComment;
        }

        public void setCanComment(boolean canComment) {
            this.canComment = canComment;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public boolean isParentAlreadyPraise() {
            return parentAlreadyPraise;
        }

        public void setParentAlreadyPraise(boolean parentAlreadyPraise) {
            this.parentAlreadyPraise = parentAlreadyPraise;
        }

        public boolean isProfessor() {
            return professor;
        }

        public void setProfessor(boolean professor) {
            this.professor = professor;
        }

        public boolean isParentDelete() {
            return parentDelete;
        }

        public void setParentDelete(boolean parentDelete) {
            this.parentDelete = parentDelete;
        }

        public boolean isAlreadyPraise() {
            return alreadyPraise;
        }

        public void setAlreadyPraise(boolean alreadyPraise) {
            this.alreadyPraise = alreadyPraise;
        }

        public boolean isCommentScore() {
            return commentScore;
        }

        public void setCommentScore(boolean commentScore) {
            this.commentScore = commentScore;
        }

        public boolean isCanScore() {
            return canScore;
        }

        public void setCanScore(boolean canScore) {
            this.canScore = canScore;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        /**
         * Inner to FirstProfessorComment, so an instance needs an enclosing comment, created with
         * comment.new AccountResponseBean(). Its objectId is an int and headUrl is kept as a plain
         * String.
         */
        public class AccountResponseBean {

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
         * Professor profile nested two levels deep. Like the other beans here, it is a non-static
         * inner class that holds a reference to its enclosing FirstProfessorComment, and it
         * carries only strings, ints, one list and further nested beans.
         */
        public class ProfessorResponseBean {

            private String name;
            private String nickname;
            private String identity;
            private String gender;
            private String degree;
            private String birthday;
            private String title;
            private String company;
            private CompanyCategoryBean companyCategory;
            private String post;
            private String signature;
            private String identityAttachUrl;
            private String degreeAttachUrl;
            private String otherAttachUrl;
            private HeadBean head;
            /**
             * Kept as a raw String; this class checks no status values.
             */
            private String auditStatus;
            private String failReason;
            private String authSubmitTime;
            /**
             * A single String, whereas fields below is a list; nothing here splits or parses tags.
             */
            private String tags;
            private MyValueBean myValue;
            private int objectId;
            private RegionBean region;
            /**
             * null until setFields is called.
             */
            private List<FieldsBean> fields;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public RegionBean getRegion() {
                return region;
            }

            public void setRegion(RegionBean region) {
                this.region = region;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public CompanyCategoryBean getCompanyCategory() {
                return companyCategory;
            }

            public void setCompanyCategory(CompanyCategoryBean companyCategory) {
                this.companyCategory = companyCategory;
            }

            public String getPost() {
                return post;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getIdentityAttachUrl() {
                return identityAttachUrl;
            }

            public void setIdentityAttachUrl(String identityAttachUrl) {
                this.identityAttachUrl = identityAttachUrl;
            }

            public String getDegreeAttachUrl() {
                return degreeAttachUrl;
            }

            public void setDegreeAttachUrl(String degreeAttachUrl) {
                this.degreeAttachUrl = degreeAttachUrl;
            }

            public String getOtherAttachUrl() {
                return otherAttachUrl;
            }

            public void setOtherAttachUrl(String otherAttachUrl) {
                this.otherAttachUrl = otherAttachUrl;
            }

            public HeadBean getHead() {
                return head;
            }

            public void setHead(HeadBean head) {
                this.head = head;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getFailReason() {
                return failReason;
            }

            public void setFailReason(String failReason) {
                this.failReason = failReason;
            }

            public String getAuthSubmitTime() {
                return authSubmitTime;
            }

            public void setAuthSubmitTime(String authSubmitTime) {
                this.authSubmitTime = authSubmitTime;
            }

            public MyValueBean getMyValue() {
                return myValue;
            }

            public void setMyValue(MyValueBean myValue) {
                this.myValue = myValue;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            /**
             * Returns the stored reference, not a copy, so a caller that changes the list changes
             * this bean's state.
             */
            public List<FieldsBean> getFields() {
                return fields;
            }

            /**
             * Stores the passed list without copying, so later changes to that list show through
             * getFields.
             */
            public void setFields(List<FieldsBean> fields) {
                this.fields = fields;
            }

            /**
             * Needs an enclosing ProfessorResponseBean, created with profile.new MyValueBean().
             * myValue and myValueLevel are both held as Strings with no numeric conversion.
             */
            public class MyValueBean {
                private String myValue;
                private String myValueLevel;
                private String remark;


                public String getMyValue() {
                    return myValue;
                }

                public void setMyValue(String myValue) {
                    this.myValue = myValue;
                }

                public String getMyValueLevel() {
                    return myValueLevel;
                }

                public void setMyValueLevel(String myValueLevel) {
                    this.myValueLevel = myValueLevel;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }

            /**
             * Pairs a name with an int id, as an inner class of ProfessorResponseBean like the
             * other beans here.
             */
            public class CompanyCategoryBean {

                private String name;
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

            /**
             * The head image as an int id plus a url String; the url is stored as given, with no
             * checks.
             */
            public class HeadBean {

                private int objectId;
                private String url;


                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getObjectId() {
                    return objectId;
                }

                public void setObjectId(int objectId) {
                    this.objectId = objectId;
                }
            }


            /**
             * One entry of the fields list. color is a String kept as given and is not parsed into
             * a color value here.
             */
            public class FieldsBean {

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

            /**
             * The region ids are ints that default to 0 when unset, so in this class an id of 0
             * cannot be told apart from a missing id. address is free text.
             */
            public class RegionBean {
                private int provinceId;
                private int cityId;
                private int districtId;
                private String address;


                public int getProvinceId() {
                    return provinceId;
                }

                public void setProvinceId(int provinceId) {
                    this.provinceId = provinceId;
                }

                public int getCityId() {
                    return cityId;
                }

                public void setCityId(int cityId) {
                    this.cityId = cityId;
                }

                public int getDistrictId() {
                    return districtId;
                }

                public void setDistrictId(int districtId) {
                    this.districtId = districtId;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }
        }
    }
}
