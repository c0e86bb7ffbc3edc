/*
 * Holds one reply from a question's reply list: the author account, optional parent-reply details,
 * an optional professor profile and flags for what the current user may do with it. It moves
 * between Android components as a Parcelable. writeToParcel flattens every field into a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads that sequence back in the
 * same order. Only the praise flag, fabulous count, score, the two scoring flags and the professor
 * profile have setters, so those are the only values callers can change after loading.
 */
package com.dradarel.expertclient.entity.qa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradarel.expertclient.entity.AccountEntity;

/**
 * 问题回复实体类
 */

public class AnswerDetailEntity implements Parcelable {

    protected long objectId;
    protected AccountEntity accountResponse;
    protected long createTime;
    protected String comment;
    protected int fabulous;
    protected long parentId;
    protected String parentAccountName;
    protected String parentComment;
    protected String additional;//补充
    protected boolean professor;//判断是否为教授
    protected ProfessorEntity professorResponse;//如果是教授，教授信息


    public String getAdditional() {
        return additional;
    }

    public boolean isProfessor() {
        return professor;
    }

    public ProfessorEntity getProfessorResponse() {
        return professorResponse;
    }

    public void setProfessorResponse(ProfessorEntity professorResponse) {
        this.professorResponse = professorResponse;
    }

    protected boolean alreadyPraise;//当前登录用户是否点赞

    public boolean isAlreadyPraise() {
        return alreadyPraise;
    }

    public void setAlreadyPraise(boolean alreadyPraise) {
        this.alreadyPraise = alreadyPraise;
    }

    protected boolean canComment;//当前登录用户是否可以回复该评论
    protected boolean canDelete;//当前登录用户是否可以删除该回复
    protected boolean parentDelete;//原回复是否被删除

    public boolean isCanComment() {
        return canComment;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isParentDelete() {
        return parentDelete;
    }

    protected boolean commentScore;//会员是否对专业回复打分了
    protected boolean canScore;//会员能否对专业回复打分


    protected float score;//打分

    public boolean isCanScore() {
        return canScore;
    }

    public void setCanScore(boolean canScore) {
        this.canScore = canScore;
    }

    public boolean isCommentScore() {
        return commentScore;
    }

    public void setCommentScore(boolean commentScore) {
        this.commentScore = commentScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or reordering a read here without the matching write shifts every
     * later value and corrupts the object. Booleans come back true for any nonzero byte.
     */
    protected AnswerDetailEntity(Parcel in) {
        objectId = in.readLong();
        accountResponse = in.readParcelable(AccountEntity.class.getClassLoader());
        createTime = in.readLong();
        comment = in.readString();
        fabulous = in.readInt();
        parentId = in.readLong();
        parentAccountName = in.readString();
        parentComment = in.readString();
        additional = in.readString();
        professor = in.readByte() != 0;
        parentDelete = in.readByte() != 0;
        alreadyPraise = in.readByte() != 0;
        canComment = in.readByte() != 0;
        canDelete = in.readByte() != 0;
        // A professorResponse written as null by writeParcelable reads back as null, so a reply
        // with no profile round-trips without one.
        professorResponse = in.readParcelable(ProfessorEntity.class.getClassLoader());
        score = in.readFloat();
        commentScore = in.readByte() != 0;
        canScore = in.readByte() != 0;
    }

    /**
     * Writes each boolean as one byte, 1 or 0. Parcelable children are written with their class
     * name, so the constructor can find their CREATOR through the class loader it passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(objectId);
        dest.writeParcelable(accountResponse, flags);
        dest.writeLong(createTime);
        dest.writeString(comment);
        dest.writeInt(fabulous);
        dest.writeLong(parentId);
        dest.writeString(parentAccountName);
        dest.writeString(parentComment);
        dest.writeString(additional);
        dest.writeByte((byte) (professor ? 1 : 0));
        dest.writeByte((byte) (parentDelete ? 1 : 0));
        dest.writeByte((byte) (alreadyPraise ? 1 : 0));
        dest.writeByte((byte) (canComment ? 1 : 0));
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeParcelable(professorResponse, flags);
        dest.writeFloat(score);
        dest.writeByte((byte) (commentScore ? 1 : 0));
        dest.writeByte((byte) (canScore ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<AnswerDetailEntity> CREATOR = new Creator<AnswerDetailEntity>() {
        @Override
        public AnswerDetailEntity createFromParcel(Parcel in) {
            return new AnswerDetailEntity(in);
        }

        @Override
        public AnswerDetailEntity[] newArray(int size) {
            return new AnswerDetailEntity[size];
        }
    };

    public long getObjectId() {
        return objectId;
    }


    public AccountEntity getAccountResponse() {
        return accountResponse;
    }


    public long getCreateTime() {
        return createTime;
    }

    public String getComment() {
        return comment;
    }

    public int getFabulous() {
        return fabulous;
    }

    /**
     * Changes the count in place, and the new value survives parceling because fabulous is part of
     * the written sequence.
     */
    public void setFabulous(int fabulous) {
        this.fabulous = fabulous;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentAccountName() {
        return parentAccountName;
    }


    public String getParentComment() {
        return parentComment;
    }


    /**
     * Leaves every field at its Java default: ids and times 0, strings and nested objects null,
     * flags false, score 0.0.
     */
    public AnswerDetailEntity() {
    }
}
