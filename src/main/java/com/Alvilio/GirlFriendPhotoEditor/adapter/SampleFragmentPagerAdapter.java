package com.Alvilio.GirlFriendPhotoEditor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Alvilio.GirlFriendPhotoEditor.GirlFriendApp;
import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.ui.EditFrag;

/**
 * The sticker tabs' pages: page i is a grid of asset folder "i". A tap adds that image to the
 * editor as a sticker and closes the sticker panel.
 */
public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 5;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    public static class PageFragment extends Fragment {

        private static final String FOLDER = "folder";

        static PageFragment newInstance(int folder) {
            Bundle args = new Bundle();
            args.putInt(FOLDER, folder);
            PageFragment fragment = new PageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            final int folder = getArguments().getInt(FOLDER);
            final GirlFriendApp app = (GirlFriendApp) getActivity().getApplication();
            RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_page, container, false);
            list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), app.listarray.get(folder),
                    String.valueOf(folder), false);
            adapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CategoryListAdapter.ItemHolder item, int position) {
                    EditFrag editFrag = (EditFrag) getParentFragment();
                    editFrag.addSticker(folder + "/" + app.listarray.get(folder).get(position));
                    editFrag.hideStickerView();
                }
            });
            list.setAdapter(adapter);
            return list;
        }
    }
}
