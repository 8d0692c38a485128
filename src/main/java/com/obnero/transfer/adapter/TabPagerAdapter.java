/*
 * Supplies the main tab pager: there are seven pages, each with a title string, and
 * FragmentFactory creates the fragment for each page. The page count and titles both come from
 * tabTitles, so the factory must produce a fragment for every index from 0 to 6.
 */
package com.obnero.transfer.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnero.transfer.R;
import com.obnero.transfer.apps.FragmentFactory;
import com.obnero.transfer.util.Logger;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * The order here is the tab order; index i is both the title of page i and the position passed
     * to the factory.
     */
    private int[] tabTitles = {
            R.string.tab_gift,
            R.string.tab_file,
            R.string.tab_app,
            R.string.tab_image,
            R.string.tab_music,
            R.string.tab_video,
            R.string.tab_receiver};

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public final Fragment getItem(int position) {
        Logger.logConsole("当前position------：" + position);
        // FragmentPagerAdapter only calls this when it has no fragment for the position yet, so
        // each page's fragment is normally created once.
        return FragmentFactory.createFragment(position);
    }

    @Override
    public final int getCount() {
        return tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // The position indexes tabTitles directly, so it must be less than the array length.
        return context.getString(tabTitles[i]);
    }
}
