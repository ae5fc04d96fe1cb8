/*
 * Describes one media entry, whether photo, video, music track, app or transfer, in a single
 * Parcelable record marked by one of the TYPE_ constants. Every public constructor funnels into
 * the eleven-argument one, and fields it doesn't take are set afterwards or left at their
 * defaults. Parcelling carries only id, name, createdDate, path, folderName, size, fileType, width
 * and height. Duration, transfer counts, track data, appIcon and isSelected come back as zero,
 * null or false. Display strings for sizes and duration are built by the shared Utils instance.
 */
package com.Example.gallery.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.Example.gallery.utility.Utils;

public class FileImage implements Parcelable {
    public long id;
    public String name;
    public long createdDate;
    public String path;
    public String folderName;
    public long size;
    public long duration;
    public int width;
    public int height;
    public String fileType;

    public long transferedFileBytes;
    public String fileNameToSave;
    public long totalFileBytes;
    public String titleTrack;
    public String albumArt;
    public String artist;
    public Drawable appIcon;

    private Utils utils;

    public boolean isSelected;

    public static final String TYPE_PHOTO = "TYPE_PHOTO";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_MUSIC = "TYPE_MUSIC";
    public static final String TYPE_APP = "TYPE_APP";

    /**
     * Lets Android rebuild instances from a Parcel; it delegates to the private Parcel
     * constructor.
     */
    public static final Creator<FileImage> CREATOR = new Creator<FileImage>() {
        @Override
        public FileImage createFromParcel(Parcel info) {
            return new FileImage(info);
        }

        @Override
        public FileImage[] newArray(int size) {
            return new FileImage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, since
        // Parcel values carry no names.
        out.writeLong(id);
        out.writeString(name);
        out.writeLong(createdDate);
        out.writeString(path);
        out.writeString(folderName);
        out.writeLong(size);
        out.writeString(fileType);
        out.writeInt(width);
        out.writeInt(height);
    }

    private FileImage(Parcel in) {
        // Utils is not written to the Parcel, so it is fetched again on unparcelling to keep the
        // formatting getters working.
        utils = Utils.getInstance();
        id = in.readLong();
        name = in.readString();
        createdDate = in.readLong();
        path = in.readString();
        folderName = in.readString();
        size = in.readLong();
        fileType = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * folderId is accepted but not stored in any field.
     */
    public FileImage(String fileType, long id, String name, long createDate, String path, String folderName, long duration, long size, int imageWidth, int imageHeight, int folderId) {
        this.utils = Utils.getInstance();
        this.id = id;
        this.name = name;
        this.createdDate = createDate;
        this.path = path;
        this.folderName = folderName;
        this.duration = duration;
        this.size = size;
        this.fileType = fileType;
        this.width = imageWidth;
        this.height = imageHeight;
    }

    /**
     * Width and height default to 0 for entries without image dimensions.
     */
    public FileImage(String fileType, long id, String name, long createDate, String path, String folderName, long duration, long size, int folderId) {
        this(fileType, id, name, createDate, path, folderName, duration, size, 0, 0, folderId);
    }

    /**
     * Music entries have no folderName or duration, so null and 0 are passed down the chain.
     */
    public FileImage(String fileType, long id, String name, long createDate, String path, String titleTrack, String albumArt, String artist, long size) {
        this(fileType, id, name, createDate, path, null, 0, size, 0);
        this.titleTrack = titleTrack;
        this.albumArt = albumArt;
        this.artist = artist;
    }

    /**
     * App entries get id, createdDate and duration of 0 and carry the icon in memory only, since
     * appIcon is not parcelled.
     */
    public FileImage(String fileType, String name, Drawable appIcon, String path, long size) {
        this(fileType, 0, name, 0, path, null, 0, size, 0);
        this.appIcon = appIcon;
    }

    public FileImage(String fileType, String name, String path, long size) {
        this(fileType, 0, name, 0, path, null, 0, size, 0);
    }

    /**
     * Passes through the music constructor, so path and albumArt end up null, size 0, and
     * titleTrack and artist set.
     */
    public FileImage(String fileType, String name, long totalFileBytes, String fileNameToSave, String titleTrack, String artist) {
        this(fileType, 0, name, 0, null, titleTrack, null, artist, 0);
        this.totalFileBytes = totalFileBytes;
        this.fileNameToSave = fileNameToSave;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Formats the raw duration value through Utils.convertMillisecondsToHours.
     */
    public String getDuration() {
        return utils.convertMillisecondsToHours(duration);
    }

    public String getSize() {
        return convertData(size);
    }

    public String getTotalFileBytes() {
        return convertData(totalFileBytes);
    }

    public String getTransferedFileBytes() {
        return convertData(transferedFileBytes);
    }

    /**
     * Returns 0 when the total is 0 to avoid division by zero. Otherwise, integer division
     * truncates: 250 of 1000 bytes gives 25000 / 1000 = 25, and 999 of 1000 gives 99.
     */
    public int getPercentage() {
        if (totalFileBytes == 0)
            return 0;
        return (int) ((transferedFileBytes * 100) / totalFileBytes);
    }

    private String convertData(long item) {
        return utils.getHumanReadableSize(item);
    }
}
