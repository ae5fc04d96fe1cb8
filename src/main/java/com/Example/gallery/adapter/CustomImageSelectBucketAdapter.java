/*
 * Shows image folders as a two-column grid of square tiles, each with a preview image, the folder
 * name and its item count. Binding stores the GalleryBucket in the frame's tag, and the click
 * listener set up once per ViewHolder reads it back and passes it to the callback. Tiles slide in
 * as the list scrolls forward.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Example.gallery.R;
import com.Example.gallery.model.GalleryBucket;
import com.Example.gallery.utility.ICallBack;
import com.Example.gallery.utility.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomImageSelectBucketAdapter extends RecyclerView.Adapter<CustomImageSelectBucketAdapter.ViewHolder> {

    public ArrayList<GalleryBucket> galleryBuckets;
    protected ICallBack callBack;
    protected int size;
    protected Context mContext;
    /**
     * Highest position that has animated; starting at -1 lets position 0 animate on its first
     * bind.
     */
    private int lastPosition = -1;
    private Utils utils;
    private int paddind;

    public CustomImageSelectBucketAdapter(Context context, ArrayList<GalleryBucket> galleryBuckets, ICallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        utils = Utils.getInstance();
        DisplayMetrics displayMetrics = utils.getDisplayMatrics(context);
        paddind = utils.dipToPixels(mContext, 5);
        // Two tiles per row, minus a margin on each side: with paddind at 15 px, a 1080 px wide
        // screen gives 540 - 30 = 510 px.
        size = displayMetrics.widthPixels / 2;
        size -= paddind * 2;
        this.galleryBuckets = galleryBuckets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_image_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        GalleryBucket photoModel = galleryBuckets.get(i);
        // Unlike the image grid, this adapter has no flag to turn animation off, so every bind
        // goes through animate.
        animate(viewHolder, i);

        Glide.with(mContext).load(photoModel.previewPath).into(viewHolder.imageView);
        viewHolder.textView.setText(photoModel.folderName);
        // The count follows the name in parentheses after a leading space, so a countItem of 12
        // shows as (12).
        viewHolder.textCount.setText(" ("+photoModel.countItem+")");
        viewHolder.frame.setTag(photoModel);

    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.clearAnimation();
    }

    private void animate(RecyclerView.ViewHolder holder, int position) {
        if (position > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            holder.itemView.startAnimation(anim);
            lastPosition = position;
        }
        // Rebinding position 1 (or 0 when there is at most one bucket) while scrolling back resets
        // lastPosition to it, so later positions slide in again when bound.
        if(position == (galleryBuckets.size() > 1 ? 1 : 0))
            lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return galleryBuckets.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private View frame;
        private View viewAlpha;
        private ImageView imageView;
        private View rippleView;
        private LinearLayout nameCont;
        private TextView textView;
        private TextView textCount;


        ViewHolder(View view) {
            super(view);
            itemView = view;
            frame = itemView.findViewById(R.id.frame);
            imageView = itemView.findViewById(R.id.image_view_image_select);
            viewAlpha = itemView.findViewById(R.id.view_alpha);
            rippleView = itemView.findViewById(R.id.rippleView);
            nameCont = itemView.findViewById(R.id.nameCont);
            textView = itemView.findViewById(R.id.text);
            textCount = itemView.findViewById(R.id.textCount);
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
            // The ripple area covers the tile plus both margins, 510 + 30 = 540 px in the example
            // above, which is the full column width.
            rippleView.getLayoutParams().height = size + paddind*2;
            rippleView.getLayoutParams().width = size + paddind*2;
            // The image grid inflates the same row_image_select layout but never shows this
            // container; it is made visible here for the name and count.
            nameCont.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ((FrameLayout.LayoutParams) frame.getLayoutParams()).setMargins(paddind, paddind, paddind, paddind);
            // No selection state is kept; each click forwards the tagged bucket only when a
            // callback is set.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        GalleryBucket bucket = (GalleryBucket) v.getTag();
                        callBack.onComplete(bucket);
                    }
                }
            });
        }

        void clearAnimation() {
            itemView.clearAnimation();
        }
    }
}
