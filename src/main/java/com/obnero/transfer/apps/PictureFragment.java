/*
 * Shows the device's pictures in a grid under an ad banner, loading the list off the main thread.
 * initViews starts a worker that fills pictures, pauses two seconds and posts a message; the
 * handler then binds a PictureAdapter and hides the progress bar. A tap opens the picture in
 * PictureActivity, and a long press hands every checked path to the inherited fileListener.
 */
package com.obnero.transfer.apps;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obnero.plugin.ads.AdManager;
import com.obnero.transfer.R;
import com.obnero.transfer.activity.PictureActivity;
import com.obnero.transfer.adapter.PictureAdapter;
import com.obnero.transfer.base.BaseApplication;
import com.obnero.transfer.base.BaseFragment;
import com.obnero.transfer.model.FileRecord;
import com.obnero.transfer.util.PictureLoader;

import java.util.ArrayList;

public final class PictureFragment extends BaseFragment {

	private ArrayList<FileRecord> pictures;
	private GridView gridView;
	private ProgressBar loadingBar;
	private View rootView;
	private static long lastBackPressTime = 0;
	private AdManager adHelper;

	/**
	 * Runs when the worker's ready message arrives. The context check skips binding once the
	 * fragment is detached, but the progress bar is still hidden.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 311) {
				if (getContext() != null) {
					gridView.setAdapter(new PictureAdapter(getContext(), pictures));
				}
				if (loadingBar != null) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_picture, container,
				false);
		gridView = (GridView) rootView.findViewById(R.id.gv_picture);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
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

		adHelper = new AdManager(getActivity()); // 初始化
		adHelper.showAd(adLayout, 3, null);
		adHelper.loadAd();
	}

	@Override
	public final void initViews() {
		super.initViews();
		// The list is assigned to the shared pictures field from this thread. The message is sent
		// only when loading returned a list, so a null result leaves the progress bar showing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pictures = (ArrayList<FileRecord>) PictureLoader.loadPictures(getContext());
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				if (pictures != null) {
					Message message = new Message();
					message.what = 311;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent();
				// The tapped record's remark is passed as the picture's path under the PicturePath
				// extra.
				intent.putExtra("PicturePath", pictures.get(position).remark);
				intent.setClass(getContext(), PictureActivity.class);
				PictureFragment.this.startActivity(intent);
			}
		});

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int i, long id) {

				// checkedMap keys are decimal indexes "0", "1" and so on, matching positions in
				// pictures; the pressed position i is not used. Example:
				// {"0":"true","1":"false","2":"true"} selects the remarks of entries 0 and 2.
				ArrayList<String> selectPicture = new ArrayList<String>();
				for (int j = 0; j < PictureLoader.checkedMap.size(); j++) {
					String key = String.valueOf(j);
					if (PictureLoader.checkedMap.get(key).equals("true")) {
						selectPicture.add(pictures.get(j).remark);
					}
				}
				fileListener.onFilesSelected(selectPicture);
				return true;
			}
		});

	}

	/**
	 * The first back press shows a hint and returns false; a second press within 2000 ms returns
	 * true. Other keys and repeats also return true. Example: presses at 10,000 and 11,500 ms are
	 * 1,500 apart, so the second returns true. A press at 12,500 ms is 2,500 after the first, so
	 * the hint shows again. The timestamp is static and shared by all instances.
	 */
	public static boolean onBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(BaseApplication.getContext(),
						R.string.exit_msg, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// adHelper stays null until initData runs, so each lifecycle callback checks it before
		// forwarding.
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
