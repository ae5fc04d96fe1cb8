/*
 * Drives GalleryActivity under Robolectric against FakeMediaStore, which holds three photos in a
 * Camera album and one in Screenshots, and checks what the picker shows and what it returns. Each
 * test opens the activity with a selection limit and taps cells reached through their RecyclerView
 * holders. The tests expect the album list first, one album's photos after a tap on it, and a
 * return to the albums on back. The chosen paths come back as the EXTRA_PATHS extra of the result
 * intent.
 */
package com.Example.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Example.gallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Paths of the Camera photos in the order they were added, so camera.get(1) is the second
     * photo. JUnit builds a new instance for each test, so the list holds only the three files
     * made for that test.
     */
    private final ArrayList<String> camera = new ArrayList<>();

    @Before
    public void photos() throws Exception {
        // The fake store is installed and filled before any test opens the activity, so the
        // activity finds all four files when it is created.
        FakeMediaStore.install();
        for (int i = 0; i < 3; i++) {
            File photo = File.createTempFile("camera" + i, ".jpg");
            FakeMediaStore.add("Camera", photo);
            camera.add(photo.getPath());
        }
        FakeMediaStore.add("Screenshots", File.createTempFile("screen", ".png"));
    }

    /**
     * setup() takes the activity through create, start and resume, so its lists and its menu exist
     * before the test looks them up.
     */
    static GalleryActivity open(int maxSelectionPhotos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_MAX_SELECTION, maxSelectionPhotos);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    static View cell(RecyclerView list, int position) {
        // Idling the main looper first runs the adapter updates and layout that a tap has queued.
        // Without it, findViewHolderForAdapterPosition can return null for a cell that is not
        // bound yet.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frame);
    }

    @Test
    public void singlePickReturnsTheTappedPhotosPath() {
        GalleryActivity gallery = open(1);
        RecyclerView list = gallery.findViewById(R.id.galleryList);
        // Two items means albums are listed first, one for Camera and one for Screenshots, before
        // any photo is shown.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Screenshots", ((TextView) cell(list, 1).findViewById(R.id.text)).getText().toString());
        // The count in brackets is expected on the Camera album, which holds the three photos
        // added in photos().
        assertEquals(" (3)", ((TextView) cell(list, 0).findViewById(R.id.textCount)).getText().toString());
        cell(list, 0).performClick();
        // Back from the photo grid is expected to show the two albums again rather than close the
        // activity.
        gallery.onBackPressed();
        assertEquals(2, list.getAdapter().getItemCount());
        cell(list, 0).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        // With a limit of 1, a tap on the second photo finishes the activity at once with that one
        // path, and no Done is needed.
        cell(list, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(camera.get(1)),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra(GalleryActivity.EXTRA_PATHS));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void multiPickStopsAtTheLimitDeselectsFromTheRowAndReturnsInTapOrder() {
        GalleryActivity gallery = open(2);
        RecyclerView list = gallery.findViewById(R.id.galleryList);
        RecyclerView row = gallery.findViewById(R.id.selectedList);
        // The first tap opens the Camera album and the second selects its first photo.
        cell(list, 0).performClick();
        cell(list, 0).performClick();
        cell(list, 2).performClick();
        assertEquals(2, row.getAdapter().getItemCount());
        // A third pick goes over the limit of 2, so the row keeps two items and a snackbar is
        // shown instead.
        cell(list, 1).performClick();
        // The snackbar text is read straight from the activity's views and not through cell(), so
        // the looper is idled here by hand.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = gallery.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("You cannot select more than 2 photos", message.getText().toString());
        assertEquals(2, row.getAdapter().getItemCount());

        // Tapping the second cell of the selected row removes photo 2 from the row, and its grid
        // cell then hides its view_alpha overlay.
        cell(row, 1).performClick();
        assertEquals(1, row.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, cell(list, 2).findViewById(R.id.view_alpha).getVisibility());
        cell(list, 1).performClick();
        shadowOf(gallery).clickMenuItem(R.id.gallery_done);
        // The expected order is the order of the taps, photo 0 and then photo 1. Photo 2 was
        // picked between them but was removed from the row.
        assertEquals(Arrays.asList(camera.get(0), camera.get(1)),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra(GalleryActivity.EXTRA_PATHS));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
    }
}
