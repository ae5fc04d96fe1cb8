/*
 * Checks that FileImage survives a Parcel round trip, and checks its formatting of size, duration
 * and transfer percentage.
 */
package com.Example.gallery.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileImageTest {

    @Test
    public void parcelRoundTripKeepsTheNineFields() {
        // The size 1536 bytes is 1536 / 1024 = 1.5 KB, which getSize must format as "1.5 KB" after
        // the round trip.
        FileImage image = new FileImage(FileImage.TYPE_PHOTO, 7, "a.jpg", 123, "/p/a.jpg", "Camera", 0, 1536, 40, 30, 1);
        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        // The read position must go back to 0 before the written data can be read.
        parcel.setDataPosition(0);
        FileImage copy = FileImage.CREATOR.createFromParcel(parcel);
        assertEquals(7, copy.id);
        assertEquals("a.jpg", copy.name);
        assertEquals(123, copy.createdDate);
        assertEquals("/p/a.jpg", copy.path);
        assertEquals("Camera", copy.folderName);
        assertEquals(FileImage.TYPE_PHOTO, copy.fileType);
        assertEquals(40, copy.width);
        assertEquals(30, copy.height);
        assertEquals("1.5 KB", copy.getSize());
    }

    @Test
    public void sizeDurationAndPercentageFormat() {
        FileImage image = new FileImage(FileImage.TYPE_VIDEO, 1, "v.mp4", 0, "/v.mp4", "Movies", 3725000, 512, 0);
        assertEquals("512 B", image.getSize());
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, shown as "1:02:05".
        assertEquals("1:02:05", image.getDuration());
        // With no total bytes set, the percentage is 0.
        assertEquals(0, image.getPercentage());
        image.totalFileBytes = 3 * 1024 * 1024;
        image.transferedFileBytes = 786432;
        assertEquals("3.0 MB", image.getTotalFileBytes());
        // 786432 of 3 × 1024 × 1024 = 3145728 bytes is one quarter, so the percentage is 25.
        assertEquals(25, image.getPercentage());
    }
}
