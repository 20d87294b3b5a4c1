// Stand-in for the maker's image picker library (imgsdklibrary): one picked image.
package com.brabevel.imgsdklibrary.data;

public class ImageBean {
    private final String mImagePath;

    public ImageBean(String imagePath) {
        mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }
}
