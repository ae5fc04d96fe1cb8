/*
 * Checks start-up: GirlFriendApp lists six numbered asset folders, three girl images and five
 * drawables, and sets the default Calligraphy font. MainActivity must host EditFrag, show the
 * photo dialog and show the ad view.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Alvilio.GirlFriendPhotoEditor.GirlFriendApp;
import com.Alvilio.GirlFriendPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appListsItsAssetsAndMainActivityOpensTheEditorWithThePhotoDialog() throws Exception {
        MainActivity activity = EditorHost.open();
        GirlFriendApp app = (GirlFriendApp) activity.getApplication();
        assertEquals(6, app.listarray.size());
        for (int i = 0; i < 6; i++) {
            // Each list i must equal, in order, what AssetManager lists under the folder named by
            // the number i.
            assertEquals(app.listarray.get(i), Arrays.asList(activity.getAssets().list(String.valueOf(i))));
        }
        // The girl list must hold exactly these three names, in this order.
        assertEquals(Arrays.asList("girl1.png", "girl2.png", "girl3.png"), app.listgirls);
        assertEquals(5, app.drawablearray.size());
        assertEquals("fonts/HelveticaNeueLTStd-Lt.otf", CalligraphyConfig.get().getFontPath());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditFrag);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }
}
