/*
 * Checks whether a string counts as empty: null, only whitespace, or the word null in any letter
 * case, so " NULL " is empty too.
 */
package com.obdator.nz.boss.bossapp.tools;

/**
 * 推送消息的工具
 */
public class ExampleUtil {

    /** 空串、全空白或 "null" 都算空 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
