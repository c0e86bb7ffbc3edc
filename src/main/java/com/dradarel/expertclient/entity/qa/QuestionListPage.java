package com.dradarel.expertclient.entity.qa;

import com.dradarel.expertclient.entity.BasePageEntity;

/**
 * 问题分页实体类
 */

public class QuestionListPage extends BasePageEntity<QuestionListEntity> {
}
