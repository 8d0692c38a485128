package com.obnero.transfer.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obnero.transfer.model.FileRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the device's pictures from the media store.
 */
public final class PictureLoader {

    /**
     * The check state of each position, "true" or "false", keyed by the position string.
     */
    public static HashMap<String, String> checkedMap = new HashMap<>();

    /**
     * Each picture is a FileRecord whose remark is the file's path. A null cursor gives an empty
     * list.
     */
    public static List<FileRecord> loadPictures(Context context) {
        List<FileRecord> pictures = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                pictures.add(new FileRecord(0, new File(path).getName(), path, null, path, size));
            }
            cursor.close();
        }
        for (int i = 0; i < pictures.size(); i++) {
            checkedMap.put(String.valueOf(i), "false");
        }
        return pictures;
    }
}
