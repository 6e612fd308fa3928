/*
 * Stand-in for com.king.photo.util.ImageItem of the photo-picker library the app used: one picked picture, known by
 * its file path. Only the members the app calls.
 */
package com.king.photo.util;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
