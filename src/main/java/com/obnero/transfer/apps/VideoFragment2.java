/*
 * Lists the device's videos under an ad banner, loading them on a worker thread. initViews fills
 * the shared videos field, pauses two seconds and posts a message. The handler then binds a
 * VideoAdapter and hides the progress bar. A tap opens the video's file, and a long press passes
 * the path of every checked video to the inherited fileListener. The ad helper from initData
 * follows the fragment's resume, pause and destroy.
 */
package com.obnero.transfer.apps;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.obnero.plugin.ads.AdManager;
import com.obnero.transfer.R;
import com.obnero.transfer.adapter.VideoAdapter;
import com.obnero.transfer.base.BaseFragment;
import com.obnero.transfer.model.TransferTask;
import com.obnero.transfer.util.FileUtils;
import com.obnero.transfer.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;

public final class VideoFragment2 extends BaseFragment {

	private ArrayList<TransferTask> videos;
	private ListView listView;
	private ProgressBar loadingBar;
	private View rootView;
	private static long lastBackPressTime = 0;
	private AdManager adHelper;

	/**
	 * Binds the list only while a context exists, so a detached fragment gets no adapter. The
	 * progress bar is hidden either way.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 375) {
				Context context = getContext();
				if (context != null) {
					listView.setAdapter(new VideoAdapter(context, videos));
				}
				loadingBar.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public final void initData() {
		LinearLayout adLayout = (LinearLayout) rootView
				.findViewById(R.id.adLayout);

		adHelper = new AdManager(getActivity()); // 初始化
		adHelper.showAd(adLayout, 3, null);
		adHelper.loadAd();
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {

		// Stores the root view, list and progress bar; the other init methods read these fields,
		// so this must run first.
		rootView = inflater.inflate(R.layout.fragment_video, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.list_video);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_video);
		return rootView;
	}

	@Override
	public final void bindActivity() {
		super.bindActivity();
	}

	@Override
	public final void initViews() {
		super.initViews();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Nothing is posted when loading returns null, and the progress bar then stays
				// visible.
				videos = (ArrayList<TransferTask>) VideoUtils.loadVideos(getContext());
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				if (videos != null) {
					Message message = new Message();
					message.what = 375;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped entry by the path held in its TransferTask.
				File file = new File(videos.get(position).path);
				FileUtils.openFile(file);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int i, long id) {

				// Keys of checkedStates are index strings "0" to size-1 matching positions in
				// videos. Only entries mapped to "true" are sent, whatever row was pressed.
				ArrayList<String> selectVideo = new ArrayList<String>();
				for (int j = 0; j < VideoUtils.checkedStates.size(); j++) {
					String key = String.valueOf(j);
					if (VideoUtils.checkedStates.get(key).equals("true")) {
						selectVideo.add(videos.get(j).path);
					}
				}
				fileListener.onFilesSelected(selectVideo);
				return true;
			}
		});
	}

	@Override
	public final void onResume() {
		super.onResume();
		// adHelper exists only after initData, hence the null checks in each callback.
		if (adHelper != null) {
			adHelper.onResume();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (adHelper != null) {
			adHelper.onPause();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (adHelper != null) {
			adHelper.onDestroy();
		}
	}
}
