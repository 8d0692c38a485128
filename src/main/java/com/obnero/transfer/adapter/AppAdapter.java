/*
 * Feeds a list of installed packages to a list view, one row per package, showing each app's icon
 * and label. The list is kept by reference. Rows reuse recycled views through a holder stored in
 * each view's tag, so each row is inflated once and only rebound after that.
 */
package com.obnero.transfer.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnero.transfer.R;

import java.util.ArrayList;

public final class AppAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PackageInfo> apps;

    public AppAdapter(Context context, ArrayList<PackageInfo> apps) {
        this.context = context;
        // The caller's list is stored, not copied, so changes to it appear once the view is told
        // the data changed.
        this.apps = apps;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AppViewHolder holder;

        if (view == null) {
            holder = new AppViewHolder();
            // The row is inflated with a null parent, so the layout params on its root are not
            // applied.
            view = inflater.inflate(R.layout.item_app, null);
            holder.icon = (ImageView) view.findViewById(R.id.img_app_icon);
            holder.name = (TextView) view.findViewById(R.id.txt_app_name);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        // The icon and label are loaded from the package manager on every bind, on the thread that
        // draws the list.
        holder.icon.setImageDrawable(apps.get(i).applicationInfo.loadIcon(context.getPackageManager()));
        holder.name.setText(apps.get(i).applicationInfo.loadLabel(context.getPackageManager()));
        return view;
    }

    final class AppViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
