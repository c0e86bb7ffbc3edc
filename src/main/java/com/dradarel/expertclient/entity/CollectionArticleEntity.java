package com.dradarel.expertclient.entity;

/**
 * 文章收藏
 */
public class CollectionArticleEntity {
}
