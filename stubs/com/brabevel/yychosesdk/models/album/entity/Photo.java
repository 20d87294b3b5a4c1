// Stand-in for the maker's album picker library (yychosesdk): one picked photo.
package com.brabevel.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
