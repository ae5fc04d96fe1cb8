package com.Alvilio.GirlFriendPhotoEditor.utility;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a text field.
 */
public class AppUtilityMethods {

    private static final AppUtilityMethods instance = new AppUtilityMethods();

    public static AppUtilityMethods getInstance() {
        return instance;
    }

    public void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        inputMethodManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity, EditText editText) {
        inputMethodManager(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
