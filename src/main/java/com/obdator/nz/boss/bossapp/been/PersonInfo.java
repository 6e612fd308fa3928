package com.obdator.nz.boss.bossapp.been;

/**
 * 个人用户信息：与 UserInfo 是同一份用户资料
 */
public class PersonInfo extends UserInfo {
}
