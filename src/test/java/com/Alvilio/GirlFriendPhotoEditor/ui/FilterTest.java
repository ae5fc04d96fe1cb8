/*
 * Checks the filter strip and FilterHelper. The first test runs AsyncTasks inline, loads a red
 * photo and taps card 3. It then reads GPUImage's private fields by reflection to confirm which
 * filter was applied and that GPUImage got a separate bitmap equal to originalBitmap. Destroying
 * the activity must then clear FilterHelper's static slot for that filter. The second test checks
 * that indexes 0 to 17 give 18 distinct filter classes and that index 18 throws.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.click;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.editor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.model.FilterHelper;

import org.insta.IFHudsonFilter;
import org.insta.IFInkwellFilter;
import org.insta.InstaFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    /**
     * Reads a private field declared on type, which may be a superclass of owner's runtime class.
     * owner is null for a static field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static TextView title(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv);
    }

    @Test
    public void tappedCardIsHighlightedAndItsFilterGoesToGpuImageWithACopyOfThePhoto() throws Exception {
        // AsyncTask work runs at once on the calling thread, so idle() only has to deliver the
        // posted results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = EditorHost.start();
        MainActivity activity = controller.get();
        EditFrag editor = editor(activity);
        editor.updateImage(EditorHost.photo(32, 32, Color.RED).getPath());
        click(activity, R.id.filter);
        RecyclerView strip = activity.findViewById(R.id.filterrecycle);
        // The strip must have 18 cards, with "Normal" first and highlighted in the accent colour
        // before any tap.
        assertEquals(18, strip.getAdapter().getItemCount());
        assertEquals("Normal", title(strip, 0).getText().toString());
        int accent = ContextCompat.getColor(activity, R.color.colorAccent);
        assertEquals(accent, title(strip, 0).getCurrentTextColor());

        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        // The highlight must move: card 0 drops back to black and card 3 takes the accent colour.
        assertEquals(Color.BLACK, title(strip, 0).getCurrentTextColor());
        assertEquals(accent, title(strip, 3).getCurrentTextColor());
        // Index 3 must map to IFHudsonFilter.
        assertTrue(field(editor.gpuImage, GPUImage.class, "filter") instanceof IFHudsonFilter);
        Bitmap given = (Bitmap) field(editor.gpuImage, GPUImage.class, "currentBitmap");
        // The bitmap given to GPUImage must be a different object that holds the same pixels.
        assertNotSame(editor.originalBitmap, given);
        assertTrue(editor.originalBitmap.sameAs(given));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        controller.pause().stop().destroy();
        // filters is a static array in FilterHelper, so after destroy its slot 3 must be null.
        assertNull(((InstaFilter[]) field(null, FilterHelper.class, "filters"))[3]);
    }

    @Test
    public void eachIndexGivesAFilterOfItsOwnClassAndAnIndexOutsideThrows() {
        Context context = RuntimeEnvironment.getApplication();
        Set<Class<?>> classes = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            classes.add(FilterHelper.getFilter(context, i).getClass());
        }
        assertEquals(18, classes.size());
        assertTrue(FilterHelper.getFilter(context, 11) instanceof IFInkwellFilter);
        try {
            // Index 18 is one past the last index, so the array access must throw.
            FilterHelper.getFilter(context, 18);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
