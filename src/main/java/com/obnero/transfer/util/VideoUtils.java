/*
 * Loads every video row from the device's external MediaStore into TransferTask objects, and
 * formats byte counts for display. loadVideos reads each row's columns by name and keeps rows in
 * cursor order. It then marks positions 0 through n-1 as "false" in the shared static
 * checkedStates map, whose string keys are list positions. formatSize picks the largest unit whose
 * threshold the size passes.
 */
package com.obnero.transfer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnero.transfer.model.TransferTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VideoUtils {

    /**
     * Shared by every formatSize call and always prints two decimal places.
     */
    public static DecimalFormat sizeFormat = new DecimalFormat("0.00");
    public static HashMap<String, String> checkedStates = new HashMap<>();

    public static List<TransferTask> loadVideos(Context context) {
        final List<TransferTask> videos = new ArrayList<>();
        // The query uses a null projection so all columns come back; getColumnIndexOrThrow throws
        // IllegalArgumentException if any name listed here is absent from the cursor.
        final String[] videoColumns = new String[] {
                "_id",
                "title",
                "album",
                "artist",
                "_display_name",
                "mime_type",
                "_data",
                "duration",
                "_size"
        };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final Cursor c = contentResolver.query(queryUri, null, null, null, null);
        // A null cursor yields an empty list and leaves checkedStates unchanged.
        if (c != null) {
            while (c.moveToNext()) {
                final int id = c.getInt(c.getColumnIndexOrThrow(videoColumns[0]));
                final String title = c.getString(c.getColumnIndexOrThrow(videoColumns[1]));
                final String album = c.getString(c.getColumnIndexOrThrow(videoColumns[2]));
                final String artist = c.getString(c.getColumnIndexOrThrow(videoColumns[3]));
                final String displayName = c.getString(c.getColumnIndexOrThrow(videoColumns[4]));
                final String mimeType = c.getString(c.getColumnIndexOrThrow(videoColumns[5]));
                final String data = c.getString(c.getColumnIndexOrThrow(videoColumns[6]));
                // Read as an int, then widened to long.
                final long duration = c.getInt(c.getColumnIndexOrThrow(videoColumns[7]));
                final long size = c.getLong(c.getColumnIndexOrThrow(videoColumns[8]));
                TransferTask video = new TransferTask(
                        id,
                        title,
                        album,
                        artist,
                        displayName,
                        mimeType,
                        data,
                        size,
                        duration);
                videos.add(video);
            }
            c.close();
        }

        // init check states
        for (int i = 0; i < videos.size(); i++)	{
            // Keys are list positions as strings, not the video ids; put overwrites any earlier
            // value at the same position.
            checkedStates.put(String.valueOf(i), "false");
        }

        return videos;
    }

    public static String formatSize(long size){

        // Thresholds use integer division, so 1,048,576 bytes is exactly 1024 KB, not above 1024,
        // and prints "1024.00 KB", while 1,572,864 bytes is 1536 KB and prints "1.50 MB".
        if (size / (1024 * 1024) > 1024){
            return (sizeFormat.format(size / (double)1024 / 1024 / 1024) + " GB");
        } else if (size / 1024 > 1024){
            return (sizeFormat.format(size / (double)1024 / 1024) + " MB");
        }else if (size > 1024){
            return (sizeFormat.format(size / (double)1024) + " KB");
        }else{
            // Sizes up to and including 1024, as well as zero and negatives, print as raw bytes,
            // for example "1024 B".
            return (size + " B");
        }
    }
}
