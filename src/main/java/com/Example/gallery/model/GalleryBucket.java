package com.Example.gallery.model;

/**
 * One folder of the device's photos: its name, the photo shown for it and how many it holds.
 */
public class GalleryBucket {
    public String folderName;
    public String previewPath;
    public int countItem;

    public GalleryBucket(String folderName, String previewPath, int countItem) {
        this.folderName = folderName;
        this.previewPath = previewPath;
        this.countItem = countItem;
    }
}
