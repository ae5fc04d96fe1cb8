package com.Alvilio.GirlFriendPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.robolectric.RuntimeEnvironment;

import com.Alvilio.GirlFriendPhotoEditor.ui.EditFrag;
import com.Alvilio.GirlFriendPhotoEditor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appListsAssetsAndMainActivityOpensTheEditor() {
        GirlFriendApp app = (GirlFriendApp) RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6, app.listarray.size());
        assertEquals(Arrays.asList("sticker1.png", "sticker2.png"), app.listarray.get(0));
        assertEquals(5, app.drawablearray.size());
        assertEquals("fonts/HelveticaNeueLTStd-Lt.otf", CalligraphyConfig.get().getFontPath());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditFrag);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
