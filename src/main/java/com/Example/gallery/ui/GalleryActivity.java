package com.Example.gallery.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.Example.gallery.R;
import com.Example.gallery.adapter.CustomImageSelectAdapter;
import com.Example.gallery.adapter.CustomImageSelectBucketAdapter;
import com.Example.gallery.adapter.CustomImageSelectSelectedAdapter;
import com.Example.gallery.model.FileImage;
import com.Example.gallery.model.GalleryBucket;
import com.Example.gallery.utility.ICallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks photos from the device's MediaStore: folders first, then the photos of one folder. Opened
 * with EXTRA_MAX_SELECTION (default 1); returns RESULT_OK with the chosen paths, in tap order, as
 * the string list EXTRA_PATHS. One photo returns at its tap; more return through the done action.
 */
public class GalleryActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_SELECTION = "maxSelectionPhotos";
    public static final String EXTRA_PATHS = "paths";

    public int maxSelectionPhotos;
    private final LinkedHashMap<String, ArrayList<FileImage>> folders = new LinkedHashMap<>();
    private final ArrayList<FileImage> selected = new ArrayList<>();
    private RecyclerView galleryList;
    private RecyclerView selectedList;
    private CustomImageSelectBucketAdapter bucketAdapter;
    private CustomImageSelectSelectedAdapter selectedAdapter;
    /**
     * The open folder's photos; null while the folders show.
     */
    private CustomImageSelectAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        maxSelectionPhotos = getIntent().getIntExtra(EXTRA_MAX_SELECTION, 1);
        galleryList = findViewById(R.id.galleryList);
        selectedList = findViewById(R.id.selectedList);
        loadPhotos();
        ArrayList<GalleryBucket> buckets = new ArrayList<>();
        for (Map.Entry<String, ArrayList<FileImage>> folder : folders.entrySet()) {
            buckets.add(new GalleryBucket(folder.getKey(), folder.getValue().get(0).path, folder.getValue().size()));
        }
        bucketAdapter = new CustomImageSelectBucketAdapter(this, buckets, new ICallBack() {
            @Override
            public void onComplete(Object bucket) {
                showFolder(((GalleryBucket) bucket).folderName);
            }
        });
        selectedAdapter = new CustomImageSelectSelectedAdapter(this, selected, new ICallBack() {
            @Override
            public void onComplete(Object photo) {
                deselect((FileImage) photo);
            }
        });
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);
        showFolders();
    }

    /**
     * Reads the device's photos, newest first, grouped by folder in the order they first appear.
     */
    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                FileImage photo = new FileImage(FileImage.TYPE_PHOTO, cursor.getLong(0), cursor.getString(1),
                        cursor.getLong(2), cursor.getString(3), cursor.getString(4), 0, cursor.getLong(5),
                        cursor.getInt(6), cursor.getInt(7), cursor.getInt(8));
                ArrayList<FileImage> folder = folders.get(photo.folderName);
                if (folder == null) {
                    folder = new ArrayList<>();
                    folders.put(photo.folderName, folder);
                }
                folder.add(photo);
            }
        } finally {
            cursor.close();
        }
    }

    private void showFolders() {
        photoAdapter = null;
        galleryList.setLayoutManager(new GridLayoutManager(this, 2));
        galleryList.setAdapter(bucketAdapter);
    }

    private void showFolder(String folderName) {
        photoAdapter = new CustomImageSelectAdapter(this, folders.get(folderName), new ICallBack() {
            @Override
            public void onComplete(Object photo) {
                if (maxSelectionPhotos > 1) {
                    showSelected();
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(((FileImage) photo).path);
                    finishWith(paths);
                }
            }
        }, maxSelectionPhotos > 1);
        photoAdapter.paths = selected;
        galleryList.setLayoutManager(new GridLayoutManager(this, 4));
        galleryList.setAdapter(photoAdapter);
    }

    private void showSelected() {
        selectedAdapter.notifyDataSetChanged();
        selectedList.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void deselect(FileImage photo) {
        photo.isSelected = false;
        selected.remove(photo);
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        showSelected();
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (maxSelectionPhotos > 1) {
            getMenuInflater().inflate(R.menu.gallery, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.gallery_done) {
            ArrayList<String> paths = new ArrayList<>();
            for (FileImage photo : selected) {
                paths.add(photo.path);
            }
            finishWith(paths);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (photoAdapter != null) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }
}
