/*
 * Maps a tab position to its fragment, building each fragment once and then returning the same
 * instance from a static cache that every caller shares.
 */
package com.obnero.transfer.apps;

import androidx.collection.SparseArrayCompat;

import com.obnero.transfer.ad.AdFragment;
import com.obnero.transfer.base.BaseFragment;

public final class FragmentFactory {
    static SparseArrayCompat<BaseFragment> fragmentCache = new SparseArrayCompat<>();

    public static BaseFragment createFragment(int position) {
		// The cache is checked first, so repeated calls for one position return the same object
		// and its state is kept.
		BaseFragment cacheFragment = fragmentCache.get(position, null);
		if (cacheFragment != null) {
			return cacheFragment;
		}
		BaseFragment baseFragment = null;
		switch (position) {
		case 0:
			baseFragment = new AdFragment();
			break;
        case 1:
            baseFragment = new VideoFragment();
            break;
		case 2:
			baseFragment = new AppListFragment();
			break;
		case 3:
			baseFragment = new PictureFragment();
			break;
		case 4:
			baseFragment = new MusicFragment();
			break;
		case 5:
			baseFragment = new VideoFragment2();
			break;
		case 6:
			baseFragment = new AppFragment();
			break;

		}
		// A position outside 0 to 6 leaves baseFragment null; that null is stored and returned,
		// and the next call for it misses the cache again.
		fragmentCache.put(position, baseFragment);
		return baseFragment;

	}

}
