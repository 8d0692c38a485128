/*
 * Shows the device's songs in a list with an ad banner. initViews queries the songs on a
 * background thread, waits two seconds, and then posts message 327, so the main-thread handler
 * sets the adapter and hides the progress bar. createView must run before the handler and the
 * listeners, since they use the views it finds. A tap opens a song's file, and a long press passes
 * the paths of the checked rows to fileListener. A static back-key helper asks for a second press
 * within two seconds, and the ad manager receives the fragment's pause, resume and destroy calls.
 */
package com.obnero.transfer.apps;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obnero.plugin.ads.AdManager;
import com.obnero.transfer.R;
import com.obnero.transfer.adapter.MusicAdapter;
import com.obnero.transfer.base.BaseApplication;
import com.obnero.transfer.base.BaseFragment;
import com.obnero.transfer.model.MusicInfo;
import com.obnero.transfer.util.FileUtils;
import com.obnero.transfer.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 音乐列表展示页面，
 */
public final class MusicFragment extends BaseFragment {
	private ListView listView;
	private View rootView;
	private ProgressBar progressBar;
	/**
	 * Written by the loader thread and read on the main thread by the handler and the click
	 * listeners.
	 */
	List<MusicInfo> musicList;
	/**
	 * Static, so it is shared by all instances: the time in milliseconds of the last back press
	 * that showed the exit toast.
	 */
	private static long lastBackTime;
	private AdManager adHelper;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
	 * which is how the loader's message reaches that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// music list has been loaded
			case 327:

				// The context is null once the fragment is detached; the adapter is then skipped,
				// but the progress bar is still hidden.
				Context context = getContext();
				if (context != null)
					listView.setAdapter(new MusicAdapter(context, musicList));
				progressBar.setVisibility(View.GONE);

				break;
			default:
				break;
			}
		}
	};

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_music, container, false);

		listView = (ListView) rootView.findViewById(R.id.list_music);

		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_music);

		return rootView;
	}

	@Override
	public final void bindActivity() {
		super.bindActivity();
	}

	@Override
	public final void initData() {
		LinearLayout adLayout = (LinearLayout) rootView
				.findViewById(R.id.adLayout);
		adHelper = new AdManager(getActivity());
        adHelper.showAd(adLayout, 3,null);
		adHelper.loadAd();

	}

	@Override
	public final void initViews() {
		super.initViews();

		new Thread(new Runnable() {

			@Override
			public void run() {
                musicList = MediaUtils.querySongs(getContext());
				try {
					// This fixed two-second pause delays the list even when the query returns
					// quickly.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// A null result sends no message, so the progress bar stays visible.
				if (musicList != null) {
					Message msg = new Message();
					msg.what = 327;
                    handler.sendMessage(msg);
				}

			}
		}).start();

	}

	@Override
	public final void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FileUtils.openFile(new File(
						musicList.get(position).path));

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
				ArrayList<String> list = new ArrayList<String>();

				// collect the paths of all checked items
                for (int i = 0; i < MediaUtils.checkedMap.size(); i++) {
                    if (MediaUtils.checkedMap.get(String.valueOf(i)).equals("true")) {
						list.add(musicList.get(i).path);
					}
				}
				fileListener.onFilesSelected(list);
				return true;
			}
		});
	}

	/**
	 * Returns false after showing the toast on a first press, and true otherwise. For example,
	 * with lastBackTime 0, a press at 10000 ms shows the toast and returns false; a press at 11500
	 * ms is 1500 ms later and returns true.
	 */
	public static boolean handleBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ((System.currentTimeMillis() - lastBackTime) > 2000) {
				Toast.makeText(BaseApplication.getContext(), R.string.exit_msg,
						Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (adHelper != null)
			adHelper.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (adHelper != null)
			adHelper.onResume();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (adHelper != null)
			adHelper.onDestroy();
	}

}
