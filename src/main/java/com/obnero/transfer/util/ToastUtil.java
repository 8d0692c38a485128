package com.obnero.transfer.util;

import android.content.Context;
import android.widget.Toast;

import com.obnero.transfer.R;

/**
 * Help to show the toast.
 */
public final class ToastUtil {

	/**
	 * the last shown toast
	 */
	private static Toast lastToast = null;

	/**
	 * new toast to show
	 * 
	 * @param context
	 *            context passed
	 */
	public static void showToast(Context context) {
		Toast toast = Toast.makeText(context, R.string.no_market,
				Toast.LENGTH_LONG);
		// The previous toast is cancelled, so repeated calls replace it instead of queueing. The
		// text is always R.string.no_market.
		if (lastToast != null) {
			lastToast.cancel();
		}
		lastToast = toast;
		toast.show();
	}
}
