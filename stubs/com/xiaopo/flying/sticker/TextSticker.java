/*
 * Stand-in for the sticker library's TextSticker, which no registry serves: a box of fixed size
 * (200 by 100 dp) that draws its text with a StaticLayout, centred vertically.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private static final float MIN_TEXT_SIZE_DP = 6;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private final float density;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        width = (int) (200 * density);
        height = (int) (100 * density);
        paint.setTextSize(height);
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    /** Picks the largest text size, down to 6 dp, at which the wrapped text fits the box. */
    public void resizeText() {
        float size = height;
        paint.setTextSize(size);
        while (size > MIN_TEXT_SIZE_DP * density && makeLayout().getHeight() > height) {
            size -= density;
            paint.setTextSize(size);
        }
        layout = null;
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (layout == null) {
            layout = makeLayout();
        }
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
