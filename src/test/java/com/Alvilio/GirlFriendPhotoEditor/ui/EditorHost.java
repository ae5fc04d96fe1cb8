/*
 * Static helpers shared by the editor tests. start() declares an OpenGL ES 2 device, builds
 * MainActivity through its lifecycle and drains the main looper, and the other helpers act on that
 * activity and drain the looper again where work may be posted. photo() writes solid-colour PNG
 * files for the editor to load. The pixel helpers render views or assets to bitmaps so tests can
 * compare exact colours. touch and tap send MotionEvents with caller-chosen times, so a test
 * controls the spacing between events.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.utility.ImageUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Test helpers: MainActivity opened as the app opens it, on a device that declares OpenGL ES 2,
 * plus photos, touches and pixels.
 */
final class EditorHost {

    static MainActivity open() {
        return start().get();
    }

    static ActivityController<MainActivity> start() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // The upper 16 bits of reqGlEsVersion hold the major version, so 0x20000 reads as OpenGL
        // ES 2.0. It is set before the activity is built, so any GL check during setup sees it.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        // setup() runs create, start, post-create, resume and visible. The idle() after it runs
        // the main-thread work those steps post, such as fragment transactions.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static EditFrag editor(MainActivity activity) {
        return (EditFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void idle() {
        // The paused main looper runs no posted work by itself; idle() runs each task due at the
        // current clock time without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A PNG photo of one colour. */
    static File photo(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so an opaque colour decodes back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap draw(View view) {
        return ImageUtility.getInstance().loadBitmapFromView(view);
    }

    static boolean contains(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    static int centerColor(View view) {
        Bitmap bitmap = draw(view);
        // Integer division picks the middle pixel: a 64x64 bitmap samples (32, 32), and a 63x63
        // one samples (31, 31).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int assetCenterColor(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Sends one touch event, at view coordinates, to the view. */
    static void touch(View view, long downTime, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, long downTime, float x, float y) {
        // Both events share downTime, and the up comes 10 ms after the down.
        touch(view, downTime, downTime, MotionEvent.ACTION_DOWN, x, y);
        touch(view, downTime, downTime + 10, MotionEvent.ACTION_UP, x, y);
    }

    static long now() {
        // This is Robolectric's clock, which moves only when the test or the looper advances it.
        return SystemClock.uptimeMillis();
    }
}
