package com.dradarel.expertclient.entity;

/**
 * 获取财务分析完成的列表数据
 */
public class ContrastFinishEntity {
}
