package com.Alvilio.GirlFriendPhotoEditor.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's screens: applies the default font that GirlFriendApp sets. Opened through
 * launchSubActivity, it is itself the screen that shows the named fragment.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentClassName = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (fragmentClassName != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    Fragment.instantiate(this, fragmentClassName, getIntent().getBundleExtra(EXTRA_ARGS))).commit();
        }
    }

    /**
     * Opens a new screen that shows the fragment of that class with those arguments.
     */
    public void launchSubActivity(String fragmentClassName, Bundle args) {
        startActivity(new Intent(this, BaseActivity.class).putExtra(EXTRA_FRAGMENT, fragmentClassName)
                .putExtra(EXTRA_ARGS, args));
    }
}
