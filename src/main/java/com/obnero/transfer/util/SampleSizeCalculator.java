package com.obnero.transfer.util;

import android.graphics.BitmapFactory;

/**
 * A utility used to calculate the bitmap size.
 */
public final class SampleSizeCalculator {

	/**
	 * Method called to estimate proper sampleSize to decode the bitmap. The
	 * requirement on final thumbnail size is 200x200
	 * 
	 * @param options
	 *            BitmapOptions stored in advance.
	 */
	static int calculateInSampleSize(BitmapFactory.Options options) {
		int sampleSize = 1;
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		// Images no larger than 200 in either dimension keep sample size 1.
		if (imageHeight > 200 || imageWidth > 200) {
			final int halfHeight = imageHeight / 2;
			final int halfWidth = imageWidth / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / sampleSize) > 200
					&& (halfWidth / sampleSize) > 200) {
				sampleSize *= 2;
			}
		}

		return sampleSize;
	}
}
