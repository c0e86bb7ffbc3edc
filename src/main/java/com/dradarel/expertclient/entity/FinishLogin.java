package com.dradarel.expertclient.entity;

/**
 * 登录用户的信息
 */
public class FinishLogin {
}
