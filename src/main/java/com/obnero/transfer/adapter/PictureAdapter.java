/*
 * Binds picture records to grid or list cells, each showing the image file and a selection
 * checkbox. Selection state is kept in the shared PictureLoader.checkedMap. Keys are position
 * strings and values are "true" or "false". Each bind reads the stored state into the checkbox and
 * writes user changes back, so recycled cells stay in sync.
 */
package com.obnero.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnero.transfer.R;
import com.obnero.transfer.model.FileRecord;
import com.obnero.transfer.util.PictureLoader;

import java.io.File;
import java.util.ArrayList;

public final class PictureAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FileRecord> pictures;

    public PictureAdapter(Context context, ArrayList<FileRecord> pictures) {
        this.context = context;
        // The list is stored by reference, so the caller's later changes show after the adapter is
        // told the data changed.
        this.pictures = pictures;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return pictures.size();
    }

    @Override
    public final Object getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        PictureViewHolder holder;
        if (view == null) {
            holder = new PictureViewHolder();
            // Inflation happens only when there is no recycled view; the holder in the tag lets
            // later binds reuse the looked-up child views.
            view = inflater.inflate(R.layout.item_picture, null);
            holder.image = (ImageView) view.findViewById(R.id.iv_picture);
            holder.checkBox = (CheckBox) view.findViewById(R.id.rb_pictrue_select);
            view.setTag(holder);
        } else {
            holder = (PictureViewHolder) view.getTag();
        }
        // The record's remark field is used as the image's file path.
        File file = new File(pictures.get(i).remark);
        // Glide replaces any earlier request on the same ImageView, so a recycled cell does not
        // end up showing its old picture.
        Glide.with(context).load(file).into(holder.image);
        /*图片填充布局宽度*/
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // 复用的视图仍带有旧位置的监听器，先移除以免改写旧位置的选中状态
        holder.checkBox.setOnCheckedChangeListener(null);
        // An entry must exist for every position key, because get is used directly; any value
        // other than "false" counts as selected.
        if(PictureLoader.checkedMap.get(String.valueOf(i)).equals("false")) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

        // The position i is captured as final, so a toggle updates only this cell's key, for
        // example "5" to "false".
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    PictureLoader.checkedMap.put("" + i, "true");
                } else {
                    PictureLoader.checkedMap.put("" + i, "false");
                }
            }
        });
        return view;
    }

    final class PictureViewHolder {
        public ImageView image;
        public CheckBox checkBox;
    }
}
