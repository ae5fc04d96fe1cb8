/*
 * Drives the editor's panels through a real MainActivity: sticker tabs, the girls grid, the text
 * tools for adding, rewriting, font and colour, the photo lock, and the order in which back closes
 * panels. Each test opens a fresh activity, clicks views by id and drains the looper, then checks
 * visibility, sticker state or rendered pixels. The sticker checks compare the centre pixel of the
 * sticker view with the centre pixel of the asset it should show, so they require the new sticker
 * to sit over the view's centre.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.assetCenterColor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.centerColor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.click;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.contains;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.draw;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.editor;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.idle;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.now;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.open;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.tap;
import static com.Alvilio.GirlFriendPhotoEditor.ui.EditorHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.Alvilio.GirlFriendPhotoEditor.GirlFriendApp;
import com.Alvilio.GirlFriendPhotoEditor.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which every colour assertion here
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {

    /**
     * The view holder is null for a position that is not laid out, so only positions on screen can
     * be clicked. The looper is drained after the click.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void stickerTabsAddTheTappedImageOfThatFolder() throws Exception {
        MainActivity activity = open();
        click(activity, R.id.sticker);
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // There must be five tabs, and each custom tab view must hold an icon drawable.
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(android.R.id.icon)).getDrawable());
        }
        tabs.getTabAt(1).select();
        idle();
        RecyclerView page = null;
        // Each page fragment keeps its folder number under "folder" in its arguments, and the loop
        // keeps the page for folder 1, the tab just selected. If no page matches, page stays null
        // and clickItem throws.
        for (Fragment fragment : editor(activity).getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("folder") == 1) {
                page = (RecyclerView) fragment.getView();
            }
        }
        clickItem(page, 1);
        GirlFriendApp app = (GirlFriendApp) activity.getApplication();
        // Item 1 of folder 1 must add the asset "1/" plus listarray.get(1).get(1). For example, a
        // name "b.png" gives the asset "1/b.png", whose centre colour must match the sticker
        // view's centre.
        assertEquals(assetCenterColor("1/" + app.listarray.get(1).get(1)), centerColor(activity.findViewById(R.id.stickerView)));
        // R.id.stickerview is a separate id from R.id.stickerView and differs only in case. It
        // must be GONE after the pick.
        assertEquals(View.GONE, activity.findViewById(R.id.stickerview).getVisibility());
    }

    @Test
    public void girlsGridAddsTheTappedGirlAndCloses() throws Exception {
        MainActivity activity = open();
        click(activity, R.id.girls);
        RecyclerView girls = activity.findViewById(R.id.girlsrecycle);
        assertEquals(View.VISIBLE, girls.getVisibility());
        assertEquals(3, ((GridLayoutManager) girls.getLayoutManager()).getSpanCount());
        View image = girls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name);
        // The item height must equal R.dimen.height in pixels, truncated to an int.
        assertEquals((int) activity.getResources().getDimension(R.dimen.height), image.getLayoutParams().height);
        clickItem(girls, 2);
        GirlFriendApp app = (GirlFriendApp) activity.getApplication();
        // Position 2 must add "girl/" plus listgirls.get(2), and the grid must then be GONE.
        assertEquals(assetCenterColor("girl/" + app.listgirls.get(2)), centerColor(activity.findViewById(R.id.stickerView)));
        assertEquals(View.GONE, girls.getVisibility());
    }

    /** Opens Text, Add text, types the text and presses done. */
    private static void addText(MainActivity activity, String text) {
        // The check lets addText be called again while the menu is open without clicking R.id.text
        // a second time.
        if (activity.findViewById(R.id.contTextMenu).getVisibility() != View.VISIBLE) {
            click(activity, R.id.text);
        }
        click(activity, R.id.tvAddText);
        ((EditText) activity.findViewById(R.id.textSelected)).setText(text);
        click(activity, R.id.done);
    }

    @Test
    public void textIsAddedIgnoredWhenEmptyRewrittenOnDoubleTapAndCancelled() {
        MainActivity activity = open();
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        addText(activity, "Hello");
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        assertEquals("Hello", sticker.getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contTextMenu).getVisibility());
        // The default text colour is black, so at least one rendered pixel must be exactly
        // Color.BLACK.
        assertTrue(contains(draw(stickerView), Color.BLACK));
        // Text of only spaces must add no sticker, so the "Hello" sticker stays current.
        addText(activity, "  ");
        assertSame(sticker, stickerView.getCurrentSticker());

        long t = now();
        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        // Two taps 100 ms apart on the middle of the view count as a double tap. This must open
        // the text field filled with the sticker's text.
        tap(stickerView, t, x, y);
        tap(stickerView, t + 100, x, y);
        EditText field = activity.findViewById(R.id.textSelected);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals("Hello", field.getText().toString());
        field.setText("World");
        click(activity, R.id.done);
        // Done after a double tap must rewrite the same sticker object and must not add a new one.
        assertSame(sticker, stickerView.getCurrentSticker());
        assertEquals("World", sticker.getText());

        click(activity, R.id.tvAddText);
        // Cancel hides the text field but leaves the text menu open.
        click(activity, R.id.cancel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contTextMenu).getVisibility());
        assertEquals(View.GONE, field.getVisibility());
    }

    @Test
    public void fontListChangesTheSelectedTextsTypeface() {
        MainActivity activity = open();
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        addText(activity, "Font");
        // This snapshot is taken before the font change, and the render after picking item 1 must
        // differ in at least one pixel.
        Bitmap before = draw(stickerView);
        click(activity, R.id.tvFont);
        RecyclerView fonts = activity.findViewById(R.id.rvFonts);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        clickItem(fonts, 1);
        assertFalse(before.sameAs(draw(stickerView)));
    }

    @Test
    public void colourBarChangesTheSelectedTextsColour() {
        MainActivity activity = open();
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        addText(activity, "Colour");
        click(activity, R.id.tvColors);
        ColorSeekBar bar = activity.findViewById(R.id.colorSlider);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colorseek).getVisibility());
        long t = now();
        // A press at 3/7 of the bar's width and y = 1 picks a colour from the bar. The test only
        // requires that colour to be non-black and to appear exactly in the rendered text.
        touch(bar, t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 7f, 1);
        idle();
        int colour = bar.getColor();
        assertNotEquals(Color.BLACK, colour);
        assertTrue(contains(draw(stickerView), colour));
    }

    @Test
    public void lockTogglesDraggingOfThePhotoAndItsIcon() throws Exception {
        MainActivity activity = open();
        editor(activity).updateImage(EditorHost.photo(64, 64, Color.BLUE).getPath());
        ImageView photo = activity.findViewById(R.id.imageView);
        long t = now();
        // A down at (10, 10) followed by a move to (30, 10) drags 20 px along x, so translationX
        // must become 20.
        touch(photo, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, t, t + 10, MotionEvent.ACTION_MOVE, 30, 10);
        assertEquals(20f, photo.getTranslationX(), 0.01);
        // The lock icon's centre colour stands for its state and must change on each click.
        int unlockedIcon = centerColor(activity.findViewById(R.id.lock));
        click(activity, R.id.lock);
        assertNotEquals(unlockedIcon, centerColor(activity.findViewById(R.id.lock)));
        touch(photo, t, t + 20, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, t, t + 30, MotionEvent.ACTION_MOVE, 30, 10);
        // While locked, the same 20 px drag must leave translationX at 20, so no movement is
        // applied.
        assertEquals(20f, photo.getTranslationX(), 0.01);
        click(activity, R.id.lock);
        assertEquals(unlockedIcon, centerColor(activity.findViewById(R.id.lock)));
    }

    @Test
    public void backClosesPanelsInOrderThenLeavesOnASecondPressWithinTwoSeconds() {
        MainActivity activity = open();
        click(activity, R.id.filter);
        // Each back press must close one panel, in this order: the filter strip, then the text
        // field, then the text menu.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.filterrecycle).getVisibility());
        click(activity, R.id.text);
        click(activity, R.id.tvAddText);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.textSelected).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contTextMenu).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.contTextMenu).getVisibility());

        activity.onBackPressed();
        idle();
        // With no panel open, the first press must only show this toast.
        assertEquals(activity.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        // Moving the clock forward 2100 ms, past the two-second window, makes the next press count
        // as a first press, so the activity must not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        // The home item must finish the activity without the double press.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(activity.isFinishing());
    }
}
