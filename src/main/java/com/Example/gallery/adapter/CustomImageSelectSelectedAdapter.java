/*
 * Shows the chosen images as a row of square thumbnails, each with its close button made visible.
 * Binding loads each file with Glide and stores the FileImage in the frame's tag. A click on the
 * frame passes that item to the callback, and the adapter itself changes no state.
 */
package com.Example.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Example.gallery.R;
import com.Example.gallery.model.FileImage;
import com.Example.gallery.utility.ICallBack;
import com.Example.gallery.utility.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomImageSelectSelectedAdapter extends RecyclerView.Adapter<CustomImageSelectSelectedAdapter.ViewHolder> {

    public ArrayList<FileImage> fileInMemories;
    protected ICallBack callBack;
    protected int size;
    protected Context mContext;
    private Utils utils;
    private int paddind;

    public CustomImageSelectSelectedAdapter(Context context, ArrayList<FileImage> fileInMemories, ICallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        utils = Utils.getInstance();
        DisplayMetrics displayMetrics = utils.getDisplayMatrics(context);
        paddind = utils.dipToPixels(mContext, 5);
        // Dividing by 4.5 sizes the tiles so that four and a half of them span the width: a 1080
        // px screen gives 240 px, less both margins, for example 240 - 30 = 210 px with 15 px
        // margins.
        size = (int) (displayMetrics.widthPixels / 4.5f);
        size =size - paddind*2;

        this.fileInMemories = fileInMemories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        FileImage photoModel = fileInMemories.get(i);
        // Glide shows black in the tile until the file has loaded.
        Glide.with(mContext).load(photoModel.path).placeholder(R.color.black).into(viewHolder.imageView);
        // The tag lets the listener built once in the holder find whichever item was bound most
        // recently.
        viewHolder.frame.setTag(photoModel);

    }


    @Override
    public int getItemCount() {
        return fileInMemories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private FrameLayout frame;
        private View btnClose;
        private ImageView imageView;

        ViewHolder(View view) {
            super(view);
            itemView = view;
            frame = itemView.findViewById(R.id.frame);
            imageView = itemView.findViewById(R.id.image_view_image_select);
            btnClose = itemView.findViewById(R.id.btnClose);
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
            // The image gets the frame's size too, and is centre-cropped below, so every thumbnail
            // fills the same square.
            imageView.getLayoutParams().height = size;
            imageView.getLayoutParams().width = size;

            // Only the close button's visibility is set; no listener is attached to it in this
            // class.
            btnClose.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((RecyclerView.LayoutParams) frame.getLayoutParams()).setMargins(paddind,paddind,0,paddind);
            // The margins set just above leave out the right side, so neighbouring tiles are
            // separated by a single margin; that cast holds only while frame's params come from
            // the RecyclerView.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        FileImage fileInMemory = (FileImage) v.getTag();

                        callBack.onComplete(fileInMemory);
                    }
                }
            });
        }
    }
}
