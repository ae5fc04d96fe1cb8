/*
 * Displays a horizontal-style list of cards, each pairing the drawable image[i] with the string
 * resource filterTitles[i]. The adapter tracks one selected position, starting at 0, whose title
 * is drawn in the accent colour while every other title is black. A tap moves the selection,
 * rebinds only the old and new rows, and then reports the tapped position to the ICCallBack. The
 * item count comes from image, so filterTitles must be at least as long.
 */
package com.Alvilio.GirlFriendPhotoEditor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.utility.ICCallBack;

/**
 * One card per entry in image, titled with the filterTitles entry at the same index, with one
 * selected item highlighted.
 */
public class RecyclerFilter extends RecyclerView.Adapter<RecyclerFilter.ViewHolder> {
    /**
     * Starts at 0, so the first card is highlighted before any tap.
     */
    int selected_position=0;
    private int image[];
    private Context mContext;
    ICCallBack icCallBack;
    int filterTitles[];
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView tv;
        public ImageView imageview;
        public ViewHolder(View v) {
            super(v);
            mCardView = v.findViewById(R.id.card_view);
            tv=v.findViewById(R.id.tv);
            imageview=v.findViewById(R.id.imageview);

        }
    }
    public RecyclerFilter(Context context, int[] filterTitles, int[] image , ICCallBack icCallBack) {
        mContext  = context;
        this.image=image;
        this.icCallBack=icCallBack;
        this.filterTitles=filterTitles;
    }
    @Override
    public RecyclerFilter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.bottomview_item3, parent, false);
        return new RecyclerFilter.ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final RecyclerFilter.ViewHolder holder, final int position) {
        if(selected_position==position){
            holder.tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else{
            holder.tv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // setText(int) treats each value as a string resource ID, not a number to print.
        holder.tv.setText(filterTitles[position]);
        holder. imageview.setImageResource(image[position]);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The old row is notified before the reassignment so it redraws in black. For
                // example, with 2 selected and a tap on 5, rows 2 and 5 are rebound.
                notifyItemChanged(selected_position);
                selected_position=position;
                notifyItemChanged(selected_position);
                 // Called after the highlight update, with the position captured when this row was
                 // last bound.
                 icCallBack.onClick(position);
            }
        }); }
    @Override
    public int getItemCount() {
        return image.length;
    }
}
