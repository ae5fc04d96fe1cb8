package com.Alvilio.GirlFriendPhotoEditor.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the picture the editor saved, read from the path in its arguments.
 */
public class DoneFragment extends Fragment {

    private static final String PATH = "path";

    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString(PATH)));
        return imageView;
    }
}
