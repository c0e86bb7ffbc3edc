package com.dradarel.expertclient.entity;

/**
 * 首页的文章实体。--未能统一使用。
 */
public class ArticleEntity {
}
