/*
 * Receives the paths chosen in a fragment, such as one APK path.
 */
package com.obnero.transfer.control;

import java.util.ArrayList;

public interface FileSelectListener {
    void onFilesSelected(ArrayList<String> filePaths);
}
