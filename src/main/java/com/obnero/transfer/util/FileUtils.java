package com.obnero.transfer.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.obnero.transfer.base.BaseApplication;

import java.io.File;

public final class FileUtils {

    /**
     * The path of the storage root.
     */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Opens the file in the app that the device has for its type, found from the file's
     * extension. Without such an app, nothing opens.
     */
    public static void openFile(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logError("No app opens " + file);
        }
    }
}
