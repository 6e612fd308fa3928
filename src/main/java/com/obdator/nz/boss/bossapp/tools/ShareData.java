/*
 * Holds the title, link, body text and image address of content to be shared, read through getters
 * only.
 */
package com.obdator.nz.boss.bossapp.tools;

/**
 * 分享的内容：标题、链接、正文和图片地址
 */
public class ShareData {
    private String title;
    private String url;
    private String content;
    private String photo;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }
}
