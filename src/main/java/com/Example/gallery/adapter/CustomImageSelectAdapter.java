/*
 * Shows image files as a grid of square tiles, each a quarter of the screen width, loading each
 * file with Glide and laying an overlay over selected ones. Binding stores each FileImage in its
 * tile frame's tag, so the single click listener made per ViewHolder can read the current item. In
 * multi-select mode that listener toggles the item's selection, keeps the paths list in step and
 * updates the overlay, then reports the item through the callback. Tiles slide in as the list
 * scrolls forward.
 */
package com.Example.gallery.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Example.gallery.R;
import com.Example.gallery.model.FileImage;
import com.Example.gallery.ui.GalleryActivity;
import com.Example.gallery.utility.ICallBack;
import com.Example.gallery.utility.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomImageSelectAdapter extends RecyclerView.Adapter<CustomImageSelectAdapter.ViewHolder> {

    public ArrayList<FileImage> fileInMemories;
    /**
     * When true, onBindViewHolder skips animate entirely; it is public, so callers can switch
     * animation off at any time.
     */
    public boolean stopAnimation;
    protected ICallBack callBack;
    protected int size;
    protected Context mContext;
    /**
     * Highest position that has animated so far; starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastPosition = -1;
    private Utils utils;
    private boolean isMultiSelect;
    private int paddind;

    public CustomImageSelectAdapter(Context context, ArrayList<FileImage> fileInMemories, ICallBack callBack, boolean isMultiSelect) {
        mContext = context;
        this.callBack = callBack;
        this.isMultiSelect = isMultiSelect;
        utils = Utils.getInstance();
        DisplayMetrics displayMetrics = utils.getDisplayMatrics(context);
        paddind = utils.dipToPixels(mContext, 2);
        // Four tiles per row, each losing a margin on both sides: with paddind at 6 px, a 1080 px
        // wide screen gives 270 - 12 = 258 px.
        size = displayMetrics.widthPixels / 4;
        size =size - paddind*2;

        this.fileInMemories = fileInMemories;
    }

    /**
     * Images selected by clicks in multi-select mode, created on the first selection; its size is
     * checked against the activity's limit before another image can be selected.
     */
    public ArrayList<FileImage> paths;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_image_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        FileImage photoModel = fileInMemories.get(i);
        if (!stopAnimation) {
            animate(viewHolder, i);
        }
        Glide.with(mContext).load(photoModel.path).placeholder(R.color.black).into(viewHolder.imageView);
        // The tag carries the current item to the click listener, which is made once per holder
        // and so outlives any single binding.
        viewHolder.frame.setTag(photoModel);
        // Overlay state is set on every bind because a recycled holder still shows the previous
        // item's visibility.
        setVisibility(photoModel, viewHolder.viewAlpha);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops a slide-in still running on a view that leaves the screen, so it is not carried
        // over when the holder is reused.
        holder.clearAnimation();
    }

    private void animate(RecyclerView.ViewHolder holder, int position) {
        if (position > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            holder.itemView.startAnimation(anim);
            lastPosition = position;
        }
        // Scrolling back to position 2 (or 0 in lists of up to two items) lowers lastPosition, for
        // example from 20 to 2, so positions 3 through 20 slide in again when next bound; going
        // forward, the first branch has already set this value.
        if(position == (fileInMemories.size() > 2 ? 2 : 0))
            lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return fileInMemories.size();
    }

    private void setVisibility(FileImage fileInMemory, View viewAlpha) {
        if (fileInMemory.isSelected)
            viewAlpha.setVisibility(View.VISIBLE);
        else
            viewAlpha.setVisibility(View.INVISIBLE);

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private View frame;
        private View viewAlpha;
        private ImageView imageView;

        ViewHolder(View view) {
            super(view);
            itemView = view;
            frame = itemView.findViewById(R.id.frame);
            imageView = itemView.findViewById(R.id.image_view_image_select);
            viewAlpha = itemView.findViewById(R.id.view_alpha);
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
            // Margins are set only from API 21 onward, and the cast needs frame's parent to give
            // it FrameLayout.LayoutParams.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((FrameLayout.LayoutParams) frame.getLayoutParams()).setMargins(paddind,paddind,paddind,paddind);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        FileImage fileInMemory = (FileImage) v.getTag();
                        if(isMultiSelect){
                            // The check compares the paths size with == and blocks only selecting
                            // a new image, so deselecting still works at the limit; the cast
                            // requires the context to be a GalleryActivity once paths exists.
                            if(paths !=null && paths.size() == ((GalleryActivity) mContext).maxSelectionPhotos && !fileInMemory.isSelected)
                                utils.showSnakeBar(frame, String.format(mContext.getString(R.string.you_cannot_select_more_than_this), ((GalleryActivity) mContext).maxSelectionPhotos));
                            else {
                                if (fileInMemory.isSelected)
                                    fileInMemory.isSelected = false;
                                else
                                    fileInMemory.isSelected = true;
                                // The overlay is updated directly because nothing here asks the
                                // adapter to rebind the tile.
                                setVisibility(fileInMemory, viewAlpha);
                                if (paths == null)
                                    paths = new ArrayList<>();
                                if (fileInMemory.isSelected)
                                    paths.add(fileInMemory);
                                else
                                    paths.remove(fileInMemory);
                            }
                        }

                        // The callback runs for every click: in single-select mode, after a
                        // toggle, and also after a blocked selection.
                        callBack.onComplete(fileInMemory);
                    }
                }
            });
        }

        void clearAnimation() {
            itemView.clearAnimation();
        }
    }
}
