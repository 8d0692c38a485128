/*
 * Binds transfer tasks for videos to list rows showing a thumbnail loaded from the file, the
 * title, the formatted size and a selection checkbox. Selection is kept in the shared
 * VideoUtils.checkedStates map, keyed by position string with the values "true" or "false". Each
 * bind restores the checkbox from that map and writes changes back to it.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnero.transfer.R;
import com.obnero.transfer.model.TransferTask;
import com.obnero.transfer.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;

public final class VideoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TransferTask> videos;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied.
     */
    public VideoAdapter(Context context, ArrayList<TransferTask> videos) {
        this.context = context;
        this.videos = videos;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count follows the caller's list, which is read live on every call.
        return videos.size();
    }

    @Override
    public final Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position, which is the same index used as the key in checkedStates.
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        VideoViewHolder holder;
        if (view == null) {
            holder = new VideoViewHolder();
            // A new row is inflated only without a recycled view, and its holder is stored in the
            // tag so later binds reuse the child views.
            view = inflater.inflate(R.layout.item_video, null);
            holder.thumb = (ImageView) view.findViewById(R.id.iv_video_item);
            holder.title = (TextView) view.findViewById(R.id.tv_video_item);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cx_video_select);
            holder.size = (TextView) view.findViewById(R.id.tv_video_size);
            view.setTag(holder);
        } else {
            holder = (VideoViewHolder) view.getTag();
        }

        // The loader builds the thumbnail from the video file.
        File file = new File(videos.get(i).path);
        // The load is scoped to the adapter's context, and a new request on a recycled ImageView
        // replaces the old one.
        Glide.with(context).load(file).into(holder.thumb);
        holder.title.setText(videos.get(i).title);
        // The raw size of the task goes through VideoUtils.formatSize before it is shown.
        holder.size.setText(VideoUtils.formatSize(videos.get(i).size));
        // A reused row shows this position's stored state; the old listener is removed first so
        // that it does not rewrite the old position.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A missing key, or any value other than "true", leaves the box unchecked, so positions
        // with no entry yet show as unselected.
        holder.checkBox.setChecked("true".equals(VideoUtils.checkedStates.get("" + i)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The final position i is captured, so toggling row 2 stores "true" or "false"
                // under the key "2".
                if (b) {
                    VideoUtils.checkedStates.put("" + i, "true");
                } else {
                    VideoUtils.checkedStates.put("" + i, "false");
                }
            }
        });
        return view;
    }

    final class VideoViewHolder {
        public ImageView thumb;
        public TextView title;
        public TextView size;
        public CheckBox checkBox;
    }
}
