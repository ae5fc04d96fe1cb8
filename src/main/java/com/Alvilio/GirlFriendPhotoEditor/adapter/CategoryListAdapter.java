/*
 * Shows one image per asset file name in a RecyclerView, loading each from "folder/name" in the
 * app's assets each time a row is bound. Rows use layout_item1, and a tap reports the holder and
 * its current adapter position to an optional listener. The adapter keeps the caller's list
 * itself, not a copy, so add and remove also change the caller's list, and outside changes show
 * only after a notify call. The fixedSize flag given to the constructor decides each row's image
 * size when its holder is created.
 */
package com.Alvilio.GirlFriendPhotoEditor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Alvilio.GirlFriendPhotoEditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryListAdapter
        extends RecyclerView.Adapter<CategoryListAdapter.ItemHolder> {
    /**
     * The same ArrayList object passed to the constructor; row positions index straight into it.
     */
    ArrayList<String> itemsName;
    private OnItemClickListener onItemClickListener;

    String folder;
    boolean fixedSize=false;
    private LayoutInflater layoutInflater;
    Context mContext;

    /**
     * Set through setOnItemClickListener; without a listener, taps are ignored.
     */
    public static interface OnItemClickListener {
        public void onItemClick(ItemHolder item, int position);
    }

    public CategoryListAdapter(Context context, ArrayList<String> data, String folder, boolean fixedSize) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        itemsName = data;
        this.folder = folder;
        // When fixedSize is true, each image gets the R.dimen.height and R.dimen.width sizes.
        this.fixedSize=fixedSize;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.layout_item1, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Bind passes the adapter's folder with the name, so every row reads from one asset
        // folder.
        holder.setItemName(mContext, folder, itemsName.get(position));
    }

    @Override
    public int getItemCount() {
        return itemsName.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Listens for clicks on the whole row view and reads the adapter's listener at click time, so
     * a listener set after binding still receives taps.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView itemImage;
        InputStream inputstream=null;
        Drawable drawable;
        LinearLayout parentmain;

        private CategoryListAdapter parent;

        public ItemHolder(View itemView, CategoryListAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            itemImage = itemView.findViewById(R.id.item_name);
            parentmain=itemView.findViewById(R.id.parentmain);
            // Overrides the layout's own width so each row fills the RecyclerView's width.
            parentmain.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
            // fixedSize is read when the holder is created, not at each bind, so changing it later
            // has no effect on existing holders.
            if(parent.fixedSize) {
                itemImage.getLayoutParams().height = (int) parent.mContext.getResources().getDimension(R.dimen.height);
                itemImage.getLayoutParams().width = (int) parent.mContext.getResources().getDimension(R.dimen.width);
            }
        }

        /**
         * Opens and decodes the asset synchronously on every bind without caching, so scrolling
         * back to a row decodes its image again.
         */
        public void setItemName(Context mContext, String folder, String name) {
            try {
                inputstream = mContext.getAssets().open(folder+"/" + name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawable = Drawable.createFromStream(inputstream, null);
            // The drawable is decoded now, so the stream is closed.
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

           itemImage.setImageDrawable(drawable);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                // The position is looked up at click time, so it reflects any add or remove made
                // since the row was bound.
                listener.onItemClick(this, getPosition());
            }
        }
    }

    /**
     * location must lie between 0 and the list size inclusive, or ArrayList throws
     * IndexOutOfBoundsException. The notify call animates only the new row instead of redrawing
     * the whole list.
     */
    public void add(int location, String iName) {
        itemsName.add(location, iName);
        notifyItemInserted(location);
    }

    public void remove(int location) {
        // Positions past the end are ignored: with three items, remove(3) does nothing. A negative
        // location is not caught by this check.
        if (location < itemsName.size()) {
            itemsName.remove(location);
            notifyItemRemoved(location);
        }
    }

}
