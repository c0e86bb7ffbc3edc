package com.dradarel.expertclient.entity;

/**
 * 首页Banner
 */
public class Banner {
}
