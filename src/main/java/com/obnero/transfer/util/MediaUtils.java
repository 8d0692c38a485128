package com.obnero.transfer.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio.Media;

import com.obnero.transfer.model.MusicInfo;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provides some methods to use the media content provider.
 */
public final class MediaUtils {
	/**
	 * Album bmp uri.
	 */
	private static final Uri ALBUM_ART_URI = Uri
			.parse("content://media/external/audio/albumart");

	/**
	 * Album bmp decode options.
	 */
	private static final BitmapFactory.Options ART_OPTIONS = new BitmapFactory.Options();

	/**
	 * The last loaded album bitmap.
	 */
	private static Bitmap cachedBitmap = null;

	/**
	 * The currently checked items.
	 */
	public static HashMap<String, String> checkedMap = new HashMap<String, String>();

	/**
	 * Decimal format.
	 */
	public static DecimalFormat sizeFormat = new DecimalFormat("0.00");

	/**
	 * Get all the song informations.
	 * 
	 * @param context
	 *            context passed
	 * 
	 * @return the infos.
	 */
	public static List<MusicInfo> querySongs(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// Rows are sorted by TITLE_KEY. A null cursor yields an empty list.
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, null,
				null, Media.TITLE_KEY);
		List<MusicInfo> tempSongList = new ArrayList<MusicInfo>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				long songId = cursor.getLong(cursor
						.getColumnIndex(Media._ID));
				String title = cursor.getString(cursor
						.getColumnIndex(Media.TITLE));
				String artist = cursor.getString(cursor
						.getColumnIndex(Media.ARTIST));
				String album = cursor.getString(cursor
						.getColumnIndex(Media.ALBUM));
				String displayName = cursor.getString(cursor
						.getColumnIndex(Media.DISPLAY_NAME));

				// The album id is read as an int and widened to long.
				long albumId = cursor.getInt(cursor
						.getColumnIndex(Media.ALBUM_ID));
				long duration = cursor.getLong(cursor
						.getColumnIndex(Media.DURATION));
				long size = cursor.getLong(cursor
						.getColumnIndex(Media.SIZE));
				String strPath = cursor.getString(cursor
						.getColumnIndex(Media.DATA));
				int isMusic = cursor.getInt(cursor
						.getColumnIndex(Media.IS_MUSIC));
				MusicInfo tempInfo = new MusicInfo();

				// Rows with IS_MUSIC equal to 0 are dropped, so list positions count only music
				// rows.
				if (isMusic != 0) {
					tempInfo.id = songId;
					tempInfo.title = title;
					tempInfo.artist = artist;
					tempInfo.album = album;
					tempInfo.displayName = displayName;
					tempInfo.albumId = albumId;
					tempInfo.duration = duration;
					tempInfo.size = size;
					tempInfo.path = strPath;
					tempSongList.add(tempInfo);
				}
			}

			cursor.close();
		}

		// 默认都没勾选
		for (int i = 0; i < tempSongList.size(); i++) {
			// Keys are list positions as strings. The map is static, so keys above the new list
			// size from an earlier, longer query stay in it.
			checkedMap.put(String.valueOf(i), "false");
		}

		return tempSongList;
	}

	/**
	 * format the duration method to show the input value time.
	 * 
	 * @param duration
	 *            timestamp of the music time
	 * 
	 * @return time to show.
	 */
	public static String formatDuration(long duration) {
		// duration is in milliseconds. second holds the leftover milliseconds (0 to 59999), padded
		// to five digits so its first two digits are whole seconds.
		long minute = duration / (60 * 1000);
		long second = duration % (60 * 1000);
		String strMinute = minute + "";
		String strSecond = second + "";

		if (strMinute.length() < 2) {
			strMinute = "0" + minute;
		}
		if (strSecond.length() == 4) {
			strSecond = "0" + second;
		} else if (strSecond.length() == 3) {
			strSecond = "00" + second;
		} else if (strSecond.length() == 2) {
			strSecond = "000" + second;
		} else if (strSecond.length() == 1) {
			strSecond = "0000" + second;
		}

		// Example: 185000 gives minute 3 and remainder 5000, padded to "05000", so the result is
		// "03:05". Minutes above 99 print in full.
		return strMinute + ":" + strSecond.trim().substring(0, 2);
	}

	/**
	 * get album art based on passed parameter
	 * 
	 * @param context
	 *            context passed
	 * @param song_id
	 *            song id
	 * @param album_id
	 *            album id
	 * 
	 * @return bitmap get.
	 */
	public static Bitmap getAlbumArt(Context context, long song_id,
			long album_id) {
		Bitmap bitmap = null;
		// With no album id, only the per-song art is tried. If there is no song id either, the
		// result is null.
		if (album_id < 0) {
			if (song_id >= 0) {
				bitmap = loadAlbumBitmap(context, song_id, -1);
				if (bitmap != null) {
					return bitmap;
				}
			}
			return null;
		}
		ContentResolver res = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, album_id);
		if (uri != null) {
			InputStream in = null;
			try {
				in = res.openInputStream(uri);

				BitmapFactory.Options options = new BitmapFactory.Options();

				// The bounds pass reads outWidth and outHeight without allocating pixels, for the
				// sample size calculation.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, options);

				options.inSampleSize = SampleSizeCalculator
						.calculateInSampleSize(options);
				options.inJustDecodeBounds = false;
				// the bounds pass consumed the stream, so open it again
				in.close();
				in = res.openInputStream(uri);
				Bitmap outBitmap = BitmapFactory.decodeStream(in, null, options);
				if (outBitmap != null) {
					int samplesize = options.inSampleSize;
					// The result is always exactly 200x200, so the aspect ratio is not kept.
					// createScaledBitmap may return its input, so the input is recycled only when
					// a new bitmap was made.
					bitmap = Bitmap.createScaledBitmap(outBitmap, 200, 200,
							false);
					if (outBitmap != bitmap) {
						outBitmap.recycle();
					}
				}
				return bitmap;
			} catch (FileNotFoundException ex) {
				// When the album art stream is missing, the art is decoded from a file descriptor
				// at full size.
				bitmap = loadAlbumBitmap(context, song_id, album_id);
				if ((bitmap != null) && (bitmap.getConfig() == null)) {
					// A bitmap with a null config is copied to RGB_565.
					bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
				}
			} catch (IOException ex) {
				return bitmap;
			} finally {
				// Runs on every exit path, including the early returns, so the second stream is
				// always closed.
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * load album bitmap stored in songID and albumID above from library.
	 * 
	 * @param context
	 *            the context passed
	 * @param song_id
	 *            song id
	 * @param album_id
	 *            album id
	 * 
	 * @return bitmap for showing.
	 */
	private static Bitmap loadAlbumBitmap(Context context, long song_id,
			long album_id) {
		// getAlbumArt never reaches this throw: it passes a negative album id only when the song
		// id is not negative.
		if ((album_id < 0) && (song_id < 0)) {
			throw new IllegalArgumentException(
					"Must specify an album or a song id");
		}
		Bitmap bitmap = null;
		try {
			// A negative album id selects the per-song albumart URI, otherwise the album URI.
			// Either one decodes without sampling.
			if (album_id < 0) {
				Uri uri = Uri
						.parse("content://media/external/audio/media/"
								+ song_id + "/albumart");
				ParcelFileDescriptor pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					FileDescriptor fd = pfd.getFileDescriptor();
					bitmap = BitmapFactory.decodeFileDescriptor(fd);
					pfd.close();
				}
			} else {
				Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, album_id);
				ParcelFileDescriptor pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					FileDescriptor fd = pfd.getFileDescriptor();
					bitmap = BitmapFactory.decodeFileDescriptor(fd);
					pfd.close();
				}
			}
		} catch (IOException ex) {
		}
		if (bitmap != null) {
			// Only a non-null result replaces the remembered bitmap.
			cachedBitmap = bitmap;
		}
		return bitmap;
	}

	/**
	 * Formats the size information to a readable format. Usually, it is used
	 * for file size displaying.
	 * 
	 * @param size
	 *            song size
	 * @return song size in string format
	 */
	public static String formatSize(long size) {
		double b = size;
		String str = "";
		// A unit is used only when the integer count of the next smaller unit exceeds 1024. So
		// 1536 gives "1.50 KB", 1024 gives "1024 B", and 1048576 gives "1024.00 KB".
		if (size / (1024L * 1024L) > 1024) {
			str = MediaUtils.sizeFormat.format(b / 1024 / 1024 / 1024) + " GB";
		} else if (size / 1024L > 1024) {
			str = MediaUtils.sizeFormat.format(b / 1024 / 1024) + " MB";
		} else if (size > 1024) {
			str = MediaUtils.sizeFormat.format(b / 1024) + " KB";
		} else {
			str = size + " B";
		}
		return str;
	}
}
