package com.dradarel.expertclient.entity.qa;

import com.dradarel.expertclient.entity.BasePageEntity;

/**
 * 回复列表分页数据
 */

public class AnswerPager extends BasePageEntity<AnswerDetailEntity> {
}
