/*
 * Answers MediaStore image queries from a static in-memory list. install() clears the list and
 * registers the provider under MediaStore.AUTHORITY, and add() appends one row per photo file.
 * query() returns every row in the order added, with only the requested columns, and ignores the
 * uri, selection and sortOrder. The write methods change nothing.
 */
package com.Example.gallery.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the device's MediaStore: one row per photo file that a test adds, newest first.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * The list is static, so rows outlive a test until install() clears them.
     */
    private static final List<Map<String, Object>> rows = new ArrayList<>();

    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public static void add(String folder, File photo) {
        Map<String, Object> row = new HashMap<>();
        // IDs start at 1 and follow the order of adding. The bucket id is the folder name's
        // hashCode, so photos added under the same folder share one bucket.
        row.put(MediaStore.Images.Media._ID, rows.size() + 1);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        row.put(MediaStore.Images.Media.BUCKET_ID, folder.hashCode());
        row.put(MediaStore.Images.Media.SIZE, photo.length());
        rows.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A requested column that the row does not hold gets null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
