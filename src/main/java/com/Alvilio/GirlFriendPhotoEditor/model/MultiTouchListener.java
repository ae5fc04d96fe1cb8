package com.Alvilio.GirlFriendPhotoEditor.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpacing;
    /**
     * Set when one of two fingers lifts: the next move only records where the other one is.
     */
    private boolean resume;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpacing = 0;
                resume = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    if (lastSpacing > 0 && spacing > 0) {
                        float scale = view.getScaleX() * spacing / lastSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    lastSpacing = spacing;
                } else {
                    if (!resume) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    resume = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
