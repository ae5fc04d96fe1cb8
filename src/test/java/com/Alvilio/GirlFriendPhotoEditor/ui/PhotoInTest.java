/*
 * Covers the two ways a photo reaches the editor, and then the loading rules. Each source goes
 * through the start dialog and a permission request answered by choose(). An activity for result
 * follows, and its outcome is fed back with receiveResult, after which the image view's centre
 * must show the photo's colour. Gallery picks read rows from FakeMediaStore through a real
 * GalleryActivity. For the camera, the test writes the shot itself to the Uri carried by the
 * intent. The last test calls checkExifAndManageRotation directly.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.centerColor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.idle;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.open;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.utility.ImageUtility;
import com.Example.gallery.ui.FakeMediaStore;
import com.Example.gallery.ui.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInTest {

    /** Taps Camera or Gallery in the dialog and answers the permission request. */
    private static void choose(MainActivity activity, int source, boolean grant) {
        // The dialog is the one MainActivity shows when it starts.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // Robolectric records requestPermissions as a started activity with this action. Taking it
        // here means the next started activity read by a test is the real one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // Granting on the application shadow makes permission checks made after the callback
            // pass too.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The callback is called by hand with a single result, matching a single requested
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static void tapCell(RecyclerView list, int position) {
        // Draining first lets the list lay out holders for items loaded or changed by the previous
        // step.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frame).performClick();
    }

    @Test
    public void galleryPickShowsThePhotoInTheEditor() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add("Camera", photo(50, 50, Color.GREEN));
        MainActivity activity = open();
        choose(activity, R.id.gallery, true);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.galleryList);
        tapCell(list, 0);
        tapCell(list, 0);
        // The gallery's result code and intent are delivered to MainActivity as if the gallery had
        // finished.
        shadowOf(activity).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
        assertEquals(Color.GREEN, centerColor(activity.findViewById(R.id.imageView)));
    }

    @Test
    public void cameraPhotoShowsInTheEditor() throws Exception {
        MainActivity activity = open();
        choose(activity, R.id.camera, true);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // Writing a PNG to the intent's output Uri plays the camera's part.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap taken = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.MAGENTA);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            taken.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is RESULT_OK with no data intent, so the editor must load the photo from the
        // Uri it passed out.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(Color.MAGENTA, centerColor(activity.findViewById(R.id.imageView)));
    }

    @Test
    public void refusedPermissionOpensNothing() {
        MainActivity activity = open();
        choose(activity, R.id.camera, false);
        // A denial must start nothing, show the refusal toast, and leave CAMERA as the first
        // permission requested.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.permission_refused), ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void exifRotationTurnsThePhotoAndALargePhotoFitsTheBounds() throws Exception {
        // The bitmap is 40x20 with a red left half and a blue right half.
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                halves.setPixel(x, y, Color.BLUE);
            }
        }
        File file = File.createTempFile("turned", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the colour checks below use thresholds instead of exact values.
            halves.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // ORIENTATION_ROTATE_90 means turning 90° clockwise, so 40x20 becomes 20x40. Both sides
        // are within 100x100, so nothing is scaled.
        Bitmap upright = ImageUtility.getInstance().checkExifAndManageRotation(file.getPath(), 100, 100);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // Turned clockwise, the red left half is on top and the blue right half below.
        int top = upright.getPixel(10, 5), bottom = upright.getPixel(10, 35);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);

        // Fitting 400x200 into 100x100 limits the width: 400 to 100 is a factor of 4, so the
        // height goes from 200 to 50 and keeps the 2:1 shape.
        Bitmap large = ImageUtility.getInstance().checkExifAndManageRotation(photo(400, 200, Color.RED).getPath(), 100, 100);
        assertEquals(100, large.getWidth());
        assertEquals(50, large.getHeight());
    }
}
