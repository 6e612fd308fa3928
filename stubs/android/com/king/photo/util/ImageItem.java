package com.king.photo.util;

/** Stand-in for the photo picker's ImageItem: the path of one chosen picture. */
public class ImageItem {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
