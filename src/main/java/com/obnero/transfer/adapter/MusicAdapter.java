/*
 * Binds a list of music entries to list rows showing album art, title, album, duration, size and a
 * selection checkbox. Selection state does not live in the rows; it is stored in the shared
 * MediaUtils.checkedMap. Keys are position strings such as "0", and values are "true" or "false".
 * getView reads the stored state into the checkbox and writes user changes back under the same
 * key, so recycled rows show the right state.
 */
package com.obnero.transfer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnero.transfer.R;
import com.obnero.transfer.model.MusicInfo;
import com.obnero.transfer.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public final class MusicAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MusicInfo> musicList;
    private LayoutInflater inflater;

    public MusicAdapter(Context context, List<MusicInfo> musicList) {
        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.musicList = (ArrayList<MusicInfo>) musicList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return musicList.size();
    }

    @Override
    public final Object getItem(int i) {
        return musicList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id, matching the position keys used in checkedMap.
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        MusicViewHolder holder;
        Bitmap cover;
        if (view == null) {
            holder = new MusicViewHolder();
            // A view is inflated only when no recycled view is offered; its holder is kept in the
            // tag so later binds skip the findViewById lookups.
            view = inflater.inflate(R.layout.item_music, null);
            holder.cover = (ImageView) view.findViewById(R.id.iv_music_item);
            holder.title = (TextView) view.findViewById(R.id.tv_music_item);
            holder.album = (TextView) view.findViewById(R.id.tv_music_album);
            holder.duration = (TextView) view.findViewById(R.id.tv_music_duration);
            holder.size = (TextView) view.findViewById(R.id.tv_music_size);
            holder.checkBox = (CheckBox) view.findViewById(R.id.rb_music_select);
            view.setTag(holder);
        } else {
            holder = (MusicViewHolder) view.getTag();
        }

        // The album art is fetched on each bind; a null result shows the generic music icon
        // instead.
        cover = MediaUtils.getAlbumArt(context, musicList.get(i).id, musicList.get(i).albumId);
        if (cover != null) {
            holder.cover.setImageBitmap(cover);
        } else {
            holder.cover.setImageResource(R.drawable.ic_type_music);
        }

        // Adding "" turns the formatted duration into a String so the CharSequence overload of
        // setText is used.
        holder.duration.setText(MediaUtils.formatDuration(musicList.get(i).duration) + "");
        holder.size.setText(MediaUtils.formatSize(musicList.get(i).size));
        holder.title.setText(musicList.get(i).title);
        holder.album.setText(musicList.get(i).album);

        // 复用的视图仍带有旧位置的监听器，先移除以免改写旧位置的选中状态
        holder.checkBox.setOnCheckedChangeListener(null);
        // checkedMap must already have an entry for every position, because get is called on the
        // result directly; any value other than "false" shows as checked.
        if (MediaUtils.checkedMap.get(String.valueOf(i)).equals("false")) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

        // The listener captures the final position i, so each toggle updates only that row's
        // entry, for example "3" to "true".
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    MediaUtils.checkedMap.put("" + i, "true");
                } else {
                    MediaUtils.checkedMap.put("" + i, "false");
                }
            }
        });
        return view;
    }

    final class MusicViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView album;
        public TextView duration;
        public TextView size;
        public CheckBox checkBox;
    }
}
