package com.obnero.transfer.apps;

import com.obnero.transfer.util.FileUtils;

/**
 * The Received tab: the folder that TransferService receives files into, listed afresh each time
 * the tab is shown.
 */
public final class AppFragment extends VideoFragment {

    @Override
    String getRootPath() {
        return FileUtils.getRootDir() + "/transferDownload";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && currentDir != null) {
            listDir(currentDir);
        }
    }
}
