package com.dradarel.expertclient.entity;

/**
 * 首页评论
 */
public class CommentsEntity {
}
