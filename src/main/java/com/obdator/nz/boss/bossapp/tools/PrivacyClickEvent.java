package com.obdator.nz.boss.bossapp.tools;

/**
 * 点击事件
 */
public interface PrivacyClickEvent {
   public void agree();   //同意
   public void disagree();  //不同意
}
