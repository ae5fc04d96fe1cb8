package com.Alvilio.GirlFriendPhotoEditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.model.FontsHelper;
import com.Example.gallery.utility.ICallBack;

/**
 * One item per FontsHelper.fonts entry, showing the font's name in that font. A tap hands the
 * font's asset path to the callback.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    private final Context mContext;
    private final ICallBack callBack;

    public FontListAdapter(Context context, ICallBack callBack) {
        mContext = context;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String font = FontsHelper.fonts.get(position);
        holder.fontName.setText(font.substring(FontsHelper.FONTS_PREFIX.length(), font.lastIndexOf('.')));
        holder.fontName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), font));
        holder.fontName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onComplete(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FontsHelper.fonts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fontName;

        ViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.fontName);
        }
    }
}
