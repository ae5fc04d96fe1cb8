/*
 * Tests the done menu item. It writes the edited photo, with its stickers, into the public
 * Pictures folder, hands the path to the media scanner and starts an activity that shows the
 * result. The first test checks the saved file's corner and centre pixels against the blue photo
 * and the girl asset. It then builds the started BaseActivity and compares the bitmap it shows
 * with the file. The second test checks that done saves nothing with no photo or while the
 * progress bar is visible, and that a failed write hides the bar and keeps the editor open.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.assetCenterColor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.editor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.idle;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.open;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.baseclass.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /**
     * The asset path is used both to add the sticker and to read its expected centre colour.
     */
    private static final String GIRL = "girl/girl1.png";

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void doneSavesThePhotoWithItsStickerAndShowsIt() throws Exception {
        MainActivity activity = open();
        EditFrag editor = editor(activity);
        editor.updateImage(photo(400, 400, Color.BLUE).getPath());
        idle();
        editor.addSticker(GIRL);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        idle();

        // The first path given to the media scanner is taken as the saved file.
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertEquals(pictures(), new File(path).getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Pixel (2, 2) lies outside the sticker, so it must be the photo's blue. The centre must
        // carry the sticker asset's centre colour.
        assertEquals(Color.BLUE, saved.getPixel(2, 2));
        assertEquals(assetCenterColor(GIRL), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        Intent next = shadowOf(activity).getNextStartedActivity();
        BaseActivity done = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        ImageView shown = (ImageView) done.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(saved.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void doneSavesNothingWithoutAPhotoOrWhileSavingAndAFailedWriteStaysOnTheEditor() throws Exception {
        MainActivity activity = open();
        // This press comes before any photo is loaded.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        editor(activity).updateImage(photo(40, 40, Color.BLUE).getPath());
        View progress = activity.findViewById(R.id.progressBar);
        // A visible progress bar marks a save in progress, so the next press must be ignored.
        progress.setVisibility(View.VISIBLE);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Nothing may be scanned, and Pictures, if it exists, must be empty.
        assertFalse(pictures().exists() && pictures().list().length > 0);

        progress.setVisibility(View.GONE);
        // The pictures folder becomes one that nobody, root included, can write a file into.
        File pictures = pictures();
        // delete() succeeds only on an empty directory that exists, so this also confirms nothing
        // was written there.
        assertTrue(pictures.delete());
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc/self"));
        shadowOf(activity).clickMenuItem(R.id.action_done);
        idle();
        // After the failed write, the progress bar must be hidden again, no activity may start and
        // the editor must stay open.
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
